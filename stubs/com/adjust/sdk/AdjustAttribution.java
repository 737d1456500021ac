/* Stand-in for Adjust's attribution (the attribution service is not part of this project). */
package com.adjust.sdk;

public class AdjustAttribution {
    public String trackerToken;
    public String trackerName;
}
