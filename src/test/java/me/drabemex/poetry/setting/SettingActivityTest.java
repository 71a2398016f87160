/*
 * Checks SettingActivity: the cache size shown and cleared, the version check against
 * site.data.version, and the rows that open other screens or show a toast. The version must be set
 * before setting() because its label is asserted right after launch, with no settle.
 * versionCheckSaysLatestWhenNotNewer ends by setting 1.2.0 again.
 */
package me.drabemex.poetry.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import me.drabemex.poetry.R;
import me.drabemex.poetry.SiteTest;
import me.drabemex.poetry.support.CacheDirs;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends SiteTest {

    private static SettingActivity setting() throws Exception {
        return launch(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
    }

    @Test
    public void showsTheCacheSizeAndClearsIt() throws Exception {
        File cached = new File(CacheDirs.getImageCacheDir(), "1-静夜思.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 2048 zero bytes are exactly 2 KB, which the screen shows with three decimals as
            // "2.000KB".
            out.write(new byte[2048]);
        }
        SettingActivity activity = setting();
        assertEquals("2.000KB", activity.mCacheTextView.getText().toString());
        activity.mCacheLayout.performClick();
        assertEquals("缓存已清理", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        assertEquals("没有缓存", activity.mCacheTextView.getText().toString());
    }

    @Test
    public void versionCheckReportsANewerVersion() throws Exception {
        site.data.version = "1.2.0";
        SettingActivity activity = setting();
        assertEquals("有新版本", activity.mVersionTextView.getText().toString());
    }

    @Test
    public void versionCheckSaysLatestWhenNotNewer() throws Exception {
        site.data.version = "1.1.2";
        SettingActivity activity = setting();
        // When the site's version is not newer, the label shows that version number itself.
        // Tapping the update row runs the check again and toasts 已是最新版本.
        assertEquals("1.1.2", activity.mVersionTextView.getText().toString());
        activity.mUpdateLayout.performClick();
        settle();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        // Puts back 1.2.0 so that later code reading site.data sees that value again.
        site.data.version = "1.2.0";
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        SettingActivity activity = setting();
        activity.findViewById(R.id.aboutLayout).performClick();
        assertEquals("poetry://about", nextStarted().getDataString());
        settle();
        activity.findViewById(R.id.donateLayout).performClick();
        assertEquals("poetry://donate", nextStarted().getDataString());
        settle();
        activity.findViewById(R.id.feedbackLayout).performClick();
        assertEquals("poetry://feedback", nextStarted().getDataString());
        settle();
        activity.findViewById(R.id.favoriteLayout).performClick();
        // The favorite row starts no screen; it only shows a toast.
        assertEquals("即将上线，敬请期待", ShadowToast.getTextOfLatestToast());
    }
}
