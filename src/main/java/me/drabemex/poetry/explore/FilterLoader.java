/*
 * Reads the filter options from the bundled filter.json asset once, parses them with Gson into a
 * FilterData object and keeps it in one process-wide instance. loadTags builds on loadFilterData
 * by taking the item names of the third category, and containsTag checks a tag against that list,
 * so all three calls share the same cached data.
 */
package me.drabemex.poetry.explore;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import me.drabemex.poetry.model.FilterModel;
import me.drabemex.poetry.support.AppHelper;
import me.drabemex.poetry.support.Logger;

/**
 * 筛选数据的加载器
 */
public class FilterLoader {

    private static final String TAG = FilterLoader.class.getSimpleName();

    /**
     * Created lazily by getInstance on first call and then reused, so the two caches below live
     * for the whole process.
     */
    private static FilterLoader instance;

    /**
     * Stays null until a parse succeeds, so a failed or empty read is attempted again on the next
     * call.
     */
    private FilterModel.FilterData filterData;
    private List<String> tags;

    private FilterLoader() {
    }

    public static FilterLoader getInstance() {
        if (instance == null) {
            instance = new FilterLoader();
        }
        return instance;
    }

    // 从assets加载筛选项JSON数据, 有缓存
    public FilterModel.FilterData loadFilterData() {
        if (filterData != null) {
            return filterData;
        }

        Logger.info(TAG, "loadData, no cache");
        String content;
        InputStream is = null;
        try {
            is = AppHelper.getApplicationContext().getAssets().open("filter.json");
            // readLine strips line endings, so the lines are joined with nothing between them,
            // which is harmless for JSON.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            content = stringBuilder.toString();
            // An empty asset gives no parse and falls through to return null; malformed JSON makes
            // Gson throw an unchecked exception out of this method after the finally block has
            // closed the stream.
            if (!TextUtils.isEmpty(content)) {
                filterData = new Gson().fromJson(content, FilterModel.FilterData.class);
                Logger.info(TAG, "loadData, filter: " + filterData);
                return filterData;
            }
        } catch (IOException ex) {
            Logger.error(TAG, "loadData fail", ex);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ex) {
                    Logger.error(TAG, "loadData fail", ex);
                }
            }
        }

        // Reached on an IOException or empty content; callers must handle null.
        return null;
    }

    // 加载标签数据(筛选数据中的第三个分类), 有缓存
    public List<String> loadTags() {
        if (tags != null) {
            return tags;
        }

        Logger.info(TAG, "loadTags, no cache");
        FilterModel.FilterData data = loadFilterData();
        // Fewer than three categories leaves tags null, so this lookup is repeated on later calls
        // instead of caching an empty list.
        if (data != null && data.getCategories() != null && data.getCategories().size() >= 3) {
            tags = new ArrayList<>(32);
            List<FilterModel.Item> items = data.getCategories().get(2).getItems();
            for (int i = 0; i < items.size(); i++) {
                tags.add(items.get(i).getName());
            }
        }
        return tags;
    }

    /**
     * Returns false both when the tag is absent and when no tag list could be loaded.
     */
    public boolean containsTag(String tag) {
        List<String> tags = loadTags();
        return tags != null && tags.contains(tag);
    }

}
