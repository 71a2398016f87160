/*
 * Home roles: a presenter attaches a view and loads, and the view hears start and finish.
 */
package me.drabemex.poetry.home;

public interface HomeContract {

    interface Presenter {
        void attachView(HomeContract.HomeView view);
        void loadData();
    }

    interface HomeView {
        void loadDataStart();
        void loadDataFinish();
    }

}
