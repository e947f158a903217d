package com.elvebex.datamanager;

import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {

    public static String decrypt(InputStream is, String key){
        StringBuffer decrypted = new StringBuffer();

        try {
            // key.getBytes uses the platform charset; with 16 ASCII characters that is 16 bytes,
            // which makes an AES-128 key.
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");

            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);

            CipherInputStream cis = new CipherInputStream(is, cipher);

            byte[] d = new byte[1024];
            int val = -1;

            // Each chunk is decoded on its own, so a multi-byte UTF-8 character split at a
            // 1024-byte boundary decodes wrong.
            while ( (val = cis.read(d)) > 0){
                byte copied[] = new byte[val];
                System.arraycopy(d,0,copied,0,val);
                decrypted.append(new String(copied, "UTF-8"));
            }
            cis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return decrypted.toString();
    }
}
