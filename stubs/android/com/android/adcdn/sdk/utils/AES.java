// Stand-in for the adcdn ad SDK's AES (an ad service, not rebuilt): real AES for the analytics payload, which is never sent.
package com.android.adcdn.sdk.utils;

import com.blankj.utilcode.util.EncryptUtils;

import java.nio.charset.StandardCharsets;

public class AES {
    private static final AES INSTANCE = new AES();

    public static AES getInstance() {
        return INSTANCE;
    }

    /** AES-128/ECB/PKCS5 under a key from the "adcdn" token (the service's own key is not known), Base64 out. */
    public String encrypt(byte[] data) {
        byte[] key = EncryptUtils.encryptMD5("adcdn".getBytes(StandardCharsets.UTF_8));
        return new String(EncryptUtils.encryptAES2Base64(data, key, "AES/ECB/PKCS5Padding", null), StandardCharsets.UTF_8);
    }
}
