package tv.miritia.csclient.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮: a rounded track with a round knob, green and knob right when on, grey and knob left
 * when off. A tap flips it and reports the new state to the OnToggleChanged listener.
 */
public class ToggleButton extends View {

    private static final int ON_COLOR = 0xff4cd964;
    private static final int OFF_COLOR = 0xffe5e5e5;
    private static final int KNOB_COLOR = 0xffffffff;
    private static final int DEFAULT_WIDTH_DP = 50;
    private static final int DEFAULT_HEIGHT_DP = 30;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean toggleOn;
    private OnToggleChanged listener;

    public ToggleButton(Context context) {
        super(context);
        init();
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleOn = !toggleOn;
                invalidate();
                notifyToggle();
            }
        });
    }

    /**
     * Shows the on state without telling the listener.
     */
    public void setToggleOn() {
        toggleOn = true;
        invalidate();
    }

    /**
     * Shows the off state without telling the listener.
     */
    public void setToggleOff() {
        toggleOn = false;
        invalidate();
    }

    /**
     * Switches off and tells the listener, if one is set.
     */
    public void toggleOff() {
        setToggleOff();
        notifyToggle();
    }

    /**
     * Flips the shown state without telling the listener, e.g. to undo a tap that may not take
     * effect.
     */
    public void toggleWithoutStatus() {
        toggleOn = !toggleOn;
        invalidate();
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    private void notifyToggle() {
        if (listener != null) {
            listener.onToggle(toggleOn);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (DEFAULT_WIDTH_DP * density + 0.5f), widthMeasureSpec);
        int height = resolveSize((int) (DEFAULT_HEIGHT_DP * density + 0.5f), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float radius = height / 2f;
        track.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        paint.setColor(toggleOn ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(track, radius, radius, paint);

        float inset = height / 15f;
        float knobRadius = radius - inset;
        float cx = toggleOn ? track.right - radius : track.left + radius;
        paint.setColor(KNOB_COLOR);
        canvas.drawCircle(cx, track.centerY(), knobRadius, paint);
    }

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }
}
