/* Stand-in for com.classichu:lineseditview (not served by any registry): a framed multi-line text box. */
package com.classichu.lineseditview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A multi-line text input of at least five lines, usable from layout XML.
 */
public class LinesEditView extends LinearLayout {
    private final EditText editText;

    public LinesEditView(Context context) {
        this(context, null);
    }

    public LinesEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new EditText(context);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setMinLines(5);
        editText.setTextSize(15);
        editText.setTextColor(Color.parseColor("#333333"));
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Text shown while the box is empty. */
    public void setHintText(String hint) {
        editText.setHint(hint);
    }

    /** What the user typed, never null. */
    public String getContentText() {
        return editText.getText().toString();
    }
}
