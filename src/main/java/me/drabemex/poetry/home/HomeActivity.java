package me.drabemex.poetry.home;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.drabemex.kiss.snackbar.SnackbarBuilder;
import com.drabemex.kiss.view.ReboundScrollView;

import me.drabemex.poetry.R;
import me.drabemex.poetry.support.AppRouter;
import me.drabemex.poetry.support.Analytics;
import me.drabemex.poetry.support.FirstLaunchPrefs;
import me.drabemex.poetry.support.Logger;
import me.drabemex.poetry.base.BaseActivity;

/**
 * Home screen, show the search box, the logo and some links
 *
 */
public class HomeActivity extends BaseActivity implements HomeContract.HomeView {

    private static final String TAG = HomeActivity.class.getSimpleName();

    @BindView(R.id.scrollview)
    ReboundScrollView mScrollView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.searchbox)
    TextView mSearchBox;
    @BindView(R.id.logo)
    LottieAnimationView mLogo;
    @BindView(R.id.content)
    LinearLayout mContentLayout;

    private HomeContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);

        Analytics.logPageView(this, 67021);
        // initViews needs the fields bound by ButterKnife.bind just above. bindPresenter must run
        // before loadData, which quietly skips loading while presenter is null.
        initViews();
        bindPresenter();
        loadData();
    }

    private void initViews() {
        setSupportActionBar(mToolbar); // 设置ToolBar
        mTitle.setText(R.string.title_activity_home);
        mToolbar.setNavigationIcon(R.drawable.ic_explore_white_24dp);
        // The left navigation icon opens the recommend page instead of going back.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppRouter.openUrl(context, "poetry://recommend");
                Analytics.reportEvent("click_home_recommend");
            }
        });

        // Each play of the Lottie logo is limited to the 30%–60% segment of its animation, whether
        // it is started by a click, a scroll release or a resume.
        mLogo.setMinAndMaxProgress(0.3f, 0.6f);
        // 搜索框执行动画
        playSearchBoxAnimation();
        // 内容区域的item加载动画
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_bottom);
        // Children of the content area animate in from the bottom when the layout is first laid
        // out.
        mContentLayout.setLayoutAnimation(controller);

        // 首页滚动区域的事件处理
        mScrollView.setOnReboundScrollChangedListener(new ReboundScrollView.OnReboundScrollChangedListener() {
            @Override
            public void onReboundScrollChanged(int action, float scrollY) {
                // 1: action up
                if (action == 1) {
                    // On release, scrollY picks the action. Above 600 (for example 750) opens
                    // search. Below -600 (for example -700) opens recommend. Anything in between,
                    // including exactly 600 or -600, only replays the logo.
                    if (scrollY > 600) {
                        AppRouter.openUrl(context, "poetry://search");
                        Analytics.reportEvent("drag_home_down");
                        Logger.debug(TAG, "action up, pull down scroll, scrollY = " + scrollY);
                    } else if (scrollY < -600) {
                        AppRouter.openUrl(context, "poetry://recommend");
                        Analytics.reportEvent("drag_home_up");
                        Logger.debug(TAG, "action up, pull up scroll, scrollY = " + scrollY);
                    } else {
                        playLogoAnimation();
                        Analytics.reportEvent("drag_home_animation");
                        Logger.debug(TAG, "action up, play logo animation, scrollY = " + scrollY);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted on every resume, so coming back to this screen plays the logo again 800 ms later.
        scheduleLogoAnimation();
        showHomeGuideIfNeeded();
    }

    private void showHomeGuideIfNeeded() {
        // markHomeShown runs inside the delayed runnable, after the snackbar shows. Until that
        // runnable has run, each onResume posts another guide.
        if (FirstLaunchPrefs.isFirstHome()) {
            Logger.info(TAG, "showHomeGuideIfNeed, isFirstHome");
            mContentLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SnackbarBuilder.make(mContentLayout)
                            .duration(Snackbar.LENGTH_LONG)
                            .text(getString(R.string.toast_home_guide))
                            .action(getString(R.string.action_view_guide), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AppRouter.openGuide(context);
                                }
                            })
                            .show();
                    FirstLaunchPrefs.markHomeShown();
                }
            }, 1000);
        }
    }

    private void playLogoAnimation() {
        // Skipping while the logo is animating keeps repeated triggers from restarting it midway.
        if (!mLogo.isAnimating()) {
            mLogo.playAnimation();
        }
    }

    private void scheduleLogoAnimation() {
        mLogo.postDelayed(new Runnable() {
            @Override
            public void run() {
                playLogoAnimation();
            }
        }, 800);
    }

    private void playSearchBoxAnimation() {
        // The Tada effect on the search box starts 200 ms after initViews.
        mSearchBox.postDelayed(new Runnable() {
            @Override
            public void run() {
                YoYo.with(Techniques.Tada).playOn(mSearchBox);
            }
        }, 200);
    }

    // inflate右上角的menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_home, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.settings) {
            Analytics.reportEvent("click_home_setting");
            AppRouter.openUrl(this, "poetry://setting");
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.logo)
    public void onLogoClicked() {
        Analytics.reportEvent("click_home_logo");
        playLogoAnimation();
    }

    @OnClick(R.id.search_layout)
    public void onSearchClicked() {
        Analytics.reportEvent("click_home_search");
        AppRouter.openUrl(this, "poetry://search");
    }

    @OnClick(R.id.type_tang)
    public void onTangClicked() {
        Analytics.reportEvent("click_home_tang");
        // The Tang, Song and Yuan buttons each open explore filtered by one pair: 唐代 with 诗, 宋代
        // with 词, 元代 with 曲.
        AppRouter.openUrl(this, AppRouter.openExploreFilter("唐代", "诗"));
    }

    @OnClick(R.id.type_song)
    public void onSongClicked() {
        Analytics.reportEvent("click_home_song");
        AppRouter.openUrl(this, AppRouter.openExploreFilter("宋代", "词"));
    }

    @OnClick(R.id.type_yuan)
    public void onYuanClicked() {
        Analytics.reportEvent("click_home_yuan");
        AppRouter.openUrl(this, AppRouter.openExploreFilter("元代", "曲"));
    }

    @OnClick(R.id.type_more)
    public void onMoreClicked() {
        Analytics.reportEvent("click_home_more");
        AppRouter.openUrl(this, "poetry://explore");
    }

    /*********************************************
     * MVP method
     */

    public void bindPresenter() {
        // A new presenter is created per activity creation. attachView has to precede loadData,
        // because the presenter calls back into this view.
        presenter = new HomePresenter();
        presenter.attachView(this);
    }

    private void loadData() {
        if (presenter != null) {
            presenter.loadData();
        }
    }

    @Override
    public void loadDataStart() {
        Logger.info(TAG, "loadDataStart");
        // The trace goes into the inherited trace field and is closed by loadDataFinish as a
        // success.
        trace = Analytics.startTrace("trace_load_home");
        Analytics.reportEvent("data_home_load_data");
    }

    public void loadDataFail(Throwable e) {
        Logger.error(TAG, "loadDataFail", e);
        Analytics.traceFail(trace);
        Analytics.reportEvent("fail_home_load_data");
    }

    @Override
    public void loadDataFinish() {
        Logger.info(TAG, "loadDataFinish");
        Analytics.traceSuccess(trace);
    }

}
