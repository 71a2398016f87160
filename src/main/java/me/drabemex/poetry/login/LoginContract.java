/*
 * Callbacks a login screen receives: one success method and one failure method each for sign-up
 * and log-in.
 */
package me.drabemex.poetry.login;

/**
 * Contract of the login screen: sign up and log in through the backend.
 */
public interface LoginContract {

    interface LoginView {
        void registerSuccess();

        void registerFail(Throwable t);

        void loginSuccess();

        void loginFail(Throwable t);
    }
}
