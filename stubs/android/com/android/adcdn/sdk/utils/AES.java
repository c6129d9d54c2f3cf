// Stand-in for the adcdn ad SDK's AES (an ad service, not rebuilt): real AES for the analytics payload, which is never sent.
package com.android.adcdn.sdk.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AES {
    private static final AES INSTANCE = new AES();

    public static AES getInstance() {
        return INSTANCE;
    }

    /** AES-128/ECB/PKCS5 under a key from the "adcdn" token (the service's own key is not known), Base64 out. */
    public String encrypt(byte[] data) {
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest("adcdn".getBytes(StandardCharsets.UTF_8));
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return Base64.encodeToString(c.doFinal(data), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
