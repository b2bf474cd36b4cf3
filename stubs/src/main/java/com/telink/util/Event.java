// Stand-in for the Telink BLE mesh SDK (not served): only the members this app calls.
package com.telink.util;

public class Event<T> {

    private final T type;
    private final Object args;

    public Event(T type, Object args) {
        this.type = type;
        this.args = args;
    }

    public T getType() {
        return type;
    }

    public Object getArgs() {
        return args;
    }
}
