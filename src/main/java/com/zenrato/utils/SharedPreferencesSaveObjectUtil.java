/*
 * Persists an object under a key through Java serialisation, Base64 text and the private
 * save_object preferences file, and reads it back by reversing those steps.
 */
package com.zenrato.utils;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 把可序列化对象存进 SharedPreferences
 */
public class SharedPreferencesSaveObjectUtil {

    private static final String FILE_NAME = "save_object";

    public static void saveObject2Sp(Context context, String key, Object object) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        // An object that is not Serializable fails here with an IOException before anything is
        // stored.
        out.writeObject(object);
        // Closing flushes the stream's buffered block data; taking the bytes before this could
        // lose the tail.
        out.close();
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
                .putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
    }

    public static Object getObjectFromSp(Context context, String key) throws IOException, ClassNotFoundException {
        String value = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, null);
        // A key never saved gives null, just as a saved null object does.
        if (value == null) {
            return null;
        }
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
        try {
            return in.readObject();
        } finally {
            in.close();
        }
    }
}
