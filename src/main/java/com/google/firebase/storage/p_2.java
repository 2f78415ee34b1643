package com.google.firebase.storage;

import adshow.AdShowHelper;

/**
 * The result callback of a full-screen ad shown on a screen that goes on the same way whether it was shown or not.
 */
public class p_2 implements AdShowHelper.ResultCallback {

    @Override
    public void onResult(boolean success) {
    }
}
