/*
 * Runs a poetry search with a text box, a filter that cycles between default, title and author,
 * and a paged result list. A query comes either from the launching intent's value and type extras
 * or from the user pressing search in the box or the menu. Each path stores value and calls
 * autoRefresh, whose refresh listener asks the SearchPresenter for the first page with the stored
 * value and type. Results come back through the view callbacks, which update the refresh layout,
 * the state view and the MixedAdapter, and further pages follow through the load-more listener. On
 * resume, a one-time guide points at the filter label and closes itself after a delay.
 */
package me.drabemex.poetry.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.DividerItemDecoration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabemex.kiss.guide.Guide;
import com.drabemex.kiss.guide.GuideOverlay;
import com.drabemex.kiss.guide.GuideTarget;
import com.drabemex.kiss.guide.GuideTips;
import com.drabemex.kiss.toast.ToastUtils;
import com.drabemex.kiss.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Objects;

import me.drabemex.model.SearchResult;
import me.drabemex.poetry.R;
import me.drabemex.poetry.adapter.MixedAdapter;
import me.drabemex.poetry.support.AppHelper;
import me.drabemex.poetry.support.Analytics;
import me.drabemex.poetry.support.FirstLaunchPrefs;
import me.drabemex.poetry.support.Logger;
import me.drabemex.poetry.base.BaseSwipeBackActivity;

/**
 * Search Activity
 */
