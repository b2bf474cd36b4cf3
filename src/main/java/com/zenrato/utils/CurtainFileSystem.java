/*
 * Saves and loads single objects with Java serialization, in files the caller names under the
 * application's files directory. On failure, writeAsObject returns false and readAsObject returns
 * null, each after printing the stack trace, so a missing file and an unreadable one look the
 * same. exists() lets callers check first.
 */
package com.zenrato.utils;

import com.zenrato.common.ZenratoApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 以文件保存可序列化对象（应用私有目录）
 */
public class CurtainFileSystem {

    private static File file(String name) {
        return new File(ZenratoApp.getInstance().getFilesDir(), name);
    }

    public static boolean exists(String name) {
        return file(name).exists();
    }

    public static boolean writeAsObject(String name, Object object) {
        try {
            // FileOutputStream truncates an existing file, so each write replaces the previous
            // object. A graph that is not Serializable makes writeObject throw, and false is
            // returned.
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(name)));
            try {
                out.writeObject(object);
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static Object readAsObject(String name) {
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file(name)));
            try {
                // The caller must cast the result. The stream is closed in finally before the
                // value is returned.
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
