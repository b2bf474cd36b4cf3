// Part of the host here: starts the program under Robolectric with the server stand-in, as README says.
package com.zenrato.standin;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Launches the app's MAIN/LAUNCHER activity, lets it run (start.seconds, default 8), prints the
 * activity that shows with its texts and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost host = AppHost.start();
        try {
            Intent launcher = host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName());
            host.launch(launcher);
            host.run(Long.getLong("start.seconds", 8) * 1000);
            System.out.println("Showing: " + host.current().getClass().getName());
            for (String text : host.visibleTexts()) {
                System.out.println("    " + text);
            }
            File png = new File("target/start-screen.png");
            host.screenshot(png);
            System.out.println("Screen: " + png.getAbsolutePath());
        } finally {
            host.stop();
        }
    }
}
