// Stand-in for the Telink BLE mesh SDK (not served): only the members this app calls.
package com.telink.bluetooth.event;

import com.telink.bluetooth.light.DeviceInfo;
import com.telink.util.Event;

public class DeviceEvent extends Event<String> {

    public static final String STATUS_CHANGED = "com.telink.bluetooth.light.EVENT_STATUS_CHANGED";

    public DeviceEvent(String type, DeviceInfo args) {
        super(type, args);
    }
}
