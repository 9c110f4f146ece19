/*
 * Input filter that accepts or rejects each edit whole. The inserted text must fully match the
 * password regex from resources; otherwise the insertion is replaced by nothing.
 */
package app.ui;

import android.text.InputFilter;
import android.text.Spanned;

import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ui.fragment.initial.InputPasswordManualFragment;
import com.ralvivia.power.z44.utils.ResourceHelperKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.regex.Pattern;

public final class PasswordInputFilter implements InputFilter {

    @Override
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        int DEFAULT_INDEX = InputPasswordManualFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullExpressionValue(charSequence, "source");
        String stringRes = ResourceHelperKt.stringRes(R.string.regex_input_password_filter);
        Intrinsics.checkNotNullParameter(stringRes, "pattern");
        // The pattern is read from resources and compiled again on every edit.
        Pattern compile = Pattern.compile(stringRes);
        Intrinsics.checkNotNullExpressionValue(compile, "compile(pattern)");
        // matches() tests the whole source, not the range i to i2, and requires the entire text to
        // fit the pattern, so a pasted chunk with one disallowed character is dropped completely.
        boolean matches = compile.matcher(charSequence).matches();
        if (!matches) {
            return "";
        }
        return charSequence;
    }
}
