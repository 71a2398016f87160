/*
 * Loads a poem and its translation and appreciation through the shared DataManager and passes each
 * result to the attached PoetryView. loadData signals loadDataStart and then requests the poem,
 * whose callback calls loadDataFinish or loadDataFail. loadFanyi and loadShangxi each request one
 * item and call updateFanyi or updateShangxi on success. attachView must run before any load,
 * since every path calls the view.
 */
package me.drabemex.poetry.poetry;

import me.drabemex.api.ResultCallback;
import me.drabemex.api.model.Appreciation;
import me.drabemex.model.Poetry;
import me.drabemex.model.Translation;
import me.drabemex.poetry.support.DataManager;
import me.drabemex.poetry.support.Logger;

public class PoetryPresenter {

    private static final String TAG = PoetryPresenter.class.getSimpleName();

    private PoetryContract.PoetryView view;

    public void attachView(PoetryContract.PoetryView view) {
        this.view = view;
    }

    public void loadData(int id) {
        view.loadDataStart();
        loadDataInternal(id);
    }

    private void loadDataInternal(int id) {
        Logger.info(TAG, "loadDataInternal, id=" + id);
        DataManager.getInstance().getPoetry(id, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // The untyped result is cast to Poetry; a null result passes through, and
                // loadDataFinish treats it as nothing to show.
                Poetry poem = (Poetry) data;
                onPoetryLoaded(poem);
            }

            public void onPoetryLoaded(Poetry poem) {
                view.loadDataFinish(poem);
            }

            @Override
            public void onFailure(Throwable e) {
                view.loadDataFail(e);
            }
        });

    }

    public void loadFanyi(int fanyiId) {
        Logger.info(TAG, "loadFanyi, id=" + fanyiId);
        DataManager.getInstance().getTranslation(fanyiId, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                Translation fanyi = (Translation) data;
                onTranslationLoaded(fanyi);
            }

            public void onTranslationLoaded(Translation fanyi) {
                view.updateFanyi(fanyi);
            }

            // A failed translation request is only logged: the view is not called, so updateFanyi
            // runs only on success.
            @Override
            public void onFailure(Throwable e) {
                Logger.error(TAG, "loadFanyi fail", e);
            }
        });
    }

    public void loadShangxi(int shangxiId) {
        Logger.info(TAG, "loadShangxi, id=" + shangxiId);
        // Appreciations are requested through getAnnotation and the result is cast to
        // Appreciation; as with the translation, a failure is only logged and the view is not
        // told.
        DataManager.getInstance().getAnnotation(shangxiId, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                Appreciation shangxi = (Appreciation) data;
                onAppreciationLoaded(shangxi);
            }

            public void onAppreciationLoaded(Appreciation shangxi) {
                view.updateShangxi(shangxi);
            }

            @Override
            public void onFailure(Throwable e) {
                Logger.error(TAG, "loadShangxi fail", e);
            }
        });
    }
}
