package me.drabemex.poetry.share;

/**
 * Contract between the share screen and its presenter. View2 declares no methods.
 */
public interface ShareContract {

    interface Presenter {

        void attachView(View2 view2);
        
    }

    interface View2 {
    }
}
