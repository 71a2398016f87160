/*
 * Combines the poets and poems of a search into one lazily built flat list: the setters store the
 * two source lists, the first read through isEmpty, size, get, append or getResults calls build,
 * and later reads reuse that list.
 */
package me.drabemex.model;

import java.util.ArrayList;
import java.util.List;

public class SearchResult {

    private PoetList poetList;
    private PoetryList poetryList;

    private List<Object> results;
    /**
     * Once true, setPoetList or setPoetryList no longer affect results until build() runs again,
     * which also drops anything append added.
     */
    private boolean built = false;

    public boolean isEmpty() {
        if (!built) {
            build();
        }
        return results.isEmpty();
    }

    public int size() {
        if (!built) {
            build();
        }
        return results.size();
    }

    public Object get(int position) {
        if (!built) {
            build();
        }
        // An out-of-range position gives null instead of throwing: with 3 results, get(3) and
        // get(-1) both return null.
        return (position >= 0 && position < results.size()) ? results.get(position) : null;
    }

    public void append(SearchResult result) {
        if (!built) {
            build();
        }
        results.addAll(result.getResults());
    }

    // merges poets first, then poems, into one flat result list
    public void build() {
        results = new ArrayList<>();
        if (poetList != null) {
            results.addAll(poetList);
        }
        if (poetryList != null) {
            results.addAll(poetryList);
        }
        built = true;
    }

    public List getResults() {
        if (!built) {
            build();
        }
        return results;
    }

    public void setPoetList(PoetList poetList) {
        this.poetList = poetList;
    }

    public void setPoetryList(PoetryList poetryList) {
        this.poetryList = poetryList;
    }

    @Override
    public String toString() {
        return "SearchResult{" +
                "mPoetList=" + poetList +
                ", mPoetryList=" + poetryList +
                ", isResultMade=" + built +
                '}';
    }
}
