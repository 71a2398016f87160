package me.drabemex.poetry.share;

/**
 * Contract between the share screen and its presenter. ShareView declares no methods.
 */
public interface ShareContract {

    interface Presenter {

        void attachView(ShareView view);
        
    }

    interface ShareView {
    }
}
