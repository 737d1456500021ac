/* Stand-in for Firebase Analytics: only the type of a field that nothing assigns. */
package com.google.firebase.analytics;

public class FirebaseAnalytics {
}
