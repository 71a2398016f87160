/*
 * Reports to the attached view in a fixed order: first loadDataStart, then onLoadDataFinish with
 * the filter data, or loadDataFail with an IOException when FilterLoader returns null. attachView
 * must be called first.
 */
package me.drabemex.poetry.filter;

import java.io.IOException;

import me.drabemex.poetry.explore.FilterLoader;
import me.drabemex.poetry.model.FilterModel;

/**
 * Loads the filter choices through FilterLoader, on the caller's thread.
 */
public class FilterPresenterImpl implements FilterContract.FilterPresenter {

    private FilterContract.FilterView view;

    @Override
    public void attachView(FilterContract.FilterView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        view.loadDataStart();
        FilterModel.FilterData data = FilterLoader.getInstance().loadFilterData();
        if (data != null) {
            view.onLoadDataFinish(data);
        } else {
            view.loadDataFail(new IOException("no filter data"));
        }
    }
}
