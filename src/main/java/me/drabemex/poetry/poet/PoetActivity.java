/*
 * Shows one author's page. onCreate binds views, sets up the toolbar, layout animation and
 * pull-to-refresh, attaches a PoetPresenter, and loads the author whose id arrives as the "id"
 * intent extra. The presenter answers through loadDataStart, loadDataFail or loadDataFinish. These
 * switch the MultiStateView between loading, error, empty and content, and open or close an
 * analytics trace in the inherited trace field. The loaded Author is kept in poem and drives
 * showPoem, the poetry button, the full-page menu item and screenshots, each of which checks it
 * for null first.
 */
package me.drabemex.poetry.poet;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drabemex.kiss.snackbar.SnackbarBuilder;
import com.drabemex.kiss.toast.ToastUtils;
import com.drabemex.kiss.view.MultiStateView;
import com.drabemex.kiss.view.ReboundScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.picasso.Picasso;

import java.io.File;

import me.drabemex.model.Author;
import me.drabemex.poetry.R;
import me.drabemex.poetry.support.AppHelper;
import me.drabemex.poetry.support.TextHelper;
import me.drabemex.poetry.support.ViewSnapshot;
import me.drabemex.poetry.support.Logger;
import me.drabemex.poetry.support.Analytics;
import me.drabemex.poetry.support.AppRouter;
import me.drabemex.poetry.base.BaseSwipeBackActivity;
import me.drabemex.poetry.view.BorderCircleTransform;

public class PoetActivity extends BaseSwipeBackActivity implements PoetContract.PoetView {

    /**
     * Intent extra key read by handleIntent for the author id.
     */
    public static final String KEY_ID = "id";

    public static final String TAG = PoetActivity.class.getSimpleName();

