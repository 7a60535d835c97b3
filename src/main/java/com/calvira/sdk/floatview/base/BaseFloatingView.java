/*
 * A draggable floating view hosted in its own WindowManager window. The constructor inflates the
 * subclass content through onCreateView and adds it as the only child. On ACTION_DOWN,
 * onTouchEvent records where the finger sits inside the view and where it pressed on screen. Each
 * ACTION_MOVE sets the window's top-left corner to the finger position minus that inner offset.
 * ACTION_UP then tells a tap from a drag. setParams must be called before the first move, since
 * updateViewPosition writes into mParams; subclasses hook in through doChildHandleDown,
 * doChildHandleUp and doOnTouchUp.
 */
package com.calvira.sdk.floatview.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.calvira.sdk.constant.XJConfig;

import java.lang.reflect.Field;

/**
 * @ClassName: BaseFloatingView
 * @Description: 支持在此view添加子view以及浮球移动、点击回调。
 */
public abstract class BaseFloatingView extends RelativeLayout {
    protected Context mContext;
    protected WindowManager windowManager;
    /**
     * Layout params of the window hosting this view; null until setParams is called, and handed to
     * updateViewLayout on every position change.
     */
    protected WindowManager.LayoutParams mParams;

    /**
     * 记录当前手指位置在屏幕上的横坐标值
     */
    protected float xInScreen;

    /**
     * 记录当前手指位置在屏幕上的纵坐标值
     */
    protected float yInScreen;

    /**
     * 记录手指按下时在屏幕上的纵坐标的值
     */
    protected float yDownInScreen;

    /**
     * 记录手指按下时在屏幕上的横坐标的值
     */
    protected float xDownInScreen;

    /**
     * 手指按下时在view内的横坐标值
     */
    protected float xInView;

    /**
     * 手指按下时在view内的纵坐标值
     */
    protected float yInView;

    /**
     * 状态栏高度。
     */
    protected static int statusBarHeight = 0;

    /**
     * Called on ACTION_UP when the gesture counts as a tap; this field belongs to this class, so
     * View.setOnClickListener does not fill it and it has to be assigned directly.
     */
    protected OnClickListener onClickListener;


    /**
     * 子类重写onCreateView方法进行view的添加操作，在构造方法里进行view的添加操作。
     */
    public BaseFloatingView(Context context) {
        super(context);
        mContext = context;
        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // onCreateView runs inside the superclass constructor, before any subclass field
        // initializer or constructor body, so implementations cannot rely on subclass fields yet.
        addView(onCreateView(inflater));
    }

    /**
     * 子类重写onCreateView方法进行view的添加操作。
     */
    public abstract View onCreateView(LayoutInflater inflater);


    /**
     * 浮动窗口拖拽移动，点击回调。
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 手指按下时记录必要数据,纵坐标的值都需要减去状态栏高度
                xInView = event.getX();
                yInView = event.getY();
                xDownInScreen = event.getRawX();
                // Both the press point and the current point are set here, so an UP with no MOVE
                // in between compares equal values and counts as a tap.
                yDownInScreen = getYInScreen(event);
                xInScreen = event.getRawX();
                yInScreen = getYInScreen(event);
                doChildHandleDown();
                break;
            case MotionEvent.ACTION_MOVE:
                xInScreen = event.getRawX();
                yInScreen = getYInScreen(event);
                // 手指移动的时候更新小悬浮窗的位置
                updateViewPosition();
                break;
            // Example: press at (100, 300) and release at (130, 340) gives differences 30 and 40,
            // both under 50, so it is a tap; releasing at (200, 340) makes the x difference 100
            // and goes to doChildHandleUp instead.
            case MotionEvent.ACTION_UP:
                // 如果手指离开屏幕时，与按下时的横、纵坐标相差都小于50，则视为触发了单击事件。
                if (Math.abs(xDownInScreen - xInScreen) < 50
                        && Math.abs(yDownInScreen - yInScreen) < 50) {
                    if (onClickListener != null) {
                        onClickListener.onClick(this);
                    }
                } else {
                    doChildHandleUp();
                }
                // doOnTouchUp runs after both the tap branch and the drag branch.
                doOnTouchUp();
                break;
        }
        // Returning true for every action keeps the following MOVE and UP events coming to this
        // view.
        return true;
    }

    /**
     * 获取屏幕Y坐标，非全屏时减去状态栏高度。
     */
    @SuppressLint("NewApi")
    private float getYInScreen(MotionEvent event) {
        float y = 0;
        // XJConfig.FULL_SCREEN decides whether raw Y is used as it is or reduced by the status bar
        // height, so the same offset applies to the press point and to every move.
        if(XJConfig.FULL_SCREEN){
            y = event.getRawY();
        }else{
            y = event.getRawY() - getStatusBarHeight();
        }
        return y;
    }

    /**
     * 用于子View在用户抬起时处理
     */
    public void doChildHandleUp(){
    }

    /**
     * 用于子View在用户按下时处理
     */
    protected void doChildHandleDown(){
    }

    /**
     * 用于子View在up事件完全处理完之后的收尾工作
     */
    public void doOnTouchUp(){
    }

    /**
     * 更新小悬浮窗在屏幕中的位置。
     */
    protected void updateViewPosition() {
        // TOP|LEFT gravity makes x and y absolute offsets from the top-left corner of the screen
        // area.
        mParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Example: finger at raw x 500 after pressing 40 px into the view gives window x 460, so
        // the same point of the view stays under the finger.
        mParams.x = (int) (xInScreen - xInView);
        mParams.y = (int) (yInScreen - yInView);
        // While the view is not attached, only mParams changes and no layout update is sent.
        if (getParent() != null) {
            windowManager.updateViewLayout(BaseFloatingView.this, mParams);
        }
    }

    /**
     * Moves only horizontally; y and gravity keep whatever mParams already holds.
     */
    protected void updateViewPosition(int x) {
        mParams.x = x;
        if (getParent() != null) {
            windowManager.updateViewLayout(BaseFloatingView.this, mParams);
        }
    }

    /**
     * 用于获取状态栏的高度。
     *
     * @return 返回状态栏高度的像素值。
     */
    private int getStatusBarHeight() {
        // Zero means not looked up yet; the result is cached in a static field shared by all
        // instances, and a failed lookup leaves it at zero, so the next call tries again.
        if (statusBarHeight == 0) {
            try {
                // Reads the internal status_bar_height resource id by reflection, then resolves it
                // to pixels with this view's resources; any exception is printed and swallowed,
                // and the height stays 0.
                Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
                Object dimen = dimenClass.newInstance();
                Field field = dimenClass.getField("status_bar_height");
                int resourceId = (Integer) field.get(dimen);
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    /**
     * 设置浮动窗口的WindowManager的LayoutParams设置。
     */
    public void setParams(WindowManager.LayoutParams params) {
        // Must be set before the first ACTION_MOVE or updateViewPosition call.
        this.mParams = params;
    }

}
