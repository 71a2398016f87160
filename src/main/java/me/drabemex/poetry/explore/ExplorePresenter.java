/*
 * Keeps the current category, form and tag filters plus a page counter, and turns the screen's
 * requests into DataManager calls. Each load tells the view when it starts, then routes the
 * asynchronous result to the first-page or next-page callbacks, chosen by the flag captured at
 * request time. setView must be called before any load, because every step calls the view at once.
 */
package me.drabemex.poetry.explore;

import java.io.IOException;

import me.drabemex.api.ResultCallback;
import me.drabemex.model.PoetryList;
import me.drabemex.poetry.model.FilterModel;
import me.drabemex.poetry.support.DataManager;
import me.drabemex.poetry.support.Logger;

/**
 * Lists poems by category (c: dynasty), form (x) and tag (t), page by page, and loads the filter
 * choices.
 */
public class ExplorePresenter implements FilterContract.Presenter {

    private static final String TAG = ExplorePresenter.class.getSimpleName();

    private FilterContract.LoadCallback view;
    private String category;
    private String sort;
    private String tag;
    /**
     * Last page requested, counting from 1; a failed next page lowers it again.
     */
    private int page = 1;

    @Override
    public void setView(FilterContract.LoadCallback view) {
        this.view = view;
    }

    /**
     * First load of the screen: the filter choices, then the first page.
     */
    @Override
    public void loadData(String category, String sort, String tag) {
        // The filter choices are read synchronously on the calling thread before the first page is
        // requested.
        loadFilter();
        filter(category, sort, tag);
    }

    @Override
    public void reload() {
        // Every reload or filter change starts again from page 1.
        page = 1;
        view.loadDataStart();
        request(false);
    }

    @Override
    public void filter(String category, String sort, String tag) {
        this.category = category;
        this.sort = sort;
        this.tag = tag;
        reload();
    }

    public void loadMore() {
        page++;
        view.loadMoreStart(page);
        request(true);
    }

    private void loadFilter() {
        view.loadFilterStart();
        FilterModel.FilterData data = FilterLoader.getInstance().loadFilterData();
        if (data != null) {
            view.loadFilterFinish(data);
        } else {
            // Missing filter data is reported to the view as an IOException rather than as a null
            // result.
            view.loadFilterFail(new IOException("no filter data"));
        }
    }

    private void request(final boolean isLoadMore) {
        Logger.info(TAG, "request, page=" + page + ", c=" + category + ", x=" + sort + ", t=" + tag);
        DataManager.getInstance().getTypedPoetryList(page, tag, category, sort, new ResultCallback<PoetryList>() {
            @Override
            public void onSuccess(PoetryList data) {
                if (isLoadMore) {
                    view.loadMoreFinish(data);
                } else {
                    view.loadDataFinish(data);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                if (isLoadMore) {
                    // A failed next page undoes the increment, for example from 2 back to 1, so
                    // the next loadMore asks for page 2 again; a failed first page leaves the
                    // counter at 1.
                    page--;
                    view.loadMoreFail(error);
                } else {
                    view.loadDataFail(error);
                }
            }
        });
    }

    public String getCategory() {
        return category;
    }

    public String getSort() {
        return sort;
    }

    public String getTag() {
        return tag;
    }
}
