package com.ralvivia.power.z44.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.ralvivia.power.z44.HondaPowerAppKt;

import f4.DownloadSnapshot;

import ga.Checks;

import java.io.File;
import java.io.FileInputStream;
import java.util.LinkedHashSet;
import java.util.Set;

import q3.DriveStatusChangeEvent;

import r7.EngineStopEvent;
import r7.MaintenanceListAdapter;
import r7.UnlockSucceededEvent;

import app.ui.dashboard.MovieDownloadSuccessListener;

/**
 * Copies images and movies from cloud storage into the app's external Pictures and Movies folders,
 * keyed by file name.
 */
public final class FirebaseCloudStorageHelperKt {
   // Names of the movie files whose download is in progress
   private static final Set<String> downloadingFileNameSet = new LinkedHashSet<>();

   /**
    * Success and failure both drop the name from the set, so a later loadMovie call may start the
    * download again.
    */
   public static void onMovieDownloadFailed(String fileName, Exception e) {
      loadMovie$lambda$5(fileName, e);
   }

   public static void onMovieDownloaded(String fileName, DownloadSnapshot snapshot) {
      loadMovie$lambda$4(fileName, snapshot);
   }

   private static final void loadMovie$lambda$5(String fileName, Exception e) {
      Checks.checkParameterNotNull("$fileName", fileName);
      Checks.checkParameterNotNull("it", e);
      downloadingFileNameSet.remove(fileName);
   }

   private static final void loadMovie$lambda$4(String fileName, DownloadSnapshot snapshot) {
      Checks.checkParameterNotNull("$fileName", fileName);
      Checks.checkParameterNotNull("it", snapshot);
      downloadingFileNameSet.remove(fileName);
   }

   public static final void loadImage(CloudStorageImages images) {
      Checks.checkParameterNotNull("images", images);
      // Images live in a folder per saved language, so a language change points at a different
      // folder.
      MaintenanceListAdapter folder = DriveStatusChangeEvent.storage().getReference().child("images/android/" + PersistenceHelperKt.loadLanguage() + "/");
      File file = new File(HondaPowerAppKt.getApp().getApplicationContext().getExternalFilesDir("Pictures"), images.getFileName());
      // No listeners are attached; setImage shows the file only on a later call, once it exists on
      // disk.
      folder.child(images.getFileName()).getFile(file);
   }

   public static final void loadImages() {
      MaintenanceListAdapter folder = DriveStatusChangeEvent.storage().getReference().child("images/android/" + PersistenceHelperKt.loadLanguage() + "/");
      for(CloudStorageImages images : CloudStorageImages.values()) {
         MaintenanceListAdapter reference = folder.child(images.getFileName());
         File file = new File(HondaPowerAppKt.getApp().getApplicationContext().getExternalFilesDir("Pictures"), images.getFileName());
         // Deleting first makes every image download again, even ones already present; until a
         // download finishes, setImage shows the default resource.
         file.delete();
         reference.getFile(file);
      }
   }

   /**
    * Skips names that are already downloading or already on disk, so an existing movie file is
    * never refreshed.
    */
   static final void loadMovie(String fileName) {
      if(!downloadingFileNameSet.contains(fileName)) {
         MaintenanceListAdapter reference = DriveStatusChangeEvent.storage().getReference().child("movie/").child(fileName);
         File file = new File(HondaPowerAppKt.getApp().getApplicationContext().getExternalFilesDir("Movies"), fileName);
         if(!file.exists()) {
            // The name goes into the set before the download starts, so a second call for the same
            // name while it runs does nothing.
            downloadingFileNameSet.add(fileName);
            UnlockSucceededEvent task = reference.getFile(file);
            MovieDownloadSuccessListener successListener = new MovieDownloadSuccessListener(1, fileName);
            task.successListeners.addListener(null, successListener);
            EngineStopEvent failureListener = new EngineStopEvent(2, fileName);
            task.failureListeners.addListener(null, failureListener);
         }
      }

   }

   public static final void loadMovies() {
      for(CloudStorageMovies movies : CloudStorageMovies.values()) {
         String fileName = movies.getDarkFileName();
         // Either file name may be null; only the non-null ones are loaded.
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
         Checks.checkParameterNotNull("<this>", view);
         Checks.checkParameterNotNull("image", image);
         File file = new File(HondaPowerAppKt.getApp().getApplicationContext().getExternalFilesDir("Pictures"), image.getFileName());
         if(file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(file));
            view.setImageBitmap(bitmap);
         } else {
            // With no local file, the bundled default is shown and a download starts for the next
            // call.
            view.setImageResource(image.getDefaultResId());
            loadImage(image);
         }
      } catch (Throwable thrown) {
         // Checked exceptions such as FileNotFoundException pass through unwrapped.
         throw sneakyThrow(thrown);
      }

   }

   // Rethrows any throwable, checked ones included, without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
