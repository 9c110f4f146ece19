package app.ui.dashboard;

import android.content.DialogInterface;

import com.ralvivia.power.z44.ui.view.QrCodeScanPreviewView;

/**
 * Dialog button handler; the only kind in use, 5 (the QR format mismatch message), lets the
 * scanner handle the next scanned text again.
 */
public final class ClickLambda implements DialogInterface.OnClickListener {
    public final int kind;

    public final Object target;

    public ClickLambda(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ((QrCodeScanPreviewView) this.target).scanHandled = false;
        dialog.dismiss();
    }
}
