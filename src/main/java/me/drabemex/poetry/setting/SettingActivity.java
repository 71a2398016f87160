/*
 * Runs the settings screen: it shows the cache size and app version, and turns taps on its rows
 * into analytics events, toasts, navigation, cache clearing or a store listing. Two flags carry
 * state between the parts. hasCache is set by refreshCacheText and decides whether a cache tap
 * clears anything. hasNewVersion is set by the version-check callback and decides whether an
 * update tap opens the store or runs a manual check. Each onResume schedules a silent check 800 ms
 * later, and a tap on the update row runs the same check with a toast when nothing newer is found.
 */
package me.drabemex.poetry.setting;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drabemex.kiss.toast.ToastUtils;

import me.drabemex.poetry.R;
import me.drabemex.poetry.api.VersionCallback;
import me.drabemex.poetry.api.VersionChecker;
import me.drabemex.poetry.support.AppHelper;
import me.drabemex.poetry.support.Analytics;
import me.drabemex.poetry.support.AppRouter;
import me.drabemex.poetry.support.CacheDirs;
import me.drabemex.poetry.support.Logger;
import me.drabemex.poetry.base.BaseSwipeBackActivity;
import me.drabemex.poetry.model.VersionName;

public class SettingActivity extends BaseSwipeBackActivity {

    public static final String TAG = SettingActivity.class.getSimpleName();

