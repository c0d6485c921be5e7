// Stand-in for the SHA1PRNG SecureRandom of older Android platforms (absent from newer ones and the JVM).
package org.apache.harmony.security.provider.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.SecureRandomSpi;

/**
 * Seeded before its first use, it gives the same bytes for the same seed (AesEncryptor derives its
 * key that way): each block is the SHA-1 of the seed and a counter.
 */
public class SHA1PRNG_SecureRandomImpl extends SecureRandomSpi {

    private final MessageDigest seed;
    private byte[] state;
    private long counter;

    public SHA1PRNG_SecureRandomImpl() throws NoSuchAlgorithmException {
        seed = MessageDigest.getInstance("SHA-1");
    }

    @Override
    protected void engineSetSeed(byte[] bytes) {
        seed.update(bytes);
        state = null;
    }

    @Override
    protected void engineNextBytes(byte[] bytes) {
        if (state == null) {
            state = seed.digest();
            seed.update(state);
        }
        for (int i = 0; i < bytes.length; i += 20) {
            MessageDigest block = digest();
            block.update(state);
            block.update(Long.toString(counter++).getBytes());
            byte[] out = block.digest();
            System.arraycopy(out, 0, bytes, i, Math.min(20, bytes.length - i));
        }
    }

    @Override
    protected byte[] engineGenerateSeed(int numBytes) {
        return new SecureRandom().generateSeed(numBytes);
    }

    private static MessageDigest digest() {
        try {
            return MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
