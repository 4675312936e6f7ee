/*
 * Wraps one private SharedPreferences file with typed getters and a generic putValue. The getters
 * return the default when the key is absent, and all except getBoolean also write that default
 * back. Writes made through commitEditor mostly use apply, with a synchronous commit forced on
 * request or on every tenth call.
 */
package com.ff.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public final class PrefsUtil {
    /**
     * Cached on first use; later calls reuse it even if given a different or null context.
     */
    public static SharedPreferences preferences;
    /**
     * Shared by all commitEditor callers; counts unsynced writes since the last forced commit.
     */
    public static int commitCounter;

    // Returns the stored value; when the key is absent the default is written and returned.
    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            if (preferences.contains(key)) {
                return preferences.getString(key, defaultValue);
            }
            // Stores the default synchronously, so later contains checks find the key.
            preferences.edit().putString(key, defaultValue).commit();
        }
        return defaultValue;
    }

    public static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            if (preferences.contains(key)) {
                return preferences.getInt(key, defaultValue);
            }
            preferences.edit().putInt(key, defaultValue).commit();
        }
        return defaultValue;
    }

    public static long getLong(Context context, String key, long defaultValue) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            if (preferences.contains(key)) {
                return preferences.getLong(key, defaultValue);
            }
            preferences.edit().putLong(key, defaultValue).commit();
        }
        return defaultValue;
    }

    public static SharedPreferences getPreferences(Context context) {
        // Uses the application context, so the static cache does not keep the caller's context
        // alive.
        if (preferences == null && context != null) {
            preferences = context.getApplicationContext().getSharedPreferences("music_s_file", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public static <T> void putValue(Context context, String key, T value) {
        try {
            SharedPreferences preferences = getPreferences(context);
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                // Values of other types, or null, put nothing, but the empty editor is still
                // passed to commitEditor.
                if (value instanceof String) {
                    editor.putString(key, (String) value);
                } else if (value instanceof Integer) {
                    editor.putInt(key, (Integer) value);
                } else if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) value);
                } else if (value instanceof Long) {
                    editor.putLong(key, (Long) value);
                } else if (value instanceof Float) {
                    editor.putFloat(key, (Float) value);
                }
                commitEditor(editor, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other getters, a missing key is not written back.
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            if (preferences.contains(key)) {
                return preferences.getBoolean(key, defaultValue);
            }
        }
        return defaultValue;
    }

    // Applies asynchronously, but forces a synchronous commit on request or every tenth call.
    public static void commitEditor(SharedPreferences.Editor editor, boolean syncwithcommit) {
        if (editor != null) {
            if (syncwithcommit) {
                editor.commit();
                commitCounter = 0;
            } else if (commitCounter++ >= 9) {
                editor.commit();
                commitCounter = 0;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                editor.apply();
            } else {
                editor.commit();
                commitCounter = 0;
            }
        }
    }
}
