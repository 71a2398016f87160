/*
 * Shows one poem by id: the activity reads the id from its intent, asks a PoetryPresenter to load
 * the poem, and renders title, author, content, tags and the full-text toggle when the view
 * callbacks return. Translation and appreciation are fetched as a second step, only after the poem
 * arrives and only when their ids are non-zero, each filling its own section when its callback
 * comes back. Menu items and clicks route to share, screenshot, the web page, the poet page and
 * explore by tag, reporting an analytics event for each. The trace field from the base activity is
 * reused by poem loading, translation loading and screenshots.
 */
package me.drabemex.poetry.poetry;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drabemex.kiss.snackbar.SnackbarBuilder;
import com.drabemex.kiss.view.CheckableTextView;
import com.drabemex.kiss.view.FlowLayout;
import com.drabemex.kiss.view.MultiStateView;
import com.drabemex.kiss.view.ReboundScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.picasso.Picasso;

import java.io.File;

import me.drabemex.api.model.Appreciation;
import me.drabemex.model.Poetry;
import me.drabemex.model.Translation;
import me.drabemex.poetry.R;
import me.drabemex.poetry.base.BaseSwipeBackActivity;
import me.drabemex.poetry.explore.FilterLoader;
import me.drabemex.poetry.support.AppHelper;
import me.drabemex.poetry.support.Analytics;
import me.drabemex.poetry.support.AppRouter;
import me.drabemex.poetry.support.Logger;
import me.drabemex.poetry.support.TextHelper;
import me.drabemex.poetry.support.TraceSession;
import me.drabemex.poetry.support.ViewSnapshot;
import me.drabemex.poetry.view.BorderCircleTransform;
import me.drabemex.poetry.view.PoetryTextView;

/**
 * 古诗详情界面
 */
public class PoetryActivity extends BaseSwipeBackActivity implements PoetryContract.PoetryView {

