/*
 * Wraps the ordered frames of one action; the player reads them by position and animates only when
 * there is more than one frame.
 */
package com.cylalor.workouthelper.vo;

import java.io.Serializable;
import java.util.List;

public class ActionFrames implements Serializable {
    public final List<ActionFrame> mActionFrames;

    public ActionFrames(List<ActionFrame> actionFrames) {
        mActionFrames = actionFrames;
    }

    /**
     * Gives null for a null or empty list; otherwise position must be in 0..size-1.
     */
    public ActionFrame getFrame(int position) {
        if (mActionFrames != null && mActionFrames.size() > 0) {
            return mActionFrames.get(position);
        }
        return null;
    }

    public boolean isAnimation() {
        return size() > 1;
    }

    public int size() {
        return mActionFrames.size();
    }
}
