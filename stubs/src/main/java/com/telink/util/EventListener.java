// Stand-in for the Telink BLE mesh SDK (not served): only the members this app calls.
package com.telink.util;

public interface EventListener<T> {

    void performed(Event<T> event);
}
