// Stand-in for the Telink BLE mesh SDK (not served): only the members this app calls.
package com.telink.util;

import android.os.Build;

public class BuildUtils {

    /**
     * Compares the running Android release with the given one ("4.4"): negative if older, 0 if the same, positive if newer.
     */
    public static int assetSdkVersion(String version) {
        String[] have = Build.VERSION.RELEASE == null ? new String[0] : Build.VERSION.RELEASE.split("\\.");
        String[] want = version.split("\\.");
        for (int i = 0; i < Math.max(have.length, want.length); i++) {
            int h = i < have.length ? toInt(have[i]) : 0;
            int w = i < want.length ? toInt(want[i]) : 0;
            if (h != w) {
                return h < w ? -1 : 1;
            }
        }
        return 0;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D.*", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
