/*
 * Stand-in for Firebase Cloud Storage's FileDownloadTask (see FirebaseStorage in this folder).
 * The copy from the local folder named by the system property "cloud.storage.dir" happens when the
 * task is made; the outcome is a real play-services Task, so listeners run as for the real one
 * (on the main thread). An absent object fails with StorageException.ERROR_OBJECT_NOT_FOUND.
 */
package com.google.firebase.storage;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileDownloadTask {

    private final Task<TaskSnapshot> task;

    FileDownloadTask(String path, File destinationFile) {
        TaskCompletionSource<TaskSnapshot> source = new TaskCompletionSource<>();
        String dir = System.getProperty(FirebaseStorage.DIR_PROPERTY);
        File object = dir == null ? null : new File(dir, path);
        if (object == null || !object.isFile()) {
            source.setException(new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND,
                    "Object does not exist at location."));
        } else {
            try {
                Files.copy(object.toPath(), destinationFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
                source.setResult(new TaskSnapshot());
            } catch (IOException e) {
                source.setException(new StorageException(StorageException.ERROR_UNKNOWN, e.toString()));
            }
        }
        task = source.getTask();
    }

    public FileDownloadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        task.addOnSuccessListener(listener);
        return this;
    }

    public FileDownloadTask addOnFailureListener(OnFailureListener listener) {
        task.addOnFailureListener(listener);
        return this;
    }

    /** The finished download. */
    public static class TaskSnapshot {
        TaskSnapshot() {
        }
    }
}
