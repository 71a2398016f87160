/*
 * Shows one poem's title, author and content taken from the launching intent, and shares an image
 * of the laid-out poem from a toolbar popup. A tap on the toolbar share item opens the popup.
 * Picking a target first checks that its client app is installed, then snapshots mShareLayout to a
 * JPEG file and hands the file path to the share SDK. For two of the four targets the SDK reports
 * results to platListener, which turns them into message codes for handler, whose callback shows
 * the success, failure or cancel toast. onDestroy clears and drops handler, so results that arrive
 * later show nothing.
 */
package me.drabemex.poetry.share;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;

import com.drabemex.kiss.os.MessageHandler;
import com.drabemex.kiss.toast.ToastUtils;

import java.io.File;
import java.util.HashMap;

import me.drabemex.poetry.R;
import me.drabemex.poetry.support.AppHelper;
import me.drabemex.poetry.support.Analytics;
import me.drabemex.poetry.support.Logger;
import me.drabemex.poetry.support.TextHelper;
import me.drabemex.poetry.support.ViewSnapshot;
import me.drabemex.poetry.base.BaseSwipeBackActivity;

public class ShareActivity extends BaseSwipeBackActivity implements ShareContract.ShareView {

    public static final String TAG = ShareActivity.class.getSimpleName();

