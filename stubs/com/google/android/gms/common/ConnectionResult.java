// Stand-in for Google Play services' ConnectionResult: the argument of onConnectionFailed, which
// the stand-in GoogleApiClient never calls.
package com.google.android.gms.common;

public final class ConnectionResult {
    private ConnectionResult() {
    }
}
