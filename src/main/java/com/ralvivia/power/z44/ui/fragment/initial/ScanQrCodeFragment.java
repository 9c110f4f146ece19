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
import databinding.ScanQrCodeBinding;
import app.ui.listeners.ViewClickListener;

import com.ralvivia.power.z44.HondaPowerAppKt;
import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.engine.PowerProfile;
import com.ralvivia.power.z44.ui.view.QrCodeScanOverlayView;
import com.ralvivia.power.z44.ui.view.QrCodeScanPreviewView;
import com.ralvivia.power.z44.utils.CloudStorageMovies;
import com.ralvivia.power.z44.utils.ResourceHelperKt;
import com.ralvivia.power.z44.utils.ThemeMode;

import fa.l_2;

import ga.g_2;
import ga.h_2;

import java.io.File;
import java.util.Objects;

import n5.u0_2;

import tasks.ScanResultTask;

import app.util.j_2;

import xa.a_2;
import xa.c_2;

/**
 * QR scan screen for the selected generator, showing a product video when its file is present and
 * a still image otherwise.
 */
public final class ScanQrCodeFragment extends ViewModelFragment {

  public static final int defaultIndex;
  public ScanQrCodeBinding binding;

  static {
    defaultIndex = 0;
  }

  @Override
  public final View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
    g_2.f("inflater", inflater);
    View view = inflater.inflate(R.layout.fragment_initial_scan_qr_code, container, false);
    // id tracks the view being checked so the exception below names the missing one.
    int id = R.id.eu32Image;
    ImageView eu32Image = (ImageView) u0_2.n(view, id);
    if (eu32Image != null) {
      id = R.id.inputSerialButton;
      Button inputSerialButton = (Button) u0_2.n(view, id);
      if (inputSerialButton != null) {
        id = R.id.productImage;
        ImageView productImage = (ImageView) u0_2.n(view, id);
        if (productImage != null) {
          id = R.id.productVideo;
          VideoView productVideo = (VideoView) u0_2.n(view, id);
          if (productVideo != null) {
            id = R.id.qrCodeScanner;
            QrCodeScanPreviewView qrCodeScanner = (QrCodeScanPreviewView) u0_2.n(view, id);
            if (qrCodeScanner != null) {
              id = R.id.qrCodeScannerOverlay;
              QrCodeScanOverlayView qrCodeScannerOverlay = (QrCodeScanOverlayView) u0_2.n(view, id);
              if (qrCodeScannerOverlay != null) {
                binding = new ScanQrCodeBinding((LinearLayout) view, eu32Image, inputSerialButton, productImage, productVideo, qrCodeScanner);
                ThemeMode themeMode = HondaPowerAppKt.getUserProfile().getThemeMode();
                // Only LIGHT and DARK set a background; any other theme mode keeps the layout's
                // own background.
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
  public final void J() {
    super.J();
    binding = null;
  }

  @Override
  public final void onRequestPermissionsResult(int requestCode,  String[] permissions,  int[] grantResults) {
    g_2.f("permissions", permissions);
    c_2.b(requestCode, permissions, grantResults, this);
  }

  @a_2(1234)
  @Keep
  public final void afterPermissionGranted() {
    binding.qrCodeScanner.requestCameraProvider();
  }

  @Override
  public final void S() {
    super.S();
    // Visibility doubles as the record that a video path was set; the image fallbacks leave the
    // video hidden, so nothing starts for them.
    boolean isMovieRunning = binding.productVideo.getVisibility() == View.VISIBLE;
    if (isMovieRunning) {
      binding.productVideo.start();
    }
  }

  @Override
  public final void onViewCreated( View view,  Bundle savedInstanceState) {
    g_2.f("view", view);
    super.onViewCreated(view, savedInstanceState);

    // The error listener is attached before the path is set, so a failing video is reported to it.
    binding.productVideo.setOnErrorListener(new MediaErrorListener(this, 1));

    CloudStorageMovies movFile = null;
    PowerProfile generatorType = getViewModel().selectedGeneratorType;
    if (generatorType != null) {
      movFile = generatorType.getVideoQRCodeFile();
      // Fallback order: a present movie file plays; with no file, EU3200 uses its own image view
      // and every other model uses productImage.
      if (movFile != null) {
        File movieFile = movFile.getMovieFile();
        if (movieFile != null) {
          binding.productVideo.setVideoPath(movieFile.getPath());
          View productVideo = binding.productVideo;
          g_2.e("binding.productVideo", productVideo);
          productVideo.setVisibility(View.VISIBLE);
        } else if (movFile == CloudStorageMovies.MOV_QR_CODE_EU3200) {
          View eu32Image = binding.eu32Image;
          g_2.e("binding.eu32Image", eu32Image);
          eu32Image.setVisibility(View.VISIBLE);
          binding.eu32Image.setImageResource(movFile.getDefaultImageId());
        } else {
          View productImage = binding.productImage;
          g_2.e("binding.productImage", productImage);
          productImage.setVisibility(View.VISIBLE);
          binding.productImage.setImageResource(movFile.getDefaultImageId());
        }
      }
    }

    String frameType;

    // A missing generator type is handed on as an exception and the prefix falls back to ""
    // instead of stopping the screen.
    try {
      if (getViewModel().selectedGeneratorType == null) {
        throw new RuntimeException("viewModel.selectedGeneratorType is null");
      }
      frameType = Objects.requireNonNull(getViewModel().selectedGeneratorType).getFrameType();
    } catch (Exception e) {
      u0_2.q().a(e);
      frameType = "";
    }
    final class ScanSuccessCallback extends h_2 implements l_2 {
      ScanSuccessCallback() {
        super(1);
      }

      @Override
      public final Object invoke(Object value) {
        String result = (String) value;
        g_2.f("result", result);
        // The result is posted to the global handler rather than handled inside the scanner
        // callback, so it runs after this callback returns.
        HondaPowerAppKt.getGlobalHandler().post(new ScanResultTask((int)27, ScanQrCodeFragment.this, (String) result));
        return j_2.a;
      }
    }
    binding.qrCodeScanner.setOnScanSuccess(new ScanSuccessCallback());
    binding.qrCodeScanner.setHost(Y());
    binding.qrCodeScanner.setPrefix(frameType);
    // Runs only after the medium animation time has passed.
    binding.qrCodeScanner.postDelayed(new UiActionRunnable(8, ScanQrCodeFragment.this), ResourceHelperKt.integerRes(R.integer.config_mediumAnimTime));
    binding.inputSerialButton.setOnClickListener(
        new ViewClickListener(16, ScanQrCodeFragment.this));
  }

}
