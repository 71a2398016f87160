package me.drabemex.poetry.search;

import me.drabemex.model.SearchResult;

/**
 * Contract related to search feature
 */
public interface SearchContract {

  /**
   * View of the search feature, told when loading starts, fails or finishes.
   */
  interface SearchContractView {

    void loadDataStart();

    void loadDataFail(Throwable error);

    /**
     * data may be null; the activity treats null like an empty result.
     */
    void loadDataFinish(SearchResult data);

    /**
     * page is the page about to be requested, 2 for the first next-page load.
     */
    void loadMoreStart(int page);

    void loadMoreFail(Throwable error);

    void loadMoreFinish(SearchResult data);
  }
}
