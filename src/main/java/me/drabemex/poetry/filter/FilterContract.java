/*
 * Pairs the filter dialog's presenter, which needs a view attached before loadData, with the view
 * that hears about a load's start, its failure or its finished data.
 */
package me.drabemex.poetry.filter;

import me.drabemex.poetry.model.FilterModel;

/**
 * Contract of the filter dialog: its presenter loads the filter choices and tells the view.
 */
public interface FilterContract {

    interface FilterPresenter {
        void attachView(FilterView view);

        void loadData();
    }

    interface FilterView {
        void loadDataStart();

        void loadDataFail(Throwable e);

        void onLoadDataFinish(FilterModel.FilterData data);
    }
}
