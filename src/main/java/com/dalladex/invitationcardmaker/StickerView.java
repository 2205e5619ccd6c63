/*
 * Wraps a subclass-supplied main view in a frame with a translucent border and four corner
 * handles, and lets the user drag, rotate and resize it. One touch listener serves the frame (drag
 * and tap timing), the bottom-left handle (rotation) and the bottom-right handle (resize),
 * choosing the branch by the tag set on each view in init. Resize measures finger distance from
 * the static centerX and centerY recorded on its own ACTION_DOWN, and those statics are shared by
 * every instance. The delete handle detaches the view and resets toolbar layouts held in static
 * fields of other classes, and the edit handle passes the current text view to an editor.
 */
package com.dalladex.invitationcardmaker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public abstract class StickerView extends FrameLayout {
    private static final int BUTTON_SIZE_DP = 26;
    private static final int SELF_SIZE_DP = 150;
    public static final String TAG = "com.example.photoapp";
    boolean isRotating;
    /**
     * Static, so every sticker shares it; it holds the finger angle in degrees from the last
     * rotate move, before the 135 offset is taken off.
     */
    static double rotationAngle;
    private BorderView iv_border;
    private ImageView iv_delete;
    private ImageView iv_edit;
    private ImageView iv_rotate;
    private ImageView iv_scale;
    public OperationListener operationListener;
    /**
     * Starts at 0, so the first ACTION_DOWN always differs from it by far more than
     * doubleClickTimeLimit and is never taken as a click.
     */
    private long preClicktime;
    public StickerTextView textView;
    /**
     * Only feeds the first Rect built in BorderView.onDraw, whose edges are then all overwritten.
     */
    int borderInset = 70;
    private float this_orgX = -1.0f;
    private float this_orgY = -1.0f;
    private float this_orgZ = -1.0f;
    private float scale_orgX = -1.0f;
    private float scale_orgY = -1.0f;
    private float scale_orgZ = -1.0f;
    private double scale_orgWidth = -1.0d;
    private double scale_orgHeight = -1.0d;
    private float rotate_orgX = -1.0f;
    private float rotate_orgY = -1.0f;
    private float rotate_newX = -1.0f;
    private float rotate_newY = -1.0f;
    private float move_orgX = -1.0f;
    private float move_orgY = -1.0f;
    /**
     * Screen-space pivot in pixels; the rotate branch sets it on each move and the scale branch
     * sets it on its ACTION_DOWN, and both are read by the scale move logic.
     */
    static double centerX;
    static double centerY;
    private final long doubleClickTimeLimit = 200;
    public View.OnTouchListener noOpTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    };

    /**
     * The frame's ACTION_DOWN calls onEdit then onTop, passing mTouchListener itself; onClick
     * fires only on a down within doubleClickTimeLimit of the last recorded one.
     */
    public interface OperationListener {
        void onClick(MotionEvent motionEvent);

        void onEdit(View.OnTouchListener onTouchListener);

        void onTop(View.OnTouchListener onTouchListener);
    }

    /**
     * Called once from init while the superclass constructor chain is still running, so an
     * override must not depend on its own class's field initializers having run.
     */
    protected abstract View getMainView();

    /**
     * Called with true after the width changed and false after the height changed; one resize move
     * can trigger both calls.
     */
    protected void onResized(boolean isWidth) {
    }

    /**
     * Called after each rotate-handle move, once setRotation has applied the new angle.
     */
    protected void onRotated() {
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StickerView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Scales by densityDpi over 180 and truncates; at 480 dpi, 26 dp gives 26 * 480 / 180 = 69.33,
     * cast to 69 px.
     */
    private static int convertDpToPixel(float dp, Context context) {
        return (int) (dp * (context.getResources().getDisplayMetrics().densityDpi / 180.0f));
    }

    /**
     * Child order sets the drawing order: the main view is added first, so the border and the four
     * handles draw above it.
     */
    private void init(Context context) {
        this.iv_border = new BorderView(context);
        this.iv_scale = new ImageView(context);
        this.iv_delete = new ImageView(context);
        this.iv_edit = new ImageView(context);
        this.iv_rotate = new ImageView(context);
        this.iv_scale.setImageResource(R.drawable.zoominout);
        this.iv_delete.setImageResource(R.drawable.cancel);
        this.iv_edit.setImageResource(R.drawable.edit);
        this.iv_rotate.setImageResource(R.drawable.rotation);
        setTag("DraggableViewGroup");
        this.iv_border.setTag("iv_border");
        this.iv_scale.setTag("iv_scale");
        this.iv_delete.setTag("iv_delete");
        this.iv_edit.setTag("iv_edit");
        this.iv_rotate.setTag("iv_rotate");
        this.iv_border.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_back));
        this.iv_border.setAlpha(0.3f);
        // Half a handle's width is used as the inset for the main view and border, so each corner
        // handle overlaps them by half; at 480 dpi, 69 / 2 gives 34 px.
        int m = convertDpToPixel(BUTTON_SIZE_DP, getContext()) / 2;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(convertDpToPixel(SELF_SIZE_DP, getContext()), convertDpToPixel(SELF_SIZE_DP, getContext()));
        FrameLayout.LayoutParams SVParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        SVParams.setMargins(m, m, m, m);
        FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        flParams.setMargins(m, m, m, m);
        FrameLayout.LayoutParams params_ivScale = new FrameLayout.LayoutParams(convertDpToPixel(BUTTON_SIZE_DP, getContext()), convertDpToPixel(BUTTON_SIZE_DP, getContext()));
        params_ivScale.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        FrameLayout.LayoutParams params_ivDelete = new FrameLayout.LayoutParams(convertDpToPixel(BUTTON_SIZE_DP, getContext()), convertDpToPixel(BUTTON_SIZE_DP, getContext()));
        params_ivDelete.gravity = Gravity.TOP | Gravity.RIGHT;
        FrameLayout.LayoutParams params_ivEdit = new FrameLayout.LayoutParams(convertDpToPixel(BUTTON_SIZE_DP, getContext()), convertDpToPixel(BUTTON_SIZE_DP, getContext()));
        params_ivEdit.gravity = Gravity.TOP | Gravity.LEFT;
        FrameLayout.LayoutParams params_ivRotate = new FrameLayout.LayoutParams(convertDpToPixel(BUTTON_SIZE_DP, getContext()), convertDpToPixel(BUTTON_SIZE_DP, getContext()));
        params_ivRotate.gravity = Gravity.BOTTOM | Gravity.LEFT;
        // The scale branch later edits these pixel width and height values in place, so they must
        // be concrete sizes for resizing to work.
        setLayoutParams(params);
        addView(getMainView(), SVParams);
        addView(this.iv_border, flParams);
        addView(this.iv_scale, params_ivScale);
        addView(this.iv_delete, params_ivDelete);
        addView(this.iv_edit, params_ivEdit);
        addView(this.iv_rotate, params_ivRotate);
        // mTouchListener is already set here, because field initializers run after super() and
        // before the constructor body. The noOpTouchListener above always returns false and is
        // not attached here.
        setOnTouchListener(this.mTouchListener);
        this.iv_rotate.setOnTouchListener(this.mTouchListener);
        this.iv_scale.setOnTouchListener(this.mTouchListener);
        // Does nothing once the view has no parent, so a repeated click cannot decrement textCount
        // twice.
        this.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StickerView.this.getParent() != null) {
                    ((ViewGroup) StickerView.this.getParent()).removeView(StickerView.this);
                    InvitationActivity.textCount--;
                    SlideApplication.subOptionsLayout3.setVisibility(View.INVISIBLE);
                    SlideApplication.subOptionsLayout2.setVisibility(View.INVISIBLE);
                    SlideApplication.textOptionsLayout.setVisibility(View.INVISIBLE);
                    SlideApplication.subOptionsLayout1.setVisibility(View.INVISIBLE);
                    SlideApplication.subOptionsLayout5.setVisibility(View.INVISIBLE);
                    SlideApplication.mainOptionsLayout.setVisibility(View.VISIBLE);
                    SlideApplication.subOptionsLayout6.setVisibility(View.INVISIBLE);
                    SlideApplication.subOptionsLayout4.setVisibility(View.INVISIBLE);
                    // Opaque black resets the text tab from its selected color.
                    SlideApplication.textTabLabel.setTextColor(Color.BLACK);
                    SlideApplication.textTabIcon.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
                }
            }
        });
        // Hands the editor the text view this sticker reports, then opens it for editing.
        this.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplicationClass.img_effect.currentStickerText = StickerView.this.getCurrentTextView();
                MyApplicationClass.img_effect.showTextForEdit();
            }
        });
    }

    /**
     * Consumes every event it receives: each branch returns true except a resize move that lands
     * left of or above the centre, which returns false.
     */
    public View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @SuppressLint({"LongLogTag"})
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // While the activity reports a double click, touches are swallowed before any
            // highlight or gesture state changes.
            if (InvitationActivity.isDoubleClicked) {
                return true;
            }
            // Each touch on any tagged view clears the background of the fixed card text fields
            // and marks the text tab as selected.
            SlideApplication.otherTabLabel.setTextColor(Color.BLACK);
            SlideApplication.textOptionsLayout.setVisibility(View.VISIBLE);
            InvitationActivity.title_main1.setBackgroundResource(0);
            InvitationActivity.dear_main1.setBackgroundResource(0);
            InvitationActivity.name_main1.setBackgroundResource(0);
            InvitationActivity.message_main.setBackgroundResource(0);
            InvitationActivity.venue_main.setBackgroundResource(0);
            InvitationActivity.venue_main_text.setBackgroundResource(0);
            InvitationActivity.date_main.setBackgroundResource(0);
            InvitationActivity.date_main_text.setBackgroundResource(0);
            InvitationActivity.time_main.setBackgroundResource(0);
            InvitationActivity.time_main_text.setBackgroundResource(0);
            InvitationActivity.from_main.setBackgroundResource(0);
            InvitationActivity.from_main_text.setBackgroundResource(0);
            SlideApplication.textTabLabel.setTextColor(getResources().getColor(R.color.selected_color));
            SlideApplication.textTabIcon.setColorFilter(getResources().getColor(R.color.selected_color), PorterDuff.Mode.MULTIPLY);
            // The frame and both handles share this listener, so the tag is the only way to tell
            // which one was touched.
            if (v.getTag().equals("DraggableViewGroup")) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.v(StickerView.TAG, "sticker view action down");
                        // Raw screen coordinates are stored so that ACTION_MOVE can compute deltas
                        // that stay correct while the view itself moves.
                        StickerView.this.move_orgX = event.getRawX();
                        StickerView.this.move_orgY = event.getRawY();
                        if (StickerView.this.operationListener != null) {
                            StickerView.this.operationListener.onEdit(this);
                        }
                        if (StickerView.this.operationListener != null) {
                            StickerView.this.operationListener.onTop(this);
                        }
                        long currentTimeMillis = System.currentTimeMillis();
                        Log.d(StickerView.TAG, (currentTimeMillis - StickerView.this.preClicktime) + "");
                        // a second touch within doubleClickTimeLimit ms counts as a click
                        if (currentTimeMillis - StickerView.this.preClicktime <= StickerView.this.doubleClickTimeLimit) {
                            if (StickerView.this.operationListener != null) {
                                StickerView.this.operationListener.onClick(event);
                            }
                            return true;
                        }
                        // Skipped after a click, so the time kept is still the earlier tap; taps
                        // at 1000, 1150 and 1300 ms fire onClick only at 1150, because 1300 - 1000
                        // = 300 is over the limit.
                        StickerView.this.preClicktime = currentTimeMillis;
                        return true;
                    case MotionEvent.ACTION_UP:
                        Log.v(StickerView.TAG, "sticker view action up");
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        Log.v(StickerView.TAG, "sticker view action move");
                        // Only the change since the last event is added, and the origin is then
                        // moved to the current point, so small steps add up without drift.
                        float f1 = event.getRawX() - StickerView.this.move_orgX;
                        float f2 = event.getRawY() - StickerView.this.move_orgY;
                        float absolute_x = StickerView.this.getX() + f1;
                        float absolute_y = StickerView.this.getY() + f2;
                        StickerView.this.move_orgX = event.getRawX();
                        StickerView.this.move_orgY = event.getRawY();
                        System.out.println("########## move_orgX " + StickerView.this.move_orgX);
                        System.out.println("########## move_orgY " + StickerView.this.move_orgY);
                        // keep the sticker roughly inside the image bounds
                        if (absolute_x < -100.0f) {
                            absolute_x = -100.0f;
                        }
                        if (absolute_x > SlideApplication.bit_width - 200) {
                            absolute_x = SlideApplication.bit_width - 200;
                        }
                        if (absolute_y < -100.0f) {
                            absolute_y = -100.0f;
                        }
                        if (absolute_y > SlideApplication.bit_height - 250) {
                            absolute_y = SlideApplication.bit_height - 250;
                        }
                        StickerView.this.setX(absolute_x);
                        StickerView.this.setY(absolute_y);
                        return true;
                    default:
                        return true;
                }
            } else if (v.getTag().equals("iv_rotate")) {
                StickerView.this.isRotating = true;
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // The parent's offset and, for Y, the status bar height are added so the
                    // centre is in the same screen space as getRawX and getRawY.
                    StickerView.centerX = StickerView.this.getX() + ((View) StickerView.this.getParent()).getX() + (StickerView.this.getWidth() / 2.0f);
                    int resourceId = StickerView.this.getResources().getIdentifier("status_bar_height", "dimen", "android");
                    double statusBarHeight = resourceId > 0 ? StickerView.this.getResources().getDimensionPixelSize(resourceId) : 0;
                    StickerView.centerY = StickerView.this.getY() + ((View) StickerView.this.getParent()).getY() + statusBarHeight + (StickerView.this.getHeight() / 2.0f);
                    // atan2 uses screen axes with y pointing down, giving degrees in the range
                    // -180 to 180; a finger straight below-left of the centre (dx < 0, dy > 0)
                    // gives 135.
                    double temp_angle = (Math.atan2(event.getRawY() - StickerView.centerY, event.getRawX() - StickerView.centerX) * 180.0d) / Math.PI;
                    StickerView.rotationAngle = temp_angle;
                    Log.v(StickerView.TAG, "log angle: " + StickerView.rotationAngle);
                    // The 135 degree offset makes the rotation 0 when the finger sits in the
                    // bottom-left direction, where the rotate handle starts.
                    StickerView.this.setRotation(((float) StickerView.rotationAngle) - 135.0f);
                    Log.v(StickerView.TAG, "getRotation(): " + StickerView.this.getRotation());
                    StickerView.this.onRotated();
                    // Moves the resize origin to this point, so a later resize measures from where
                    // rotation left off.
                    StickerView.this.scale_orgX = event.getRawX();
                    StickerView.this.scale_orgY = event.getRawY();
                    StickerView.this.rotate_orgX = StickerView.this.rotate_newX;
                    StickerView.this.rotate_orgY = StickerView.this.rotate_newY;
                    return true;
                }
            } else if (v.getTag().equals("iv_scale")) {
                // A resize must start with ACTION_DOWN on this handle, since that is where
                // scale_orgX and scale_orgY and the shared centre are set.
                int action = event.getAction();
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action != MotionEvent.ACTION_UP) {
                        if (action == MotionEvent.ACTION_MOVE) {
                            Log.v(StickerView.TAG, "iv_scale action move");
                            double x1 = StickerView.centerX;
                            double y1 = StickerView.centerY;
                            double x2 = event.getRawX();
                            double y2 = event.getRawY();
                            double x22 = StickerView.this.scale_orgX;
                            double y22 = StickerView.this.scale_orgY;
                            // getLength and getDistance return the same value, so width and height
                            // both grow or both shrink together, each by the finger's change along
                            // its own axis.
                            double diagonalLength = StickerView.this.getLength(x1, y1, x22, y22);
                            double l2 = StickerView.this.getLength(x1, y1, x2, y2);
                            double diagonalWidth = StickerView.this.getDistance(x1, y1, x22, y22);
                            double l22 = StickerView.this.getDistance(x1, y1, x2, y2);
                            int size = StickerView.convertDpToPixel(SELF_SIZE_DP, StickerView.this.getContext());
                            // Only motion below-right of the centre resizes; elsewhere the event
                            // returns false and the origin is not updated.
                            if (event.getRawX() <= StickerView.centerX || event.getRawY() <= StickerView.centerY) {
                                return false;
                            }
                            // Example: centre (400,500), last point (600,800) at 360.6 px; a move
                            // to (620,790) is 364.0 px away, so height grows by 10 and width by
                            // 20.
                            if (l2 > diagonalLength) {
                                double abs = Math.abs(event.getRawY() - StickerView.this.scale_orgY);
                                System.out.println("@@@@@@@@@@@");
                                ViewGroup.LayoutParams lp = StickerView.this.getLayoutParams();
                                lp.height = (int) (lp.height + abs);
                                StickerView.this.onResized(false);
                            } else if (l2 < diagonalLength) {
                                int iw = StickerView.this.getLayoutParams().height;
                                // Shrinking only happens while the size exceeds half the default
                                // self size (200 px at 480 dpi), but one step can take it below
                                // that; 210 minus 20 gives 190.
                                if (iw > size / 2) {
                                    System.out.println("!!!!!!!");
                                    double abs2 = Math.abs(event.getRawY() - StickerView.this.scale_orgY);
                                    ViewGroup.LayoutParams lp2 = StickerView.this.getLayoutParams();
                                    lp2.height = (int) (lp2.height - abs2);
                                    StickerView.this.onResized(false);
                                }
                            }
                            if (l22 > diagonalWidth) {
                                System.out.println("^^^^^^^");
                                double abs3 = Math.abs(event.getRawX() - StickerView.this.scale_orgX);
                                ViewGroup.LayoutParams params1 = StickerView.this.getLayoutParams();
                                params1.width = (int) (params1.width + abs3);
                                StickerView.this.onResized(true);
                            }
                            if (l22 < diagonalWidth) {
                                int iw2 = StickerView.this.getLayoutParams().width;
                                if (iw2 > size / 2) {
                                    System.out.println("%%%%%%");
                                    double abs4 = Math.abs(event.getRawX() - StickerView.this.scale_orgX);
                                        ViewGroup.LayoutParams params12 = StickerView.this.getLayoutParams();
                                    params12.width = (int) (params12.width - abs4);
                                    StickerView.this.onResized(true);
                                }
                            }
                            // Moving the origin to the current point makes every move compare
                            // against the last event, not the start of the gesture.
                            StickerView.this.scale_orgX = event.getRawX();
                            StickerView.this.scale_orgY = event.getRawY();
                            StickerView.this.postInvalidate();
                            // Layout parameters were changed in place, so a new layout pass is
                            // needed for the new size to take effect.
                            StickerView.this.requestLayout();
                        }
                    } else {
                        Log.v(StickerView.TAG, "iv_scale action up");
                        System.out.println("%%%%%%%%%%%%%%%%%%%%%%");
                    }
                } else {
                    Log.v(StickerView.TAG, "iv_scale action down");
                    StickerView.this.this_orgX = StickerView.this.getX();
                    StickerView.this.this_orgY = StickerView.this.getY();
                    StickerView.this.scale_orgX = event.getRawX();
                    StickerView.this.scale_orgY = event.getRawY();
                    StickerView.this.scale_orgWidth = StickerView.this.getLayoutParams().width;
                    StickerView.this.scale_orgHeight = StickerView.this.getLayoutParams().height;
                    StickerView.this.rotate_orgX = event.getRawX();
                    StickerView.this.rotate_orgY = event.getRawY();
                    // The centre here uses a quarter of the width and height, not the half used by
                    // the rotate branch.
                    StickerView.centerX = StickerView.this.getX() + ((View) StickerView.this.getParent()).getX() + (StickerView.this.getWidth() / 4.0f);
                    int resourceId3 = StickerView.this.getResources().getIdentifier("status_bar_height", "dimen", "android");
                    double statusBarHeight3 = resourceId3 > 0 ? StickerView.this.getResources().getDimensionPixelSize(resourceId3) : 0;
                    StickerView.centerY = StickerView.this.getY() + ((View) StickerView.this.getParent()).getY() + statusBarHeight3 + (StickerView.this.getHeight() / 4.0f);
                }
            }
            return true;
        }
    };

    private double getLength(double x1, double y1, double x2, double y2) {
        // Euclidean distance, so (0,0) to (3,4) gives 5. getDistance computes the same value.
        return Math.sqrt(Math.pow(y2 - y1, 2.0d) + Math.pow(x2 - x1, 2.0d));
    }

    @SuppressLint({"LongLogTag"})
    private float[] getRelativePos(float absoluteX, float absoluteY) {
        Log.v("devtag", "getRelativePos getX:" + ((View) getParent()).getX());
        Log.v("devtag", "getRelativePos getY:" + ((View) getParent()).getY());
        float[] temp = {absoluteX - ((View) getParent()).getX(), absoluteY - ((View) getParent()).getY()};
        Log.v(TAG, "getRelativePos absY:" + absoluteY);
        Log.v(TAG, "getRelativePos relativeY:" + temp[1]);
        return temp;
    }

    /**
     * Euclidean distance, computed the same way as getLength.
     */
    private double getDistance(double x1, double y1, double x2, double y2) {
        return Math.sqrt(Math.pow(x2 - x1, 2.0d) + Math.pow(y2 - y1, 2.0d));
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public abstract StickerTextView getCurrentTextView();

    /**
     * INVISIBLE rather than GONE keeps the handles and border in layout, so the main view's
     * margins and size do not change when controls are hidden.
     */
    public void setControlItemsHidden(boolean isHidden) {
        if (isHidden) {
            this.iv_border.setVisibility(View.INVISIBLE);
            this.iv_scale.setVisibility(View.INVISIBLE);
            this.iv_delete.setVisibility(View.INVISIBLE);
            this.iv_edit.setVisibility(View.INVISIBLE);
            this.iv_rotate.setVisibility(View.INVISIBLE);
            return;
        }
        this.iv_border.setVisibility(View.VISIBLE);
        this.iv_scale.setVisibility(View.VISIBLE);
        this.iv_delete.setVisibility(View.VISIBLE);
        this.iv_edit.setVisibility(View.VISIBLE);
        this.iv_rotate.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the area inside the handle margins; its gray background at 0.3 alpha comes from init.
     */
    private class BorderView extends View {
        public BorderView(Context context) {
            super(context);
        }

        public BorderView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public BorderView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @SuppressLint({"LongLogTag"})
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The cast holds because init adds this view with FrameLayout parameters.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
            Log.v(StickerView.TAG, "params.leftMargin: " + params.leftMargin);
            Rect r = new Rect(StickerView.this.borderInset, StickerView.this.borderInset, canvas.getWidth() - StickerView.this.borderInset, canvas.getHeight() - StickerView.this.borderInset);
            // These replace all four inset-based edges: with a 34 px margin, left becomes 34 - 34
            // = 0 and right becomes the border's right edge less 34.
            r.left = getLeft() - params.leftMargin;
            r.top = getTop() - params.topMargin;
            r.right = getRight() - params.rightMargin;
            r.bottom = getBottom() - params.bottomMargin;
            Paint rectPaint = new Paint();
            rectPaint.setStrokeWidth(7.0f);
            rectPaint.setColor(Color.TRANSPARENT);
            // A transparent stroke adds no visible pixels. The visible frame
            // comes from the gray background at 0.3 alpha set in init.
            rectPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(r, rectPaint);
        }
    }
}
