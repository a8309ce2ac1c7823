// Stand-in for Google Play services' Api: a token naming a service API for GoogleApiClient.Builder.
package com.google.android.gms.common.api;

public final class Api {
}
