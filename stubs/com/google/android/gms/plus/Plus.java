// Stand-in for Google Play services' Plus: the API and scope tokens for the +1 client.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class Plus {
    public static final Api API = new Api();
    public static final Scope SCOPE_PLUS_LOGIN = new Scope();

    private Plus() {
    }
}
