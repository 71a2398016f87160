/*
 * Stand-in for the LeanCloud SDK (its sign-in service is not served here): a user of the in-memory
 * backend. Sign-up refuses a taken name; log-in needs the name and password that signed up.
 */
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class AVUser extends AVObject {

    private static AVUser currentUser;

    private String password;

    public void setUsername(String username) {
        put("username", username);
    }

    public String getUsername() {
        return getString("username");
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void signUpInBackground(final SignUpCallback callback) {
        final AVException error;
        synchronized (store) {
            List<AVUser> taken = new AVQuery<AVUser>(getClassName()).whereEqualTo("username", getUsername()).run();
            if (taken.isEmpty()) {
                save();
                currentUser = this;
                error = null;
            } else {
                error = new AVException(AVException.USERNAME_TAKEN, "Username has already been taken.");
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.done(error);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public static <T extends AVUser> void logInInBackground(String username, String password,
                                                            final LogInCallback<T> callback, Class<T> type) {
        T user = null;
        for (AVUser candidate : getQuery(type).whereEqualTo("username", username).run()) {
            if (candidate.password != null && candidate.password.equals(password)) {
                user = (T) candidate;
            }
        }
        if (user != null) {
            currentUser = user;
        }
        final T found = user;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.done(found, found != null ? null
                        : new AVException(AVException.USERNAME_PASSWORD_MISMATCH, "The username and password mismatch."));
            }
        });
    }

    @SuppressWarnings("unchecked")
    public static <T extends AVUser> T getCurrentUser(Class<T> type) {
        // The current user lives only in a static field for the life of the process, unlike
        // LeanCloud, which keeps the logged-in user cached on the device across restarts.
        return type.isInstance(currentUser) ? (T) currentUser : null;
    }
}
