// Stand-in for the Facebook SDK 3 Session: only its StatusCallback type, which every caller passes
// as null.
package com.facebook;

public final class Session {
    private Session() {
    }

    public interface StatusCallback {
    }
}
