/*
 * Shows an image carousel. loadData stores the beans and their count. display then builds one
 * ImageView page per bean behind a ViewPager adapter, a matching row of dots, and a Handler task
 * that advances one page every 3000 ms. Touch down or move pauses the rotation and touch up
 * restarts it. onPageSelected keeps currentItem and the dot images in step with both swipes and
 * automatic moves, and a page click hands that bean's url to the BannerClickListener.
 */
package com.calvira.sdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvira.sdk.R;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class BannerView extends RelativeLayout implements ViewPager.OnPageChangeListener {
    private final static String TAG = BannerView.class.getSimpleName();
    /**
     * 默认切换间隔为3s
     */
    private static int DEFAULT_AUTO_TIME = 3000;
    private final int DEFAULT_DELAY_TIME = 3000;

    private final int DEFAULT_DOT_MARGIN = 10;
    private Path path;
    private RectF rectF;
    private static final int DEFAULT_RADIUS = 10;
    /**
     * Pixel radius for the two left corners. It comes from layout_radius as a dimension, or from
     * DEFAULT_RADIUS taken as raw pixels when the attribute is absent.
     */
    private int radius;

    // 对应的数据
    private List<UrlBean> loadUrls;

    /**
     * Kept so display can create page and dot ImageViews after construction.
     */
    private Context context;

    private int autoTime;

    // viewpager适配器
    private BannerAdapter mPagerAdapter;
    // viewpager图片集合
    private List<ImageView> mViewpagerViews;
    // 点视图集合
    private List<ImageView> mDotImageViews;

    private ViewPager mViewPager;

    private BannerClickListener mBannerClickListener;

    /**
     * Number of pages, set by loadData. It drives the page count, the dot count and the wrap in
     * mTask.
     */
    private int count;

    private LinearLayout dotLayout;

    /**
     * Index of the page on screen. mTask advances it, and onPageSelected overwrites it after a
     * swipe.
     */
    private int currentItem;

    // 点的大小
    private int dotSize;
    // 点之间的间距
    private int dotMargin;

    private Drawable dotNormalStyle;
    private Drawable dotSelectedStyle;

    // 默认滚动方向
    private final static int DEFAULT_DIRECTION = 2;
    private int direction;
    // 处理器，用来发送图片切换任务
    private Handler handler;

    public BannerView(@NonNull Context context) {
        this(context, null);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs,
                      @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A no-argument Handler binds to the Looper of the thread running the constructor, so
        // mTask runs on that thread.
        handler = new Handler();
        path = new Path();
        rectF = new RectF();
        this.context = context;
        loadUrls = new ArrayList<>(3);
        mViewpagerViews = new ArrayList<>(3);
        mDotImageViews = new ArrayList<>(3);

        // Dot size and dot margin default to 10 pixels. Unset dot drawables stay null, and the
        // built-in img_dot_selected and img_dot_normal resources are used instead.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BannerView);
        dotSize = typedArray.getDimensionPixelSize(R.styleable.BannerView_dot_size,10);
        dotMargin =
                typedArray.getDimensionPixelSize(R.styleable.BannerView_dot_margin,10);
        radius = typedArray.getDimensionPixelSize(R.styleable.BannerView_layout_radius, DEFAULT_RADIUS);
        direction =
                typedArray.getInteger(R.styleable.BannerView_view_roll_direction, DEFAULT_DIRECTION);
        dotNormalStyle =
                typedArray.getDrawable(R.styleable.BannerView_dot_normal_style);
        dotSelectedStyle =
                typedArray.getDrawable(R.styleable.BannerView_dot_selected_style);
        // A TypedArray must be recycled once it has been read.
        typedArray.recycle();

        // With attachToRoot true the layout is inflated into this view, so the returned view is
        // this BannerView and the lookups find its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_banner_layout, this, true);
        mViewPager = view.findViewById(R.id.viewpager);
        dotLayout = view.findViewById(R.id.layout_dot);
        // The listener is registered once, here, so the dots stay in step with every page change.
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        rectF.left = 0;
        rectF.top = 0;
        rectF.right = width;
        rectF.bottom = height;
        // 左上角与左下角为圆角
        float[] radiusArr = new float[8];
        // Only the top-left and bottom-left pairs are rounded. The rectangle uses the measured
        // sizes; radius is already in pixels.
        radiusArr[0] = radius;
        radiusArr[1] = radius;
        radiusArr[2] = 0;
        radiusArr[3] = 0;
        radiusArr[4] = 0;
        radiusArr[5] = 0;
        radiusArr[6] = radius;
        radiusArr[7] = radius;
        // The path holds this frame's rectangle alone.
        path.reset();
        path.addRoundRect(rectF, radiusArr, Path.Direction.CCW);
        canvas.clipPath(path);
        // INTERSECT keeps the clip the parent passed in as well.
        canvas.clipPath(path, Region.Op.INTERSECT);
        super.dispatchDraw(canvas);
    }

    /**
     * Call this after loadData. Both builders loop over count, and setAuto posts nothing when
     * count is 0. Calling it again after new data rebuilds the pages and dots and restarts the
     * timer.
     */
    public void display() {
        drawViewpager();
        drawDots();
        setAuto();
    }

    private void setAuto() {
        // Always uses the fixed DEFAULT_AUTO_TIME of 3000 ms. A pending rotation is replaced, and
        // with no pages there is nothing to rotate.
        handler.removeCallbacks(mTask);
        if (count == 0) return;
        handler.postDelayed(mTask, DEFAULT_AUTO_TIME);
    }

    /**
     * Advances one page per interval and reposts itself. With count 3, currentItem goes 0, 1, 2,
     * then 3 wraps to 0. setAuto starts it, and stopAuto or cancel removes it.
     */
    Runnable mTask = new Runnable() {

        @Override
        public void run() {
            currentItem++;

            if (currentItem >= count) {
                currentItem = currentItem % count;
            }
            // A page change here fires onPageSelected, which redraws the dots and writes the same
            // index back to currentItem.
            mViewPager.setCurrentItem(currentItem);

            handler.postDelayed(this, DEFAULT_AUTO_TIME);
        }
    };

    /**
     * 数据装载
     *
     * @param urls
     * @return
     */
    public BannerView loadData(List<UrlBean> urls) {
        // The list itself is kept, not a copy, and returning this allows loadData(urls).display().
        // A null list fails at size().
        loadUrls = urls;
        count = loadUrls.size();
        return this;
    }

    private void drawDots() {
        // Both the list and the layout are cleared so that a repeated display does not stack old
        // dots.
        mDotImageViews.clear();
        dotLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView iv = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            // Each dot gets dotMargin on both sides, so neighbours sit twice that apart: 20 px
            // with the default 10.
            params.leftMargin = params.rightMargin = dotMargin;
            iv.setLayoutParams(params);
            mDotImageViews.add(iv);

            // The first dot starts as the current one. It gets dotSelectedStyle if set, else
            // img_dot_selected; the others get dotNormalStyle or img_dot_normal. onPageSelected
            // uses the same mapping.
            if (i == 0) {

                if (dotSelectedStyle != null) {
                    iv.setImageDrawable(dotSelectedStyle);
                } else {
                    iv.setImageResource(R.drawable.img_dot_selected);
                }

            } else {
                if (dotNormalStyle != null) {
                    iv.setImageDrawable(dotNormalStyle);
                } else {
                    iv.setImageResource(R.drawable.img_dot_normal);
                }
            }
            dotLayout.addView(iv);
        }
    }

    private void drawViewpager() {
        // Each page starts as an empty ImageView. Its image is requested only when the adapter
        // instantiates that position.
        mViewpagerViews.clear();
        for (int i = 0; i < count; i++) {
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mViewpagerViews.add(iv);
        }
        if (mViewpagerViews != null) {
            // A fresh adapter makes the ViewPager rebuild its pages from the current lists.
            mPagerAdapter = new BannerAdapter();
            mViewPager.setAdapter(mPagerAdapter);
        }
    }

    /**
     * 当页面被滑动时调用
     *
     * @param position             当前被滑动页面的position位置
     * @param positionOffset       当前页面偏移的百分比
     * @param positionOffsetPixels 当前页面偏移的像素位置
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Logs every scroll callback and changes no state.
        Log.i(TAG, "onPageScrolled : position = " + position + ", positionOffset = " +
                positionOffset + ", positionOffsetPixels = " + positionOffsetPixels);

    }

    /**
     * 当新的页面被选中时调用
     *
     * @param position 选中页面的position
     */
    @Override
    public void onPageSelected(int position) {
        // Needs mDotImageViews to hold count dots, so drawDots must have run. Rotation goes on
        // from the selected page.
        currentItem = position;
        for (int i = 0; i < count; i++) {

            if (i == position) {
                if (dotSelectedStyle != null) {
                    mDotImageViews.get(i).setImageDrawable(dotSelectedStyle);
                } else {
                    mDotImageViews.get(i).setImageResource(R.drawable.img_dot_selected);
                }
            } else {

                if (dotNormalStyle != null) {
                    mDotImageViews.get(i).setImageDrawable(dotNormalStyle);
                } else {
                    mDotImageViews.get(i).setImageResource(R.drawable.img_dot_normal);
                }

            }

        }

    }

    /**
     * 当滑动状态改变时调用
     *
     * @param state 状态码
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves the prebuilt ImageViews by position. Each view is its own key, since isViewFromObject
     * compares identity.
     */
    class BannerAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            // After drawViewpager this equals count, which matches the number of entries in
            // loadUrls.
            return mViewpagerViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The same prebuilt view is reused for a position, so it must be detached by
            // destroyItem before that position is instantiated again. ViewGroup.addView throws for
            // a child that already has a parent.
            ImageView iv = mViewpagerViews.get(position);
            container.addView(iv);

            // loadUrls and mViewpagerViews share indexes, so loadUrls must still hold at least
            // getCount() entries.
            UrlBean urlBean = loadUrls.get(position);
            final String url = urlBean.getUrl();
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener, when set, receives the bean's url, not the image url.
                    if (mBannerClickListener != null) mBannerClickListener.onClickListener(url);
                }
            });

            // Universal Image Loader fetches loadImageUrl into the page asynchronously. Its
            // singleton must be initialised before this runs.
            ImageLoader.getInstance().displayImage(urlBean.getLoadImageUrl(),
                    iv);

            return iv;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Detaching the view lets instantiateItem add the same ImageView again later.
            container.removeView((View) object);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // DOWN and MOVE drop the pending page change. UP posts it again with the full 3000 ms
        // delay.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                stopAuto();
                break;
            case MotionEvent.ACTION_UP:
                setAuto();
                break;
        }

        // The event still reaches the children, so swipes and clicks work while the rotation is
        // paused.
        return super.dispatchTouchEvent(ev);
    }

    private void stopAuto() {
        handler.removeCallbacks(mTask);
    }

    public void setBannerClickListener(BannerClickListener bannerClickListener) {
        mBannerClickListener = bannerClickListener;
    }

    /**
     * viewpager 填充数据实体类
     */
    public static class UrlBean {
        private String loadImageUrl;
        private String url;

        public UrlBean(String loadImageUrl, String url) {
            this.loadImageUrl = loadImageUrl;
            this.url = url;
        }

        public String getLoadImageUrl() {
            return loadImageUrl;
        }

        public void setLoadImageUrl(String loadImageUrl) {
            this.loadImageUrl = loadImageUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public interface BannerClickListener {
        /**
         * 图片点击回调
         *
         * @param url
         */
        void onClickListener(String url);
    }

    /**
     * Removes the self-reposting task from the handler, which otherwise keeps it running for as
     * long as the Looper lives.
     */
    public void cancel() {
        handler.removeCallbacks(mTask);
    }

    /**
     * Takes pixels, not dimension units. It applies from the next dispatchDraw.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setAutoTime(int autoTime) {
        this.autoTime = autoTime;
    }

    /**
     * Only dots built by a later display use the new margin.
     */
    public void setDotMargin(int dotMargin) {
        this.dotMargin = dotMargin;
    }

    /**
     * Only dots built by a later display use the new size.
     */
    public void setDotSize(int dotSize) {
        this.dotSize = dotSize;
    }

    /**
     * drawDots and onPageSelected read this on every dot update, so it applies from the next page
     * change.
     */
    public void setDotNormalStyle(Drawable dotNormalStyle) {
        this.dotNormalStyle = dotNormalStyle;
    }

    public void setDotSelectedStyle(Drawable dotSelectedStyle) {
        this.dotSelectedStyle = dotSelectedStyle;
    }

    /**
     * Sets the same field as setBannerClickListener.
     */
    public void setmBannerClickListener(BannerClickListener mBannerClickListener) {
        this.mBannerClickListener = mBannerClickListener;
    }
}