public class SearchActivity extends BaseSwipeBackActivity
    implements SearchContract.SearchContractView {

  public static final String TAG = SearchActivity.class.getSimpleName();

  /**
   * Null, so the default filter is also the starting value of type; every comparison uses
   * Objects.equals, which matches two nulls without a NullPointerException.
   */
  public static final String FILTER_TYPE_DEFAULT = null;
  public static final String FILTER_TYPE_TITLE = "title";
  public static final String FILTER_TYPE_AUTHOR = "author";

  @BindView(R.id.toolbar)
  Toolbar mToolbar;

  @BindView(R.id.search_text)
  EditText mSearchEditText;

  @BindView(R.id.search_filter)
  TextView mSearchFilter;

  @BindView(R.id.search_box)
  LinearLayout mSearchLayout;

  @BindView(R.id.recycler)
  RecyclerView mRecyclerView;

  @BindView(R.id.stateView)
  MultiStateView mStateView;

  @BindView(R.id.refresh)
  SmartRefreshLayout mRefreshLayout;

  private MixedAdapter adapter;

  /**
   * 搜索值
   */
  private String value;
  /**
   * 取值为 title、author 或 null（默认）
   */
  private String type;

  private SearchPresenter presenter;

  /**
   * The guide on screen, or null; dismissSearchGuide dismisses and clears it, so later calls do
   * nothing until a new guide is created.
   */
  private Guide searchGuide;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search);
    ButterKnife.bind(this);

    Analytics.logPageView(this, 67023);

    // handleIntent comes after bindPresenter because it may call autoRefresh, and the resulting
    // first-page request needs a presenter.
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
   * Nothing changes for an intent without extras. Otherwise a missing value or type key reads as
   * null, so type falls back to the default filter, and a search starts only for a non-empty
   * value. Example: value "moon" with no type searches with the default filter, while a type alone
   * only updates the label and opens the keyboard.
   */
  private void handleIntent(Intent intent) {
    if (intent != null) {
      Bundle bundle = intent.getExtras();
      if (bundle != null) {
        value = intent.getStringExtra("value");
        type = intent.getStringExtra("type");

        restoreSearchState();

        if (!TextUtils.isEmpty(value)) {
          mRefreshLayout.autoRefresh();
        }
      }
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    getMenuInflater().inflate(R.menu.menu_search, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean consumed = false;

    final int id = item.getItemId();
    switch (id) {
      case R.id.search:
        Analytics.reportEvent("click_search_icon");
        consumed = performSearch();
        break;
      default:
        consumed = super.onOptionsItemSelected(item);
    }

    return consumed;
  }

  @Override
  protected void onResume() {
    super.onResume();
    showSearchGuide();
  }

  private void initView() {
    setSupportActionBar(mToolbar);
    AppHelper.setupToolbarBack(mToolbar, this);

    initSearchListeners();

    adapter = new MixedAdapter();
    mRecyclerView.setAdapter(adapter);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

    LayoutAnimationController controller =
        AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_scale);
    mRecyclerView.setLayoutAnimation(controller);

    mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

    mRefreshLayout.setEnableRefresh(true);
    // Load-more starts enabled; loadMoreFinish turns it off after an empty page, and a non-empty
    // first page turns it on again.
    mRefreshLayout.setEnableLoadMore(true);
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

  private void initSearchListeners() {
    mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        boolean handled = false;
        if (i == EditorInfo.IME_ACTION_SEARCH) {
          // deal with the event of virtual keyboard
          performSearch();
          handled = true;
        }
        return handled;
      }
    });
    mSearchEditText.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
          // deal with the event of hardware keyboard, once a press
          if (event.getAction() == KeyEvent.ACTION_DOWN) {
            performSearch();
          }
          // The up event of Enter is consumed as well, so it never reaches the text box, but only
          // the down event searches.
          handled = true;
        }
        return handled;
      }
    });

    mSearchFilter.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The guide is closed first because it points at this label. After switchFilter,
        // performSearch runs the query under the new filter only when the box has text, and the
        // event logs the new filter, with null reported as default.
        dismissSearchGuide();
        switchFilter();
        // re-search after switch filter
        performSearch();
        Analytics.reportEvent("click_search_filter", "filter",
            Objects.equals(type, FILTER_TYPE_DEFAULT) ? "default" : type);
      }
    });
  }

  /**
   * Reads the query from the box rather than from value, so text edited since the last search is
   * used. An empty box leaves value unchanged and returns false; otherwise autoRefresh leads to
   * requestFirstPage, which sends value and the current type to the presenter.
   */
  private boolean performSearch() {
    boolean handled = false;
    if (!TextUtils.isEmpty(mSearchEditText.getText().toString())) {
      // remove tips
      dismissSearchGuide();
      // hide soft keyboard when search begins
      com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(this);
      // start search
      value = mSearchEditText.getText().toString();
      mRefreshLayout.autoRefresh();
      handled = true;
    }
    return handled;
  }

  /**
   * Cycles null, title, author and back to null, setting the matching label each time. A type
   * matching none of them, such as another string from the intent, stays as it is, label included.
   */
  private void switchFilter() {
    if (Objects.equals(type, FILTER_TYPE_DEFAULT)) {
      type = FILTER_TYPE_TITLE;
      mSearchFilter.setText(R.string.search_filter_content);
    } else if (Objects.equals(type, FILTER_TYPE_TITLE)) {
      type = FILTER_TYPE_AUTHOR;
      mSearchFilter.setText(R.string.search_filter_author);
    } else if (Objects.equals(type, FILTER_TYPE_AUTHOR)) {
      type = FILTER_TYPE_DEFAULT;
      mSearchFilter.setText(R.string.search_filter_default);
    }
  }

  /**
   * Syncs the box and filter label with value and type after an intent. With a value the text is
   * filled, the cursor is put at its end and the keyboard is hidden; without one the box takes
   * focus and the keyboard opens. A type other than title or author shows the default label, while
   * type keeps its own string.
   */
  private void restoreSearchState() {
    // deal with search value
    if (!TextUtils.isEmpty(value)) {
      mSearchEditText.setText(value);
      mSearchEditText.setSelection(value.length());
      mSearchEditText.clearFocus();
      // hide soft keyboard
      com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(this);
    } else {
      mSearchEditText.requestFocus();
      com.blankj.utilcode.util.KeyboardUtils.showSoftInput(this);
    }

    // deal with search filter
    if (Objects.equals(type, FILTER_TYPE_TITLE)) { // search content
      mSearchFilter.setText(R.string.search_filter_content);
    } else if (Objects.equals(type, FILTER_TYPE_AUTHOR)) { // search author
      mSearchFilter.setText(R.string.search_filter_author);
    } else {  // search all
      mSearchFilter.setText(R.string.search_filter_default);
    }
  }

  /**
   * show search guide when has not shown before
   */
  private void showSearchGuide() {
    // The guide appears 200 ms after the call and is marked shown only then; a second timer 3000
    // ms later closes it unless the activity has been destroyed.
    if (FirstLaunchPrefs.isFirstSearch()) {
      Logger.info(TAG, "showSearchGuideIfNeed");
      mSearchFilter.postDelayed(new Runnable() {
        @Override
        public void run() {
          createSearchGuide();
          FirstLaunchPrefs.markSearchShown();
          mSearchFilter.postDelayed(new Runnable() {
            @Override
            public void run() {
              if (!isDestroyed()) {
                dismissSearchGuide();
              }
            }
          }, 3000L);
        }
      }, 200L);
    }
  }

  /**
   * The guide is anchored on the filter label with no overlay and kept in searchGuide, so the
   * delayed timer, the filter click and a search can close it later.
   */
  public void createSearchGuide() {
    // dismiss any guide already shown
    dismissSearchGuide();

    // clicking the target or the tips dismisses the guide
    View.OnClickListener overlayClickListener = new View.OnClickListener() {
      @Override public void onClick(View v) {
        dismissSearchGuide();
      }
    };

    GuideTarget searchTarget = new GuideTarget();
    searchTarget.setOnClickListener(overlayClickListener);

    GuideTips searchTips = new GuideTips();
    searchTips.setShowWithAnim(true);
    searchTips.setGravity(Gravity.BOTTOM);
    searchTips.setText(getString(R.string.hint_search_filter));
    searchTips.setOnClickListener(overlayClickListener);

    searchGuide = Guide.with(this)
        .dismissType(Guide.DismissType.CLICK)
        .overlay((GuideOverlay) null)
        .target(searchTarget)
        .tips(searchTips)
        .show(mSearchFilter);
  }

  private void dismissSearchGuide() {
    if (searchGuide != null) {
      searchGuide.dismiss();
      searchGuide = null;
    }
  }

  /**
   * Sends the stored value and type, not the box text, so a pull-to-refresh repeats the last
   * search even if the box was edited since.
   */
  private void requestFirstPage() {
    if (presenter != null) {
      presenter.loadFirstPage(value, type);
    }
  }

  private void requestNextPage() {
    if (presenter != null) {
      presenter.loadNextPage(value, type);
    }
  }

  public void bindPresenter() {
    presenter = new SearchPresenter();
    presenter.attachView(this);
  }

  @Override
  public void loadDataStart() {
    Logger.info(TAG, "loadDataStart");
    // TraceKey: trace_load_search, ValuePut: value, type
    trace = Analytics.startTrace("trace_load_search", "value", value, "type", type);
    // eventKey: data_search_load_data, ValuePut: value, type
    Analytics.reportEvent("data_search_load_data", "value", value, "type", type);

    // Hides the keyboard here as well, since a first-page load can also start from pull-to-refresh
    // or an intent.
    com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(this);
  }

  @Override
  public void loadDataFail(Throwable error) {
    Logger.error(TAG, "loadDataFail", error);
    Analytics.traceFail(trace);
    Analytics.reportEvent("fail_search_load_data", "value", value, "type", type);

    mRefreshLayout.finishRefresh(false);

    // when load data fail, show error view
    mStateView.setViewState(1);
  }

  @Override
  public void loadDataFinish(SearchResult data) {
    Logger.info(TAG, "loadDataFinish");
    Analytics.traceSuccess(trace);

    mRefreshLayout.finishRefresh(true);

    // An empty result shows state 2 whatever the list held before, and setItems is not called, so
    // the adapter keeps its earlier items; for example, after 10 results a search with no matches
    // leaves those 10 in the adapter.
    boolean newEmpty = (data == null || data.isEmpty());

    if (newEmpty) {
      // new data is empty
      // no need to animate layout
      mStateView.setViewState(2);
    } else {
      // when load data success, show content view
      mStateView.setViewState(0);

      // when load data, open load more
      mRefreshLayout.setEnableLoadMore(true);

      // Read before setItems, so the animation plays when results fill an empty list, such as the
      // first search, and not when one result set replaces another.
      boolean currentEmpty = adapter.getItems() == null || adapter.getItems().isEmpty();
      // change data
      adapter.setItems(data);

      // need to animate layout
      if (currentEmpty) {
        mRecyclerView.scheduleLayoutAnimation();
      }
    }
  }

  @Override
  public void loadMoreStart(int page) {
    Logger.info(TAG, "loadMoreStart, page = " + page);
    // TraceKey: trace_load_search, ValuePut: value, type, page
    trace = Analytics.startTrace("trace_load_search", "value", value, "type", type, "page", page);
    // eventKey: data_search_load_more, ValuePut: value, type, page
    Analytics.reportEvent("data_search_load_more", "value", value, "type", type, "page", page);
  }

  @Override
  public void loadMoreFail(Throwable error) {
    Logger.error(TAG, "loadMoreFail", error);
    Analytics.traceFail(trace);
    Analytics.reportEvent("fail_search_load_more", "value", value, "type", type);

    mRefreshLayout.finishLoadMore(false);
  }

  @Override
  public void loadMoreFinish(SearchResult data) {
    Logger.info(TAG, "loadMoreFinish");
    Analytics.traceSuccess(trace);
    mRefreshLayout.finishLoadMore(true);

    if (data == null || data.isEmpty()) {
      // no more data, turn off load more
      mRefreshLayout.setEnableLoadMore(false);
      ToastUtils.makeText(this, getString(R.string.toast_no_more_data)).show();
    } else {
      adapter.appendItems(data);
    }
  }
}
