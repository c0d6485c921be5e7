/*
 * Turns text into uppercase hex AES ciphertext and back, using a 128-bit key drawn from a SHA1PRNG
 * generator seeded with a fixed byte seed. The constructor registers the provider, derives the key
 * and obtains the cipher. Encrypt and decrypt then re-initialise that one shared cipher in their
 * own mode before calling doFinal, and store each result in lastOutput. The hex, Base64 and MD5
 * helpers are static and do not touch that instance state.
 */
package tv.miritia.csclient.utils;

import android.util.Base64;
import android.util.Log;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptor {
    /**
     * If key derivation in the constructor throws, this field and the cipher are left null. Later
     * encrypt or decrypt calls then throw a NullPointerException, which their catch blocks do not
     * handle.
     */
    private SecretKeySpec secretKey;
    private Cipher cipher;
    private byte[] lastOutput;

    /**
     * Maps the SecureRandom algorithm name SHA1PRNG to an implementation class by name, so
     * deriveKey can request that algorithm from this provider directly.
     */
    public static class SecureRandomProvider extends Provider {
        public SecureRandomProvider() {
            super("Crypto", 1.0D, "HARMONY (SHA1 digest; SecureRandom; SHA1withDSA signature)");
            this.put("SecureRandom.SHA1PRNG", "org.apache.harmony.security.provider.crypto.SHA1PRNG_SecureRandomImpl");
            this.put("SecureRandom.SHA1PRNG ImplementedIn", "Software");
        }
    }

    public AesEncryptor() {
        // Security.addProvider appends the provider at the lowest preference and returns -1
        // without adding it when a provider with the same name is already installed, so building
        // several instances does not stack duplicates.
        Security.addProvider(new SecureRandomProvider());
        try {
            // String.getBytes here uses the platform default charset to turn the seed into bytes.
            this.secretKey = new SecretKeySpec(deriveKey("YOUR_SECRET_KEY_SEED".getBytes()), "AES");
            // A bare "AES" leaves mode and padding to the provider's default. Encrypt and decrypt
            // both go through this same instance, so they agree on that choice.
            this.cipher = Cipher.getInstance("AES");
        } catch (Exception e) {
            Log.e("EncryptAES", "EnrypAES construct failed.", e);
        }
    }

    private byte [] encryptBytes(String text) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        // 1 is Cipher.ENCRYPT_MODE. The cipher is re-initialised on every call because a previous
        // decrypt may have left it in decrypt mode.
        this.cipher.init(1, secretKey);
        byte[] deText = text.getBytes();
        this.lastOutput = this.cipher.doFinal(deText);
        return this.lastOutput;
    }

    private byte[] decryptBytes(byte[] secret) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException  {
        // 2 is Cipher.DECRYPT_MODE.
        this.cipher.init(2, this.secretKey);
        this.lastOutput = this.cipher.doFinal(secret);
        return this.lastOutput;
    }

    /**
     * Logs and returns null if any of the three crypto exceptions is thrown, so callers must check
     * the result for null.
     */
    public String encrypt(String text) {
        try {
            return bytesToHex(encryptBytes(text));
        } catch (InvalidKeyException e) {
            Log.e("EncryptAES", "EncryptorString", e);
        } catch (IllegalBlockSizeException e) {
            Log.e("EncryptAES", "EncryptorString", e);
        } catch (BadPaddingException e) {
            Log.e("EncryptAES", "EncryptorString", e);
        }

        return null;
    }

    public String decrypt(String secret) {
        // Runs outside the try block, so malformed hex (for example "ZZ") throws
        // NumberFormatException to the caller instead of returning null.
        byte[] encodedSecret = hexToBytes(secret);
        try {
            byte[] encodedText = decryptBytes(encodedSecret);
            // Decodes with the platform default charset, matching the getBytes call used when
            // encrypting.
            return (new String(encodedText));
        } catch (InvalidKeyException e) {
            Log.e("EncryptAES", "DecryptorString failed.", e);
        } catch (IllegalBlockSizeException e) {
            Log.e("EncryptAES", "DecryptorString failed.", e);
        } catch (BadPaddingException e) {
            Log.e("EncryptAES", "DecryptorString failed.", e);
        }

        return null;
    }

    /**
     * Seeding SHA1PRNG before it produces any output makes it deterministic, so the same seed
     * yields the same key on every run. This lets text encrypted by one instance be decrypted by
     * another.
     */
    private static byte[] deriveKey(byte[] seed) throws Exception {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        // Passing the provider instance directly means the lookup does not depend on the global
        // registration done in the constructor.
        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", new SecureRandomProvider());
        sr.setSeed(seed);
        kgen.init(128, sr);
        SecretKey skey = kgen.generateKey();

        return skey.getEncoded();
    }

    public static byte[] hexToBytes(String srcStr) {
        // Integer division drops an odd trailing character, so "ABC" gives one byte. An empty
        // string gives an empty array.
        byte[] resultBytes = new byte[srcStr.length() / 2];

        for (int i = 0; i < resultBytes.length; ++i) {
            // Each pair is parsed as an int and narrowed. For example, "FF" parses to 255, and
            // byteValue turns it into -1.
            resultBytes[i] = Integer.valueOf(srcStr.substring(i * 2, i * 2 + 2), 16).byteValue();
        }

        return resultBytes;
    }

    public static String bytesToHex(byte[] bytes) {
        // A null array gives an empty string, not null.
        if (bytes == null) {
            return "";
        } else {
            StringBuffer md5str = new StringBuffer(bytes.length * 2);

            for (int i = 0; i < bytes.length; ++i) {
                appendHexByte(md5str, bytes[i]);
            }

            return md5str.toString();
        }
    }

    private static void appendHexByte(StringBuffer buf, byte b) {
        // The shift sign-extends negative bytes, and the mask keeps the high nibble. For b = -1,
        // -1 >> 4 is -1, and -1 & 15 is 15, giving 'F'. So the whole byte encodes as "FF".
        buf.append("0123456789ABCDEF".charAt(b >> 4 & 15));
        buf.append("0123456789ABCDEF".charAt(b & 15));
    }

    public static String toBase64(byte[] input) {
        // DEFAULT inserts a line break every 76 output characters. trim only removes the trailing
        // newline, so longer outputs still contain inner line breaks.
        return Base64.encodeToString(input, Base64.DEFAULT).trim();
    }

    public static byte[] md5Bytes(String info) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Uses the platform default charset. The method returns null if MD5 is unavailable.
            md.update(info.getBytes());
            return md.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return null;
    }
}
