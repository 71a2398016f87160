/*
 * Reports a load to the attached view by calling loadDataStart and then loadDataFinish
 * synchronously. attachView must come first, or the null view throws.
 */
package me.drabemex.poetry.home;

public class HomePresenter implements HomeContract.Presenter {

    private HomeContract.HomeView view;

    @Override
    public void attachView(HomeContract.HomeView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        view.loadDataStart();
        finishLoading();
    }

    private void finishLoading() {
        view.loadDataFinish();
    }

}
