/*
 * Turns a name and a password into a backend sign-up or log-in and reports the outcome to the
 * attached view. Both calls run in the background through the AVOSCloud SDK. Each callback treats
 * a null AVException as success and passes any other exception to the matching failure method.
 */
package me.drabemex.poetry.login;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.LogInCallback;
import com.avos.avoscloud.SignUpCallback;

import java.util.Date;

import me.drabemex.poetry.model.LCUser;
import me.drabemex.poetry.support.Logger;

/**
 * Signs up and logs in an LCUser through the backend and reports to the view.
 */
public class LoginPresenter {

    private static final String TAG = LoginPresenter.class.getSimpleName();

    private LoginContract.LoginView view;

    public void attachView(LoginContract.LoginView view) {
        this.view = view;
    }

    /**
     * The user's date is the day of sign-up.
     */
    public void register(String name, String password) {
        // Only the name is logged, never the password.
        Logger.info(TAG, "register, name=" + name);
        LCUser user = new LCUser();
        user.setUsername(name);
        user.setPassword(password);
        user.setDate(new Date());
        user.signUpInBackground(new SignUpCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    view.registerSuccess();
                } else {
                    view.registerFail(e);
                }
            }
        });
    }

    public void login(String name, String password) {
        Logger.info(TAG, "login, name=" + name);
        // The class argument makes the SDK build the logged-in user as an LCUser, which matches
        // the callback's type.
        AVUser.logInInBackground(name, password, new LogInCallback<LCUser>() {
            @Override
            public void done(LCUser user, AVException e) {
                if (e == null) {
                    view.loginSuccess();
                } else {
                    view.loginFail(e);
                }
            }
        }, LCUser.class);
    }
}
