/*
 * Builds an InputFilter that rejects an inserted chunk if it is exactly one space or longer than
 * 20 characters, and lets all other input through unchanged.
 */
package tv.miritia.csclient.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilters {
    public static InputFilter createLengthFilter() {
        InputFilter lengthfilter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                       int dend) {
                // Returning "" drops the inserted text, and returning null accepts it as is. The
                // limit applies to each inserted chunk, not to the field's total length. Typing
                // one character at a time always passes, while pasting 21 characters is rejected
                // whole.
                if (source.toString().equals(" ") || source.length() > 20) {
                    return "";
                }
                return null;
            }
        };

        return lengthfilter;
    }
}
