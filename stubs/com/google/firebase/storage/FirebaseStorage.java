// Stand-in for Firebase Storage (firebase-storage not served): only the members this app calls.
// No cloud is reachable: the objects are kept in a local folder (files/firebase_storage/<path>) of the app.
package com.google.firebase.storage;

import java.io.File;

import core.AppContext;

public class FirebaseStorage {

    private static FirebaseStorage instance;

    private final File root;

    private FirebaseStorage(File root) {
        this.root = root;
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage(new File(AppContext.context.getFilesDir(), "firebase_storage"));
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    File getRoot() {
        return root;
    }
}
