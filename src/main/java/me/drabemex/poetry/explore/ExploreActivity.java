/*
 * Shows a paged, pull-to-refresh list of poems filtered by category, form and tag, with the
 * loading done by an ExplorePresenter. The activity starts the presenter from the launching intent
 * and forwards refresh, load-more and filter-dialog changes to it. It receives each stage back
 * through the LoadCallback methods, which switch the state view, end the refresh or load-more
 * indicator and fill the adapter. An analytics trace is opened at each load start and closed by
 * the matching finish or fail.
 */
package me.drabemex.poetry.explore;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabemex.kiss.guide.Guide;
import com.drabemex.kiss.guide.GuideTips;
import com.drabemex.kiss.toast.ToastUtils;
import com.drabemex.kiss.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import me.drabemex.model.PoetryList;
import me.drabemex.poetry.R;
import me.drabemex.poetry.adapter.PoetryAdapter;
import me.drabemex.poetry.base.BaseSwipeBackActivity;
import me.drabemex.poetry.filter.FilterDialogFragment;
import me.drabemex.poetry.model.FilterModel;
import me.drabemex.poetry.support.Analytics;
import me.drabemex.poetry.support.AppHelper;
import me.drabemex.poetry.support.FirstLaunchPrefs;
import me.drabemex.poetry.support.Logger;

/**
 * Explore (poetry://explore?c=&x=&t=): poems by category (dynasty), form and tag, paged; the
 * filter dialog changes them.
 */
