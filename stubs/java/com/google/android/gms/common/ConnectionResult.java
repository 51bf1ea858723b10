// Stand-in for Play services' ConnectionResult (sign-in service, not rebuilt).
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
