/*
 * Describes the HTTP endpoints for Retrofit: each method maps its arguments into a path segment or
 * query parameters, and its return type plus the Typed and Paged markers decide which converter
 * RetrofitConverters.ConverterFactory picks to parse the response body.
 */
package me.drabemex.api.retrofit;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import me.drabemex.api.model.Appreciation;
import me.drabemex.model.Author;
import me.drabemex.model.Poetry;
import me.drabemex.model.PoetryList;
import me.drabemex.model.SearchResult;
import me.drabemex.model.Translation;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Path;

public interface PoetryService {

    @GET("author_{id}.aspx")
    Call<Author> getAuthor(@Path("id") int authorId);

    @GET("view_{id}.aspx")
    Call<Poetry> getPoetry(@Path("id") int poetryId);

    @GET("search.aspx")
    Call<SearchResult> search(@Query("page") int page, @Query("value") String value, @Query("type") String type);

    @Typed
    @GET("type.aspx")
    Call<PoetryList> getTypedPoetryList(@Query("p") int page, @Query("t") String t, @Query("c") String c, @Query("x") String x);

    /**
     * An absolute URL here overrides the Retrofit base URL, so this request goes to a different
     * host than the others.
     */
    @Paged
    @GET("http://www.gushiwen.org/default_{page}.aspx")
    Call<PoetryList> getPoetryListByPage(@Path("page") int page);

    @GET("shiwen2017/ajaxfanyi.aspx")
    Call<Translation> getTranslation(@Query("id") int id);

    @GET("shiwen2017/ajaxshangxi.aspx")
    Call<Appreciation> getAnnotation(@Query("id") int sid);

    /**
     * RUNTIME retention is required so the marker appears in the annotation array Retrofit passes
     * to responseBodyConverter.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @interface Typed {
    }

    @Retention(RetentionPolicy.RUNTIME)
    @interface Paged {
    }

}
