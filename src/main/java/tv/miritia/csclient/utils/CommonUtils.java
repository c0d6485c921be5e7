/*
 * Stateless static helpers. They generate random UUID strings, make lowercase hex MD5 digests of
 * UTF-8 text, format sizes as readable strings by dividing by 1024 along a unit table, read a text
 * asset into one string, and check for an optional minus sign followed by digits.
 */
package tv.miritia.csclient.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class CommonUtils {
    /**
     * Index 0 is bytes, and each step up is a factor of 1024. The last entry is used for anything
     * past P.
     */
    private static final String[] sizeUnits = new String[]{"B", "K", "M", "G", "T", "P", "**"};
    /**
     * 6, the index of the last unit.
     */
    private static final int maxUnitIndex = sizeUnits.length - 1;

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    public static String md5(String content) {
        MessageDigest md5 = null;
        // Starts as an empty array, so if getting the digest fails the method returns "" instead
        // of throwing.
        byte[] encryption = new byte[0];
        try {
            md5 = MessageDigest.getInstance("MD5");
            encryption = md5.digest(content.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        StringBuilder strBuf = new StringBuilder(encryption.length * 2);

        for (int i = 0; i < encryption.length; ++i) {
            // Masking maps the signed byte to 0..255. Values below 16 get a leading zero so each
            // byte is exactly two characters, for example 0x0A becomes "0a".
            int bt = encryption[i] & 255;
            if (bt < 16) {
                strBuf.append("0");
            }

            strBuf.append(Integer.toHexString(bt));
        }

        return strBuf.toString();
    }

    /**
     * unitIndex is the unit of the incoming size, and division repeats only while the size is
     * strictly above 1024. Example: formatSize(1, 1536, true) moves to index 2 with size 1.5. The
     * format rounds half up, giving "2M".
     */
    public static String formatSize(int unitIndex, float size, boolean withUnit) {
        while (size > 1024.0F) {
            unitIndex++;
            size /= 1024.0F;
        }

        try {
            if (withUnit) {
                // Clamps only the upper end. A negative unitIndex makes the array access throw,
                // which the catch turns into "".
                unitIndex = unitIndex >= maxUnitIndex ? maxUnitIndex : unitIndex;
                // The "-" flag with width 1 left-justifies without padding, and ".0f" prints no
                // decimals.
                return String.format("%1$-1.0f%2$s", size, sizeUnits[unitIndex]);
            }
            return String.format("%1$-1.0f", size);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same scaling as formatSize but prints two decimals, so 1536 from index 1 gives "1.50M".
     */
    public static String formatSizePrecise(int unitIndex, float size, boolean withUnit) {
        while (size > 1024.0F) {
            unitIndex++;
            size /= 1024.0F;
        }

        try {
            if (withUnit) {
                unitIndex = unitIndex >= maxUnitIndex ? maxUnitIndex : unitIndex;
                return String.format("%1$-1.2f%2$s", size, sizeUnits[unitIndex]);
            }
            return String.format("%1$-1.2f", size);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String readAsset(Context context, String assetsName) {
         StringBuilder buffer = new StringBuilder();
         AssetManager am = context.getAssets();

         // Try-with-resources closes the reader and the asset stream. Decoding uses the platform
         // default charset.
         try (BufferedReader br = new BufferedReader(new InputStreamReader(am.open(assetsName)))) {
             String line;
             while((line = br.readLine()) != null) {
                 // readLine strips line terminators, and lines are appended with no separator, so
                 // the lines are joined end to end.
                 buffer.append(line);
             }
         } catch (IOException e) {
             e.printStackTrace();
             // On a read error, any partial content is discarded, so the method returns "".
             buffer.delete(0, buffer.length());
         }

         return buffer.toString().trim();
    }

    public static boolean isNumeric(String str){
        // A null argument throws a NullPointerException here, and an empty string is not numeric.
        if (str.isEmpty()){
            return false;
        }

        // Scans from the end. A '-' is allowed only at index 0 and never on its own: "-12" is
        // true, "-" is false and "1-2" is false. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        for ( int i = str.length()-1 ; i >= 0 ; i--){
            if(i == 0 && str.charAt(i) == '-') {
                if ( str.length() == 1 ) {
                    return false;
                }
                continue;

            }

            if (!Character.isDigit(str.charAt(i))){
                return false;
            }
        }
        return true;
    }
}