    @BindView(R.id.content)
    LinearLayout mContentLayout;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.cacheLayout)
    FrameLayout mCacheLayout;
    @BindView(R.id.textCache)
    TextView mCacheTextView;

    @BindView(R.id.updateLayout)
    FrameLayout mUpdateLayout;
    @BindView(R.id.textVersion)
    TextView mVersionTextView;
    @BindView(R.id.checkVersion)
    TextView mCheckVersionTextView;

    @BindView(R.id.labLayout)
    FrameLayout mLabLayout;

    /**
     * True only while the last refreshCacheText found a non-empty, non-zero size;
     * cleanLayoutClicked reads it to skip clearing an empty cache.
     */
    private boolean hasCache = false;
    /**
     * Set to true by checkUpdate when the server reports a newer version; nothing here sets it
     * back to false, so it holds for the rest of the activity's life.
     */
    private boolean hasNewVersion = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must come before initViews, which uses the bound views right away.
        ButterKnife.bind(this);
        Analytics.logPageView(this, 67025);
        initViews();
    }

    private void initViews() {
        setSupportActionBar(mToolbar);
        AppHelper.setupToolbarBack(mToolbar, this);

        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_scale);
        mContentLayout.setLayoutAnimation(animation);

        // The lab row stays bound but is hidden, so its click handler cannot be reached from the
        // screen.
        mLabLayout.setVisibility(View.GONE);

        refreshCacheText();
        refreshVersionText();
    }

    //region cache
    private void refreshCacheText() {
        // The size comes back as text. Example: "2.5MB" is shown as is and sets hasCache; an empty
        // string or "0.000B" (compared ignoring case) shows the cache hint instead and clears
        // hasCache.
        String cacheSize = CacheDirs.getCacheSize();
        if (!TextUtils.isEmpty(cacheSize) && !cacheSize.equalsIgnoreCase("0.000B")) {
            mCacheTextView.setText(cacheSize);
            hasCache = true;
        } else {
            mCacheTextView.setText(getString(R.string.hint_setting_cache));
            hasCache = false;
        }
    }
    //endregion

    //region check update
    private void refreshVersionText() {
        // Without a newer version the row shows the built-in "1.1.2" with a done icon; with one it
        // shows the new-version hint and a download icon.
        if (!hasNewVersion) {
            mVersionTextView.setText("1.1.2");
            Drawable cloudDone = getResources().getDrawable(R.drawable.ic_cloud_done_green_24dp);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // intrinsic size; unset bounds would give the icon no size.
            cloudDone.setBounds(0, 0, cloudDone.getIntrinsicWidth(), cloudDone.getIntrinsicHeight());
            mCheckVersionTextView.setCompoundDrawables(cloudDone, null, null, null);
        } else {
            mVersionTextView.setText(getString(R.string.hint_setting_new_version));
            Drawable cloudDownload = getResources().getDrawable(R.drawable.ic_cloud_download_black_24dp);
            cloudDownload.setBounds(0, 0, cloudDownload.getIntrinsicWidth(), cloudDownload.getIntrinsicHeight());
            mCheckVersionTextView.setCompoundDrawables(cloudDownload, null, null, null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen schedules a silent version check, so the row can switch to
        // the new-version state without a tap.
        checkUpdateDelayed();
    }
    //endregion

    //region action listeners
    @OnClick(R.id.favoriteLayout)
    public void favoriteLayoutClicked() {
        Analytics.reportEvent("click_setting_favorite");
        ToastUtils.info(this, getString(R.string.toast_coming_soon)).show();
    }

    @OnClick(R.id.labLayout)
    public void labLayoutClicked() {
        Analytics.reportEvent("click_setting_lab");
        ToastUtils.info(this, getString(R.string.toast_coming_soon)).show();
    }

    @OnClick(R.id.feedbackLayout)
    public void feedbackLayoutClicked() {
        Analytics.reportEvent("click_setting_feedback");
        AppRouter.openFeedback(this);
    }

    @OnClick(R.id.rateLayout)
    public void rateLayoutClicked() {
        Analytics.reportEvent("click_setting_rate");
        jumpToAppMarket();
    }

    @OnClick(R.id.donateLayout)
    public void donateLayoutClicked() {
        Analytics.reportEvent("click_setting_donate");
        AppRouter.openDonate(this);
    }

    @OnClick(R.id.aboutLayout)
    public void aboutLayoutClicked() {
        Analytics.reportEvent("click_setting_about");
        AppRouter.openUrl(this, "poetry://about");
    }

    @OnClick(R.id.updateLayout)
    public void updateLayoutClicked() {
        Analytics.reportEvent("click_setting_update");
        // Once a newer version is known the tap goes straight to the store; otherwise it runs a
        // user-triggered check, which toasts when nothing newer is found.
        if (hasNewVersion) {
            jumpToAppMarket();
        } else {
            checkUpdate(true);
        }
    }

    @OnClick(R.id.cacheLayout)
    public void cleanLayoutClicked() {
        Analytics.reportEvent("click_setting_cache");
        if (hasCache) {
            if (CacheDirs.clearCache()) {
                ToastUtils.success(SettingActivity.this, getString(R.string.toast_clean_cache_success)).show();
            } else {
                ToastUtils.error(SettingActivity.this, getString(R.string.toast_clean_cache_fail)).show();
            }
            // Refreshing after either outcome sets the text and hasCache to whatever size remains.
            refreshCacheText();
        } else {
            // With no cache, the hint string is shown as a toast and nothing is cleared.
            ToastUtils.success(SettingActivity.this, getString(R.string.hint_setting_cache)).show();
        }
    }

    /**
     * 跳转到应用市场进行评分或者更新
     */
    public void jumpToAppMarket() {
        Logger.info(TAG, "jumpToAppMarket");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The market URI names this app by its package name, so one intent serves both rating and
        // updating.
        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
        // resolveActivity returns null when no installed app handles the market scheme; checking
        // first avoids an ActivityNotFoundException from startActivity and shows a toast instead.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Logger.info(TAG, "rateLayoutClicked, no app market");
            ToastUtils.info(SettingActivity.this, getString(R.string.toast_no_app_market)).show();
        }
    }
    //endregion

    //region check update implements
    private void checkUpdateDelayed() {
        // Posting through the content view delays the check by 800 ms and runs it on the main
        // thread that owns the views.
        mContentLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkUpdate(false);
            }
        }, 800L);
    }

    private void checkUpdate(final boolean isUserTrigger) {
        Logger.info(TAG, "checkUpdate, isUserTrigger:" + isUserTrigger);
        String packageName = getPackageName();
        VersionChecker.getInstance().checkVersion(packageName, new VersionCallback<VersionName>() {

            @Override
            public void onResponse(VersionName versionName) {
                if (versionName != null) {
                    Logger.info(TAG, "checkUpdate onResponse, version:" + versionName.getVersion());
                    try {
                        // A negative result means the local "1.1.2" sorts before the server
                        // version. Example: server "1.2.0" gives a negative value and marks a new
                        // version; server "1.1.2" gives 0 and counts as latest.
                        if (new VersionName("1.1.2").compareTo(versionName) < 0) {
                            Logger.info(TAG, "checkUpdate onResponse, has new version");
                            hasNewVersion = true;
                            refreshVersionText();
                        } else {
                            showVersionLatestWhenUserTrigger(isUserTrigger);
                        }
                    } catch (Exception e) {
                        Logger.error(TAG, "checkUpdate onResponse, compare version fail");
                        showVersionLatestWhenUserTrigger(isUserTrigger);
                    }
                } else {
                    // A null response is handled the same as being up to date.
                    showVersionLatestWhenUserTrigger(isUserTrigger);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                Logger.error(TAG, "checkUpdate onFailure", throwable);
                // Network or server failures are also reported as up to date, and stay silent for
                // automatic checks.
                showVersionLatestWhenUserTrigger(isUserTrigger);
            }
        });
    }

    public void showVersionLatestWhenUserTrigger(boolean isUserTrigger) {
        // Only a tap on the update row earns the up-to-date toast; the resume-time check never
        // shows it.
        if (isUserTrigger) {
            ToastUtils.success(context, getString(R.string.toast_update_latest)).show();
        }
    }
    //endregion
}
