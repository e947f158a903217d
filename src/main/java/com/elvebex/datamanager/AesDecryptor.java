/*
 * Decrypts an AES-encrypted stream with a string key and returns the plaintext as UTF-8 text, or
 * an empty string when any step throws.
 */
package com.elvebex.datamanager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {

    public static String decrypt(InputStream is, String key){
        StringBuffer decrypted = new StringBuffer();

        try {
            // Key bytes come from the platform charset; AES needs 16, 24 or 32 bytes, and a
            // 16-character ASCII key gives 16.
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");

            // Only the algorithm is named, so mode and padding are the provider's defaults.
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);

            CipherInputStream cis = new CipherInputStream(is, cipher);

            ByteArrayOutputStream plain = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int val = -1;

            while ( (val = cis.read(buffer)) > 0){
                plain.write(buffer, 0, val);
            }
            // Decoded once, so no multi-byte character is split between two reads.
            decrypted.append(plain.toString("UTF-8"));
            cis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return decrypted.toString();
    }
}
