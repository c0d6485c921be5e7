/*
 * Draws the normal ImageView picture clipped to a rounded-rectangle path. The corner radius is
 * computed once when the view is built, the path is rebuilt on each size change, and onDraw clips
 * the canvas to it before drawing.
 */
package tv.miritia.csclient.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An ImageView whose picture is clipped to a rectangle with rounded corners.
 */
public class RoundImageView extends AppCompatImageView {

    private static final float CORNER_RADIUS_DP = 4;

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float radius;

    public RoundImageView(Context context) {
        super(context);
        init();
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Converts dp to pixels; at density 2 the radius is 8 px.
        radius = CORNER_RADIUS_DP * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
        // Resetting drops the previous size's rectangle, so old and new shapes don't pile up in
        // one path.
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Restoring to this save count ends the clip here, so later drawing on the canvas is not
        // clipped.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
