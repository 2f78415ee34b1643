// Stand-in for Firebase Storage (firebase-storage not served): only the members this app calls.
package com.google.firebase.storage;

/** Told how far a transfer has got. */
public interface OnProgressListener<ProgressT> {

    void onProgress(ProgressT snapshot);
}
