// Stand-in for the crash-reporting library's Tracker (imported under three package names, all
// pointed here): remembers that it was started with a reporter.
package crash.tracking.sdk.core;

import android.content.Context;

import com.errors.reporting.ErrorReporter;

public final class Tracker {
    private static ErrorReporter reporter;

    private Tracker() {
    }

    public static synchronized boolean isStarted() {
        return reporter != null;
    }

    public static synchronized void start(Context context, ErrorReporter errorReporter) {
        reporter = errorReporter;
    }
}
