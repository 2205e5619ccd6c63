// Stand-in for the CircleButton library view: a round colour swatch. An ImageView that draws a
// filled circle in the colour given by the layout's android:color attribute (black when absent),
// inside its padding and at 80% of the room there, so a background set behind it (the app marks
// the chosen swatch with setBackgroundResource) shows around the circle.
package at.markushi.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleButton extends ImageView {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.color});
        circlePaint.setColor(a.getColor(0, Color.BLACK));
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - left - getPaddingRight();
        float height = getHeight() - top - getPaddingBottom();
        float radius = Math.min(width, height) * 0.4f;
        canvas.drawCircle(left + width / 2, top + height / 2, radius, circlePaint);
        super.onDraw(canvas);
    }
}
