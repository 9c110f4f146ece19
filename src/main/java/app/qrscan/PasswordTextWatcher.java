/*
 * Mirrors the text of an input field into the four digit boxes of InputPasswordView on every
 * change. It flags the box that received a newly typed character and hides the keyboard once the
 * view reports completion.
 */
package app.qrscan;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralvivia.power.z44.ui.view.InputPasswordView;

/**
 * 添加到密码输入控件的文本观察者
 */
public final class PasswordTextWatcher implements TextWatcher {

    public final InputPasswordView view;

    /**
     * 构造函数
     */
    public PasswordTextWatcher(InputPasswordView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 不做处理
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (view.getCompleted()) {
            InputPasswordView.Companion.hideKeyboard(view);
        }

        int changedIndex = -1;
        // Only pure insertions flag a box; deletions and replacements leave -1. Typing the third
        // character gives start 2, which flags digit3.
        if (before == 0) {
            changedIndex = start;
        }

        int charIndex = 0;

        // Padding to four with spaces keeps the fixed indexes in range, so "12" becomes "12  ".
        // Longer text is not cut, and only its first four characters are shown.
        String text = kotlin.text.StringsKt.padEnd(String.valueOf(s), 4, ' ');

        // 4个输入区域中显示4个字符
        view.updateDigit(view.getDigit1(), String.valueOf(text.charAt(charIndex++)), changedIndex == 0);
        view.updateDigit(view.getDigit2(), String.valueOf(text.charAt(charIndex++)), changedIndex == 1);
        view.updateDigit(view.getDigit3(), String.valueOf(text.charAt(charIndex++)), changedIndex == 2);
        view.updateDigit(view.getDigit4(), String.valueOf(text.charAt(charIndex)), changedIndex == 3);

        if (!view.getAnimateNextChar()) {
            view.setAnimateNextChar(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 不做处理
    }
}