    public static final String TAG = PoetryActivity.class.getSimpleName();
    /**
     * Intent extra key holding the poem id that handleIntent reads.
     */
    public static final String KEY_ID = "id";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.stateView)
    MultiStateView mStateView;

    @BindView(R.id.scrollview)
    ReboundScrollView mScrollView;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.contentLayout)
    LinearLayout mContentLayout;

    //标题，朝代和作者
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.author)
    TextView mAuthor;

    //诗词内容
    @BindView(R.id.content)
    PoetryTextView mContent;

    //显示查看全文的TextView
    @BindView(R.id.actionFull)
    CheckableTextView mFullTextView;

    //标签
    @BindView(R.id.tagLayout)
    FlowLayout mTagLayout;

    //作者介绍
    @BindView(R.id.authorDesc)
    TextView mAuthorDesc;
    @BindView(R.id.authorImg)
    ImageView mAuthorImage;

    //作者部分的布局
    @BindView(R.id.authorLayout)
    FrameLayout mAuthorLayout;

    //翻译和赏析的部分
    @BindView(R.id.fanyi)
    TextView mFanyiTextView;
    @BindView(R.id.shangxi)
    TextView mShangxiTextView;
    @BindView(R.id.fanyiLayout)
    ViewGroup mFanyiLayout;
    @BindView(R.id.shangxiLayout)
    ViewGroup mShangxiLayout;

    /**
     * Poem id from the last intent that carried KEY_ID; it stays 0 if none did, and it is what
     * loadPoetry passes to the presenter.
     */
    private int id;//诗词ID
    /**
     * Last poem delivered to loadDataFinish; null until then, which is why the menu, click and
     * screenshot handlers check it first.
     */
    private Poetry poem;
    private PoetryPresenter presenter;
    // The appreciation loads beside the translation, so it keeps a trace of its own.
    private TraceSession shangxiTrace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poetry);

        ButterKnife.bind(this);

        Analytics.logPageView(this, 67028);

        // initToolbar and bindPresenter must run before handleIntent, because loadPoetry does
        // nothing while presenter is null and the first load would be skipped.
        initToolbar();
        bindPresenter();

        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reuses this activity: an id in it replaces the current one and the poem is
        // loaded again; without the extra the current id is simply reloaded.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // getIntExtra would fall back to 0, but the hasExtra check means an intent without the key
        // keeps the previous id instead of resetting it.
        if (intent != null && intent.hasExtra(KEY_ID)) {
            this.id = intent.getIntExtra(KEY_ID, 0);
        }
        //根据ID加载古诗
        loadPoetry();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_poetry, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item handled below returns true; only ids not matched fall through to the
        // superclass result.
        boolean result = true;
        if (item.getItemId() == R.id.favorite) {
            Analytics.reportEvent("click_poetry_favorite", "id", id);
            com.drabemex.kiss.toast.ToastUtils.info(this, getString(R.string.toast_coming_soon)).show();
        } else if (item.getItemId() == R.id.screenshot) {
            Analytics.reportEvent("click_poetry_screenshot", "id", id);
            takeScreenshot();
        } else if (item.getItemId() == R.id.share) {
            Analytics.reportEvent("click_poetry_share", "id", id);
            // Share and the full web view need the loaded poem, so before loadDataFinish delivers
            // one these taps only report the event.
            if (poem != null) {
                AppRouter.openShare(this, id, poem.getName(), poem.getAuthor(), poem.getContent());
            }
        } else if (item.getItemId() == R.id.home) {
            Analytics.reportEvent("click_poetry_home", "id", id);
            AppRouter.openHome(this);
        } else if (item.getItemId() == R.id.fullweb) {
            Analytics.reportEvent("click_poetry_full", "id", id);
            if (poem != null) {
                AppRouter.openGushiwenView(this, poem.getId(), poem.getName());
            }
        } else if (item.getItemId() == R.id.report) {
            Analytics.reportEvent("click_poetry_report", "id", id);
            AppRouter.openFeedbackWithData(this, "poetry-" + id);
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void initToolbar() {
        setSupportActionBar(mToolbar);
        AppHelper.setupToolbarBack(mToolbar, this);
        //动画
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_bottom);
        mContentLayout.setLayoutAnimation(controller);

        //设置刷新控件参数
        mRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新
        mRefreshLayout.setEnableLoadMore(false);//是否启用上拉加载更多
    }

    public void bindPresenter() {
        // The presenter keeps this activity as its view, so every result of loadData, loadFanyi
        // and loadShangxi comes back through the PoetryView methods below.
        presenter = new PoetryPresenter();
        presenter.attachView(this);
    }

    private void loadPoetry() {
        if (presenter != null) {
            presenter.loadData(id);
        }
    }

    @Override
    public void loadDataStart() {
        Logger.info(TAG, "loadDataStart, id = " + id);
        // Opens the poem trace in the shared trace field; loadDataFinish or loadDataFail closes
        // it, before loadFanyi can reuse the field.
        trace = Analytics.startTrace("trace_load_poetry", "id", id);
        Analytics.reportEvent("data_poetry_load_data", "id", id);
        // State 3 is set when a load starts; loadDataFinish switches to 0 for a poem or 2 for a
        // null result, and loadDataFail switches to 1.
        mStateView.setViewState(3);
    }

    @Override
    public void loadDataFail(Throwable e) {
        // The view is told about the failure before the state change, and setEnableRefresh(true) runs
        // after finishRefresh(false), keeping pull-down refresh enabled.
        Logger.error(TAG, "loadDataFail", e);
        Analytics.traceFail(trace);
        Analytics.reportEvent("fail_poetry_load_data", "id", id);
        mRefreshLayout.finishRefresh(false);
        mRefreshLayout.setEnableRefresh(true);
        mStateView.setViewState(1);
    }

    @Override
    public void loadDataFinish(Poetry poem) {
        Logger.info(TAG, "loadDataFinish");
        Analytics.traceSuccess(trace);
        mRefreshLayout.finishRefresh(true);
        // A null poem counts as a finished load with nothing to show, so refresh stays enabled and
        // the page can be pulled to load again; once a poem is shown, pull-down refresh is turned
        // off.
        if (poem == null) {
            mRefreshLayout.setEnableRefresh(true);
            mStateView.setViewState(2);
        } else {
            mRefreshLayout.setEnableRefresh(false);
            mStateView.setViewState(0);
            // The poem is stored before showPoetry because every show and load helper reads this
            // field rather than a parameter.
            this.poem = poem;
            //显示古诗
            showPoetry();
        }
    }

    //显示诗词
    private void showPoetry() {
        if (poem != null) {
            //标题，作者和朝代
            mToolbar.setTitle(poem.getName());
            mTitle.setText(poem.getName());
            // Joins dynasty and author with a middle dot, e.g. 唐 and 李白 give "唐 · 李白".
            mAuthor.setText(String.format("%s · %s", poem.getDynasty(), poem.getAuthor()));

            //诗词内容
            mContent.setText(Html.fromHtml(TextHelper.formatContent(poem.getContent())));

            //作者
            showAuthor();

            //标签
            showTags();

            //查看全文
            showFullTextToggle();

            //有译文和赏析的话就去获取
            loadFanyi();
            loadShangxi();
        }
    }

    //显示作者信息
    private void showAuthor() {
        // The whole author block depends on getSource; without it neither the description nor the
        // image is shown.
        if (poem != null && poem.getSource() != null) {
            mAuthorLayout.setVisibility(View.VISIBLE);//显示出来
            mAuthorDesc.setText(TextHelper.stripAuthorSuffix(this, poem.getSource()));
            if (poem.getSubject() != null) {
                mAuthorImage.setVisibility(View.VISIBLE);
                int size = getResources().getDimensionPixelSize(R.dimen.author_img_size_small);
                // getSubject is loaded as the image source, with the author icon shown while
                // loading and on error; BorderCircleTransform gets the small author image size in
                // pixels, the value 2, the border colour and the same subject string.
                Picasso.with(this).load(poem.getSubject())
                        .placeholder(R.drawable.ic_author_24dp)
                        .error(R.drawable.ic_author_24dp)
                        .transform(new BorderCircleTransform(size, 2, getResources().getColor(R.color.color_author_img_border), poem.getSubject()))
                        .into(mAuthorImage);
            } else {
                mAuthorImage.setVisibility(View.GONE);
            }
        } else {
            mAuthorLayout.setVisibility(View.GONE);//不显示
        }
    }

    //显示标签
    private void showTags() {
        // Only tags known to FilterLoader are added. If none match, the layout is hidden even
        // though the list was non-empty.
        // A reload replaces the tags of the poem shown before.
        mTagLayout.removeAllViews();
        if (poem != null && poem.getTags() != null && !poem.getTags().isEmpty()) {
            boolean hasVisible = false;
            for (String tag : poem.getTags()) {
                if (FilterLoader.getInstance().containsTag(tag)) {
                    hasVisible = true;
                    CheckableTextView textView = createTagView(tag, R.color.color_theme_bluegrey);
                    mTagLayout.addView(textView);
                }
            }
            if (hasVisible) {
                mTagLayout.setVisibility(View.VISIBLE);
            } else {
                mTagLayout.setVisibility(View.GONE);
            }
        } else {
            mTagLayout.setVisibility(View.GONE);
        }
    }
    //创建标签view
    private CheckableTextView createTagView(final String tag, int colorid) {
        CheckableTextView textView = new CheckableTextView(this);
        int padding = getResources().getDimensionPixelSize(R.dimen.common_space_small);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(tag);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setPrimaryColor(ContextCompat.getColor(this, colorid));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTagClick(tag);
            }
        });
        return textView;
    }
    private void onTagClick(String tag) {
        Analytics.reportEvent("click_poetry_tag", "id", id, "tag", tag);
        // The tag is turned into an explore URL by AppRouter and opened through the same URL
        // routing used for the poet page.
        AppRouter.openUrl(this, AppRouter.openExploreByTag(tag));
    }

    //显示查看全文的开关
    private void showFullTextToggle() {
        if (poem != null) {
            // The full-text toggle is visible only when isFavorite is true; with a null poem its
            // visibility is left unchanged.
            if (poem.isFavorite()) {
                mFullTextView.setVisibility(View.VISIBLE);
            } else {
                mFullTextView.setVisibility(View.GONE);
            }
        }
    }

    //加载译文
    private void loadFanyi() {
        if (poem != null) {
            // A fanyi id of 0 means the poem has no translation, so the section is hidden and no
            // request is made.
            if (poem.getFanyiId() != 0) {
                // Reuses the trace field: the poem trace was already closed in loadDataFinish
                // before showPoetry reached this call, and updateFanyi closes this one.
                trace = Analytics.startTrace("trace_load_fanyi", "id", poem.getFanyiId());
                Analytics.reportEvent("data_poetry_load_fanyi", "id", poem.getFanyiId());
                presenter.loadFanyi(poem.getFanyiId());
            } else {
                mFanyiLayout.setVisibility(View.GONE);
            }
        }
    }

    //加载赏析
    private void loadShangxi() {
        if (poem != null) {
            if (poem.getShangxiId() != 0) {
                // Closed by updateShangxi, as success when an appreciation came back and as
                // failure when it is null.
                shangxiTrace = Analytics.startTrace("trace_load_shangxi", "id", poem.getShangxiId());
                Analytics.reportEvent("data_poetry_load_shangxi", "id", poem.getShangxiId());
                presenter.loadShangxi(poem.getShangxiId());
            } else {
                mShangxiLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updateFanyi(Translation translation) {
        //加载译文之后更新
        if (translation != null) {
            Analytics.traceSuccess(trace);
            mFanyiLayout.setVisibility(View.VISIBLE);
            // Html.fromHtml(...).toString() drops the markup and keeps only the text, so the
            // section shows plain text without styling.
            mFanyiTextView.setText(Html.fromHtml(translation.getContent()).toString());
        } else {
            Analytics.traceFail(trace);
            mFanyiLayout.setVisibility(View.GONE);
            Analytics.reportEvent("fail_poetry_load_fanyi", "id", id);
        }
    }

    @Override
    public void updateShangxi(Appreciation appreciation) {
        //加载赏析之后更新
        if (appreciation != null) {
            Analytics.traceSuccess(shangxiTrace);
            mShangxiLayout.setVisibility(View.VISIBLE);
            mShangxiTextView.setText(Html.fromHtml(appreciation.getContent()).toString());
        } else {
            Analytics.traceFail(shangxiTrace);
            mShangxiLayout.setVisibility(View.GONE);
            Analytics.reportEvent("fail_poetry_load_shangxi", "id", id);
        }
    }

    //查看全文
    @OnClick(R.id.actionFull)
    public void viewFull() {
        if (poem != null) {
            Analytics.reportEvent("click_poetry_full", "id", id);
            //去网页查看全文
            AppRouter.openGushiwenView(this, id, poem.getName());
        }
    }

    //诗人详情
    @OnClick(R.id.authorLayout)
    public void viewAuthor() {
        // The poet page is reached through a URL built from the poem's author id and opened by
        // AppRouter.
        if (poem != null) {
            Analytics.reportEvent("click_poetry_author", "id", id, "authorId", poem.getAuthorId());
            String url = AppRouter.openPoetUrl(poem.getAuthorId());
            AppRouter.openUrl(this, url);
        }
    }

    //截屏分享
    @SuppressLint("DefaultLocale")
    private void takeScreenshot() {
        // Without a poem or the scroll view there is nothing to capture, so the failure path runs
        // at once and no trace is started.
        if (poem != null && mScrollView != null) {
            // The file name is id, title and current milliseconds, e.g. id 12 and title 静夜思 give
            // 12-静夜思- followed by the millisecond count and .jpg, so repeated shots of one poem
            // get distinct names.
            final String picName = String.format("%d-%s-%s.jpg", id, poem.getName(), String.valueOf(System.currentTimeMillis()));
            // ViewSnapshot captures mScrollView and reports through the listener: onSnapshotStart
            // opens the trace, and onSnapshotSaved or onSnapshotFailed closes it.
            ViewSnapshot.getInstance().saveViewSnapshot(picName, mScrollView, new ViewSnapshot.SnapshotListener() {
                @Override
                public void onSnapshotStart() {
                    trace = Analytics.startTrace("trace_make_screenshot", "id", poem.getId());
                }

                @Override
                public void onSnapshotSaved(Bitmap bmp, final File file) {
                    Analytics.traceSuccess(trace);
                    SnackbarBuilder.make(mContentLayout)
                            .duration(Snackbar.LENGTH_LONG)
                            .text(getString(R.string.toast_make_image_success))
                            .action(getString(R.string.action_view_image), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//赋予读权限
                                        Uri fileUri = FileProvider.getUriForFile(context, AppHelper.getFileProviderAuthority(), file);
                                        intent.setDataAndType(fileUri, "image/*");//这里选择image/*而不是文本类型，才能让系统知道可以在别的应用打开
                                    } else {
                                        intent.setDataAndType(Uri.fromFile(file), "image/*");
                                    }
                                    if (intent.resolveActivity(getPackageManager()) != null) {
                                        startActivity(intent);
                                    } else {
                                        Logger.info(TAG, "onShotFinish, no app can open this image");
                                        com.drabemex.kiss.toast.ToastUtils.info(context, getString(R.string.toast_can_not_open)).show();
                                    }
                                }
                            })
                            .show();
                }

                @Override
                public void onSnapshotFailed() {
                    Analytics.traceFail(trace);
                    onScreenshotFailed();
                }
            });
        } else {
            onScreenshotFailed();
        }
    }

    private void onScreenshotFailed() {
        com.drabemex.kiss.toast.ToastUtils.error(this, getString(R.string.toast_make_image_fail)).show();
        Logger.error(TAG, "makeScreenshotFail");
        // Reports the poem id, or 0 when no poem is loaded, because this path also runs when poem
        // is null.
        Analytics.reportEvent("fail_poetry_screenshot", "id", (poem != null ? poem.getId() : 0));
    }
}
