// SharedPreferences 读写封装（列表以 JSON 数组字符串保存）
package com.evtavex.jinglelifeclinic.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PreferenceHelper {

    private final SharedPreferences sp;

    public PreferenceHelper(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** 按值的类型保存；null 则删除该键 */
    public void put(String key, Object value) {
        // The order of the type checks only matters for the fallback. Any other type, such as
        // Double or a custom object, is stored as its toString() text.
        SharedPreferences.Editor editor = sp.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        // apply writes to disk asynchronously, but the new value is visible to get and getString
        // at once.
        editor.apply();
    }

    /** 取出与默认值同类型的值，不存在时返回默认值 */
    public Object get(String key, Object defaultValue) {
        // The contains check comes first, so a missing key returns defaultValue itself even when
        // it is null.
        if (!sp.contains(key)) return defaultValue;
        if (defaultValue instanceof Boolean) return sp.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Integer) return sp.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Long) return sp.getLong(key, (Long) defaultValue);
        if (defaultValue instanceof Float) return sp.getFloat(key, (Float) defaultValue);
        if (defaultValue instanceof String) return sp.getString(key, (String) defaultValue);
        // With a null default or an unlisted default type, this returns whatever is stored, in its
        // stored type, read from getAll.
        return sp.getAll().get(key);
    }

    /** 不存在时返回默认值 */
    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    public void putList(String key, List<String> list) {
        // Stores the list as a JSON array string, so getList can only read back lists saved
        // through this method.
        sp.edit().putString(key, new Gson().toJson(list)).apply();
    }

    /** 不存在时返回 null */
    public List<String> getList(String key) {
        String json = sp.getString(key, null);
        if (json == null) return null;
        // The anonymous TypeToken subclass carries the List<String> generic type that Gson needs
        // to build a list of strings rather than raw objects.
        return new Gson().fromJson(json, new TypeToken<List<String>>() {}.getType());
    }
}
