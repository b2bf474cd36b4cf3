// Part of the host here: the app's bindService goes to AppHost, which creates the service as Android does
// and hands its binder to the connection (Robolectric alone posts a null binder before the service exists).
package com.zenrato.standin;

import android.content.Intent;
import android.content.ServiceConnection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class HostContextImpl extends ShadowContextImpl {

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        return AppHost.bind(intent, connection) || super.bindService(intent, connection, flags);
    }
}
