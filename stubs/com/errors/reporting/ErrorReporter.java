// Stand-in for the app's crash-reporting library (imported under four package names, all pointed
// here): a reported throwable's stack trace is printed to standard error.
package com.errors.reporting;

public class ErrorReporter {
    public static void report(Throwable throwable) {
        throwable.printStackTrace();
    }
}
