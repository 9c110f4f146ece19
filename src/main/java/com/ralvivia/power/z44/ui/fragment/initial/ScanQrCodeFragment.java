/*
 * Shows the QR-code scanning screen for the selected generator and passes each decoded code on as
 * a ScanResultTask. onCreateView builds the binding and sets a white or black background from the
 * user's theme. onViewCreated then picks the help media: a local video when one exists, otherwise
 * a still image. After that it configures the scanner with the profile's frame type as prefix and
 * starts it after a delay. Camera access runs through EasyPermissions: request results are
 * forwarded to it, and it calls afterPermissionGranted, which asks the scanner for a camera
 * provider.
 */
package com.ralvivia.power.z44.ui.fragment.initial;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.annotation.Keep;

import app.scan.UiActionRunnable;
import app.ui.MediaErrorListener;
import app.ui.ViewModelFragment;
import app.ui.binding.ScanQrCodeBinding;
import app.ui.listeners.ViewClickListener;

import com.ralvivia.power.z44.HondaPowerAppKt;
import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.engine.PowerProfile;
import com.ralvivia.power.z44.ui.view.QrCodeScanOverlayView;
import com.ralvivia.power.z44.ui.view.QrCodeScanPreviewView;
import com.ralvivia.power.z44.utils.CloudStorageMovies;
import com.ralvivia.power.z44.utils.ResourceHelperKt;
import com.ralvivia.power.z44.utils.ThemeMode;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;
import java.util.Objects;


import tasks.ScanResultTask;

