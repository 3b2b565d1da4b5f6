// Stand-in for Tencent MMKV (its native library cannot load on the JVM), written for this app's
// calls. Each MMKV id is stored for real in the SharedPreferences file of the same name.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {

    /**
     * The context kept by the latest initialize(). Every call looks its SharedPreferences up from
     * it, so an MMKV object made before a new Application was created still writes to that new
     * Application's storage.
     */
    private static Context appContext;

    private final String id;

    private MMKV(String id) {
        this.id = id;
    }

    public static void initialize(Context context) {
        Context application = context.getApplicationContext();
        appContext = application != null ? application : context;
    }

    public static MMKV mmkvWithID(String id) {
        if (id == null) {
            throw new IllegalArgumentException("MMKV id must not be null");
        }
        return new MMKV(id);
    }

    public boolean putString(String key, String value) {
        return prefs().edit().putString(key, value).commit();
    }

    public String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public boolean putBoolean(String key, boolean value) {
        return prefs().edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public void clearAll() {
        prefs().edit().clear().commit();
    }

    private SharedPreferences prefs() {
        if (appContext == null) {
            throw new IllegalStateException("You should call MMKV.initialize() first.");
        }
        return appContext.getSharedPreferences(id, Context.MODE_PRIVATE);
    }
}
