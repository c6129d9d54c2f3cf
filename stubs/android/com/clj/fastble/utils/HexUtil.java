// Replacement for FastBle's HexUtil (the library is not served here): bytes as hex text for logs.
package com.clj.fastble.utils;

public class HexUtil {
    /** Lower-case hex of each byte, separated by a space when addSpace; "" for null. */
    public static String formatHexString(byte[] data, boolean addSpace) {
        // FastBle returns null here.
        if (data == null) return "";
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            if (addSpace && sb.length() > 0) sb.append(' ');
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }
}
