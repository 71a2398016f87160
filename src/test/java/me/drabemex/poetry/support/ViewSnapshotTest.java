/*
 * Checks that ViewSnapshot saves a laid-out 120 by 80 view to a file, and that the Bitmap handed
 * to onSnapshotSaved is not recycled afterwards. The listener stores into one-slot arrays because
 * the anonymous class may only capture effectively final locals. Results.waitFor polls until the
 * saved callback has run, and only then are the file and the bitmap checked.
 */
package me.drabemex.poetry.support;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.drabemex.poetry.Results;

@RunWith(RobolectricTestRunner.class)
public class ViewSnapshotTest {

    @Test
    public void theSavedBitmapStaysUsable() {
        View view = new View(RuntimeEnvironment.getApplication());
        // Without layout the view would have zero size and there would be nothing to draw.
        view.layout(0, 0, 120, 80);
        final Bitmap[] saved = new Bitmap[1];
        final File[] file = new File[1];
        ViewSnapshot.getInstance().saveViewSnapshot("snapshot.jpg", view, new ViewSnapshot.SnapshotListener() {
            @Override
            public void onSnapshotStart() {
            }

            @Override
            public void onSnapshotSaved(Bitmap bitmap, File saveFile) {
                saved[0] = bitmap;
                file[0] = saveFile;
            }

            @Override
            public void onSnapshotFailed() {
            }
        });
        Results.waitFor(() -> saved[0] != null);
        assertTrue(file[0].length() > 0);
        assertFalse(saved[0].isRecycled());
    }
}
