/*
 * Shows a decoded image under a square crop frame centred in the view, lets the user drag and
 * pinch it, and renders the framed part to a new bitmap. One Matrix maps bitmap pixels to view
 * coordinates and is shared by drawing, gestures and clip(). ensureMatrix() builds it lazily once
 * both a bitmap and a frame exist, and it is rebuilt after a new image or a size change. Every
 * gesture step posts its change to the matrix, then calls keepFrameCovered() to pull the image
 * back so it still fills the frame.
 */
package me.iwf.photopicker.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * 图片裁剪控件：显示图片并在中间画出正方形裁剪框，框外变暗。图片可拖动、双指缩放，但始终铺满裁剪框。
 * clip() 返回裁剪框内的图片。
 */
public class ClipImageLayout extends View {

    /** 解码后图片的最长边上限，避免大图占用过多内存 */
    private static final int MAX_DECODE_SIDE = 1600;

    /**
     * Bitmap-to-view transform; user drags and pinches accumulate here until ensureMatrix() resets
     * it.
     */
    private final Matrix matrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Crop square in view coordinates, set in onSizeChanged(); empty until the view has a size,
     * which disables drawing, touch and clipping.
     */
    private final RectF frame = new RectF();
    /**
     * Scratch rectangle reused by keepFrameCovered() for the image's on-screen bounds, so no
     * allocation happens per touch event.
     */
    private final RectF imageRect = new RectF();
    /** 裁剪框与控件左右边的距离 */
    private final int framePadding;
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    /**
     * Cleared whenever the image or the frame changes, so the next draw, touch or clip()
     * recomputes the initial fit.
     */
    private boolean matrixReady;
    /**
     * Last pointer position, so each move event translates by the distance since the previous
     * event.
     */
    private float lastX;
    private float lastY;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Padding and border width are given in dp and scaled by density, e.g. 20 dp is 60 px at
        // density 3.
        framePadding = (int) (20 * density);
        shadePaint.setColor(Color.argb(170, 0, 0, 0));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales around the fingers' focus point, then corrects the result so the frame is
                // never left uncovered.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                keepFrameCovered();
                invalidate();
                return true;
            }
        });
    }

    /**
     * 显示指定路径的图片
     */
    public void setImageResource(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass reads only the dimensions into options; no pixels are allocated.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample size doubles until both sides fit within 1600. A 4000x3000 file gives 4000,
        // then 2000, then 1000, so the sample is 4 and the decoded bitmap is about 1000x750.
        while (options.outWidth / sample > MAX_DECODE_SIDE || options.outHeight / sample > MAX_DECODE_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        bitmap = BitmapFactory.decodeFile(path, options);
        matrixReady = false;
        invalidate();
    }

    /**
     * 裁剪框内的图片（大小与屏幕上的裁剪框相同）
     */
    public Bitmap clip() {
        // The output has the frame's on-screen pixel size, not the source resolution. The minimum
        // of 1 keeps createBitmap valid when the frame is still empty; the result is then left
        // blank.
        int side = Math.max(1, (int) frame.width());
        Bitmap out = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        if (bitmap != null && !frame.isEmpty()) {
            ensureMatrix();
            Canvas canvas = new Canvas(out);
            // Shifting the canvas by the frame's top-left puts the frame at the output's origin,
            // so drawing with the display matrix copies exactly what the frame shows.
            canvas.translate(-frame.left, -frame.top);
            canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        }
        return out;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A 1080x1920 view at density 3 gives side 1080 - 120 = 960 and frame (60, 480, 1020,
        // 1440).
        float side = Math.min(w, h) - 2 * framePadding;
        frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        // A resize discards the user's pan and zoom; the image is fitted again on the next use.
        matrixReady = false;
    }

    /** 初始时图片按比例缩放到刚好铺满裁剪框并居中 */
    private void ensureMatrix() {
        if (matrixReady) {
            return;
        }
        // The larger of the two ratios makes the shorter image side equal the frame. For a 600 px
        // frame and a 1000x750 bitmap, scale is max(0.6, 0.8) = 0.8, giving 800x600, centred with
        // 100 px hanging over on each side.
        float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2,
                frame.centerY() - bitmap.getHeight() * scale / 2);
        matrixReady = true;
    }

    /** 图片不能小于裁剪框，也不能在框内露出空白 */
    private void keepFrameCovered() {
        imageRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(imageRect);
        // If a pinch shrank the image below the frame on either axis, it is scaled back up about
        // the frame's centre, and the bounds are mapped again for the shift below.
        if (imageRect.width() < frame.width() || imageRect.height() < frame.height()) {
            float scale = Math.max(frame.width() / imageRect.width(), frame.height() / imageRect.height());
            matrix.postScale(scale, scale, frame.centerX(), frame.centerY());
            imageRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(imageRect);
        }
        float dx = 0;
        float dy = 0;
        // Once the image is at least as large as the frame, only one side per axis can show a gap,
        // so a single else-if shift suffices. For example, left 100 against a frame left of 60
        // gives dx = -40.
        if (imageRect.left > frame.left) {
            dx = frame.left - imageRect.left;
        } else if (imageRect.right < frame.right) {
            dx = frame.right - imageRect.right;
        }
        if (imageRect.top > frame.top) {
            dy = frame.top - imageRect.top;
        } else if (imageRect.bottom < frame.bottom) {
            dy = frame.bottom - imageRect.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here means the view does not take the gesture, so it gets none of the
        // gesture's later events.
        if (bitmap == null || frame.isEmpty()) {
            return false;
        }
        // The matrix must exist before the scale detector can post its first scale to it.
        ensureMatrix();
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // 抬起一指后以剩下的手指继续拖动
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                // With two fingers down, the pointer that stays is the other index, so the next
                // move measures from it instead of jumping.
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning is skipped during a pinch and with several fingers, but the position
                // below is still updated so a drag after the pinch starts from where the finger
                // is.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepFrameCovered();
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || frame.isEmpty()) {
            return;
        }
        ensureMatrix();
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        int w = getWidth();
        int h = getHeight();
        // The top and bottom bands span the full width, while the side bands cover only the
        // frame's height, so the corners are not darkened twice and the frame's interior stays
        // clear.
        canvas.drawRect(0, 0, w, frame.top, shadePaint);
        canvas.drawRect(0, frame.bottom, w, h, shadePaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, shadePaint);
        canvas.drawRect(frame, borderPaint);
    }
}
