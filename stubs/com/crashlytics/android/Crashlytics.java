// Stand-in for Crashlytics: a Fabric kit whose logged exceptions go to standard error.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    /**
     * Prints locally, where Crashlytics would queue the exception for its report.
     */
    public static void logException(Throwable throwable) {
        throwable.printStackTrace();
    }
}
