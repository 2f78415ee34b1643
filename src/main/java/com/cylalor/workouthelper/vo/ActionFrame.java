/*
 * Holds one animation frame: the image path to load and its rate, which the player uses as a delay
 * in milliseconds before showing the next frame.
 */
package com.cylalor.workouthelper.vo;

import java.io.Serializable;

public class ActionFrame implements Serializable {
    private final int mRate;
    private String mUrl;

    public ActionFrame(String url, int rate) {
        mUrl = url;
        mRate = rate;
    }

    public int getRate() {
        return mRate;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(final String url) {
        mUrl = url;
    }
}
