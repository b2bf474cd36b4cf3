// Part of the server stand-in: what it knows, kept in memory for as long as it runs.
package com.zenrato.standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Users, plus one store per area of the app (created on first use by its class).
 */
public class State {

    /** A registered account; the user id is the phone number. */
    public static class User {
        public final String phone;
        public String passwordMd5;
        public String nickName = "";
        public String headPath = "";

        User(String phone, String passwordMd5) {
            this.phone = phone;
            this.passwordMd5 = passwordMd5;
        }
    }

    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** The last verification code sent to each phone (the stand-in plays the SMS sender). */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<Class<?>, Object> areas = new ConcurrentHashMap<>();

    public User user(String phone) {
        return users.get(phone);
    }

    public User addUser(String phone, String passwordMd5) {
        User user = new User(phone, passwordMd5);
        users.put(phone, user);
        return user;
    }

    /** The store of one area, e.g. state.area(Homes.class). */
    @SuppressWarnings("unchecked")
    public synchronized <T> T area(Class<T> type) {
        Object store = areas.get(type);
        if (store == null) {
            try {
                store = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            areas.put(type, store);
        }
        return (T) store;
    }
}
