/*
 * Loads pages of recommended poetry and reports each stage to an attached view. loadFirstPage
 * resets the page and loadNextPage advances it; both tell the view a load is starting. loadData
 * then requests that page from DataManager and sends the result or error to the first-page or
 * load-more view method. attachView must run first, since view is used without a null check.
 */
package me.drabemex.poetry.recommend;

import me.drabemex.api.ResultCallback;
import me.drabemex.model.PoetryList;
import me.drabemex.poetry.support.DataManager;
import me.drabemex.poetry.support.Logger;

public class RecommendPresenter implements RecommendContract.RecommendContractPresenter {

  private static final String TAG = RecommendPresenter.class.getSimpleName();

  private RecommendContract.RecommendContractView view;
  /**
   * Last page requested, counting from 1. loadFirstPage resets it, and it is raised before each
   * next-page request and lowered again when that request fails, so a retry asks for it again.
   */
  private int page = 1;

  @Override
  public void attachView(RecommendContract.RecommendContractView view) {
    this.view = view;
  }

  @Override
  public void loadFirstPage() {
    page = 1;
    view.loadDataStart();
    loadData(false);
  }

  @Override
  public void loadNextPage() {
    page++;
    view.loadMoreStart(page);
    loadData(true);
  }

  /**
   * The page field is read when the request is made, and isLoadMore, fixed for each call, picks
   * which view methods receive the outcome.
   */
  private void loadData(final boolean isLoadMore) {
    Logger.info(TAG, "loadDataInternal, isLoadMore=" + isLoadMore);
    DataManager.getInstance().getPoetryListByPage(page, new ResultCallback<PoetryList>() {
      @Override
      public void onSuccess(PoetryList data) {
        handleResult(data);
      }

      public void handleResult(final PoetryList data) {
        if (isLoadMore) {
          view.loadMoreFinish(data);
        } else {
          view.loadDataFinish(data);
        }
      }

      @Override
      public void onFailure(Throwable throwable) {
        if (isLoadMore) {
          page--;
          view.loadMoreFail(throwable);
        } else {
          view.loadDataFail(throwable);
        }
      }
    });
  }
}
