/*
 * Adds a tap-to-clear mark to an EditText. The mark is a drawable placed in the right
 * compound-drawable slot only while the field is focused and holds text. The text watcher and the
 * focus callback both call setClearIconVisible. The touch handler takes the presence of that right
 * drawable as the sign that the mark is showing, and empties the text when a finger lifts inside
 * the mark's strip.
 */
package tv.miritia.csclient.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 带清除按钮的输入框
 * <p>
 * While the field has focus and holds text, a clear mark is shown at its right end; tapping it
 * empties the field. A right drawable given in the layout is used as the mark, otherwise a grey
 * circle with a cross is drawn.
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Index 2 of getCompoundDrawables is the right drawable, so one set in the layout becomes
        // the mark.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            // 18 dp in pixels, rounded to the nearest pixel: at density 2.75, 49.5 + 0.5 gives 50.
            int size = (int) (getResources().getDisplayMetrics().density * 18 + 0.5f);
            clearDrawable = new ClearDrawable();
            // setCompoundDrawables uses the bounds it is given, so each mark needs its bounds set
            // here.
            clearDrawable.setBounds(0, 0, size, size);
        } else {
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        }
        setClearIconVisible(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Changes made while unfocused, such as setText from code, leave the mark hidden;
                // onFocusChanged shows it when focus arrives.
                if (hasFocus()) {
                    setClearIconVisible(s.length() > 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The right slot holds a drawable only while the mark is visible.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The mark takes the right padding area up to its own width.
            boolean onIcon = event.getX() > getWidth() - getTotalPaddingRight()
                    && event.getX() < getWidth() - getPaddingRight();
            // The strip runs from the left edge of the total right padding to the start of the
            // plain right padding. Example: width 300, right padding 10, a 36 px mark and drawable
            // padding 0 give a total right padding of 46, so an x between 254 and 290 clears.
            if (onIcon) {
                setText("");
            }
        }
        // The event still reaches EditText, so cursor and focus handling are unchanged.
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are passed back unchanged.
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    /**
     * A grey filled circle with a white cross.
     */
    private static class ClearDrawable extends Drawable {
        private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ClearDrawable() {
            circlePaint.setColor(0xffc7c7cc);
            crossPaint.setColor(0xffffffff);
            crossPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            // The circle fills the shorter side. With 36 px bounds, r is 18, the cross arms reach
            // 7.2 px from the centre, and the stroke is 3.24 px wide.
            float r = Math.min(b.width(), b.height()) / 2f;
            canvas.drawCircle(cx, cy, r, circlePaint);
            float arm = r * 0.4f;
            crossPaint.setStrokeWidth(r * 0.18f);
            canvas.drawLine(cx - arm, cy - arm, cx + arm, cy + arm, crossPaint);
            canvas.drawLine(cx - arm, cy + arm, cx + arm, cy - arm, crossPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            circlePaint.setAlpha(alpha);
            crossPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            circlePaint.setColorFilter(colorFilter);
            crossPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Outside the circle the bounds stay transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
