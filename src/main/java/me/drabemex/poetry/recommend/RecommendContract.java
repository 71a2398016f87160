package me.drabemex.poetry.recommend;

import me.drabemex.model.PoetryList;

/**
 * Contract related to recommend feature
 */
public interface RecommendContract {

  /**
   *  Presenter of the recommend feature, loads the first and the next pages.
   */
  interface RecommendContractPresenter {

    /**
     * Must be called before either load method, because the presenter uses the view without a null
     * check.
     */
    void attachView(RecommendContractView view);

    /**
     * Restarts from page 1; loadNextPage continues from the last page requested.
     */
    void loadFirstPage();

    void loadNextPage();
  }

  /**
   *  View of the recommend feature, told when loading starts, fails or finishes.
   */
  interface RecommendContractView {

    void loadDataStart();

    void loadDataFail(Throwable error);

    void loadDataFinish(PoetryList data);

    void loadMoreStart(int page);

    void loadMoreFail(Throwable error);

    void loadMoreFinish(PoetryList data);
  }
}
