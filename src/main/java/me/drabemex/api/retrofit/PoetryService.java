package me.drabemex.api.retrofit;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import me.drabemex.model.Annotation2;
import me.drabemex.model.Author;
import me.drabemex.model.Poetry;
import me.drabemex.model.PoetryList;
import me.drabemex.model.SearchResult;
import me.drabemex.model.Translation;

import retrofit2.Call;
import retrofit2.a.f;
import retrofit2.a.t;
import retrofit2.http.Path;

/**
 * Paths resolve against the base URL set in RetrofitPoetryApi, e.g. getPoetry(42) requests
 * view_42.aspx there.
 */
public interface PoetryService {

    @f("author_{id}.aspx")
    Call<Author> getAuthor(@Path("id") int authorId);

    @f("view_{id}.aspx")
    Call<Poetry> getPoetry(@Path("id") int poetryId);

    @f("search.aspx")
    Call<SearchResult> search(@t("page") int page, @t("value") String value, @t("type") String type);

    @Typed
    @f("type.aspx")
    Call<PoetryList> getTypedPoetryList(@t("p") int page, @t("t") String t, @t("c") String c, @t("x") String x);

    @Paged
    @f("http://www.gushiwen.org/default_{page}.aspx")
    Call<PoetryList> getPoetryListByPage(@Path("page") int page);

    @f("shiwen2017/ajaxfanyi.aspx")
    Call<Translation> getTranslation(@t("id") int id);

    @f("shiwen2017/ajaxshangxi.aspx")
    Call<Annotation2> getAnnotation(@t("id") int sid);

    /**
     * RUNTIME retention is required because ConverterFactory reads these by reflection. With
     * shorter retention it would return null for PoetryList.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @interface Typed {
    }

    @Retention(RetentionPolicy.RUNTIME)
    @interface Paged {
    }

}
