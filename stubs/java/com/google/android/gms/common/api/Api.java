// Stand-in for Play services' Api (sign-in service, not rebuilt).
package com.google.android.gms.common.api;

/**
 * Names an API a GoogleApiClient is built with; O is the type of its options.
 */
public final class Api<O> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }
}
