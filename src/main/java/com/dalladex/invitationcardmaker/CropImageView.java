/*
 * Keeps a bitmap, its fitted place in the view and a crop window in bitmap pixels, and turns
 * touches into changes of that window. setImageBitmap and rotateImage both run updateImageRect
 * before resetCropRect and then redraw. onSizeChanged only refits the picture, so the window stays
 * on the same part of it. onDraw and onTouchEvent both go through cropRectOnView, which maps the
 * window to view pixels with imageRect's origin and scale; finger distances are turned back into
 * bitmap pixels by dividing by scale. The touch mode chosen on ACTION_DOWN holds until ACTION_UP
 * or ACTION_CANCEL.
 */
package com.dalladex.invitationcardmaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted inside the view with a crop window over it. Dragging inside the window
 * moves it, dragging a corner resizes it (keeping the aspect ratio when it is fixed).
 * getCroppedImage returns the part of the bitmap under the window. The window is kept in bitmap
 * coordinates, so it stays on the same part of the picture when the view changes size.
 */
public class CropImageView extends View {

    public enum CropShape {
        RECTANGLE, HEART
    }

    public enum Guidelines {
        ON, OFF
    }

    /**
     * Touch modes are chosen on ACTION_DOWN and read on each ACTION_MOVE; TOUCH_NONE makes the
     * down event go unclaimed.
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_MOVE = 1;
    private static final int TOUCH_CORNER = 2;

    private Bitmap bitmap;
    /** Crop window in bitmap pixels. */
    private RectF cropRect = new RectF();
    /** Where the bitmap is drawn in the view, and the scale from bitmap to view pixels. */
    private RectF imageRect = new RectF();
    /**
     * The factor from bitmap to view pixels set by updateImageRect; it stays 1 until the view has
     * both a size and a bitmap.
     */
    private float scale = 1f;

    /**
     * Read only while fixedAspectRatio is true, as aspectRatioX / aspectRatioY in float; for
     * example 16 and 9 give about 1.78.
     */
    private int aspectRatioX = 1, aspectRatioY = 1;
    private boolean fixedAspectRatio = false;
    private CropShape cropShape = CropShape.RECTANGLE;
    private Guidelines guidelines = Guidelines.ON;

    private Paint bitmapPaint, dimPaint, borderPaint, cornerPaint, guidelinePaint;
    /**
     * The stroke widths, corner length, touch reach and minimum window size are given in dp and
     * multiplied by this.
     */
    private float density;

