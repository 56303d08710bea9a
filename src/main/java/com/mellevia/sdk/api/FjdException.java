/*
 * Unchecked, so methods such as SdkSession.isContextNull throw it without a throws clause.
 */
package com.mellevia.sdk.api;

/**
 * Thrown when the SDK is used in a way it does not allow, e.g. a null activity.
 */
public class FjdException extends RuntimeException {

    public FjdException() {
        super();
    }

    public FjdException(String message) {
        super(message);
    }
}
