// Stand-in for the Telink BLE mesh SDK (not served): only the members this app calls.
package com.telink.bluetooth.event;

import com.telink.util.Event;

public class NotificationEvent extends Event<String> {

    public static final String ONLINE_STATUS = "com.telink.bluetooth.light.EVENT_ONLINE_STATUS";

    public NotificationEvent(String type, byte[] args) {
        super(type, args);
    }
}