public class ExploreActivity extends BaseSwipeBackActivity
    implements FilterContract.LoadCallback, FilterDialogFragment.OnFilterChangedListener {

  public static final String TAG = ExploreActivity.class.getSimpleName();

  @BindView(R.id.toolbar)
  Toolbar mToolbar;

  @BindView(R.id.recycler)
  RecyclerView mRecyclerView;

  @BindView(R.id.stateView)
  MultiStateView mStateView;

  @BindView(R.id.refresh)
  SmartRefreshLayout mRefreshLayout;

  private PoetryAdapter adapter;
  private ExplorePresenter presenter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_explore);
    ButterKnife.bind(this);

    Analytics.logPageView(this, 67024);

    // initView and bindPresenter must come before handleIntent, because loadData calls back into
    // this activity at once, using both the presenter and the bound views.
    initView();
    bindPresenter();
    handleIntent(getIntent());
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    handleIntent(intent);
  }

  /**
   * c, x and t of the link; a missing one filters nothing.
   */
  private void handleIntent(Intent intent) {
    presenter.loadData(intent.getStringExtra("c"), intent.getStringExtra("x"), intent.getStringExtra("t"));
  }

  private void initView() {
    setSupportActionBar(mToolbar);
    AppHelper.setupToolbarBack(mToolbar, this);

    adapter = new PoetryAdapter();
    mRecyclerView.setAdapter(adapter);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

    LayoutAnimationController controller =
        AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_scale);
    mRecyclerView.setLayoutAnimation(controller);

    // Pulling down reloads page 1 with the current filters, and pulling up asks the presenter for
    // the next page.
    mRefreshLayout.setEnableRefresh(true);
    mRefreshLayout.setEnableLoadMore(true);
    mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshlayout) {
        presenter.reload();
      }
    });
    mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshlayout) {
        presenter.loadMore();
      }
    });
  }

  public void bindPresenter() {
    presenter = new ExplorePresenter();
    presenter.setView(this);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    getMenuInflater().inflate(R.menu.menu_explore, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.filter) {
      Analytics.reportEvent("click_explore_filter");
      showFilterDialog();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * The guide points at the filter action on the first visit only.
   */
  @Override
  protected void onResume() {
    super.onResume();
    // The guide is posted through the toolbar with a 200 ms delay, so it runs after onResume has
    // returned; the first-visit flag is only marked inside the runnable, after the guide is shown.
    if (FirstLaunchPrefs.isFirstExplore()) {
      mToolbar.postDelayed(new Runnable() {
        @Override
        public void run() {
          GuideTips tips = new GuideTips();
          tips.setGravity(Gravity.END);
          tips.setText(getString(R.string.hint_explore_filter));
          Guide.with(ExploreActivity.this).tips(tips).show(mToolbar);
          FirstLaunchPrefs.markExploreShown();
        }
      }, 200L);
    }
  }

  private void showFilterDialog() {
    // The dialog starts from the current filters, and the keys c, t and x match those read from
    // the launching intent.
    Bundle args = new Bundle();
    args.putString("c", presenter.getCategory());
    args.putString("t", presenter.getTag());
    args.putString("x", presenter.getSort());
    FilterDialogFragment dialog = new FilterDialogFragment();
    dialog.setArguments(args);
    dialog.show(getSupportFragmentManager(), FilterDialogFragment.TAG);
  }

  @Override
  public void onFilterChanged(String category, String type, String sort) {
    Analytics.reportEvent("data_explore_filter", "c", category, "t", type, "x", sort);
    // The dialog reports (category, type, sort) while the presenter takes (category, sort, tag),
    // so the last two are swapped here and type is used as the tag.
    presenter.filter(category, sort, type);
  }

  @Override
  public void loadDataStart() {
    Logger.info(TAG, "loadDataStart");
    // The trace field is replaced at each start and closed by whichever of loadDataFail or
    // loadDataFinish follows.
    trace = Analytics.startTrace("trace_load_explore");
    Analytics.reportEvent("data_explore_load_data");
    // State 3 is the one shown while the first page loads; loadDataFail switches to 1, and
    // loadDataFinish switches to 2 when nothing came back and to 0 otherwise.
    mStateView.setViewState(3);
  }

  @Override
  public void loadDataFail(Throwable error) {
    Logger.error(TAG, "loadDataFail", error);
    Analytics.traceFail(trace);
    Analytics.reportEvent("fail_explore_load_data");
    // The refresh indicator is ended on failure as well as on success, so a failed pull never
    // leaves it running.
    mRefreshLayout.finishRefresh(false);
    mStateView.setViewState(1);
  }

  @Override
  public void loadDataFinish(PoetryList data) {
    Logger.info(TAG, "loadDataFinish");
    Analytics.traceSuccess(trace);
    mRefreshLayout.finishRefresh(true);
    if (data == null || data.isEmpty()) {
      mStateView.setViewState(2);
    } else {
      mStateView.setViewState(0);
      // Load-more is switched back on because loadMoreFinish turns it off at the end of a list,
      // and new first-page data starts paging again.
      mRefreshLayout.setEnableLoadMore(true);
      adapter.replacePoetries(data);
      // Replaced items start at the top and replay the layout animation instead of keeping the old
      // scroll position.
      mRecyclerView.scrollToPosition(0);
      mRecyclerView.scheduleLayoutAnimation();
    }
  }

  @Override
  public void loadFilterStart() {
    Logger.info(TAG, "loadFilterStart");
  }

  @Override
  public void loadFilterFinish(FilterModel.FilterData filterData) {
    Logger.info(TAG, "loadFilterFinish");
  }

  @Override
  public void loadFilterFail(Throwable t) {
    Logger.error(TAG, "loadFilterFail", t);
  }

  @Override
  public void loadMoreStart(int page) {
    Logger.info(TAG, "loadMoreStart, page = " + page);
    trace = Analytics.startTrace("trace_load_explore", "page", page);
    Analytics.reportEvent("data_explore_load_more", "page", page);
  }

  @Override
  public void loadMoreFail(Throwable error) {
    Logger.error(TAG, "loadMoreFail", error);
    Analytics.traceFail(trace);
    Analytics.reportEvent("fail_explore_load_more");
    // Only the load-more indicator ends and the items already shown stay. The presenter has
    // already lowered its page, so the next pull asks for the same page again.
    mRefreshLayout.finishLoadMore(false);
  }

  @Override
  public void loadMoreFinish(PoetryList data) {
    Logger.info(TAG, "loadMoreFinish");
    Analytics.traceSuccess(trace);
    mRefreshLayout.finishLoadMore(true);
    if (data == null || data.isEmpty()) {
      // An empty page is taken as the end of the list: load-more stays off until the next first
      // page arrives, and a toast says so.
      mRefreshLayout.setEnableLoadMore(false);
      ToastUtils.makeText(this, getString(R.string.toast_no_more_data)).show();
    } else {
      adapter.appendPoetries(data);
    }
  }
}
