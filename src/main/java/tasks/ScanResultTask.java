package tasks;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ui.fragment.initial.ScanQrCodeFragment;
import com.ralvivia.power.z44.ui.fragment.initial.ScanQrCodePasswordFragment;

/**
 * Hands a scanned QR code to its screen, chosen by kind. Kind 27: the serial number on the
 * generator's label becomes the candidate frame number (frame type, "-", serial), and the search
 * starts. Kind 28: the password on the label is kept for the unlock, and the setup goes on.
 */
public final class ScanResultTask implements Runnable {
    public final int kind;
    public final Object fragment;
    public final String result;

    public ScanResultTask(int kind, Object fragment, String result) {
        this.kind = kind;
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public void run() {
        if (kind == 27) {
            ScanQrCodeFragment scan = (ScanQrCodeFragment) fragment;
            scan.getViewModel().candidateFrameNumber = scan.getViewModel().powerProfile.getFrameType() + "-" + result;
            scan.restartLoader(R.id.action_next);
        } else if (kind == 28) {
            ScanQrCodePasswordFragment scan = (ScanQrCodePasswordFragment) fragment;
            scan.getViewModel().password = result;
            scan.restartLoader(R.id.action_success);
        }
    }
}
