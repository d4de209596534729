package com.zenvevo.push.library.core.protocol.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts frame bodies with AES, keyed by the MD5 of the node's secret. Null on a
 * missing secret or a body that does not decrypt.
 */
public class EncryptHelper {
    private SecretKeySpec key;

    public EncryptHelper(String secret) {
        try {
            if (secret != null) {
                key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(secret.getBytes(StandardCharsets.UTF_8)), "AES");
            }
        } catch (Exception e) {
            key = null;
        }
    }

    public byte[] encode(byte[] source) {
        return run(Cipher.ENCRYPT_MODE, source);
    }

    public byte[] decode(byte[] source) {
        return run(Cipher.DECRYPT_MODE, source);
    }

    private byte[] run(int mode, byte[] source) {
        if (key == null || source == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, key);
            return cipher.doFinal(source);
        } catch (Exception e) {
            return null;
        }
    }
}
