/*
 * Stores the share view passed to attachView; ShareActivity calls it once, from onCreate.
 */
package me.drabemex.poetry.share;

public class SharePresenter implements ShareContract.Presenter {

    private static final String TAG = SharePresenter.class.getSimpleName();

    private ShareContract.ShareView view;

    @Override
    public void attachView(ShareContract.ShareView view) {
        this.view = view;
    }
    
}
