/*
 * Parses a double and returns the given default for null, empty or unparsable input.
 */
package tv.miritia.csclient.utils;

import android.text.TextUtils;

public class SafeNumberParser {
    public static double parseDoubleOrDefault(String value, double def) {
        if ( TextUtils.isEmpty(value)) {
            return def;
        }

        try {
            // parseDouble trims surrounding whitespace and accepts forms such as "NaN" and "1e3",
            // so " 2.5 " gives 2.5.
            return Double.parseDouble(value);
        } catch (Exception e) {
            return def;
        }
    }
}
