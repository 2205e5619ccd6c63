/*
 * Extends the picture sticker with a third handle on the top-left corner that reports an erase
 * request. Its bitmap setter keeps the current transform when the photo is replaced. The subclass
 * keeps its own listener, and its overrides of onTouched and onDeleteTouched send the parent's
 * touch results to that listener. onTouchEvent handles an ACTION_DOWN on the erase handle itself
 * and passes every other event to the parent.
 */
package com.dalladex.invitationcardmaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

/**
 * A photo sticker: a StickerView1 whose picture is a shaped photo saved under filePath, with one
 * more handle (top left) that asks for the photo's effects and eraser.
 */
public class StickerView2 extends StickerView1 {
    /** Where the photo shown is saved; the erase handle's caller opens it. */
    public String filePath;
    private final Drawable eraseIcon;
    /**
     * Separate from the parent's listener field, which is private and typed to the parent's
     * interface. The hooks below and onTouchEvent use this one.
     */
    private OperationListener operationListener;

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView2 stickerView);

        void onErase();

        void onTop(StickerView2 stickerView);
    }

    public StickerView2(Context context, String filePath) {
        super(context);
        this.filePath = filePath;
        this.eraseIcon = getResources().getDrawable(R.drawable.edit);
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setPath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * The first photo is shown with its longer side half the view's width, centred on the view (on
     * the screen before the first layout). A later photo, such as the same one after the eraser,
     * takes the place, size and turn of the one before.
     */
    public void setBitmap(Bitmap bitmap) {
        if (this.mBitmap == null) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // Before layout getWidth() is 0, so the display size is used instead.
            int width = getWidth() > 0 ? getWidth() : metrics.widthPixels;
            int height = getHeight() > 0 ? getHeight() : metrics.heightPixels;
            float scale = (width / 2f) / Math.max(bitmap.getWidth(), bitmap.getHeight());
            this.matrix.reset();
            this.matrix.postScale(scale, scale);
            this.matrix.postTranslate((width - bitmap.getWidth() * scale) / 2, (height - bitmap.getHeight() * scale) / 2);
        } else {
            // preScale works in bitmap space. For example, old 400x300 and new 200x150 give
            // factors 2 and 2, so the new bitmap's corners map exactly where the old ones did. A
            // different aspect ratio is stretched to the old shape.
            this.matrix.preScale((float) this.mBitmap.getWidth() / bitmap.getWidth(), (float) this.mBitmap.getHeight() / bitmap.getHeight());
        }
        // Assigned only after the ratio above, which needs the old bitmap's size.
        this.mBitmap = bitmap;
        invalidate();
    }

    @Override
    protected void onTouched() {
        if (this.operationListener != null) {
            this.operationListener.onEdit(this);
            this.operationListener.onTop(this);
        }
    }

    @Override
    protected void onDeleteTouched() {
        if (this.operationListener != null) {
            this.operationListener.onDeleteClick();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.mBitmap != null && this.isInEdit) {
            float[] c = corners();
            // Drawn after super.onDraw, over the frame's top-left corner.
            drawHandle(canvas, this.eraseIcon, c[0], c[1]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Checked before super, so the erase handle wins over the drag hit test on the same
        // corner. The event is consumed even when there is no listener.
        if (this.mBitmap != null && this.isInEdit && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float[] c = corners();
            if (onHandle(event.getX(), event.getY(), c[0], c[1])) {
                if (this.operationListener != null) {
                    this.operationListener.onErase();
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
