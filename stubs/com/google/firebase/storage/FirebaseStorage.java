/*
 * Stand-in for Firebase Cloud Storage (com.google.firebase:firebase-storage), which is not served
 * here. It has only the members the app calls: FirebaseStorage.getInstance(), getReference(),
 * StorageReference.child(path) and getFile(File), whose FileDownloadTask takes success and failure
 * listeners.
 *
 * Setting: the system property "cloud.storage.dir" names a local folder that holds the bucket's
 * objects under their paths (e.g. <dir>/images/android/en/img_allow_location.jpg, <dir>/movie/...).
 * getFile copies the object from there; when the property is unset or the object is absent, the
 * download fails with a StorageException (ERROR_OBJECT_NOT_FOUND), as the real one does.
 */
package com.google.firebase.storage;

public class FirebaseStorage {

    /** The property that names the local folder standing for the bucket. */
    public static final String DIR_PROPERTY = "cloud.storage.dir";

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    /** The bucket's root. */
    public StorageReference getReference() {
        return new StorageReference("");
    }
}
