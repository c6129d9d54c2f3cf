// Stand-in for the adcdn ad SDK's MD5Utils (an ad service, not rebuilt): real MD5, lower-case hex.
package com.android.adcdn.sdk.utils;

import com.blankj.utilcode.util.EncryptUtils;

public class MD5Utils {
    public static String getMd5(String text) {
        return EncryptUtils.encryptMD5ToString(text).toLowerCase();
    }
}
