/*
 * Stand-in for the LeanCloud SDK: a failure of the backend, with its code.
 */
package com.avos.avoscloud;

public class AVException extends Exception {

    public static final int USERNAME_TAKEN = 202;
    public static final int USERNAME_PASSWORD_MISMATCH = 210;

    public AVException(int code, String message) {
        // The code survives only inside the message text; there is no getCode() accessor as
        // LeanCloud's AVException has.
        super(code + ": " + message);
    }
}
