// Stand-in for EasyPrefs (com.pixplicity.easyprefs:library; Maven Central serves only 1.7, which lacks the ordered
// string sets that MelteToPrefs calls): static access to the SharedPreferences that Prefs.Builder sets up.
package com.pixplicity.easyprefs.library;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.LinkedHashSet;
import java.util.Set;

public final class Prefs {
    private static SharedPreferences sPrefs;

    private Prefs() {
    }

    private static SharedPreferences prefs() {
        if (sPrefs == null) {
            throw new IllegalStateException("Prefs.Builder().build() has not been called");
        }
        return sPrefs;
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    // The set comes back in the order it was put (stored as a JSON array)
    public static Set<String> getOrderedStringSet(String key, Set<String> defValue) {
        String stored = prefs().getString(key, null);
        if (stored == null) {
            return defValue;
        }
        try {
            JSONArray array = new JSONArray(stored);
            Set<String> set = new LinkedHashSet<>();
            for (int i = 0; i < array.length(); i++) {
                set.add(array.getString(i));
            }
            return set;
        } catch (JSONException e) {
            return defValue;
        }
    }

    /**
     * The whole set is kept as one JSON array string under the key itself, unlike EasyPrefs, which
     * stores the item count and each item under separate keys derived from this one, so a set
     * written by one can't be read back by the other.
     */
    public static void putOrderedStringSet(String key, Set<String> value) {
        prefs().edit().putString(key, new JSONArray(value).toString()).apply();
    }

    public static final class Builder {
        private Context mContext;
        private int mMode = Context.MODE_PRIVATE;
        private String mPrefsName;
        private boolean mUseDefault;

        public Builder setContext(Context context) {
            mContext = context;
            return this;
        }

        public Builder setMode(int mode) {
            mMode = mode;
            return this;
        }

        public Builder setPrefsName(String prefsName) {
            mPrefsName = prefsName;
            return this;
        }

        public Builder setUseDefaultSharedPreference(boolean useDefault) {
            mUseDefault = useDefault;
            return this;
        }

        public void build() {
            if (mContext == null) {
                throw new IllegalStateException("Prefs.Builder needs a context");
            }
            String name = mUseDefault ? mContext.getPackageName() + "_preferences"
                    : mPrefsName != null ? mPrefsName : mContext.getPackageName();
            sPrefs = mContext.getSharedPreferences(name, mMode);
        }
    }
}
