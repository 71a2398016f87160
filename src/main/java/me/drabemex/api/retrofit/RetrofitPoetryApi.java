/*
 * Implements PoetryApi over Retrofit: init stores the Context and builds a PoetryService backed by
 * a disk-cached OkHttp client, and each request method builds the matching service call, enqueues
 * it, and translates Retrofit's callback into the caller's ResultCallback. All request methods
 * follow one pattern and share the single service field. init must run before the first request,
 * because building the service reads the stored Context.
 */
package me.drabemex.api.retrofit;

import android.content.Context;

import java.io.File;
import java.util.concurrent.TimeUnit;

import me.drabemex.api.PoetryApi;
import me.drabemex.api.ResultCallback;
import me.drabemex.api.model.Appreciation;
import me.drabemex.model.Author;
import me.drabemex.model.Poetry;
import me.drabemex.model.PoetryList;
import me.drabemex.model.SearchResult;
import me.drabemex.model.Translation;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RetrofitPoetryApi implements PoetryApi {

    /**
     * Created once, lazily, by ensureService and then shared by every request; it carries the
     * client, cache and converter setup.
     */
    private PoetryService service;

    /**
     * Kept only so ensureService can locate the external cache directory; it must be set before
     * the service is built.
     */
    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
        // Building here moves client and cache setup into init; later calls find service non-null
        // and skip it.
        ensureService();
    }

    private void ensureService() {
        if (service == null) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

            //set cache directory and size
            File cacheFile = new File(context.getExternalCacheDir(), "cache");
            // The size is in bytes: 1024 * 1024 * 100 = 104,857,600.
            Cache cache = new Cache(cacheFile, 1024 * 1024 * 100); //100Mb

            clientBuilder.cache(cache);

            //set timeouts
            clientBuilder.connectTimeout(30, TimeUnit.SECONDS);
            clientBuilder.readTimeout(30, TimeUnit.SECONDS);
            clientBuilder.writeTimeout(30, TimeUnit.SECONDS);

            // The base URL applies to every relative path in PoetryService; the custom factory is
            // the only converter added, so only types it accepts can be returned.
            service = new Retrofit.Builder()
                    .baseUrl("http://so.gushiwen.org/")
                    .client(clientBuilder.build())
                    // custom converters
                    .addConverterFactory(RetrofitConverters.ConverterFactory.create())
                    .build()
                    .create(PoetryService.class);
        }
    }

    @Override
    public void getAuthor(int authorId, final ResultCallback<Author> callback) {
        // Guarantees a service exists before the call is built; if init was never called, context
        // is null and getExternalCacheDir throws a NullPointerException here.
        ensureService();
        Call<Author> call = service.getAuthor(authorId);
        // enqueue sends the request off the calling thread and returns immediately; on Android,
        // Retrofit by default runs the callback methods below on the main thread.
        call.enqueue(new Callback<Author>() {

            @Override
            public void onResponse(Call<Author> call, Response<Author> response) {
                // This also runs for non-2xx status codes, which go to onFailure as an
                // HttpException. The same holds in every method below.
                if (response.isSuccessful()) {
                    // body() is the object made by the converter RetrofitConverters chose; for
                    // status 204 or 205 Retrofit skips conversion and gives null.
                    callback.onSuccess(response.body());
                } else {
                    // HttpException carries the status code, message and raw Response, so callers
                    // can inspect the error.
                    callback.onFailure(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<Author> call, Throwable t) {
                // Reached for network and timeout errors, for a cancelled call, and when a
                // converter throws while parsing, so parse errors arrive here rather than as a
                // null body.
                callback.onFailure(t);
            }
        });
    }

    @Override
    public void getPoetry(int poetryId, final ResultCallback<Poetry> callback) {
        ensureService();
        Call<Poetry> call = service.getPoetry(poetryId);
        call.enqueue(new Callback<Poetry>() {

            @Override
            public void onResponse(Call<Poetry> call, Response<Poetry> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<Poetry> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    @Override
    public void search(int page, String value, String type, final ResultCallback<SearchResult> callback) {
        ensureService();
        // A null value or type is omitted from the query string rather than sent empty.
        Call<SearchResult> call = service.search(page, value, type);
        call.enqueue(new Callback<SearchResult>() {

            @Override
            public void onResponse(Call<SearchResult> call, Response<SearchResult> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<SearchResult> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    @Override
    public void getTypedPoetryList(int page, String t, String c, String x, final ResultCallback<PoetryList> callback) {
        ensureService();
        // t, c and x become query parameters of the same names and page becomes p; Retrofit leaves
        // a null string out of the URL.
        Call<PoetryList> call = service.getTypedPoetryList(page, t, c, x);
        call.enqueue(new Callback<PoetryList>() {

            @Override
            public void onResponse(Call<PoetryList> call, Response<PoetryList> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<PoetryList> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    @Override
    public void getPoetryListByPage(int page, final ResultCallback<PoetryList> callback) {
        ensureService();
        // This request uses the absolute URL declared on PoetryService, so it goes to that host
        // rather than the base URL set above.
        Call<PoetryList> call = service.getPoetryListByPage(page);
        call.enqueue(new Callback<PoetryList>() {

            @Override
            public void onResponse(Call<PoetryList> call, Response<PoetryList> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<PoetryList> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    @Override
    public void getTranslation(int id, final ResultCallback<Translation> callback) {
        ensureService();
        Call<Translation> call = service.getTranslation(id);
        call.enqueue(new Callback<Translation>() {

            @Override
            public void onResponse(Call<Translation> call, Response<Translation> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<Translation> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    @Override
    public void getAnnotation(int id, final ResultCallback<Appreciation> callback) {
        ensureService();
        Call<Appreciation> call = service.getAnnotation(id);
        call.enqueue(new Callback<Appreciation>() {

            @Override
            public void onResponse(Call<Appreciation> call, Response<Appreciation> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<Appreciation> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }
}
