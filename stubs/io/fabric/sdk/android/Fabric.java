// Stand-in for Fabric: remembers that it was started; the kits need nothing more.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    private static Fabric instance;

    private Fabric() {
    }

    public static synchronized boolean isInitialized() {
        return instance != null;
    }

    /**
     * Ignores the kits, which Fabric would initialize.
     */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (instance == null) instance = new Fabric();
        return instance;
    }
}
