package support;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple-DES for the encrypted preference strings. The cipher key is bound to the preference key,
 * so a value decrypts only under the key it was stored with.
 */
public final class TripleDes {
    private TripleDes() {}

    public static byte[] encrypt(String cipherKey, String key, byte[] data) throws GeneralSecurityException {
        return run(Cipher.ENCRYPT_MODE, cipherKey, key, data);
    }

    public static byte[] decrypt(String cipherKey, String key, byte[] data) throws GeneralSecurityException {
        return run(Cipher.DECRYPT_MODE, cipherKey, key, data);
    }

    private static byte[] run(int mode, String cipherKey, String key, byte[] data) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest((cipherKey + "\u0000" + key).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOf(digest, 24), "DESede"));
        return cipher.doFinal(data);
    }
}
