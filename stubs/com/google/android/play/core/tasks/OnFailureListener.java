/* Stand-in for Play Core's failure listener. */
package com.google.android.play.core.tasks;

import androidx.annotation.NonNull;

public interface OnFailureListener {
    void onFailure(@NonNull Exception e);
}
