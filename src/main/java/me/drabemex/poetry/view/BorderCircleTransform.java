/*
 * A Picasso transformation that draws the source, scaled to cover a size-by-size square, as a disc
 * inset by the border width, then strokes a ring of the border colour around it. The source is
 * recycled and the new bitmap returned. key includes every parameter, so results with different
 * settings are cached apart.
 */
package me.drabemex.poetry.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Crops a picture to a circle of the given size, with a border of the given width and colour.
 */
public class BorderCircleTransform implements Transformation {

    private final int size;
    private final int borderWidth;
    private final int borderColor;
    private final String key;

    public BorderCircleTransform(int size, int borderWidth, int borderColor, String key) {
        this.size = size;
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        this.key = key;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        float radius = size / 2f;

        // scale the picture so that its shorter side fills the circle, centred
        float scale = (float) size / Math.min(source.getWidth(), source.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // For example, size 100 and a 200x400 source give scale 0.5, a 100x200 picture and a shift
        // of (0, -50), so the middle of the taller side is kept.
        matrix.postTranslate((size - source.getWidth() * scale) / 2f, (size - source.getHeight() * scale) / 2f);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        canvas.drawCircle(radius, radius, radius - borderWidth, paint);

        Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(borderWidth);
        border.setColor(borderColor);
        // The stroke is centred half a border inside the edge, so with borderWidth 4 and radius 50
        // it covers 46 to 50 and meets the filled disc exactly.
        canvas.drawCircle(radius, radius, radius - borderWidth / 2f, border);

        if (output != source) {
            source.recycle();
        }
        return output;
    }

    @Override
    public String key() {
        return "border-circle(" + size + "," + borderWidth + "," + borderColor + "," + key + ")";
    }
}
