/*
 * Brings up the soft keyboard for a given view.
 */
package app.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard.
 */
public class KeyboardUtils {

    /** Focuses the view and shows the soft keyboard for it. */
    public static void openKeyboard(Context context, View view) {
        // Focus comes first because the input method shows for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without the service nothing is shown.
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
