/*
 * Serves random famous lines from a JSON asset that is parsed once and cached in a static array.
 * The async and sync entry points both go through random, which loads the cache under a lock on
 * first use and throws an IOException when nothing is available. The async form reads on a new
 * thread and posts the answer to the main looper, while the sync form answers on the caller's
 * thread.
 */
package me.drabemex.poetry.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Random;

import io.realm.RealmChangeListener;
import me.drabemex.gushiwen.model.Mingju;
import me.drabemex.poetry.support.AppHelper;

/**
 * Famous lines (mingju) for the widgets, read from assets/mingju.json.
 */
public class MingjuRepository {

    private static final Random random = new Random();
    private static Mingju[] mingjus;

    /**
     * Synchronized so that threads racing on first use parse the file only once. If the file
     * parses to null, the cache stays empty and the next call reads it again.
     */
    private static synchronized Mingju[] load() throws IOException {
        if (mingjus == null) {
            try (Reader reader = new InputStreamReader(
                    AppHelper.getApplicationContext().getAssets().open("mingju.json"), "UTF-8")) {
                mingjus = new Gson().fromJson(reader, Mingju[].class);
            }
        }
        return mingjus;
    }

    private static Mingju random() throws IOException {
        Mingju[] all = load();
        if (all == null || all.length == 0) {
            throw new IOException("no mingju");
        }
        // nextInt(length) picks an index from 0 to length-1, for example 0 to 9 for ten entries.
        return all[random.nextInt(all.length)];
    }

    /**
     * Answers a random mingju later, on the main thread; null when none can be read.
     */
    public static void randomMingjuAsync(final RealmChangeListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Mingju mingju;
                try {
                    mingju = random();
                } catch (IOException e) {
                    mingju = null;
                }
                final Mingju result = mingju;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onChange(result);
                    }
                });
            }
        }).start();
    }

    /**
     * Answers a random mingju at once.
     */
    public static void randomMingjuSync(MingjuCallback callback) {
        Mingju mingju;
        try {
            mingju = random();
        } catch (IOException e) {
            callback.onFailure(e);
            return;
        }
        callback.onResponse(mingju);
    }

    /**
     * A mingju can be shown when it has text and the poem it comes from.
     */
    public static boolean checkMingju(Mingju mingju) {
        // For example, a line with text but poetryId 0 is rejected.
        return mingju != null && !TextUtils.isEmpty(mingju.getContent()) && mingju.getPoetryId() > 0;
    }

    /**
     * A fixed line with content and poetryId 71, so it passes checkMingju.
     */
    public static Mingju getDefaultMingju() {
        Mingju mingju = new Mingju();
        mingju.setId(1);
        mingju.setJuId(1);
        mingju.setContent("举头望明月，低头思故乡。");
        mingju.setPoetId(1);
        mingju.setPoetName("李白");
        mingju.setPoetryId(71);
        mingju.setPoetryName("静夜思");
        return mingju;
    }
}
