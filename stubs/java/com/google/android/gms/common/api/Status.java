package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' call status (play-services-base is not served).
 */
public final class Status {
    public static final Status RESULT_INTERNAL_ERROR = new Status(CommonStatusCodes.INTERNAL_ERROR);

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
