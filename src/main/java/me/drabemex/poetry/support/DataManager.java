/*
 * Offers one PoetryApi to the whole app and forwards every request to a primary provider backed by
 * Retrofit. getInstance lazily creates a single shared instance. init must be called with a
 * Context before any request, because it creates both providers and hands each the application
 * context. Results reach callers only through the ResultCallback they pass in.
 */
package me.drabemex.poetry.support;

import android.content.Context;

import me.drabemex.api.PoetryApi;
import me.drabemex.api.ResultCallback;
import me.drabemex.api.impl.NoOpPoetryApi;
import me.drabemex.api.retrofit.RetrofitPoetryApi;
import me.drabemex.api.model.Appreciation;
import me.drabemex.model.Author;
import me.drabemex.model.Poetry;
import me.drabemex.model.PoetryList;
import me.drabemex.model.SearchResult;
import me.drabemex.model.Translation;

/**
 * 应用统一的数据管理层，所有请求都交给主数据源处理
 */
public class DataManager implements PoetryApi {

    public static final String TAG = DataManager.class.getSimpleName();
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static DataManager instance;
    /**
     * Static, so every DataManager shares the providers, and each call to init replaces them.
     */
    private static PoetryApi primaryProvider;
    private static PoetryApi secondaryProvider;

    public static DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    @Override
    public void init(Context context) {
        primaryProvider = new RetrofitPoetryApi();
        primaryProvider.init(context.getApplicationContext());

        secondaryProvider = new NoOpPoetryApi();
        secondaryProvider.init(context.getApplicationContext());
    }

    @Override
    public void getAuthor(int id, ResultCallback<Author> callback) {
        // Each request method passes its arguments unchanged to the primary provider. Before init
        // the provider is null and the call throws.
        primaryProvider.getAuthor(id, callback);
    }

    @Override
    public void getPoetry(int id, ResultCallback<Poetry> callback) {
        primaryProvider.getPoetry(id, callback);
    }

    @Override
    public void getTypedPoetryList(int page, String key, String type, String cursor, ResultCallback<PoetryList> callback) {
        primaryProvider.getTypedPoetryList(page, key, type, cursor, callback);
    }

    @Override
    public void search(int page, String type, String query, ResultCallback<SearchResult> callback) {
        primaryProvider.search(page, type, query, callback);
    }

    @Override
    public void getPoetryListByPage(int page, ResultCallback<PoetryList> callback) {
        primaryProvider.getPoetryListByPage(page, callback);
    }

    @Override
    public void getTranslation(int id, ResultCallback<Translation> callback) {
        primaryProvider.getTranslation(id, callback);
    }

    @Override
    public void getAnnotation(int id, ResultCallback<Appreciation> callback) {
        primaryProvider.getAnnotation(id, callback);
    }
}
