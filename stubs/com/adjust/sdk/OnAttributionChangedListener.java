/* Stand-in for Adjust's attribution listener (the attribution service is not part of this project). */
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
