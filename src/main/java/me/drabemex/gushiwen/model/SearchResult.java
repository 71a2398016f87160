/*
 * Merges a poet list and a poetry list into one flat list of Object that callers can page through
 * by index. The merged list is built lazily on first use by isEmpty, size, get, addAll or
 * getResultList, with all poets placed before all poetries.
 */
package me.drabemex.gushiwen.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索的结果
 */
public class SearchResult {

    private PoetList mPoetList; // 诗人列表
    private PoetryList mPoetryList; // 诗词列表

    private List<Object> mResultList;

    /**
     * Once true, later setPoetList or setPoetryList calls leave the merged list as it is until
     * makeResultList is called again.
     */
    private boolean isResultMade = false; // 结果是否已经生成

    public boolean isEmpty() {
        if (!isResultMade) {
            makeResultList();
        }
        return mResultList.isEmpty();
    }

    public int size() {
        if (!isResultMade) {
            makeResultList();
        }
        return mResultList.size();
    }

    public Object get(int index) {
        if (!isResultMade) {
            makeResultList();
        }
        Object obj = null;
        // An index outside 0 to size minus 1 returns null instead of throwing.
        if (index >= 0 && index < mResultList.size()) {
            obj = mResultList.get(index);
        }
        return obj;
    }

    public void addAll(SearchResult searchResult) {
        if (!isResultMade) {
            makeResultList();
        }
        // Builds this result's list first, then appends the other result's merged list, which
        // getResultList builds if needed.
        mResultList.addAll(searchResult.getResultList());
    }

    public void makeResultList() {
        // Starts from a new list each time, so entries added earlier by addAll are dropped; either
        // source list may be null and is then skipped.
        mResultList = new ArrayList<Object>();
        if (mPoetList != null) {
            mResultList.addAll(mPoetList);
        }
        if (mPoetryList != null) {
            mResultList.addAll(mPoetryList);
        }
        isResultMade = true;
    }

    public List getResultList() {
        if (!isResultMade) {
            makeResultList();
        }
        return mResultList;
    }

    public PoetList getPoetList() {
        return mPoetList;
    }

    public void setPoetList(PoetList mPoetList) {
        this.mPoetList = mPoetList;
    }

    public PoetryList getPoetryList() {
        return mPoetryList;
    }

    public void setPoetryList(PoetryList mPoetryList) {
        this.mPoetryList = mPoetryList;
    }

    @Override
    public String toString() {
        return "SearchResult{" +
                "mPoetList=" + mPoetList +
                ", mPoetryList=" + mPoetryList +
                ", isResultMade=" + isResultMade +
                '}';
    }
}
