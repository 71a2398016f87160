/*
 * Implements PoetryApi with empty bodies: no request is made and neither callback method is ever
 * invoked, so a caller waiting on a ResultCallback gets no result and no error.
 */
package me.drabemex.api.impl;

import android.content.Context;

import me.drabemex.api.PoetryApi;
import me.drabemex.api.ResultCallback;
import me.drabemex.api.model.Appreciation;
import me.drabemex.model.Author;
import me.drabemex.model.Poetry;
import me.drabemex.model.PoetryList;
import me.drabemex.model.SearchResult;
import me.drabemex.model.Translation;

/**
 * Holds no state, so init is not needed before the other methods, and any arguments, including
 * null, are ignored.
 */
public class NoOpPoetryApi implements PoetryApi {

    @Override
    public void init(Context context) {
    }

    @Override
    public void getAuthor(int authorId, ResultCallback<Author> callback) {
    }

    @Override
    public void getPoetry(int poetryId, ResultCallback<Poetry> callback) {
    }

    @Override
    public void search(int page, String value, String type, ResultCallback<SearchResult> callback) {
    }

    @Override
    public void getTypedPoetryList(int page, String t, String c, String x, ResultCallback<PoetryList> callback) {
    }

    @Override
    public void getPoetryListByPage(int page, ResultCallback<PoetryList> callback) {
    }

    @Override
    public void getTranslation(int id, ResultCallback<Translation> callback) {
    }

    @Override
    public void getAnnotation(int id, ResultCallback<Appreciation> callback) {
    }
}
