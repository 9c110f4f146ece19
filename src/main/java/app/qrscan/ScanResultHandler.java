/*
 * Handles decoded strings at most once per view. After any call passes the scanHandled check,
 * later calls return at once until the flag is reset elsewhere. Text starting with the view's
 * prefix is tried against the frame-number pattern. Prefixed text that fails, and all other text,
 * is tried against the password pattern. A match passes a trimmed part to onScanSuccess, while a
 * miss shows an alert.
 */
package app.qrscan;

import androidx.appcompat.app.AlertDialog;

import app.ui.dashboard.ClickLambda;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ui.view.QrCodeScanPreviewView;
import com.ralvivia.power.z44.utils.ResourceHelperKt;
import com.ralvivia.power.z44.utils.UIHelperKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import java.util.regex.Pattern;

/**
 * 处理扫描到的二维码文本: 匹配车架号或密码格式时回调扫描成功, 否则提示格式不匹配
 */
public final class ScanResultHandler extends Lambda implements Function1 {

    public final QrCodeScanPreviewView view;

    public ScanResultHandler(QrCodeScanPreviewView view) {
        super(1);
        this.view = view;
    }

    @Override
    public Object invoke(Object v) {
        String result = (String)v;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "it");
        QrCodeScanPreviewView view = this.view;
        // When scanHandled is true, a result was already handled and further scans are ignored.
        // Every branch below sets it.
        if (view.scanHandled) {
            return kotlin.Unit.INSTANCE;
        }

        // Vibration happens for every result not yet handled, matched or not.
        UIHelperKt.vibrateNormally();
        // U+2212 minus signs become ASCII hyphens first, so the prefix test, the patterns and the
        // later split on "-" all see hyphens.
        result = result.replace("\u2212", "-");
        if (result.startsWith(view.getPrefix())) {
            String patternEnd = ResourceHelperKt.stringRes(R.string.regex_frame_number);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(patternEnd, "pattern");
            // matches() requires the whole text to fit the pattern, not only a part of it.
            Pattern pattern = Pattern.compile(patternEnd);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pattern, "compile(pattern)");

            if (pattern.matcher(result).matches()) {
                view.scanHandled = true;
                Function1<String, kotlin.Unit> onScanSuccess = view.getOnScanSuccess();
                if (onScanSuccess != null) {
                    // The passed value is the text after the first hyphen, trimmed, and text with
                    // no hyphen is kept whole. For "A- 123 " this is "123".
                    onScanSuccess.invoke(kotlin.text.StringsKt.trim(
                            kotlin.text.StringsKt.substringAfter(result, "-", result)).toString());
                }

                return kotlin.Unit.INSTANCE;
            }
        }

        String patternEnd = ResourceHelperKt.stringRes(R.string.regex_qr_password);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(patternEnd, "pattern");
        Pattern pattern = Pattern.compile(patternEnd);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pattern, "compile(pattern)");
        if (pattern.matcher(result).matches()) {

            view.scanHandled = true;
            Function1<String, kotlin.Unit> onScanSuccess = view.getOnScanSuccess();
            if (onScanSuccess != null) {
                // The same extraction is done on a comma: "k, abc " yields "abc", and text with no
                // comma is passed whole.
                onScanSuccess.invoke(kotlin.text.StringsKt.trim(kotlin.text.StringsKt.substringAfter(result, ",", result)).toString());
            }
        }
        else {
            // Unmatched text also sets scanHandled, so no further scans are handled while the
            // dialog shows.
            view.scanHandled = true;

            AlertDialog.Builder builder = new AlertDialog.Builder(view.getHost());
            AlertDialog.Builder alert = builder;
            alert.setMessage(alert.getContext().getText(R.string.message_qr_code_format_not_match));

            builder.setPositiveButton(R.string.button_ok, new ClickLambda(5, view));
            builder.create().show();
        }

        return kotlin.Unit.INSTANCE;
    }
}
