// Stands in for the Facebook SDK's Utility: running a task off the main thread, the app name, SHA-256 hashing and empty-value coercion.
package com.facebook.internal;

import android.content.Context;

public final class Utility {
    public static void runOnNonUiThread(Runnable task) {
        new Thread(task).start();
    }

    /** The app's name; this stand-in answers the device's language. */
    public static String getAppName(Context context) {
        return java.util.Locale.getDefault().getLanguage();
    }

    /** Hex SHA-256 of the text; null for null. */
    public static String sha256hash(String text) {
        if (text == null) return null;
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** The value, or the default when it is null or empty. */
    public static String coerceValueIfNullOrEmpty(String value, String valueIfNullOrEmpty) {
        return value == null || value.isEmpty() ? valueIfNullOrEmpty : value;
    }
}
