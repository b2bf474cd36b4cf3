/*
 * Starts Mh3Activity straight from an Intent, with no main page under it, and checks that it loads
 * its host's devices from the server by itself.
 */
package com.zenrato.modules.smartdevice.mh3;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.zenrato.AppTestCase;
import com.zenrato.modules.mainpage.smartdevicefragment.fragment.entity.SmartDevice;
import com.zenrato.standin.Homes;

import org.junit.Test;

/**
 * The host page started as the first screen of its process (as Android restores it).
 */
public class Mh3ActivityTest extends AppTestCase {

    @Test
    public void theHostPageOpensAsTheFirstScreenOfItsProcess() {
        signedIn();
        // Registers a host for PHONE on the test server and hangs one light on it; the SmartDevice
        // in the "smartdev" extra carries the same id and name, so the screen asks for that host.
        JsonObject mh3 = host.server.state().area(Homes.class).addHost(PHONE, "A1B2C3D4E5F6", "书房主机");
        Homes.addLight(mh3, "1", "吊灯", "1");
        SmartDevice device = new SmartDevice(1);
        device.setDeviceID("A1B2C3D4E5F6");
        device.setItemName("书房主机");
        host.launch(new Intent(host.app, Mh3Activity.class).putExtra("smartdev", device));
        // The light's name appearing shows that the screen fetched the host's devices on its own.
        assertTrue(waitForText("吊灯"));
    }
}