    @BindView(R.id.scrollview)
    ReboundScrollView mScrollView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.contentLayout)
    LinearLayout mContentLayout;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.stateView)
    MultiStateView mStateView;
    @BindView(R.id.actionView)
    TextView mActionView;
    @BindView(R.id.authorDesc)
    TextView mAuthorDesc;
    @BindView(R.id.authorImg)
    ImageView mAuthorImage;
    @BindView(R.id.introductionLayout)
    ViewGroup mIntroductionLayout;
    @BindView(R.id.introduction)
    TextView mIntroductionTextView;

    /**
     * Stays 0 when no extra was given. A later intent without the extra reloads the previous id.
     */
    private int id; // 作者id
    /**
     * Null until loadDataFinish receives a non-null author. Later failed or empty loads do not
     * clear it.
     */
    private Author poem;
    private PoetPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poet);
        ButterKnife.bind(this);

        Analytics.logPageView(this, 67029);
        initViews();
        bindPresenter();
        // bindPresenter runs before handleIntent so that loadData finds a presenter.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // When this instance receives a new intent, the author is reloaded with its id.
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_poet, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Returns true for every handled item, even when fullweb does nothing because no author is
        // loaded yet.
        boolean result = true;
        if (item.getItemId() == R.id.favorite) {
            Analytics.reportEvent("click_poet_favorite", "id", id);
            ToastUtils.info(this, getString(R.string.toast_coming_soon)).show();
        } else if (item.getItemId() == R.id.screenshot) {
            Analytics.reportEvent("click_poet_screenshot", "id", id);
            takeScreenshot();
        } else if (item.getItemId() == R.id.home) {
            Analytics.reportEvent("click_poet_home", "id", id);
            AppRouter.openHome(this);
        } else if (item.getItemId() == R.id.fullweb) {
            Analytics.reportEvent("click_poet_full", "id", id);
            if (poem != null) {
                AppRouter.openGushiwenAuthor(this, poem.getId(), poem.getName());
            }
        } else if (item.getItemId() == R.id.report) {
            Analytics.reportEvent("click_poet_report", "id", id);
            // The feedback data tags the page, for example id 42 becomes "poet-42".
            AppRouter.openFeedbackWithData(this, "poet-" + id);
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    private void handleIntent(Intent intent) {
        // A missing extra keeps the current id but still triggers a reload.
        if (intent != null && intent.hasExtra(KEY_ID)) {
            id = intent.getIntExtra(KEY_ID, 0);
        }
        loadData();
    }

    private void initViews() {
        setSupportActionBar(mToolbar); // 设置ToolBar
        AppHelper.setupToolbarBack(mToolbar, this);

        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_bottom);
        mContentLayout.setLayoutAnimation(controller);

        // Pull-to-refresh stays enabled after failed or empty loads and is switched off once
        // content is shown. Load-more is never used.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
    }

    /**
     * Presenter stuff
     */

    public void bindPresenter() {
        presenter = new PoetPresenter();
        presenter.attachView(this);
    }

    private void loadData() {
        if (presenter != null) {
            // Passes the current id, which is 0 if none was given.
            presenter.loadData(id);
        }
    }

    @Override
    public void loadDataStart() {
        Logger.info(TAG, "loadDataStart, id = " + id);
        trace = Analytics.startTrace("trace_load_poet", "id", id);
        Analytics.reportEvent("data_poet_load_data", "id", id);
        mStateView.setViewState(3); // loading
    }

    @Override
    public void loadDataFail(Throwable e) {
        Logger.error(TAG, "loadDataFail", e);
        Analytics.traceFail(trace);
        Analytics.reportEvent("fail_poet_load_data", "id", id);
        //失败，停止刷新加载
        mRefreshLayout.finishRefresh(false);
        // Refresh stays enabled after a failure.
        mRefreshLayout.setEnableRefresh(true);
        mStateView.setViewState(1); // error
    }

    @Override
    public void loadDataFinish(Author poem) {
        Logger.info(TAG, "loadDataFinish");
        Analytics.traceSuccess(trace);

        //成功，重置刷新状态
        mRefreshLayout.finishRefresh(true);
        // A null author counts as an empty result, not an error.
        if (poem == null) {
            mRefreshLayout.setEnableRefresh(true);
            mStateView.setViewState(2); // empty
        } else {
            // Refresh is disabled once content is showing, and the author is kept for the menu,
            // button and screenshots.
            mRefreshLayout.setEnableRefresh(false);
            mStateView.setViewState(0); // content
            this.poem = poem;
            showPoem();
        }
    }

    private void showPoem() {
        if (poem != null) {
            mToolbar.setTitle(poem.getName());
            // The description is used twice: stripped text for the description view, and a count
            // parsed from it for the button label.
            mAuthorDesc.setText(TextHelper.stripAuthorSuffix(this, poem.getDesc()));
            mActionView.setText(getString(R.string.action_view_poetry, TextHelper.parseAuthorCount(this, poem.getDesc())));
            // show pic
            if (poem.getImageUrl() != null) {
                mAuthorImage.setVisibility(View.VISIBLE);
                //设置作者图像
                int size = getResources().getDimensionPixelSize(R.dimen.author_img_size);
                // The author icon is both the placeholder and the error image, so a failed
                // download still shows an icon. The transform receives the pixel size of
                // author_img_size, the value 2, the border colour and the URL.
                Picasso.with(this).load(poem.getImageUrl())
                        .placeholder(R.drawable.ic_author_24dp)
                        .error(R.drawable.ic_author_24dp)
                        .transform(new BorderCircleTransform(size, 2, getResources().getColor(R.color.color_author_img_border), poem.getImageUrl()))
                        .into(mAuthorImage);
            } else {
                mAuthorImage.setVisibility(View.GONE);
            }
            // hide introduction layout if empty
            if (TextUtils.isEmpty(poem.getIntroduction())) {
                mIntroductionLayout.setVisibility(View.GONE);
            } else {
                mIntroductionLayout.setVisibility(View.VISIBLE);
                // fromHtml followed by toString drops the markup and keeps only plain text.
                mIntroductionTextView.setText(Html.fromHtml(poem.getIntroduction()).toString());
            }
        }
    }

    @OnClick(R.id.actionView)
    public void viewPoetry() {
        // Opens a search for poems by the loaded author's name. Nothing happens before an author
        // is loaded.
        if (poem != null) {
            Analytics.reportEvent("click_poet_poetry", "id", id);
            String authorName = poem.getName();
            AppRouter.openUrl(PoetActivity.this, AppRouter.openSearchByAuthor(authorName));
        }
    }

    /**
     * Snapshot stuff
     */

    @SuppressLint("DefaultLocale")
    private void takeScreenshot() {
        if (poem != null) {
            // Example: id 12 gives "12-<name>-<millis>.jpg". The millisecond timestamp keeps
            // repeated shots from sharing a file name.
            String name = String.format("%d-%s-%s.jpg", id, poem.getName(), String.valueOf(System.currentTimeMillis()));
            // Captures mScrollView, which holds the whole scrolling content, not just the visible
            // part.
            ViewSnapshot.getInstance().saveViewSnapshot(name, mScrollView, new ViewSnapshot.SnapshotListener() {
                @Override
                public void onSnapshotStart() {
                    // The trace is written into the same inherited trace field that data loading
                    // uses. It is ended in onSnapshotSaved or onSnapshotFailed.
                    trace = Analytics.startTrace("trace_make_screenshot", "id", poem.getId());
                }

                @Override
                public void onSnapshotSaved(Bitmap bitmap, final File imageFile) {
                    Analytics.traceSuccess(trace);
                    SnackbarBuilder.make(mContentLayout)
                            .duration(Snackbar.LENGTH_LONG)
                            .text(getString(R.string.toast_make_image_success))
                            .action(getString(R.string.action_view_image), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        Uri content = FileProvider.getUriForFile(PoetActivity.this.context, AppHelper.getFileProviderAuthority(), imageFile);
                                        intent.setDataAndType(content, "image/*");
                                    } else {
                                        intent.setDataAndType(Uri.fromFile(imageFile), "image/*");
                                    }
                                    // resolveActivity is checked first, so a device with no image
                                    // viewer gets a toast instead of an ActivityNotFoundException.
                                    if (intent.resolveActivity(getPackageManager()) != null) {
                                        startActivity(intent);
                                    } else {
                                        Logger.info(TAG, "onShotFinish, no app can open this image");
                                        ToastUtils.info(PoetActivity.this.context, getString(R.string.toast_can_not_open)).show();
                                    }
                                }
                            }).show();
                }

                @Override
                public void onSnapshotFailed() {
                    Analytics.traceFail(trace);
                    // A failed save ends the trace, then shows the same toast, log and event as
                    // the no-author case.
                    onScreenshotFailed();
                }
            });
        } else {
            onScreenshotFailed();
        }
    }

    private void onScreenshotFailed() {
        ToastUtils.error(this, getString(R.string.toast_make_image_fail)).show();
        Logger.error(TAG, "makeScreenshotFail");
        // Reports the loaded author's id, or 0 when nothing is loaded.
        Analytics.reportEvent("fail_poet_screenshot", "id", poem != null ? poem.getId() : 0);
    }

}
