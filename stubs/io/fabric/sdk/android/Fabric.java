// Stand-in for Fabric, a crash reporting service that can't be had here, written for this app's
// calls. Starting the kits only logs them; nothing is remembered or sent.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    private Fabric() {
    }

    public static void with(Context context, Object... kits) {
        StringBuilder names = new StringBuilder();
        for (Object kit : kits) {
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(kit == null ? "null" : kit.getClass().getSimpleName());
        }
        Log.i("Fabric", "with: " + names);
    }
}
