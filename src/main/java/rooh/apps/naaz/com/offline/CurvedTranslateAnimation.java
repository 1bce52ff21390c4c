/*
 * Moves a view along a quadratic Bezier curve instead of a straight line. initialize resolves the
 * four coordinates into start, end and control points. applyTransformation then samples the curve
 * at the interpolated time and sets that point as the view's translation.
 */
package rooh.apps.naaz.com.offline;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class CurvedTranslateAnimation extends Animation {
    private float fromX = 0.0F, toX = 0.0F;
    private float fromY = 0.0F, toY = 0.0F;
    private int fromXMode = ABSOLUTE;
    private int toXMode = ABSOLUTE;
    private int fromYMode = ABSOLUTE;
    private int toYMode = ABSOLUTE;
    private float resolvedFromX, resolvedToX;
    private float resolvedFromY, resolvedToY;

    private PointF controlPoint, startPoint, endPoint;

    public CurvedTranslateAnimation(float fromX, float toX, float fromY, float toY) {
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;

        fromXMode = ABSOLUTE;
        toXMode = ABSOLUTE;
        fromYMode = ABSOLUTE;
        toYMode = ABSOLUTE;
    }

    /**
     * Evaluates (1-t)^2*p0 + 2(1-t)t*p1 + t^2*p2 and rounds it to whole pixels. With p0=600,
     * p1=600, p2=0 at t=0.5, this gives 150+300+0=450.
     */
    private long bezierValue(float t, float p0, float p1, float p2) {
        double res = Math.pow(1 - t, 2) * p0 + 2 * (1 - t) * t * p1
                + Math.pow(t, 2) * p2;
        return Math.round(res);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The three points stay null until initialize runs, and the animation framework calls
        // initialize before the first transformation.
        float x = 0.0F, y = 0.0F;
        x = bezierValue(interpolatedTime, startPoint.x, controlPoint.x,
                endPoint.x);
        y = bezierValue(interpolatedTime, startPoint.y, controlPoint.y,
                endPoint.y);
        Matrix matrix = t.getMatrix();
        matrix.setTranslate(x, y);
    }

    @Override
    public void initialize(int width, int height, int parentWidth,
                           int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // All four modes are ABSOLUTE, so resolveSize returns the given values unchanged.
        resolvedFromX = resolveSize(fromXMode, fromX, width, parentWidth);
        resolvedToX = resolveSize(toXMode, toX, width, parentWidth);
        resolvedFromY = resolveSize(fromYMode, fromY, height, parentHeight);
        resolvedToY = resolveSize(toYMode, toY, height, parentHeight);
        startPoint = new PointF(resolvedFromX, resolvedFromY);
        endPoint = new PointF(resolvedToX, resolvedToY);
        // The control point takes the start's x and the end's y, so the path bends toward that
        // corner. From (600,500) to (0,0), x changes slowly at first while y drops fast, and the
        // view reaches (450,125) halfway.
        controlPoint = new PointF(resolvedFromX, resolvedToY);
    }
}
