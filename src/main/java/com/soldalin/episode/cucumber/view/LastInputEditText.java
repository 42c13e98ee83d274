/*
 * EditText that moves the caret to the end of the text whenever no range is selected.
 */
package com.soldalin.episode.cucumber.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Objects;

public class LastInputEditText extends AppCompatEditText {
    public LastInputEditText(Context context) {
        super(context);
    }

    public LastInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LastInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Only a collapsed selection is moved; a selected range of text is left as it is.
        if (selStart == selEnd) {
            setSelection(Objects.requireNonNull(getText()).length());
        }
    }
}
