/* Stand-in for Play in-app review's review info (the Play Store is not part of this project). */
package com.google.android.play.core.review;

public class ReviewInfo {
}
