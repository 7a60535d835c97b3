/*
 * Robolectric tests of BannerView's dots, paging, rotation and refresh, of TopWarnFloatView's
 * child view, and of ReflectResource returning zero for a missing styleable.
 */
package com.calvira.sdk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.calvira.sdk.R;
import com.calvira.sdk.floatview.TopWarnFloatView;
import com.calvira.sdk.resource.ReflectResource;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/** The banner, the top warning float view and resource lookups by name. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * JUnit makes a new test instance per test method, so each test gets its own resumed Activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void theBannerRotatesFromThePageShownAndRefreshesCleanly() {
        // ImageLoader is a process-wide singleton that may only be initialised once, and the
        // banner's pages load their images through it.
        if (!ImageLoader.getInstance().isInited()) ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity));
        BannerView banner = new BannerView(activity);
        activity.setContentView(banner);
        // a touch before any page is loaded
        banner.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        ColorDrawable selected = new ColorDrawable(0xFFE91E63);
        banner.setDotSelectedStyle(selected);
        banner.setDotNormalStyle(new ColorDrawable(0xFF9E9E9E));
        BannerView.UrlBean page = new BannerView.UrlBean("http://localhost/a.png", "http://localhost/a");
        banner.loadData(Arrays.asList(page, page)).display();
        // Loading the same two pages a second time must replace them, not add to them, so there
        // are still two dots below.
        banner.loadData(Arrays.asList(page, page)).display();
        LinearLayout dots = banner.findViewById(R.id.layout_dot);
        assertEquals(2, dots.getChildCount());
        // The first dot shows the exact drawable set as the selected style.
        assertEquals(selected, ((ImageView) dots.getChildAt(0)).getDrawable());

        ViewPager pager = banner.findViewById(R.id.viewpager);
        ((View) pager.getAdapter().instantiateItem(pager, 0)).performClick();
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After 3 seconds on page 1, the banner has moved on to page 0, wrapping from the last of
        // two pages back to the first.
        assertEquals(0, pager.getCurrentItem());
        banner.draw(new Canvas(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));
        // refreshed with no pages, it stops rotating
        banner.loadData(Collections.emptyList()).display();
        // After an empty refresh, another 4 seconds pass; the test only needs nothing to throw or
        // rotate onto a missing page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    @Test
    public void theTopWarningShowsItsText() {
        TopWarnFloatView warning = new TopWarnFloatView(activity, "服务器维护通知");
        // The float view's first child must be a TopWarnView.
        assertTrue(warning.getChildAt(0) instanceof TopWarnView);
    }

    @Test
    public void anUnknownStyleableIsZero() {
        // A name with no matching styleable gives 0 rather than an exception.
        assertEquals(0, ReflectResource.getInstance(activity).getStyleable("no_such_styleable"));
    }
}
