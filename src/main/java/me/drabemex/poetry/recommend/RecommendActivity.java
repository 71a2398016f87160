/*
 * Shows a paged list of recommended poetry with pull-to-refresh and load-more. The refresh
 * layout's listeners forward to a RecommendPresenter, which calls back into this activity's load
 * methods, and those update the refresh layout, the state view and the PoetryAdapter. Each
 * first-page or next-page load starts a trace and reports an event before the request, then closes
 * the trace on success or failure. Load-more is switched off when a page comes back empty and
 * switched on again by a first-page result that leaves something to show.
 */
package me.drabemex.poetry.recommend;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.DividerItemDecoration;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabemex.kiss.toast.ToastUtils;
import com.drabemex.kiss.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import me.drabemex.model.PoetryList;
import me.drabemex.poetry.R;
import me.drabemex.poetry.adapter.PoetryAdapter;
import me.drabemex.poetry.support.AppHelper;
import me.drabemex.poetry.support.Analytics;
import me.drabemex.poetry.support.Logger;
import me.drabemex.poetry.base.BaseSwipeBackActivity;

/**
 * Activity recommend
 */
public class RecommendActivity extends BaseSwipeBackActivity
    implements RecommendContract.RecommendContractView {

  public static final String TAG = RecommendActivity.class.getSimpleName();

  @BindView(R.id.toolbar)
  Toolbar mToolbar;

  @BindView(R.id.recycler)
  RecyclerView mRecyclerView;

  @BindView(R.id.stateView)
  MultiStateView mStateView;

  @BindView(R.id.refresh)
  SmartRefreshLayout mRefreshLayout;

  /**
   * Read by loadDataFinish before the new page is applied, to tell whether the list was empty and
   * needs the entry animation.
   */
  private PoetryAdapter adapter;
  /**
   * Null until bindPresenter runs; requestFirstPage and requestNextPage do nothing while it is
   * null.
   */
  private RecommendContract.RecommendContractPresenter presenter;

  /**
   * Order matters: views are bound and listeners installed, then the presenter is attached, and
   * autoRefresh runs last so any request it leads to finds a presenter.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_recommend);
    ButterKnife.bind(this);

    Analytics.logPageView(this, 67022);

    initView();
    bindPresenter();

    // refresh data when enter this screen
    mRefreshLayout.autoRefresh();
  }

  private void initView() {
    // the up toolbar
    setSupportActionBar(mToolbar);
    AppHelper.setupToolbarBack(mToolbar, this);

    adapter = new PoetryAdapter();
    mRecyclerView.setAdapter(adapter);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

    // The animation is only stored here; it plays when loadDataFinish calls
    // scheduleLayoutAnimation for a list that was empty.
    LayoutAnimationController controller =
        AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_scale);
    mRecyclerView.setLayoutAnimation(controller);

    mRefreshLayout.setEnableRefresh(true);
    // With auto load-more on, reaching the bottom of the list fires the load-more listener below,
    // which asks for the next page.
    mRefreshLayout.setEnableAutoLoadMore(true);
    mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshlayout) {
        requestFirstPage();
      }
    });
    mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshlayout) {
        requestNextPage();
      }
    });
  }

  public void bindPresenter() {
    presenter = new RecommendPresenter();
    presenter.attachView(this);
  }

  private void requestFirstPage() {
    if (presenter != null) {
      presenter.loadFirstPage();
    }
  }

  private void requestNextPage() {
    if (presenter != null) {
      presenter.loadNextPage();
    }
  }

  /**
   * Called by the presenter before a first-page request; the trace started here is the one that
   * loadDataFail or loadDataFinish closes.
   */
  @Override
  public void loadDataStart() {
    Logger.info(TAG, "loadDataStart, date = " + AppHelper.getTimestamp());
    trace = Analytics.startTrace("trace_load_recommend");
    Analytics.reportEvent("data_recommend_load_data");
  }

  @Override
  public void loadDataFail(Throwable error) {
    Logger.error(TAG, "loadDataFail", error);
    Analytics.traceFail(trace);
    Analytics.reportEvent("fail_recommend_load_data");
    // Only the refresh header is closed as failed; the list keeps what it already shows.
    mRefreshLayout.finishRefresh(false);
    mStateView.setViewState(1);
  }

  @Override
  public void loadDataFinish(PoetryList data) {
    Logger.info(TAG, "loadDataFinish");
    Analytics.traceSuccess(trace);
    mRefreshLayout.finishRefresh(true);

    // Computed before replacePoetries, so it describes the list shown before this result.
    boolean currentEmpty =
        adapter.getPoetries() == null || adapter.getPoetries().isEmpty();
    boolean newEmpty = (data == null || data.isEmpty());

    // Example: an empty list plus a null or empty result shows state 2, while 10 shown poetries
    // plus an empty result take the else branch, so replacePoetries receives the empty data and no
    // animation runs.
    if (currentEmpty && newEmpty) {
      // current data is empty, and new data is empty
      // no need to animate layout
      mStateView.setViewState(2);
    } else {
      mStateView.setViewState(0);
      // Reverts an earlier setEnableLoadMore(false) from loadMoreFinish, so paging works again after
      // a first-page load.
      mRefreshLayout.setEnableLoadMore(true);
      adapter.replacePoetries(data);
      if (currentEmpty) {
        // only animate layout when the list was empty before
        mRecyclerView.scheduleLayoutAnimation();
      }
    }
  }

  /**
   * page is the number the presenter has just advanced to, such as 2 after the first page; the new
   * trace overwrites the trace field.
   */
  @Override
  public void loadMoreStart(int page) {
    Logger.info(TAG, "loadMoreStart, page = " + page + ", date = " + AppHelper.getTimestamp());
    trace = Analytics.startTrace("trace_load_recommend", "page", page);
    Analytics.reportEvent("data_recommend_load_more", "page", page);
  }

  @Override
  public void loadMoreFail(Throwable error) {
    Logger.error(TAG, "loadMoreFail", error);
    Analytics.traceFail(trace);
    Analytics.reportEvent("fail_recommend_load_more");
    // The presenter has already stepped its page back, so the next load-more asks for the same
    // page again.
    mRefreshLayout.finishLoadMore(false);
  }

  @Override
  public void loadMoreFinish(PoetryList data) {
    Logger.info(TAG, "loadMoreFinish");
    Analytics.traceSuccess(trace);
    mRefreshLayout.finishLoadMore(true);

    // A null or empty page calls setEnableLoadMore(false) and leaves the adapter as it is; the next
    // successful first-page load calls setEnableLoadMore(true) again.
    if (data == null || data.isEmpty()) {
      mRefreshLayout.setEnableLoadMore(false);
      ToastUtils.makeText(this, getString(R.string.toast_no_more_data)).show();
    } else {
      adapter.appendPoetries(data);
    }
  }
}
