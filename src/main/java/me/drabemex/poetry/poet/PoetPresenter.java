/*
 * Loads one author by id through the shared DataManager and hands the result to an attached poet
 * view: loadData signals the start, then the asynchronous callback passes either the author or the
 * error back, so attachView must be called before loadData.
 */
package me.drabemex.poetry.poet;

import me.drabemex.api.ResultCallback;
import me.drabemex.model.Author;
import me.drabemex.poetry.support.DataManager;
import me.drabemex.poetry.support.Logger;

/**
 * 诗人详情界面的Presenter
 */
public class PoetPresenter {

    private static final String TAG = PoetPresenter.class.getSimpleName();

    private PoetContract.PoetView view;

    public void attachView(PoetContract.PoetView view) {
        this.view = view;
    }

    public void loadData(int id) {
        view.loadDataStart();
        loadDataInternal(id);
    }

    private void loadDataInternal(int id) {
        Logger.info(TAG, "loadDataInternal, id=" + id);
        DataManager.getInstance().getAuthor(id, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // The callback delivers an untyped result, so it is cast to Author; a result of
                // any other type throws ClassCastException here.
                Author author = (Author) data;
                onAuthorLoaded(author);
            }

            public void onAuthorLoaded(Author author) {
                view.loadDataFinish(author);
            }

            @Override
            public void onFailure(Throwable e) {
                view.loadDataFail(e);
            }
        });

    }
}
