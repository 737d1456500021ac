/* Stand-in for Facebook's sharer types. */
package com.facebook.share;

public interface Sharer {
    class Result {
    }
}
