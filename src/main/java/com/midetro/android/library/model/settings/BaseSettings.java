/*
 * Keeps the fields declared by a subclass in SharedPreferences, using each field's name as its
 * key. Reflection collects the fields from the runtime class up to, but not including,
 * BaseSettings. load reads the stored values into the fields, or calls onDefault when nothing is
 * stored, and then calls onLoad. save writes every field and commits. Only String, boolean, int,
 * long and float fields, plus their boxed forms, are read or written. String fields marked Encrypt
 * are Base64-encoded while isEncryptEnabled returns true.
 */
package com.midetro.android.library.model.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.midetro.android.library.util.FieldAnnotations;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * 设置基类: 子类声明的字段保存在SharedPreferences中, 以字段名为键.
 * 标记了{@link FieldAnnotations.Encrypt}的字段在{@link #isEncryptEnabled()}为true时编码后存储.
 */
public class BaseSettings {
    /**
     * This charset is used both to turn text into bytes for Base64 encoding and to turn decoded
     * bytes back into text, so the two directions match.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final SharedPreferences preferences;

    /**
     * 构造方法, 以类名为存储名.
     *
     * @param p_context Android上下文
     */
    public BaseSettings(Context p_context) {
        this(p_context, null);
    }

    /**
     * 构造方法.
     *
     * @param p_context Android上下文
     * @param p_name    存储名
     */
    public BaseSettings(Context p_context, String p_name) {
        // A null name falls back to the runtime subclass's fully qualified name, so each settings
        // class gets its own preferences file.
        String name = p_name != null ? p_name : getClass().getName();
        // The application context is used, so no Activity is held. MODE_PRIVATE keeps the file to
        // this app.
        preferences = p_context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * @return true表示标记了Encrypt的字段编码存储
     */
    protected boolean isEncryptEnabled() {
        return false;
    }

    /**
     * 没有已存储的设置时调用, 设置默认值.
     */
    protected void onDefault() {
    }

    /**
     * 读取设置后调用.
     */
    protected void onLoad() {
    }

    /**
     * 从存储中读取设置.
     */
    public void load() {
        // An empty store means nothing has been saved yet, so defaults are applied instead of
        // reading. In a non-empty store, fields whose key is missing keep their current value.
        if (preferences.getAll().isEmpty()) {
            onDefault();
        } else {
            for (Field field : getFields()) {
                if (preferences.contains(field.getName())) {
                    readField(field);
                }
            }
        }
        // onLoad runs after both branches, whether defaults were set or stored values were read.
        onLoad();
    }

    /**
     * 重新从存储中读取设置.
     */
    public void refresh() {
        load();
    }

    /**
     * 保存设置.
     */
    public void save() {
        SharedPreferences.Editor editor = preferences.edit();
        for (Field field : getFields()) {
            writeField(editor, field);
        }
        // commit writes synchronously on the calling thread. Its boolean result is ignored.
        editor.commit();
    }

    private boolean isEncrypted(Field field) {
        return isEncryptEnabled() && field.isAnnotationPresent(FieldAnnotations.Encrypt.class);
    }

    private List<Field> getFields() {
        List<Field> fields = new ArrayList<>();
        // The walk starts at the subclass and moves upward, so subclass fields come first. If a
        // subclass and its superclass declare the same field name, both share one key. A plain
        // BaseSettings instance has no fields.
        for (Class<?> type = getClass(); type != BaseSettings.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Static, transient and synthetic fields are never stored. Marking a field
                // transient keeps it out of the preferences.
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                // Access is opened here so private fields can be read and written.
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private void readField(Field field) {
        String key = field.getName();
        Class<?> type = field.getType();
        try {
            if (type == String.class) {
                String value = preferences.getString(key, null);
                // Decoding happens only when encryption is currently enabled. If isEncryptEnabled
                // changes between save and load, the stored text is read back unchanged or decoded
                // wrongly.
                if (value != null && isEncrypted(field)) {
                    value = new String(Base64.decode(value, Base64.NO_WRAP), UTF_8);
                }
                field.set(this, value);
            } else if (type == boolean.class || type == Boolean.class) {
                // The default is never used, because readField is only called when the key exists.
                // If the stored type differs from the field type, getBoolean and the others throw
                // ClassCastException, which is caught below.
                field.set(this, preferences.getBoolean(key, false));
            } else if (type == int.class || type == Integer.class) {
                field.set(this, preferences.getInt(key, 0));
            } else if (type == long.class || type == Long.class) {
                field.set(this, preferences.getLong(key, 0L));
            } else if (type == float.class || type == Float.class) {
                field.set(this, preferences.getFloat(key, 0f));
            }
        } catch (IllegalAccessException | ClassCastException | IllegalArgumentException ex) {
            // A failing field is logged and left unchanged, and loading continues with the other
            // fields.
            Log.e("BaseSettings.load", key, ex);
        }
    }

    private void writeField(SharedPreferences.Editor editor, Field field) {
        String key = field.getName();
        try {
            Object value = field.get(this);
            // A null field removes its key. The next load then skips that field, because contains
            // returns false.
            if (value == null) {
                editor.remove(key);
            } else if (value instanceof String) {
                String text = (String) value;
                if (isEncrypted(field)) {
                    // NO_WRAP keeps the output on one line. For example, "ab" is stored as "YWI=".
                    // This is encoding only, and it is reversed in readField.
                    text = Base64.encodeToString(text.getBytes(UTF_8), Base64.NO_WRAP);
                }
                editor.putString(key, text);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                // Values of any other type, double included, are skipped. An existing key for them
                // is left untouched.
                editor.putFloat(key, (Float) value);
            }
        } catch (IllegalAccessException ex) {
            Log.e("BaseSettings.save", key, ex);
        }
    }
}
