package me.drabemex.poetry.home;

public interface HomeContract {

    interface Presenter {
        void attachView(HomeContract.View2 view);
        void loadData();
    }

    /**
     * There is no failure callback, so a presenter can only report start and finish.
     */
    interface View2 {
        void loadDataStart();
        void loadDataFinish();
    }

}
