/*
 * Clips the frame's children to its bounds with the two bottom corners rounded. Each dispatchDraw
 * rebuilds one reused Path from the current width and height before the children draw. The radius
 * stays at DEFAULT_RADIUS, because only the constructor sets it, and ScreenUtil.dip2px converts it
 * on every draw.
 */
package com.calvira.sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.calvira.sdk.util.common.ScreenUtil;

public class PayWebLayout extends FrameLayout {

    private Path path;
    private RectF rectF;

    private static final int DEFAULT_RADIUS = 10;

    private int radius;

    public PayWebLayout(Context context) {
        this(context, null);
    }

    public PayWebLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayWebLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // The context goes to FrameLayout exactly as given, with no ProxyContextImpl unwrapping.
        super(context, attrs, defStyleAttr);
        radius = DEFAULT_RADIUS;
        path = new Path();
        rectF = new RectF();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The current size is read on every draw, so the clip tracks resizes.
        int width = getWidth();
        int height = getHeight();
        rectF.left = 0;
        rectF.top = 0;
        rectF.right = width;
        rectF.bottom = height;
        // 右下角与左下角为圆角
        float[] radiusArr = new float[8];
        // addRoundRect takes x/y radius pairs in the order top-left, top-right, bottom-right,
        // bottom-left. The zero pairs at 0–3 keep the top edge square, and 4–7 round the bottom.
        radiusArr[0] = 0;
        radiusArr[1] = 0;
        radiusArr[2] = 0;
        radiusArr[3] = 0;
        radiusArr[4] = ScreenUtil.dip2px(getContext(),radius);
        radiusArr[5] = ScreenUtil.dip2px(getContext(),radius);
        radiusArr[6] = ScreenUtil.dip2px(getContext(),radius);
        radiusArr[7] = ScreenUtil.dip2px(getContext(),radius);
        // The path holds this frame's rectangle alone.
        path.reset();
        path.addRoundRect(rectF, radiusArr, Path.Direction.CCW);
        canvas.clipPath(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipPath(path);
        } else {
            //noinspection deprecation
            canvas.clipPath(path, Region.Op.INTERSECT);
        }
        // The children draw inside the clip, so the bottom corners of their content are cut off.
        super.dispatchDraw(canvas);
    }
}
