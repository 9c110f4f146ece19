/*
 * Downloads pictures and movies from Firebase Storage into the app's external Pictures and Movies
 * folders and shows cached pictures in image views. Pictures come from a folder chosen by the
 * stored language, while movies share one folder. setImage shows a cached picture, or else the
 * bundled default while it starts a download for later calls. Movie downloads share
 * downloadingFileNameSet: loadMovie adds a name before it starts the task, and the success or
 * failure callback removes it again.
 */
package com.ralvivia.power.z44.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.ralvivia.power.z44.HondaPowerAppKt;

import com.google.firebase.storage.FileDownloadTask;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileInputStream;
import java.util.LinkedHashSet;
import java.util.Set;

import com.google.firebase.storage.FirebaseStorage;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.storage.StorageReference;
import com.google.android.gms.tasks.OnSuccessListener;


public final class FirebaseCloudStorageHelperKt {
   // Names of the movie files whose download is in progress
   private static final Set<String> downloadingFileNameSet = new LinkedHashSet<>();

   /**
    * Failure callback for loadMovie: removing the name lets a later loadMovie call try the
    * download again.
    */
   public static void onMovieDownloadFailed(String fileName, Exception e) {
      loadMovie$lambda$5(fileName, e);
   }

   /**
    * Success callback: the name leaves the in-progress set, and once the file is on disk
    * loadMovie's exists check skips it.
    */
   public static void onMovieDownloaded(String fileName, FileDownloadTask.TaskSnapshot snapshot) {
      loadMovie$lambda$4(fileName, snapshot);
   }

   private static final void loadMovie$lambda$5(String fileName, Exception e) {
      Intrinsics.checkNotNullParameter(fileName, "$fileName");
      Intrinsics.checkNotNullParameter(e, "it");
      downloadingFileNameSet.remove(fileName);
   }

   private static final void loadMovie$lambda$4(String fileName, FileDownloadTask.TaskSnapshot snapshot) {
      Intrinsics.checkNotNullParameter(fileName, "$fileName");
      Intrinsics.checkNotNullParameter(snapshot, "it");
      downloadingFileNameSet.remove(fileName);
   }

   public static final void loadImage(CloudStorageImages images) {
      Intrinsics.checkNotNullParameter(images, "images");
      // The stored language is part of the path, so a stored code such as fr reads
      // images/android/fr/<fileName>.
      StorageReference folder = FirebaseStorage.getInstance().getReference().child("images/android/" + PersistenceHelperKt.loadLanguage() + "/");
      File file = new File(HondaPowerAppKt.getApp().getApplicationContext().getExternalFilesDir("Pictures"), images.getFileName());
      // The task's result is not observed here; the picture becomes available to setImage once the
      // download has written the file.
      folder.child(images.getFileName()).getFile(file);
   }

   public static final void loadImages() {
      StorageReference folder = FirebaseStorage.getInstance().getReference().child("images/android/" + PersistenceHelperKt.loadLanguage() + "/");
      for(CloudStorageImages images : CloudStorageImages.values()) {
         StorageReference reference = folder.child(images.getFileName());
         File file = new File(HondaPowerAppKt.getApp().getApplicationContext().getExternalFilesDir("Pictures"), images.getFileName());
         // The local copy is deleted first, so every call fetches each picture again from the
         // current language folder.
         file.delete();
         reference.getFile(file);
      }
   }

   static final void loadMovie(String fileName) {
      // Returns at once when the name is still downloading or the file is already in Movies, so
      // repeated calls start at most one download per name.
      if(!downloadingFileNameSet.contains(fileName)) {
         StorageReference reference = FirebaseStorage.getInstance().getReference().child("movie/").child(fileName);
         File file = new File(HondaPowerAppKt.getApp().getApplicationContext().getExternalFilesDir("Movies"), fileName);
         if(!file.exists()) {
            // The name is added before getFile starts, so a call made before the task completes
            // sees it and returns early.
            downloadingFileNameSet.add(fileName);
            FileDownloadTask task = reference.getFile(file);
            OnSuccessListener<FileDownloadTask.TaskSnapshot> successListener = snapshot -> onMovieDownloaded(fileName, snapshot);
            task.addOnSuccessListener(successListener);
            OnFailureListener failureListener = e -> onMovieDownloadFailed(fileName, e);
            task.addOnFailureListener(failureListener);
         }
      }

   }

   public static final void loadMovies() {
      // A movie can have both a dark and a light file name; null names are skipped.
      for(CloudStorageMovies movies : CloudStorageMovies.values()) {
         String fileName = movies.getDarkFileName();
         if(fileName != null) {
            loadMovie(fileName);
         }

         fileName = movies.getLightFileName();
         if(fileName != null) {
            loadMovie(fileName);
         }
      }

   }

   public static final void setImage(ImageView view, CloudStorageImages image) {
      try {
         Intrinsics.checkNotNullParameter(view, "<this>");
         Intrinsics.checkNotNullParameter(image, "image");
         File file = new File(HondaPowerAppKt.getApp().getApplicationContext().getExternalFilesDir("Pictures"), image.getFileName());
         // A picture that is missing here shows the default now and appears on a later call once
         // loadImage has finished.
         if(file.exists()) {
            // try-with-resources closes the stream after decoding, and any IOException is rethrown
            // unchecked through sneakyThrow.
            try (FileInputStream stream = new FileInputStream(file)) {
               Bitmap bitmap = BitmapFactory.decodeStream(stream);
               view.setImageBitmap(bitmap);
            }
         } else {
            view.setImageResource(image.getDefaultResId());
            loadImage(image);
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }

   }

   // Rethrows any throwable, checked ones included, without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
