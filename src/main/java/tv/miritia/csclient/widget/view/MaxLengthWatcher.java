package tv.miritia.csclient.widget.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an input field to at most maxLen characters: text typed or pasted past the limit is cut
 * off and the cursor is put at the end.
 */
public class MaxLengthWatcher implements TextWatcher {

    private int maxLen;
    private EditText editText;

    public MaxLengthWatcher(int maxLen, EditText editText) {
        this.maxLen = maxLen;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > maxLen) {
            // Deleting from the Editable calls this watcher again, now with a short enough text.
            s.delete(maxLen, s.length());
            editText.setSelection(s.length());
        }
    }
}
