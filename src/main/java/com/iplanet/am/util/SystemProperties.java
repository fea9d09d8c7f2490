package com.iplanet.am.util;

/**
 * Reads the server's system properties.
 */
public final class SystemProperties {

    private SystemProperties() {
    }

    /** Returns the property's value, or the default when it is unset. */
    public static String get(String key, String defaultValue) {
        return System.getProperty(key, defaultValue);
    }

    /** Returns the property's value as an int, or the default when it is unset or not a number. */
    public static int getAsInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(get(key, String.valueOf(defaultValue)).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
