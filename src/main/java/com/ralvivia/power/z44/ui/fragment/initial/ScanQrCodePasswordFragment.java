/*
 * Shows the QR-code scanner used for the generator password and hands each scanned string to a
 * ScanResultTask. onCreateView inflates the layout, checks the required views and sets a white or
 * black background from the user's theme. onViewCreated shows a fixed password-label image, sets
 * the profile's frame type as scanner prefix and starts the delayed runnable. Camera permission
 * results are forwarded to EasyPermissions, which then calls afterPermissionGranted to request the
 * camera provider. The binding lives from onCreateView until onDestroyView.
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

import androidx.annotation.Keep;

import app.scan.UiActionRunnable;
import app.ui.ViewModelFragment;
import app.ui.binding.QrScanBinding;
import app.ui.listeners.ViewClickListener;

import com.ralvivia.power.z44.HondaPowerAppKt;
import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.engine.PowerProfile;
import com.ralvivia.power.z44.ui.view.QrCodeScanOverlayView;
import com.ralvivia.power.z44.ui.view.QrCodeScanPreviewView;
import com.ralvivia.power.z44.utils.ResourceHelperKt;
import com.ralvivia.power.z44.utils.ThemeMode;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


import tasks.ScanResultTask;

import kotlin.Unit;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public final class ScanQrCodePasswordFragment extends ViewModelFragment {

  /**
   * Always zero, assigned in the static block.
   */
  public static final int defaultIndex;
  /**
   * Its fields hold the manual-entry button as cancelButton, the product image as torchIcon and
   * the scanner as previewView.
   */
  public QrScanBinding binding;

  static {
    defaultIndex = 0;
  }

  @Override
  public final View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    View view = inflater.inflate(R.layout.fragment_initial_scan_qr_code_password, container, false);
    // id holds the last lookup so the exception below can name the missing view.
    int id = R.id.inputPasswordManualButton;
    Button inputPasswordManualButton = (Button) view.findViewById(id);
    if (inputPasswordManualButton != null) {
      id = R.id.productImage;
      ImageView productImage = (ImageView) view.findViewById(id);
      if (productImage != null) {
        id = R.id.qrCodeScanner;
        QrCodeScanPreviewView qrCodeScanner = (QrCodeScanPreviewView) view.findViewById(id);
        if (qrCodeScanner != null) {
          id = R.id.qrCodeScannerOverlay;
          // The overlay is only required to exist and is not stored in the binding.
          QrCodeScanOverlayView qrCodeScannerOverlay = (QrCodeScanOverlayView) view.findViewById(id);
          if (qrCodeScannerOverlay != null) {
            LinearLayout rootLayout = (LinearLayout) view;
            binding =
                new QrScanBinding(
                        rootLayout,
                        inputPasswordManualButton,
                        productImage,
                        qrCodeScanner);
            Intrinsics.checkNotNullExpressionValue(rootLayout, "binding.root");
            ThemeMode themeMode = HondaPowerAppKt.getUserProfile().getThemeMode();
            // Themes other than LIGHT and DARK keep the layout's background.
            switch (themeMode) {
              case LIGHT:
                rootLayout.setBackgroundColor(Color.WHITE);
                break;
              case DARK:
                rootLayout.setBackgroundColor(Color.BLACK);
                break;
            }
            return rootLayout;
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
    // Nulls the binding with the view; callbacks arriving later would dereference null.
    binding = null;
  }

  @Override
  public final void onRequestPermissionsResult(int requestCode,  String[] permissions,  int[] grantResults) {
    Intrinsics.checkNotNullParameter(permissions, "permissions");
    // EasyPermissions matches the request code and calls the annotated method below once all
    // permissions are granted.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

  }

  @AfterPermissionGranted(1234)
  @Keep
  public final void afterPermissionGranted() {
    binding.previewView.requestCameraProvider();
  }

  @Override
  public final void onViewCreated( View view,  Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);
    // torchIcon is the productImage view; it is made visible with one fixed drawable whatever the
    // profile.
    View productImage = binding.torchIcon;
    Intrinsics.checkNotNullExpressionValue(productImage, "binding.productImage");
    productImage.setVisibility(View.VISIBLE);
    binding.torchIcon.setImageResource(
        R.drawable.img_scan_generator_password_eu3200);

    PowerProfile generatorType = getViewModel().powerProfile;
    // Throws NullPointerException if no power profile is selected, unlike the QR-code fragment,
    // which records the error and scans with an empty prefix.
    Intrinsics.checkNotNull(generatorType);
    String frameType = generatorType.getFrameType();

    // Posts each decoded string with the fragment to the global handler as a ScanResultTask; a
    // null result throws.
    final class ScanSuccessCallback extends Lambda implements Function1 {
      ScanSuccessCallback() {
        super(1);
      }

      @Override
      public final Object invoke(Object value) {
        String result = (String) value;
        Intrinsics.checkNotNullParameter(result, "result");
        HondaPowerAppKt.getGlobalHandler().post(new ScanResultTask((int)28, ScanQrCodePasswordFragment.this, (String) result));
        return Unit.INSTANCE;
      }
    }
    binding.previewView.setOnScanSuccess(new ScanSuccessCallback());
    // The scanner is configured before the delayed start below is posted.
    binding.previewView.setHost(requireActivity());
    binding.previewView.setPrefix(frameType);
    binding.previewView.postDelayed(new UiActionRunnable(9, ScanQrCodePasswordFragment.this), ResourceHelperKt.integerRes(R.integer.config_mediumAnimTime));
    // cancelButton is the inputPasswordManualButton view.
    binding.cancelButton.setOnClickListener(
        new ViewClickListener(17, ScanQrCodePasswordFragment.this));

  }
}
