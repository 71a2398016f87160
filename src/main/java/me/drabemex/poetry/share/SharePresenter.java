package me.drabemex.poetry.share;

/**
 * Holds the attached share view. attachView replaces any view attached earlier.
 */
public class SharePresenter implements ShareContract.Presenter {

    private static final String TAG = SharePresenter.class.getSimpleName();

    private ShareContract.View2 view;

    @Override
    public void attachView(ShareContract.View2 view2) {
        this.view = view2;
    }
    
}
