// Stand-in for HF smartlink v7 (not served, needs the device's WiFi module): only the screen this app starts.
package com.hiflying.smartlink.v7;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * WiFi provisioning talks to the device over the air, which cannot happen here: the screen says
 * so and closes.
 */
public class MulticastSmartLinkerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "此处无法进行WiFi配置", Toast.LENGTH_LONG).show();
        finish();
    }
}
