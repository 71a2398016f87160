/*
 * Donation screen: onCreate inflates the layout, binds views through ButterKnife, records a page
 * view, and sets up the toolbar with back navigation and a scale layout animation on the content.
 * The options menu adds a donations item that is styled after a short delay and opens the donation
 * list as a web page through AppRouter. Tapping the Alipay view builds an alipayqr deep link and
 * starts it. When no app can handle the link, or building it throws, a toast is shown instead.
 */
package me.drabemex.poetry.donate;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drabemex.kiss.toast.ToastUtils;

import java.net.URLEncoder;

import me.drabemex.poetry.R;
import me.drabemex.poetry.base.BaseSwipeBackActivity;
import me.drabemex.poetry.support.Analytics;
import me.drabemex.poetry.support.AppHelper;
import me.drabemex.poetry.support.AppRouter;
import me.drabemex.poetry.support.Logger;

/**
 * Donate activity
 */

public class DonateActivity extends BaseSwipeBackActivity {

    public static final String TAG = DonateActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.content)
    LinearLayout mContentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donate);
        // Must follow setContentView, because ButterKnife looks the views up in the inflated
        // layout; mToolbar and mContentLayout stay null until this call.
        ButterKnife.bind(this);
        // scene tag of the donate page
        Analytics.logPageView(this, 67027);
        setupToolbar();
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        AppHelper.setupToolbarBack(mToolbar, this);
        // animate the layout
        final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_scale);
        // Set before the first layout pass, so the content's children animate in when the screen
        // first appears.
        mContentLayout.setLayoutAnimation(controller);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_donate, menu);
        // Do some styling
        Handler handler = new Handler();
        // The menu item view does not exist yet right after inflation. The 100 ms delay gives the
        // toolbar time to create it, and the lookup is not retried: a view still missing then keeps
        // its style.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ActionMenuItemView donations = (ActionMenuItemView) findViewById(R.id.donations);
                if (donations == null) {
                    return;
                }
                donations.setTextColor(Color.WHITE);
                donations.setTypeface(donations.getTypeface(), Typeface.BOLD);
            }
        }, 100);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = false;
        switch (item.getItemId()) {
            case R.id.donations:
                Analytics.reportEvent("click_donate_donations");
                AppRouter.openDonationList(DonateActivity.this);
                consumed = true;
                break;
        }
        // Only the donations item is consumed here; any other item id falls through to the
        // superclass handling.
        return consumed ? true : super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.aliPayView)
    public void donateWithAliPay() {
        try {
            Analytics.reportEvent("click_donate_alipay");
            // Encoded so the payment code can sit inside the qrcode query parameter of the outer
            // URI.
            String encodedQRCode = URLEncoder.encode("HTTPS://QR.ALIPAY.COM/YOUR_PAYMENT_CODE", "utf-8");
            // Each doubled %% yields a literal percent sign, so %%3F_s%%3D becomes %3F_s%3D, an
            // encoded "?_s=" appended after the encoded code; _t carries the current time in
            // milliseconds.
            String intentUri = String.format("alipayqr://platformapi/startapp?saId=10000007&clientVersion=3.7.0.0718&qrcode=%s%%3F_s%%3Dweb-other&_t=%s", encodedQRCode, System.currentTimeMillis());
            // open intent to jump to alipay
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(intentUri));
            // resolveActivity returns null when no installed app handles the scheme, which keeps
            // startActivity from throwing ActivityNotFoundException.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                Logger.info(TAG, "donateWithAliPay fail, no alipay client");
                ToastUtils.makeText(DonateActivity.this, getString(R.string.toast_no_alipay)).show();
            }
        } catch (Exception e) {
            // Any exception, for example from encoding or URI parsing, ends with the same toast as
            // the missing-client case.
            Logger.error(TAG, "donateWithAliPay fail, fail to jump to alipay", e);
            ToastUtils.makeText(DonateActivity.this, getString(R.string.toast_no_alipay)).show();
        }
    }


}
