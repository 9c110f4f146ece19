/*
 * Wraps a single edit text view; the constructor stores the reference as given.
 */
package app.ui.binding;

import android.widget.EditText;

import androidx.annotation.NonNull;

public final class EditTextBinding {
  @NonNull
  public final EditText editText;

  public EditTextBinding(@NonNull EditText editText) {
    this.editText = editText;
  }

}
