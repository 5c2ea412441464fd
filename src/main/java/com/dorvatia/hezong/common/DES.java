/*
 * Symmetric cipher for server bodies. encryptDES turns text into UTF-8 bytes, encrypts them with
 * DES in CBC mode with PKCS5 padding, and returns Base64 on a single line; decryptDES reverses
 * those steps. Both directions use the same fixed key and IV. A new Cipher is built on every call,
 * so calls share no mutable state.
 */
package com.dorvatia.hezong.common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * The body cipher of every server call: DES/CBC/PKCS5Padding over UTF-8, carried as Base64 text.
 * The server (stubs/server) uses the same key and mode.
 */
public class DES {

    /**
     * DESKeySpec needs at least 8 key bytes, and CBC needs an IV of exactly 8 bytes. A different
     * length makes cipher initialisation throw.
     */
    private static final byte[] KEY = "hz301key".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] IV = "hz301ivs".getBytes(StandardCharsets.US_ASCII);

    public static String encryptDES(String plain) throws Exception {
        byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the output free of line breaks, so it fits in one form value.
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decryptDES(String encrypted) throws Exception {
        // DEFAULT decoding also accepts wrapped input. A wrong key or broken data throws, usually
        // as a padding error, which the caller must handle.
        byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encrypted, Base64.DEFAULT));
        return new String(out, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY)), new IvParameterSpec(IV));
        return cipher;
    }
}
