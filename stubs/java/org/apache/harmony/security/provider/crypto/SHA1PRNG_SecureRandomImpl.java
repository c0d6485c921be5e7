// Stand-in for org.apache.harmony.security.provider.crypto.SHA1PRNG_SecureRandomImpl, the class
// that AesEncryptor registers for SHA1PRNG: the JVM has that algorithm, only this Harmony class
// name is missing, so it hands on to the JVM's SHA1PRNG (provider SUN).
package org.apache.harmony.security.provider.crypto;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.SecureRandomSpi;

/**
 * Seeded before its first use, it gives the same bytes for the same seed (AesEncryptor derives its
 * key that way), as the JVM's SHA1PRNG does.
 */
public class SHA1PRNG_SecureRandomImpl extends SecureRandomSpi {

    private final SecureRandom random;

    public SHA1PRNG_SecureRandomImpl() throws GeneralSecurityException {
        random = SecureRandom.getInstance("SHA1PRNG", "SUN");
    }

    @Override
    protected void engineSetSeed(byte[] bytes) {
        random.setSeed(bytes);
    }

    @Override
    protected void engineNextBytes(byte[] bytes) {
        random.nextBytes(bytes);
    }

    @Override
    protected byte[] engineGenerateSeed(int numBytes) {
        return random.generateSeed(numBytes);
    }
}
