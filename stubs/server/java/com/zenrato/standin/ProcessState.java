// Part of the host here: each run of the app starts with the process-wide state of a new process.
package com.zenrato.standin;

import android.support.v4.content.LocalBroadcastManager;

import com.zenrato.db.DbUtil;
import com.zenrato.db.autogen.greendao.DaoSession;
import com.zenrato.db.custdao.base.BaseDao;
import com.zenrato.net.socket.ReadMessageFromServer;
import com.zenrato.utils.Pref;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Robolectric gives every test a new Application (with empty files and preferences) but keeps the
 * static fields of the app's classes, which on a phone a new process starts without. Those that hold
 * the previous Application are cleared: Pref's instance (its preferences), DbUtil's DAOs and BaseDao's
 * shared session (its database), and LocalBroadcastManager's instance (its receivers). The socket
 * reader's count of retries made without a connection starts again at 0.
 */
class ProcessState {

    static void fresh() {
        try {
            clear(Pref.class.getDeclaredField("instance"));
            clear(LocalBroadcastManager.class.getDeclaredField("mInstance"));
            Field reader = ReadMessageFromServer.class.getDeclaredField("mInstance");
            reader.setAccessible(true);
            Object running = reader.get(null);
            if (running != null) {
                Field count = ReadMessageFromServer.class.getDeclaredField("count");
                count.setAccessible(true);
                count.setInt(running, 0);
            }
            Field session = BaseDao.class.getDeclaredField("sDaoSession");
            session.setAccessible(true);
            DaoSession old = (DaoSession) session.get(null);
            if (old != null) {
                old.getDatabase().close();
            }
            clear(session);
            for (Field field : DbUtil.class.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && BaseDao.class.isAssignableFrom(field.getType())) {
                    clear(field);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void clear(Field field) throws IllegalAccessException {
        field.setAccessible(true);
        field.set(null, null);
    }
}