    private ShareContract.Presenter presenter;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.author)
    TextView mAuthor;

    @BindView(R.id.content)
    TextView mContent;

    @BindView(R.id.appName)
    TextView mAppName;

    @BindView(R.id.contentLayout)
    ViewGroup mContentLayout;

    @BindView(R.id.shareLayout)
    ViewGroup mShareLayout;
    
    /**
     * These four fields are filled from intent extras in loadIntentData. id falls back to 0 when
     * its extra is absent, and it also names the snapshot file and tags analytics events.
     */
    private int id; //诗文id
    private String title; //标题
    private String author; //作者
    private String content; //内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);   
        ButterKnife.bind(this);
        Analytics.logPageView(this, 67033);
        initToolbar();
        // ButterKnife.bind has already run at this point, which matters because loadIntentData
        // writes into the bound text views.
        bindPresenter();
        loadIntentData(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reuses this instance and replaces the poem shown; a field that is empty in
        // it leaves the previous text on screen.
        loadIntentData(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the handler here drops any queued share-result toasts, and later SDK callbacks
        // then skip posting.
        releaseHandler();
    }

    //region toolbar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_share, menu);
        // The share item's view exists only after the toolbar has laid out the menu, which happens
        // after this method returns. Styling is therefore delayed by 100 ms, because findViewById
        // would return null any earlier; if it is still missing then, the item keeps its style.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ActionMenuItemView shareMenu = (ActionMenuItemView) findViewById(R.id.share);
                if (shareMenu == null) {
                    return;
                }
                shareMenu.setTextColor(Color.WHITE);
                shareMenu.setTypeface(shareMenu.getTypeface(), Typeface.BOLD);
            }
        }, 100);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean superClick;
        // The share item is consumed here and returns true; every other item goes to the
        // superclass.
        if (item.getItemId() == R.id.share) {
            Analytics.reportEvent("click_share_share", "id", id);
            showSharePopupMenu();
            superClick = true;
        } else {
            superClick = super.onOptionsItemSelected(item);
        }
        return superClick;
    }
    
    private void initToolbar() {
        setSupportActionBar(mToolbar);
        AppHelper.setupToolbarBack(mToolbar, this);
    }

    //endregion
    
    //region presenter
    public void bindPresenter() {
        presenter = new SharePresenter();
        presenter.attachView(this);
    }
    //endregion

    //region load & show data
    private void loadIntentData(Intent intent) {
        // Nothing is read when the intent has no extras, which leaves any earlier poem in place.
        if (intent != null && intent.getExtras() != null) {
            id = intent.getIntExtra("id", 0);
            title = intent.getStringExtra("title");
            author = intent.getStringExtra("author");
            content = intent.getStringExtra("content");
            //show data
            if (!TextUtils.isEmpty(title)) {
                mTitle.setText(title);
            }
            if (!TextUtils.isEmpty(author)) {
                mAuthor.setText(author);
            }
            if (!TextUtils.isEmpty(content)) {
                // The content is reformatted by TextHelper and then parsed as HTML, so markup in
                // the stored text renders as styled text.
                mContent.setText(Html.fromHtml(TextHelper.formatContent(content)));
            }
        }
    }
    //endregion

    //region share
    @SuppressLint("RestrictedApi")
    private void showSharePopupMenu() {
        // The popup anchors on the toolbar share item's view; while that view does not exist the
        // tap does nothing.
        View view = findViewById(R.id.share);
        if (view != null) {
            PopupMenu popup = new PopupMenu(this, view);
            popup.getMenuInflater().inflate(R.menu.menu_share_options, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Each branch logs the tap and checks that the target's client app is
                    // installed; a missing client ends the click with a toast and no snapshot.
                    if (item.getItemId() == R.id.wechatFriend) {
                        Analytics.reportEvent("click_share_share_wechat");
                        if (!JShareInterface.isClientValid(Wechat.Name)) {
                            Logger.info(TAG, "showSharePopupMenu, no wechat");
                            ToastUtils.info(context, getString(R.string.toast_no_wechat)).show();
                            return true;
                        }
                    } else if (item.getItemId() == R.id.wechatCircle) {
                        Analytics.reportEvent("click_share_share_circle");
                        if (!JShareInterface.isClientValid(WechatMoments.Name)) {
                            Logger.info(TAG, "showSharePopupMenu, no wechat");
                            ToastUtils.info(context, getString(R.string.toast_no_wechat)).show();
                            return true;
                        }
                    } else if (item.getItemId() == R.id.qqFriend) {
                        Analytics.reportEvent("click_share_share_qq");
                        if (!JShareInterface.isClientValid(QQ.Name)) {
                            Logger.info(TAG, "showSharePopupMenu, no qq");
                            ToastUtils.info(context, getString(R.string.toast_no_qq)).show();
                            return true;
                        }
                    } else if (item.getItemId() == R.id.weibo) {
                        Analytics.reportEvent("click_share_share_weibo");
                        if (!JShareInterface.isClientValid(SinaWeibo.Name)) {
                            Logger.info(TAG, "showSharePopupMenu, no weibo");
                            ToastUtils.info(context, getString(R.string.toast_no_weibo)).show();
                            return true;
                        }
                    }
                    // Every click that passes its client check goes on to snapshot and share.
                    shareToPlatform(item);
                    return true;
                }
            });
            // MenuPopupHelper is built over the same menu so the popup can force item icons to
            // show and align to the end edge; these restricted support classes are why
            // RestrictedApi is suppressed.
            MenuBuilder menuBuilder = (MenuBuilder) popup.getMenu();
            MenuPopupHelper menuPopupHelper = new MenuPopupHelper(this, menuBuilder, view);
            menuPopupHelper.setForceShowIcon(true);
            menuPopupHelper.setGravity(Gravity.END);
            menuPopupHelper.show();
        }
    }

    //region shareshot
    @SuppressLint("DefaultLocale")
    private void shareToPlatform(final MenuItem item) {
        // Example: id 12 with a clock reading of 123456 gives share-12-123456.jpg; the millisecond
        // time keeps file names for the same poem distinct.
        String imageName = String.format("share-%d-%s.jpg", this.id, String.valueOf(System.currentTimeMillis()));
        // Only mShareLayout is captured, not the whole screen. The three callbacks share one
        // trace, started in onSnapshotStart and closed as success or failure.
        ViewSnapshot.getInstance().saveViewSnapshot(imageName, mShareLayout, new ViewSnapshot.SnapshotListener() {
            @Override
            public void onSnapshotStart() {
                trace = Analytics.startTrace("trace_make_shareshot", "id", id);
            }

            @Override
            public void onSnapshotSaved(Bitmap bitmap, File file) {
                Analytics.traceSuccess(trace);
                // The trace already counts as a success, even when this early return then skips
                // sharing.
                if (item == null || bitmap == null) {
                    return;
                }
                ShareParams params = new ShareParams();
                // share as image
                params.setShareType(2);
                params.setImagePath(file.getAbsolutePath());
                // The first two targets pass no listener, so no result toast follows them; the
                // other two report to platListener, and only the last also sets the poem title as
                // the post text.
                if (item.getItemId() == R.id.wechatFriend) {
                    JShareInterface.share(Wechat.Name, params, null);
                } else if (item.getItemId() == R.id.wechatCircle) {
                    JShareInterface.share(WechatMoments.Name, params, null);
                } else if (item.getItemId() == R.id.qqFriend) {
                    JShareInterface.share(QQ.Name, params, platListener);
                } else if (item.getItemId() == R.id.weibo) {
                    params.setText(title);
                    JShareInterface.share(SinaWeibo.Name, params, platListener);
                }
            }

            @Override
            public void onSnapshotFailed() {
                Analytics.traceFail(trace);
                // A failed snapshot closes the trace as failed before the error toast and event.
                onShotFailed();
            }
        });
    }
    
    private void onShotFailed() {
        ToastUtils.error(ShareActivity.this, getString(R.string.toast_make_image_fail)).show();
        Logger.error(TAG, "makeShareShotFail");
        Analytics.reportEvent("fail_share_shareshot", "id", id);
    }
    //endregion
    
    //region platform listener
    private PlatActionListener platListener = new PlatActionListener() {
        
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> map) {
            // Each callback forwards a code to handler: 1 for success, 2 for error, 3 for cancel.
            // After releaseHandler sets it to null, the callbacks only log.
            Logger.info(TAG, "success_share_share, platform=" + platform.getName());
            if (handler != null) {
                handler.sendEmptyMessage(1);
            }
        }

        @Override
        public void onError(Platform platform, int i, int i1, Throwable throwable) {
            Logger.error(TAG, "fail_share_share, platform=" + platform.getName(), throwable);
            // The failure analytics event is sent only inside this check, so it is also skipped
            // once the handler is released.
            if (handler != null) {
                handler.sendEmptyMessage(2);
                Analytics.reportEvent("fail_share_share", "platform", platform.getName());
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Logger.info(TAG, "cancel_share_share, platform=" + platform.getName());
            if (handler != null) {
                handler.sendEmptyMessage(3);
            }
        }
    };

    // handler to show the share result, released in onDestroy
    private MessageHandler handler = new MessageHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The codes come from platListener; any other code shows nothing but is still reported
            // as handled.
            switch (msg.what) {
                case 1:
                    ToastUtils.success(context, getString(R.string.toast_share_ok)).show();
                    break;
                case 2:
                    ToastUtils.error(context, getString(R.string.toast_share_fail)).show();
                    break;
                case 3:
                    ToastUtils.info(context, getString(R.string.toast_share_cancel)).show();
                    break;
            }
            return true;
        }
    });

    private void releaseHandler() {
        if (handler != null) {
            // platListener's null checks rely on the queue being cleared and the field then set to
            // null.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
    //endregion
    //endregion
}
