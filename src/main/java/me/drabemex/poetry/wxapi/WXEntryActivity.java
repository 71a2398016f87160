/*
 * Receives WeChat SDK callbacks by passing each incoming intent to a lazily created IWXAPI, which
 * calls onReq or onResp; both finish the activity. Only responses do real work: handleShareResult
 * shows a toast for success, cancel or failure, and logs and reports failures to analytics. An
 * intent the SDK does not accept closes the activity at once.
 */
package me.drabemex.poetry.wxapi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.drabemex.kiss.toast.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import me.drabemex.poetry.R;
import me.drabemex.poetry.support.AppHelper;
import me.drabemex.poetry.support.Analytics;
import me.drabemex.poetry.support.Logger;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private static final String TAG = WXEntryActivity.class.getSimpleName();

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ensureWxApi();
        // handleIntent returns false when the SDK does not take the intent, and the activity then
        // closes; otherwise onReq or onResp finishes it.
        if (wxApi != null && !wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ensureWxApi();
        if (wxApi != null && !wxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    /**
     * 懒加载wxApi
     */
    private void ensureWxApi() {
        // Created once per instance and reused when onNewIntent arrives; registerApp is called
        // with the same app id right after creation.
        if (wxApi == null) {
            String wechatId = "YOUR_WECHAT_APP_ID";
            Logger.info(TAG, "initWxApiIfNeed, wechat appid:" + wechatId);
            wxApi = WXAPIFactory.createWXAPI(AppHelper.getApplicationContext(), wechatId, true);
            wxApi.registerApp(wechatId);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        handleShareResult(baseResp);
        finish();
    }

    @SuppressLint("DefaultLocale")
    private void handleShareResult(BaseResp resp) {
        // Any error code other than OK or user cancel is logged with errCode and errStr, reported
        // as fail_share_wechat, and shown as an error toast.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK: {
                ToastUtils.success(WXEntryActivity.this, getString(R.string.toast_share_ok)).show();
                break;
            }
            case BaseResp.ErrCode.ERR_USER_CANCEL: {
                ToastUtils.info(WXEntryActivity.this, getString(R.string.toast_share_cancel)).show();
                break;
            }
            default: {
                Logger.error(TAG, String.format("handleShareResult, wechat share fail, errCode=%d, errStr=%s", resp.errCode, resp.errStr));
                Analytics.reportEvent("fail_share_wechat",
                        "errCode", resp.errCode,
                        "errStr", resp.errStr);
                ToastUtils.error(WXEntryActivity.this, getString(R.string.toast_share_fail)).show();
                break;
            }
        }
    }

}
