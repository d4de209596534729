package com.miraro.util;

import java.io.InputStream;
import java.util.Properties;

/**
 * The SDK's settings (XMPP_HOST, XMPP_PORT, intervals, UPDATE_URL, ...) from the class-path file
 * push_config.properties, where an app ships one; else each caller's default.
 */
public final class ConfigReader {
    private static Properties properties;

    private static synchronized Properties properties() {
        if (properties == null) {
            properties = new Properties();
            try (InputStream in = ConfigReader.class.getClassLoader().getResourceAsStream("push_config.properties")) {
                if (in != null) {
                    properties.load(in);
                }
            } catch (Exception e) {
            }
        }
        return properties;
    }

    public static String getString(String key, String defaultValue) {
        return properties().getProperty(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(properties().getProperty(key, String.valueOf(defaultValue)).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
