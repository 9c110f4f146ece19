/*
 * Stand-in for Firebase Cloud Storage's StorageReference (see FirebaseStorage in this folder):
 * a path in the bucket; getFile copies the object at that path from the local folder that the
 * system property "cloud.storage.dir" names.
 */
package com.google.firebase.storage;

import java.io.File;

public class StorageReference {

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    /** The reference at a relative path below this one; surplus slashes are dropped. */
    public StorageReference child(String pathString) {
        String joined = (path + "/" + pathString).replaceAll("/+", "/");
        return new StorageReference(joined.replaceAll("^/|/$", ""));
    }

    /** Starts downloading this object into the given file. */
    public FileDownloadTask getFile(File destinationFile) {
        return new FileDownloadTask(path, destinationFile);
    }
}
