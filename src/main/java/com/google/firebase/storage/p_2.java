package com.google.firebase.storage;

import java.io.File;

import adshow.AdShowHelper;

/**
 * The result callback of a full-screen ad shown on a screen that goes on the same way whether it was shown or not;
 * and {@link #f(String)}, an asset folder path ready to have a file name joined to it.
 */
public class p_2 implements AdShowHelper.ResultCallback {

    @Override
    public void onResult(boolean success) {
    }

    /** The folder path without its trailing separator(s), e.g. "workout/language/" gives "workout/language". */
    public static String f(String path) {
        String folder = path;
        while (folder.endsWith(File.separator) || folder.endsWith("/")) {
            folder = folder.substring(0, folder.length() - 1);
        }
        return folder;
    }
}
