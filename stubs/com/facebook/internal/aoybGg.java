// Stands in for the Facebook SDK's Utility under its obfuscated name (NQ27es: run a task off the main thread).
package com.facebook.internal;

public final class aoybGg {
    public static void NQ27es(Runnable task) {
        new Thread(task).start();
    }

    /** The device's language of a context. */
    public static Object njVAPW(Object context) {
        return java.util.Locale.getDefault().getLanguage();
    }

    /** sha256hash(text), hex; null for null. */
    public static String cNHW6Z(String text) {
        if (text == null) return null;
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** coerceValueIfNullOrEmpty(value, "") */
    public static String mZgQQJ(String value) {
        return value == null || value.isEmpty() ? "" : value;
    }
}
