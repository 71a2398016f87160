/*
 * Draws a view into a bitmap and writes it as a JPEG in the image cache folder, reporting start,
 * success or failure to a SnapshotListener. saveViewSnapshot starts an AsyncTask. Its onPreExecute
 * draws the view on the main thread, doInBackground writes the file off that thread, and
 * onPostExecute hands back the bitmap and file, or a failure, on the main thread. For a ScrollView
 * the first child is drawn instead, so content outside the visible window is included.
 */
package me.drabemex.poetry.support;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ScrollView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 简单的界面截图工具，支持ScrollView，将截图保存到缓存图片文件夹
 */
public class ViewSnapshot {

    public static final String TAG = ViewSnapshot.class.getSimpleName();

    /**
     * Lazily created and reused. It holds no per-snapshot state, since each call gets its own
     * task.
     */
    private static ViewSnapshot instance;

    public static ViewSnapshot getInstance() {
        if (instance == null) {
            instance = new ViewSnapshot();
        }
        return instance;
    }

    /**
     * 保存控件截图到指定文件
     */
    public void saveViewSnapshot(String fileName, View view, SnapshotListener listener) {
        // With a null listener nothing is reported at all, and any other null argument triggers
        // onSnapshotFailed at once, without onSnapshotStart.
        if (view != null && fileName != null && listener != null) {
            SnapshotTask snapshotTask = new SnapshotTask(view, fileName, listener);
            // execute must be called on the main thread, because onPreExecute runs on the calling
            // thread and draws the view there.
            snapshotTask.execute();
        } else {
            if (listener != null) {
                listener.onSnapshotFailed();
            }
        }
    }

    /**
     * 截图任务
     */
    @SuppressLint("StaticFieldLeak")
    public class SnapshotTask extends AsyncTask<Void, Void, Boolean> {
        private View view;
        private Bitmap bitmap;
        private String fileName;
        private File file;
        private SnapshotListener listener;

        public SnapshotTask(View view, String fileName, SnapshotListener listener) {
            this.view = view;
            this.fileName = fileName;
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            // The bitmap is captured here, before doInBackground starts. It stays null when a
            // ScrollView has no child.
            if (view != null && listener != null) {
                listener.onSnapshotStart();
                if (view instanceof ScrollView) {
                    bitmap = captureScrollView((ScrollView)view);
                } else {
                    bitmap = captureView(view);
                }
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // A null bitmap or a failed write returns false, which leads to onSnapshotFailed.
            if (bitmap != null && fileName != null) {
                file = saveBitmap(bitmap, fileName);
                if (file != null) {
                    return true;
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            notifyResult(result);
        }

        /**
         * result is never null here, because doInBackground returns only true or false.
         */
        protected void notifyResult(Boolean result) {
            if (listener != null) {
                if (result) {
                    listener.onSnapshotSaved(bitmap, file);
                } else {
                    listener.onSnapshotFailed();
                }
            }
        }
    }

    private Bitmap captureScrollView(ScrollView view) {
        if (view == null || view.getChildCount() < 1) {
            return null;
        }
        // Draws the ScrollView's first child at its full laid-out size, not just the visible part.
        return captureView(view.getChildAt(0));
    }

    private Bitmap captureView(View view) {
        if (view == null) {
            return null;
        }
        // Uses the laid-out size, and a view with zero width or height makes createBitmap throw
        // IllegalArgumentException.
        int w = view.getWidth();
        int h = view.getHeight();
        // RGB_565 has no alpha channel and uses 2 bytes per pixel, so a 1080×3000 view takes about
        // 6.5 MB. A background is painted first to fill it.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmp);
        Drawable background = view.getBackground();
        if (background != null){
            background.draw(canvas);
        } else {
            // If the view does not have a background, we manually set it to be white.
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bmp;
    }

    private File saveBitmap(Bitmap bmp, String fileName) {
        // An existing file with the same name in the image folder is overwritten.
        File file = new File(CacheDirs.getImageCacheDir(), fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // The bitmap stays usable: it goes on to the listener's onSnapshotSaved.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            return file;
        } catch (FileNotFoundException e) {
            Logger.error(TAG, "saveBitmap fail, no file", e);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException exception) {
                Logger.error(TAG, "saveBitmap fail, close file", exception);
            }
        }
        // Reached after a FileNotFoundException, which Logger.error logs and also reports to crash
        // reporting.
        return null;
    }

    /**
     * onSnapshotStart comes from onPreExecute before drawing, and onSnapshotSaved or
     * onSnapshotFailed comes from onPostExecute. The argument check in saveViewSnapshot calls
     * onSnapshotFailed directly.
     */
    public interface SnapshotListener {
        void onSnapshotStart();

        void onSnapshotSaved(Bitmap bitmap, File file);

        void onSnapshotFailed();
    }

}
