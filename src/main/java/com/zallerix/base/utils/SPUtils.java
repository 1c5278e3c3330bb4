/*
 * Reads and writes key-value preferences in one private SharedPreferences file, through a single
 * shared instance. Each call reopens the file from the context given by Utils. Writes use apply(),
 * so they are committed in the background. A list is stored as Gson JSON beside a companion key
 * that holds its element class name, and remove drops both keys.
 */
package com.zallerix.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's preferences, all in one SharedPreferences file.
 */
public final class SPUtils {
    private static final SPUtils INSTANCE = new SPUtils();
    /** Suffix of the key that holds a stored list's element class. */
    private static final String LIST_TYPE = ".type";

    private SPUtils() {
    }

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The file is looked up on every call rather than cached, so Utils must be able to supply a
     * context before any read or write.
     */
    private static SharedPreferences sp() {
        return Utils.getContext().getSharedPreferences("haoke", Context.MODE_PRIVATE);
    }

    /** "" when absent. */
    public String getString(String key) {
        return sp().getString(key, "");
    }

    public boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    /** Stored as JSON with its element class, so getList gives back the same element type. */
    public void putList(String key, List<?> list) {
        // A null or empty list removes the key instead of storing it, so a later getList returns
        // null, not an empty list.
        if (list == null || list.isEmpty()) {
            remove(key);
            return;
        }
        // The element class comes from the first item only; a list of strings records
        // java.lang.String under key + ".type".
        sp().edit().putString(key, new Gson().toJson(list))
                .putString(key + LIST_TYPE, list.get(0).getClass().getName()).apply();
    }

    /** null when nothing is stored under key. */
    public <T> ArrayList<T> getList(String key) {
        String json = sp().getString(key, null);
        String type = sp().getString(key + LIST_TYPE, null);
        if (json == null || type == null) return null;
        try {
            // This rebuilds the type ArrayList<element class> so that Gson creates real element
            // objects. A stored class name that can no longer be loaded gives null.
            return new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, Class.forName(type)).getType());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public void remove(String key) {
        // The companion type key is removed together with the value. For a key that never held a
        // list, that second key is simply absent.
        sp().edit().remove(key).remove(key + LIST_TYPE).apply();
    }

    public void clear() {
        // Removes every key in the file, including the stored lists and their type keys.
        sp().edit().clear().apply();
    }
}
