/*
 * encrypt turns the text into UTF-8 bytes, runs them through a cipher in encrypt mode and
 * Base64-encodes the result on one line; decrypt undoes those steps in reverse order. Both get a
 * new Cipher from cipher(mode) on each call, so no cipher state is shared between calls.
 */
package com.teltevo.valentine.wallpaper.sec;

import android.util.Base64;

import com.teltevo.valentine.wallpaper.util.LogUtil;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with a fixed key, as Base64 text. The same input always gives the same output, so stored
 * values can be found by their encrypted form. Failures give null.
 */
public class SecLib {
    private final String TAG = getClass().getSimpleName();
    /**
     * PKCS5 padding rounds each output up to whole 16-byte blocks: 5 bytes of text become 16 bytes
     * and 16 bytes become 32, which Base64 writes as 24 and 44 characters.
     */
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final byte[] KEY = "vW4lp4p3r-S3cK3y".getBytes(StandardCharsets.UTF_8);
    private static SecLib instance;

    public static synchronized SecLib getInstance() {
        if (instance == null) {
            instance = new SecLib();
        }
        return instance;
    }

    private SecLib() {
    }

    public String encrypt(String plain) {
        try {
            byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            LogUtil.e(TAG, "encrypt " + e.getMessage());
            return null;
        }
    }

    public String decrypt(String encrypted) {
        try {
            byte[] bytes = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            LogUtil.e(TAG, "decrypt " + e.getMessage());
            return null;
        }
    }

    private Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(KEY, "AES"));
        return cipher;
    }
}
