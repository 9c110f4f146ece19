/*
 * Error listener for the product video in two fragments that share one view model. Kind 0 serves
 * InputSerialNumberFragment and any other kind serves ScanQrCodeFragment. On a playback error,
 * both branches do the same thing on their own binding. If the view model's power profile has a
 * QR-code video file, the video view is hidden and the product image shows that file's default
 * image. The listener returns true in every case.
 */
package app.ui;

import android.media.MediaPlayer;
import android.view.View;

import app.ui.binding.InputSerialNumberBinding;
import app.ui.binding.ScanQrCodeBinding;

import com.ralvivia.power.z44.engine.PowerProfile;
import com.ralvivia.power.z44.ui.fragment.initial.InputSerialNumberFragment;
import com.ralvivia.power.z44.ui.fragment.initial.ScanQrCodeFragment;
import com.ralvivia.power.z44.utils.CloudStorageMovies;

import kotlin.jvm.internal.Intrinsics;

public final class MediaErrorListener implements MediaPlayer.OnErrorListener {

    public final int kind;
    public final ViewModelFragment fragment;

    public MediaErrorListener(ViewModelFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        int kind = this.kind;
        ViewModelFragment viewModelFragment = this.fragment;
        switch (kind) {
            case 0: {
                // The cast throws ClassCastException when the kind does not match the fragment
                // passed in, for example kind 0 with a ScanQrCodeFragment.
                InputSerialNumberFragment inputSerialNumberFragment = (InputSerialNumberFragment) viewModelFragment;
                int DEFAULT_INDEX = InputSerialNumberFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(inputSerialNumberFragment, "this$0");
                PowerProfile powerProfile = inputSerialNumberFragment.getViewModel().powerProfile;
                // A null profile, or a profile with no video file, leaves both views untouched.
                CloudStorageMovies videoQRCodeFile = powerProfile == null ? null : powerProfile.getVideoQRCodeFile();
                if (videoQRCodeFile != null) {
                    InputSerialNumberBinding inputSerialNumberBinding = inputSerialNumberFragment.binding;
                    Intrinsics.checkNotNull(inputSerialNumberBinding);
                    View view = inputSerialNumberBinding.productVideo;
                    Intrinsics.checkNotNullExpressionValue(view, "binding.productVideo");
                    // 8 and 0 are View.GONE and View.VISIBLE. The video gives up its layout space
                    // and the image takes its place.
                    view.setVisibility(8);
                    InputSerialNumberBinding inputSerialNumberBinding2 = inputSerialNumberFragment.binding;
                    Intrinsics.checkNotNull(inputSerialNumberBinding2);
                    View view2 = inputSerialNumberBinding2.productImage;
                    Intrinsics.checkNotNullExpressionValue(view2, "binding.productImage");
                    view2.setVisibility(0);
                    InputSerialNumberBinding inputSerialNumberBinding3 = inputSerialNumberFragment.binding;
                    Intrinsics.checkNotNull(inputSerialNumberBinding3);
                    // The image comes from the same file object as the video, so the fallback
                    // picture matches the product.
                    inputSerialNumberBinding3.productImage.setImageResource(videoQRCodeFile.getDefaultImageId());
                }
                // Returning true tells MediaPlayer the error was handled, so it does not go on to
                // call the completion listener.
                return true;
            }
            // Same steps as kind 0, applied to ScanQrCodeFragment and its binding.
            default: {
                ScanQrCodeFragment scanQrCodeFragment = (ScanQrCodeFragment) viewModelFragment;
                int defaultIndex = ScanQrCodeFragment.defaultIndex;
                Intrinsics.checkNotNullParameter(scanQrCodeFragment, "this$0");
                PowerProfile powerProfile2 = scanQrCodeFragment.getViewModel().powerProfile;
                CloudStorageMovies videoQRCodeFile2 = powerProfile2 == null ? null : powerProfile2.getVideoQRCodeFile();
                if (videoQRCodeFile2 != null) {
                    ScanQrCodeBinding scanQrCodeBinding = scanQrCodeFragment.binding;
                    Intrinsics.checkNotNull(scanQrCodeBinding);
                    View view3 = scanQrCodeBinding.productVideo;
                    Intrinsics.checkNotNullExpressionValue(view3, "binding.productVideo");
                    view3.setVisibility(8);
                    ScanQrCodeBinding scanQrCodeBinding2 = scanQrCodeFragment.binding;
                    Intrinsics.checkNotNull(scanQrCodeBinding2);
                    View view4 = scanQrCodeBinding2.productImage;
                    Intrinsics.checkNotNullExpressionValue(view4, "binding.productImage");
                    view4.setVisibility(0);
                    ScanQrCodeBinding scanQrCodeBinding3 = scanQrCodeFragment.binding;
                    Intrinsics.checkNotNull(scanQrCodeBinding3);
                    scanQrCodeBinding3.productImage.setImageResource(videoQRCodeFile2.getDefaultImageId());
                }
                return true;
            }
        }
    }
}
