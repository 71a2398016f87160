/*
 * Robolectric test of the WeChat response screen. It builds the activity with a plain intent,
 * feeds onResp one send response per error code and reads the latest toast after each call.
 */
package me.drabemex.poetry.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void showsTheShareResultAndCloses() {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // an intent that does not come from WeChat closes the screen at once
        assertTrue(activity.isFinishing());
        // Codes and toast texts are paired by index, so both arrays must keep the same length and
        // order.
        int[] codes = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_SENT_FAILED};
        String[] toasts = {"分享成功", "分享已取消", "分享失败"};
        for (int i = 0; i < codes.length; i++) {
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = codes[i];
            activity.onResp(resp);
            // Only the newest toast is read, so each pass checks the text raised by its own onResp
            // call.
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
    }
}
