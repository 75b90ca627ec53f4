package com.google.android.gms.common;

/**
 * Stand-in for Play services' status codes (play-services-base is not served): the codes the
 * project reads, with Play services' values.
 */
public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_INVALID = 9;

    private ConnectionResult() {
    }
}
