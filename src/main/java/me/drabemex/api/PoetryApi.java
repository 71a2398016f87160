/*
 * Declares asynchronous poetry data operations: init takes an Android Context once, then each
 * lookup takes its query arguments and reports the outcome through a ResultCallback instead of
 * returning it.
 */
package me.drabemex.api;

import android.content.Context;

import me.drabemex.api.model.Appreciation;
import me.drabemex.model.Author;
import me.drabemex.model.Poetry;
import me.drabemex.model.PoetryList;
import me.drabemex.model.SearchResult;
import me.drabemex.model.Translation;

public interface PoetryApi {

    void init(Context context);

    void getAuthor(int authorId, ResultCallback<Author> callback);

    void getPoetry(int poetryId, ResultCallback<Poetry> callback);

    void search(int page, String value, String type, ResultCallback<SearchResult> callback);

    /**
     * RetrofitPoetryApi sends t, c and x unchanged as query parameters of the same names.
     */
    void getTypedPoetryList(int page, String t, String c, String x, ResultCallback<PoetryList> callback);

    void getPoetryListByPage(int page, ResultCallback<PoetryList> callback);

    void getTranslation(int id, ResultCallback<Translation> callback);

    void getAnnotation(int id, ResultCallback<Appreciation> callback);
}
