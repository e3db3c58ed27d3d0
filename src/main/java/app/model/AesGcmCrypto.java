/*
 * Decrypts a byte array with a GCM cipher and zero-fills byte arrays. The cipher and key algorithm
 * names come from StringDecoder calls, and any failure surfaces as a LoadException.
 */
package app.model;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesGcmCrypto {
    /**
     * Tag length in bits for GCMParameterSpec; doFinal fails when the data's tag does not verify
     * against it.
     */
    private static final int GCM_TAG_BITS = 128;

    public static byte[] decryptAesGcm(byte[] encrypted, byte[] key, byte[] iv) throws LoadException {
        try {
            Cipher cipher = Cipher.getInstance(StringDecoder.decodeFastLcg("", 1893284679 - 2123502925));
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, StringDecoder2.decodeLcg("", -245400663 - -899382048)), new GCMParameterSpec(GCM_TAG_BITS, iv));
            return cipher.doFinal(encrypted);
        } catch (Exception e) {
            throw new LoadException(StringDecoder.decodeLcg("", -318239797 - -1940170778), e);
        }
    }

    public static void wipeBytes(byte[] array) {
        if (array != null) {
            Arrays.fill(array, (byte) 0);
        }
    }

    private static void wipeChars(char[] array) {
        if (array != null) {
            Arrays.fill(array, '\0');
        }
    }
}
