/*
 * Runs paged searches and reports each stage to an attached view. loadFirstPage resets the page to
 * 1 and loadNextPage advances it; both tell the view a load is starting. loadData then asks
 * DataManager.search for that page with the given query and type, and sends the result or error to
 * the first-page or load-more view method. attachView must run first, since view is used without a
 * null check.
 */
package me.drabemex.poetry.search;

import me.drabemex.api.ResultCallback;
import me.drabemex.model.SearchResult;
import me.drabemex.poetry.support.DataManager;
import me.drabemex.poetry.support.Logger;

public class SearchPresenter {

  private static final String TAG = SearchPresenter.class.getSimpleName();

  private SearchContract.SearchContractView view;
  /**
   * Last page requested, counting from 1, shared by first-page and next-page loads. A failed
   * next page lowers it again, so a retry asks for that page once more.
   */
  private int page = 1;

  public void attachView(SearchContract.SearchContractView view) {
    this.view = view;
  }

  public void loadFirstPage(String orig, String type) {
    page = 1;
    view.loadDataStart();
    loadData(false, page, orig, type);
  }

  public void loadNextPage(String orig, String type) {
    page++;
    view.loadMoreStart(page);
    loadData(true, page, orig, type);
  }

  private void loadData(final boolean isLoadMore, int page, final String orig, final String type) {
    Logger.info(TAG, "loadDataInternal, isLoadMore=" + isLoadMore + ", page=" + page +
        ", value=" + orig + ", type=" + type);
    DataManager.getInstance().search(page, orig, type,
        new ResultCallback<SearchResult>() {
          @Override
          public void onSuccess(SearchResult data) {
            handleResult(data);
          }

          public void handleResult(final SearchResult data) {
            if (isLoadMore) {
              view.loadMoreFinish(data);
            } else {
              view.loadDataFinish(data);
            }
          }

          @Override
          public void onFailure(Throwable throwable) {
            if (isLoadMore) {
              // Qualified with SearchPresenter.this because loadData's page parameter shadows the
              // field. Example: a failed request for page 3 returns the field to 2, so the next
              // loadNextPage asks for 3 again.
              SearchPresenter.this.page--;
              view.loadMoreFail(throwable);
            } else {
              view.loadDataFail(throwable);
            }
          }
        });
  }
}
