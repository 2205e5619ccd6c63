/*
 * Draws one picture sticker through a Matrix that holds its place, size and turn, and edits that
 * Matrix from touches. setBitmap sets the first Matrix. onTouchEvent picks a mode on ACTION_DOWN:
 * delete, rotate-and-scale, drag or ignore. Each later ACTION_MOVE changes the Matrix in that
 * mode, and ACTION_UP or ACTION_CANCEL resets the mode. corners maps the bitmap's bounds through
 * the Matrix, so drawing, handle hit tests and the centre all follow the current transform.
 * Subclasses override onTouched and onDeleteTouched to send these events to their own listener.
 */
package com.dalladex.invitationcardmaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * A picture sticker on the card. The view fills the card and draws its bitmap through a Matrix;
 * while in edit it also draws a frame with a delete handle (top right) and a rotate-and-resize
 * handle (bottom right). A touch on the picture selects it and drags it; a touch anywhere else is
 * left to the views below.
 */
public class StickerView1 extends View {
    /**
     * Handle edge length in dp. The constructor turns it into pixels, so 26 at density 3 gives 78
     * px, and hit tests allow half of that on each side of a handle's centre.
     */
    private static final int HANDLE_SIZE_DP = 26;
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ROTATE_SCALE = 2;

    protected Bitmap mBitmap;
    /**
     * Maps bitmap coordinates to view coordinates. Every move, scale and turn is post-applied, so
     * each one acts in view space.
     */
    protected final Matrix matrix = new Matrix();
    protected boolean isInEdit;
    protected final int handleSize;
    private final Drawable deleteIcon;
    private final Drawable resizeIcon;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OperationListener operationListener;
    /**
     * Set on ACTION_DOWN and read on every ACTION_MOVE of the same gesture.
     */
    private int mode = MODE_NONE;
    private float lastX, lastY;
    /**
     * Finger distance and angle in degrees from the picture's centre, as of the last applied step
     * of a rotate-and-resize.
     */
    private float lastDistance, lastAngle;

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView1 stickerView);

        void onTop(StickerView1 stickerView);
    }

    public StickerView1(Context context) {
        super(context);
        this.handleSize = (int) (HANDLE_SIZE_DP * getResources().getDisplayMetrics().density);
        this.deleteIcon = getResources().getDrawable(R.drawable.cancel);
        this.resizeIcon = getResources().getDrawable(R.drawable.zoominout);
        this.framePaint.setColor(Color.WHITE);
        this.framePaint.setStyle(Paint.Style.STROKE);
        this.framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * Shows the bitmap with its longer side a third of the given screen width, centred on the
     * given screen size.
     */
    public void setBitmap(Bitmap bitmap, int width, int height) {
        this.mBitmap = bitmap;
        // Reset first so a second call does not stack on the previous transform.
        this.matrix.reset();
        // Example: width 1080 and a 600x400 bitmap give scale 360/600 = 0.6 and a 360x240 picture.
        // With height 1920 the shift is (360, 840).
        float scale = (width / 3f) / Math.max(bitmap.getWidth(), bitmap.getHeight());
        this.matrix.postScale(scale, scale);
        this.matrix.postTranslate((width - bitmap.getWidth() * scale) / 2, (height - bitmap.getHeight() * scale) / 2);
        invalidate();
    }

    /** Shows or hides the frame and handles. */
    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
        invalidate();
    }

    /** The bitmap's corners on the view: top left, top right, bottom right, bottom left (x, y pairs). */
    protected float[] corners() {
        float w = this.mBitmap.getWidth();
        float h = this.mBitmap.getHeight();
        // The corners go round the rectangle in order, so neighbours in the array share an edge;
        // onDraw and center rely on that order. Callers check mBitmap for null before calling
        // this.
        float[] points = {0, 0, w, 0, w, h, 0, h};
        this.matrix.mapPoints(points);
        return points;
    }

    protected void drawHandle(Canvas canvas, Drawable icon, float x, float y) {
        int half = this.handleSize / 2;
        // The bounds are centred on (x, y) and truncated to whole pixels.
        icon.setBounds((int) x - half, (int) y - half, (int) x + half, (int) y + half);
        icon.draw(canvas);
    }

    protected boolean onHandle(float touchX, float touchY, float x, float y) {
        // A square hit area one handleSize wide, centred where the icon is drawn.
        return Math.abs(touchX - x) <= this.handleSize / 2f && Math.abs(touchY - y) <= this.handleSize / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.mBitmap == null) {
            return;
        }
        canvas.drawBitmap(this.mBitmap, this.matrix, this.bitmapPaint);
        if (this.isInEdit) {
            float[] c = corners();
            // Joins each corner to the next one. The modulo wraps the last step from bottom left
            // (indices 6,7) back to top left (0,1), which closes the frame.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], this.framePaint);
            }
            // Handles are drawn after the frame so they sit on top of its lines.
            drawHandle(canvas, this.deleteIcon, c[2], c[3]);
            drawHandle(canvas, this.resizeIcon, c[4], c[5]);
        }
    }

    private boolean onBitmap(float x, float y) {
        // Maps the touch back into bitmap coordinates, so the hit test follows any rotation
        // instead of using a bounding box.
        Matrix inverse = new Matrix();
        this.matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= this.mBitmap.getWidth() && point[1] <= this.mBitmap.getHeight();
    }

    /** The bitmap's centre on the view. */
    private float[] center() {
        float[] c = corners();
        // Midpoint of the top-left to bottom-right diagonal. This stays the picture's centre under
        // any scale and rotation.
        return new float[]{(c[0] + c[4]) / 2, (c[1] + c[5]) / 2};
    }

    /** Tells the listener the sticker was touched: it selects it and brings it to the front. */
    protected void onTouched() {
        if (this.operationListener != null) {
            this.operationListener.onEdit(this);
            this.operationListener.onTop(this);
        }
    }

    protected void onDeleteTouched() {
        if (this.operationListener != null) {
            this.operationListener.onDeleteClick();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.mBitmap == null) {
            // With no bitmap, false lets the whole gesture pass to the views below.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float[] c = corners();
                // Handles are tested before the picture, and only in edit. They sit on the corners
                // and overlap the picture's edge.
                if (this.isInEdit && onHandle(x, y, c[2], c[3])) {
                    this.mode = MODE_NONE;
                    onDeleteTouched();
                    return true;
                }
                if (this.isInEdit && onHandle(x, y, c[4], c[5])) {
                    float[] center = center();
                    // The starting distance and angle are the baseline that the first ACTION_MOVE
                    // compares against.
                    this.lastDistance = (float) Math.hypot(x - center[0], y - center[1]);
                    this.lastAngle = (float) Math.toDegrees(Math.atan2(y - center[1], x - center[0]));
                    this.mode = MODE_ROTATE_SCALE;
                    return true;
                }
                if (onBitmap(x, y)) {
                    this.lastX = x;
                    this.lastY = y;
                    this.mode = MODE_DRAG;
                    onTouched();
                    return true;
                }
                this.mode = MODE_NONE;
                // Returning false on ACTION_DOWN means Android does not send the rest of this
                // gesture here. That is how touches off the picture reach the views below.
                return false;
            }
            case MotionEvent.ACTION_MOVE:
                if (this.mode == MODE_DRAG) {
                    float[] center = center();
                    // The centre this move would produce. The move is applied only if that centre
                    // stays inside the view.
                    float cx = center[0] + x - this.lastX;
                    float cy = center[1] + y - this.lastY;
                    // The picture's centre stays on the view, so the sticker cannot be lost
                    // off the card.
                    if (cx >= 0 && cy >= 0 && cx <= getWidth() && cy <= getHeight()) {
                        this.matrix.postTranslate(x - this.lastX, y - this.lastY);
                    }
                    // Updated even when the move was refused, so the sticker resumes from the
                    // finger's new position rather than catching up.
                    this.lastX = x;
                    this.lastY = y;
                    invalidate();
                } else if (this.mode == MODE_ROTATE_SCALE) {
                    float[] center = center();
                    float distance = (float) Math.hypot(x - center[0], y - center[1]);
                    float angle = (float) Math.toDegrees(Math.atan2(y - center[1], x - center[0]));
                    // The scale is the ratio of finger distances from the centre: moving from 100
                    // px to 120 px gives 1.2.
                    float scale = distance / this.lastDistance;
                    float[] c = corners();
                    float diagonal = (float) Math.hypot(c[4] - c[0], c[5] - c[1]);
                    // Shrinking stops while the picture's diagonal is under two handles.
                    if (scale >= 1 || diagonal * scale >= 2 * this.handleSize) {
                        this.matrix.postScale(scale, scale, center[0], center[1]);
                        // lastDistance advances only when the scale is applied, so a refused
                        // shrink is measured again from the older distance. Example: a diagonal of
                        // 200 px with handleSize 78 must stay at least 156 px, so scale 0.75 (150
                        // px) is refused.
                        this.lastDistance = distance;
                    }
                    // Rotation always applies, about the same fixed centre. Where atan2 jumps from
                    // 180 to -180, the delta comes out near ±360, which turns the picture by the
                    // same small amount as intended.
                    this.matrix.postRotate(angle - this.lastAngle, center[0], center[1]);
                    this.lastAngle = angle;
                    invalidate();
                }
                // Moves in MODE_NONE are still consumed but change nothing.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ending the gesture clears the mode so a stray move cannot continue it.
                this.mode = MODE_NONE;
                return true;
            default:
                return true;
        }
    }
}
