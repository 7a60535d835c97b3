/*
 * Clips the frame's children to its own bounds with the two left corners rounded. Each
 * dispatchDraw rebuilds one reused Path from the current size before the children draw. The radius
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

import com.calvira.sdk.resource.ProxyContextImpl;
import com.calvira.sdk.util.common.ScreenUtil;

public class BannerLayout extends FrameLayout {

    private Path path;
    private RectF rectF;

    private static final int DEFAULT_RADIUS = 10;

    private int radius;

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // A ProxyContextImpl is unwrapped to its base context before it reaches FrameLayout; any
        // other context passes through unchanged.
        super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs, defStyleAttr);
        radius = DEFAULT_RADIUS;
        path = new Path();
        rectF = new RectF();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The current laid-out size is read on every draw, so the clip follows the frame when it
        // is resized.
        int width = getWidth();
        int height = getHeight();
        rectF.left = 0;
        rectF.top = 0;
        rectF.right = width;
        rectF.bottom = height;
        // 左上角与左下角为圆角
        float[] radiusArr = new float[8];
        // addRoundRect reads the array as four x/y radius pairs: top-left, top-right,
        // bottom-right, bottom-left. Indexes 0–1 and 6–7 therefore shape the left side, and the
        // zero pairs leave the right corners square.
        radiusArr[0] = ScreenUtil.dip2px(getContext(),radius);
        radiusArr[1] = ScreenUtil.dip2px(getContext(),radius);
        radiusArr[2] = 0;
        radiusArr[3] = 0;
        radiusArr[4] = 0;
        radiusArr[5] = 0;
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
        // The children draw only after the clip is set, so anything outside the rounded path is
        // dropped.
        super.dispatchDraw(canvas);
    }
}