    private int touchMode = TOUCH_NONE;
    // Corner being dragged: -1 for the left/top edge, 1 for the right/bottom edge.
    private int cornerX, cornerY;
    /**
     * The previous event's view position, so that each move uses only the step since the last
     * event.
     */
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        dimPaint = new Paint();
        dimPaint.setColor(Color.argb(140, 0, 0, 0));
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(4 * density);
        guidelinePaint = new Paint();
        guidelinePaint.setColor(Color.argb(170, 255, 255, 255));
        guidelinePaint.setStrokeWidth(1 * density);
    }

    /**
     * Shows a new picture and puts the crop window back to its starting place.
     */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // updateImageRect does nothing before the view has been measured; onSizeChanged fits the
        // picture later in that case.
        updateImageRect();
        resetCropRect();
        requestLayout();
        invalidate();
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        // Without a fixed ratio the window's shape does not depend on the ratio, so it is left
        // where the user put it.
        if (fixedAspectRatio) {
            resetCropRect();
            invalidate();
        }
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        // Resets whether the ratio is turned on or off, so the window the user made is replaced
        // either way.
        resetCropRect();
        invalidate();
    }

    public void setCropShape(CropShape cropShape) {
        this.cropShape = cropShape;
        invalidate();
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    /**
     * Turns the picture clockwise by the given degrees; the crop window starts again.
     */
    public void rotateImage(int degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The field is replaced by the rotated bitmap, whose size is the rotated bounds; for
        // example 400x300 turned 90 degrees gives 300x400, and true filters the pixels.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        updateImageRect();
        // The window is reset because its old bitmap coordinates no longer point at the same part
        // of the turned picture.
        resetCropRect();
        requestLayout();
        invalidate();
    }

    /**
     * The part of the current (rotated) picture under the crop window, or null without a picture.
     */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        // Rounds the window to whole pixels and clamps it: left and top are at least 0, and width
        // and height are at least 1 and never run past the right or bottom edge. Example: left
        // 50.5 and right 200 on a 200-wide bitmap give left 51 and width min(149, 150) = 149.
        int left = Math.max(0, Math.round(cropRect.left));
        int top = Math.max(0, Math.round(cropRect.top));
        int width = Math.max(1, Math.min(bitmap.getWidth() - left, Math.round(cropRect.width())));
        int height = Math.max(1, Math.min(bitmap.getHeight() - top, Math.round(cropRect.height())));
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    /**
     * Fits the bitmap inside the view, centred, keeping its proportions.
     */
    private void updateImageRect() {
        // Before the first layout the view has no size; onSizeChanged calls this again once it has
        // one.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The smaller of the two ratios makes the whole picture fit, and the spare space is split
        // evenly on both sides. Example: a 1000x500 bitmap in a 500x500 view gives scale 0.5,
        // drawn 500x250 at top 125.
        scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        float width = bitmap.getWidth() * scale;
        float height = bitmap.getHeight() * scale;
        float left = (getWidth() - width) / 2f;
        float top = (getHeight() - height) / 2f;
        imageRect.set(left, top, left + width, top + height);
    }

    /**
     * Centres a window of 80% of the picture, shaped to the aspect ratio when it is fixed.
     */
    private void resetCropRect() {
        if (bitmap == null) {
            return;
        }
        // Example: a 1000x500 bitmap gives 800x400. With a 1:1 ratio, 800/400 = 2 > 1, so the
        // width becomes 400 and the window is 400x400 at left 300, top 50.
        float width = bitmap.getWidth() * 0.8f;
        float height = bitmap.getHeight() * 0.8f;
        if (fixedAspectRatio) {
            float ratio = aspectRatioX / (float) aspectRatioY;
            // Cuts whichever side is too long, so the window stays inside the 80% box.
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
        }
        float left = (bitmap.getWidth() - width) / 2f;
        float top = (bitmap.getHeight() - height) / 2f;
        cropRect.set(left, top, left + width, top + height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only refits the picture; cropRect is in bitmap pixels, so it needs no change.
        updateImageRect();
    }

    /**
     * The view position is the imageRect origin plus the bitmap coordinate times scale. Example:
     * scale 0.5, imageRect top 125 and cropRect top 50 give view top 150. A new RectF is made on
     * every call.
     */
    private RectF cropRectOnView() {
        return new RectF(imageRect.left + cropRect.left * scale, imageRect.top + cropRect.top * scale,
                imageRect.left + cropRect.right * scale, imageRect.top + cropRect.bottom * scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        // A null source rectangle draws the whole bitmap stretched into imageRect, which matches
        // scale.
        canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
        RectF window = cropRectOnView();

        // dim the picture outside the window
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, window.top, dimPaint);
        canvas.drawRect(imageRect.left, window.bottom, imageRect.right, imageRect.bottom, dimPaint);
        // The side strips span only the window's height, because the bands above and below already
        // cover the full width, so no area is darkened twice.
        canvas.drawRect(imageRect.left, window.top, window.left, window.bottom, dimPaint);
        canvas.drawRect(window.right, window.top, imageRect.right, window.bottom, dimPaint);

        if (guidelines == Guidelines.ON) {
            // Two lines each way split the window into thirds.
            float thirdX = window.width() / 3f;
            float thirdY = window.height() / 3f;
            for (int i = 1; i <= 2; i++) {
                canvas.drawLine(window.left + thirdX * i, window.top, window.left + thirdX * i, window.bottom, guidelinePaint);
                canvas.drawLine(window.left, window.top + thirdY * i, window.right, window.top + thirdY * i, guidelinePaint);
            }
        }

        canvas.drawRect(window, borderPaint);
        // The heart is only drawn over the rectangle; getCroppedImage does not read cropShape and
        // always returns the rectangle.
        if (cropShape == CropShape.HEART) {
            canvas.drawPath(heartPath(window), borderPaint);
        }

        // Each corner gets two 16 dp strokes running inward along its two edges.
        float corner = 16 * density;
        canvas.drawLine(window.left, window.top, window.left + corner, window.top, cornerPaint);
        canvas.drawLine(window.left, window.top, window.left, window.top + corner, cornerPaint);
        canvas.drawLine(window.right, window.top, window.right - corner, window.top, cornerPaint);
        canvas.drawLine(window.right, window.top, window.right, window.top + corner, cornerPaint);
        canvas.drawLine(window.left, window.bottom, window.left + corner, window.bottom, cornerPaint);
        canvas.drawLine(window.left, window.bottom, window.left, window.bottom - corner, cornerPaint);
        canvas.drawLine(window.right, window.bottom, window.right - corner, window.bottom, cornerPaint);
        canvas.drawLine(window.right, window.bottom, window.right, window.bottom - corner, cornerPaint);
    }

    private Path heartPath(RectF r) {
        Path path = new Path();
        float w = r.width();
        float h = r.height();
        // Two cubic curves go from a point a quarter of the way down the centre line to the bottom
        // centre and back. Their control points mirror each other across the vertical centre,
        // which gives the two lobes.
        path.moveTo(r.left + w / 2f, r.top + h * 0.25f);
        path.cubicTo(r.left + w * 0.9f, r.top - h * 0.1f, r.right + w * 0.1f, r.top + h * 0.5f, r.left + w / 2f, r.bottom);
        path.cubicTo(r.left - w * 0.1f, r.top + h * 0.5f, r.left + w * 0.1f, r.top - h * 0.1f, r.left + w / 2f, r.top + h * 0.25f);
        path.close();
        return path;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            // Returning false without a picture leaves the touch to views underneath.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF window = cropRectOnView();
                // The 24 dp reach is tested on x and y separately, so a corner needs both to be
                // near.
                float reach = 24 * density;
                touchMode = TOUCH_NONE;
                // When the window is narrower than twice the reach, both edges are in range; the
                // left or top one wins because it is tested first.
                if (Math.abs(x - window.left) <= reach) {
                    cornerX = -1;
                } else if (Math.abs(x - window.right) <= reach) {
                    cornerX = 1;
                } else {
                    cornerX = 0;
                }
                if (Math.abs(y - window.top) <= reach) {
                    cornerY = -1;
                } else if (Math.abs(y - window.bottom) <= reach) {
                    cornerY = 1;
                } else {
                    cornerY = 0;
                }
                // Only a corner resizes. A touch near a single edge moves the window when it is
                // inside it and is ignored when it is outside.
                if (cornerX != 0 && cornerY != 0) {
                    touchMode = TOUCH_CORNER;
                } else if (window.contains(x, y)) {
                    touchMode = TOUCH_MOVE;
                }
                lastX = x;
                lastY = y;
                // Refusing the down event for TOUCH_NONE means no ACTION_MOVE of that gesture
                // reaches this view.
                return touchMode != TOUCH_NONE;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == TOUCH_MOVE) {
                    // The step since the last event is converted into bitmap pixels; for example
                    // 20 view pixels at scale 0.5 are 40 bitmap pixels.
                    moveCropRect((x - lastX) / scale, (y - lastY) / scale);
                } else if (touchMode == TOUCH_CORNER) {
                    // Resizing uses the finger's absolute position mapped into the bitmap rather
                    // than a step, so the corner follows the finger.
                    resizeCropRect((x - imageRect.left) / scale, (y - imageRect.top) / scale);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchMode = TOUCH_NONE;
                return true;
        }
        return true;
    }

    /**
     * Moves the window by a distance in bitmap pixels, stopping at the picture's edges.
     */
    private void moveCropRect(float dx, float dy) {
        // Clamps the step so that the window stops at the edges instead of being cut; for example
        // left 30 with dx -50 gives dx -30.
        dx = Math.max(-cropRect.left, Math.min(bitmap.getWidth() - cropRect.right, dx));
        dy = Math.max(-cropRect.top, Math.min(bitmap.getHeight() - cropRect.bottom, dy));
        cropRect.offset(dx, dy);
    }

    /**
     * Puts the dragged corner at the given bitmap point while the opposite corner stays; the
     * point is kept on the picture, and a fixed ratio shrinks the longer side to match.
     */
    private void resizeCropRect(float px, float py) {
        // The point is kept on the picture, so a corner dragged outside it stops at the edge.
        px = Math.max(0, Math.min(bitmap.getWidth(), px));
        py = Math.max(0, Math.min(bitmap.getHeight(), py));
        float fixedX = cornerX < 0 ? cropRect.right : cropRect.left;
        float fixedY = cornerY < 0 ? cropRect.bottom : cropRect.top;
        // Multiplying by cornerX or cornerY makes the size positive only while the point lies
        // beyond the fixed edge. Example: left corner, right 500, px 300 give width 200 and later
        // left 300.
        float width = cornerX * (px - fixedX);
        float height = cornerY * (py - fixedY);
        // A zero or negative size means the dragged corner met or crossed the fixed one; the
        // window stays as it was, so it never flips.
        if (width <= 0 || height <= 0) {
            return;
        }
        if (fixedAspectRatio) {
            float ratio = aspectRatioX / (float) aspectRatioY;
            // Shrinks whichever side is too long for the ratio, so the window stays inside the
            // dragged box; for example 300x100 at 1:1 becomes 100x100.
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
        }
        // 40 dp of view space converted into bitmap pixels; at density 2 and scale 0.5 this is 160
        // bitmap pixels.
        float minSize = 40 * density / scale;
        if (width < minSize || height < minSize) {
            return;
        }
        // The new rectangle stays anchored at the fixed corner and grows toward the dragged one.
        float left = cornerX < 0 ? fixedX - width : fixedX;
        float top = cornerY < 0 ? fixedY - height : fixedY;
        cropRect.set(left, top, left + width, top + height);
    }
}