import kotlin.Unit;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public final class ScanQrCodeFragment extends ViewModelFragment {

  /**
   * Always zero, assigned in the static block.
   */
  public static final int defaultIndex;
  /**
   * Set in onCreateView and cleared in onDestroyView; onStart and onViewCreated dereference it and
   * run only between those two calls.
   */
  public ScanQrCodeBinding binding;

  static {
    defaultIndex = 0;
  }

  @Override
  public final View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    View view = inflater.inflate(R.layout.fragment_initial_scan_qr_code, container, false);
    // id tracks the current lookup, so the thrown message names the first missing view.
    int id = R.id.eu32Image;
    ImageView eu32Image = (ImageView) view.findViewById(id);
    if (eu32Image != null) {
      id = R.id.inputSerialButton;
      Button inputSerialButton = (Button) view.findViewById(id);
      if (inputSerialButton != null) {
        id = R.id.productImage;
        ImageView productImage = (ImageView) view.findViewById(id);
        if (productImage != null) {
          id = R.id.productVideo;
          VideoView productVideo = (VideoView) view.findViewById(id);
          if (productVideo != null) {
            id = R.id.qrCodeScanner;
            QrCodeScanPreviewView qrCodeScanner = (QrCodeScanPreviewView) view.findViewById(id);
            if (qrCodeScanner != null) {
              id = R.id.qrCodeScannerOverlay;
              QrCodeScanOverlayView qrCodeScannerOverlay = (QrCodeScanOverlayView) view.findViewById(id);
              // The overlay is only checked for presence; the binding does not keep it.
              if (qrCodeScannerOverlay != null) {
                binding = new ScanQrCodeBinding((LinearLayout) view, eu32Image, inputSerialButton, productImage, productVideo, qrCodeScanner);
                ThemeMode themeMode = HondaPowerAppKt.getUserProfile().getThemeMode();
                // Only LIGHT and DARK change the background; any other theme value leaves the
                // layout's own background.
                switch (themeMode) {
                  case LIGHT:
                    binding.root.setBackgroundColor(Color.WHITE);
                    break;
                  case DARK:
                    binding.root.setBackgroundColor(Color.BLACK);
                    break;
                }
                return binding.root;
              }
            }
          }
        }
      }
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }


  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    // Drops view references once the view is gone; afterPermissionGranted running after this would
    // throw on the null binding.
    binding = null;
  }

  @Override
  public final void onRequestPermissionsResult(int requestCode,  String[] permissions,  int[] grantResults) {
    Intrinsics.checkNotNullParameter(permissions, "permissions");
    // Forwards the result to EasyPermissions, which invokes methods annotated with the matching
    // request code once all permissions are granted.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  @AfterPermissionGranted(1234)
  @Keep
  public final void afterPermissionGranted() {
    binding.qrCodeScanner.requestCameraProvider();
  }

  @Override
  public final void onStart() {
    super.onStart();
    // The video is visible only when onViewCreated found a local movie file, so playback restarts
    // only in that case, for example after returning from the background.
    boolean isMovieRunning = binding.productVideo.getVisibility() == View.VISIBLE;
    if (isMovieRunning) {
      binding.productVideo.start();
    }
  }

  @Override
  public final void onViewCreated( View view,  Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);

    // Attached before the video path is set, so errors from loading the video reach the listener.
    binding.productVideo.setOnErrorListener(new MediaErrorListener(this, 1));

    CloudStorageMovies movFile = null;
    PowerProfile generatorType = getViewModel().powerProfile;
    if (generatorType != null) {
      movFile = generatorType.getVideoQRCodeFile();
      if (movFile != null) {
        // A null file means the movie is not available locally, so a still image is shown instead
        // of the video.
        File movieFile = movFile.getMovieFile();
        if (movieFile != null) {
          binding.productVideo.setVideoPath(movieFile.getPath());
          View productVideo = binding.productVideo;
          Intrinsics.checkNotNullExpressionValue(productVideo, "binding.productVideo");
          productVideo.setVisibility(View.VISIBLE);
        } else if (movFile == CloudStorageMovies.MOV_QR_CODE_EU3200) {
          View eu32Image = binding.eu32Image;
          Intrinsics.checkNotNullExpressionValue(eu32Image, "binding.eu32Image");
          eu32Image.setVisibility(View.VISIBLE);
          binding.eu32Image.setImageResource(movFile.getDefaultImageId());
        } else {
          View productImage = binding.productImage;
          Intrinsics.checkNotNullExpressionValue(productImage, "binding.productImage");
          productImage.setVisibility(View.VISIBLE);
          binding.productImage.setImageResource(movFile.getDefaultImageId());
        }
      }
    }

    String frameType;

    try {
      // The explicit throw turns a missing profile into an exception that the catch below records
      // in Crashlytics.
      if (getViewModel().powerProfile == null) {
        throw new RuntimeException("viewModel.powerProfile is null");
      }
      frameType = Objects.requireNonNull(getViewModel().powerProfile).getFrameType();
    } catch (Exception e) {
      com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
      // An empty prefix is used when the profile is missing, so scanning still starts.
      frameType = "";
    }
    // Kotlin one-argument function passed to the scanner; each decoded string is posted to the
    // global handler as a ScanResultTask instead of being handled inside the callback.
    final class ScanSuccessCallback extends Lambda implements Function1 {
      ScanSuccessCallback() {
        super(1);
      }

      @Override
      public final Object invoke(Object value) {
        String result = (String) value;
        // Throws if the scanner passes a null result.
        Intrinsics.checkNotNullParameter(result, "result");
        HondaPowerAppKt.getGlobalHandler().post(new ScanResultTask((int)27, ScanQrCodeFragment.this, (String) result));
        return Unit.INSTANCE;
      }
    }
    binding.qrCodeScanner.setOnScanSuccess(new ScanSuccessCallback());
    // The host and prefix are set before the delayed runnable below is posted.
    binding.qrCodeScanner.setHost(requireActivity());
    binding.qrCodeScanner.setPrefix(frameType);
    // The delay comes from the config_mediumAnimTime integer resource.
    binding.qrCodeScanner.postDelayed(new UiActionRunnable(8, ScanQrCodeFragment.this), ResourceHelperKt.integerRes(R.integer.config_mediumAnimTime));
    binding.inputSerialButton.setOnClickListener(
        new ViewClickListener(16, ScanQrCodeFragment.this));
  }

}
