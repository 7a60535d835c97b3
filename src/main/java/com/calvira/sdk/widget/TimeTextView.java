/*
 * Makes a TextView count down once per second after startRun. startRun disables the view and calls
 * run. Each run posts itself on the view again for 1000 ms, and computeTime decrements seconds,
 * until the count reaches zero. stopRun then re-enables the view, shows loadingOverText and resets
 * seconds to 60. Optional run and end styles, each a colour plus a drawable, replace the text
 * colour and background only while isRefreshCanvas is true and both parts of that style are set.
 */
package com.calvira.sdk.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calvira.sdk.resource.ProxyContextImpl;
import com.calvira.sdk.resource.ReflectResource;

/**
 * 验证码获取按钮控件
 */
public class TimeTextView extends TextView implements Runnable {

    /**
     * Holds the context as passed, possibly a ProxyContextImpl, for the ReflectResource lookups.
     * TextView itself receives the unwrapped base context.
     */
    private Context mContext;


    private Drawable runDrawable = null;
    private Drawable endDrawable = null;
    /**
     * A value of 0 counts as unset, so computeTime and stopRun skip the colour change.
     */
    private int runTextColor = 0;
    private int endTextColor = 0;
    private long seconds = 60;// 默认60s
    private boolean run = false;

    /**
     * startRun sets this and nothing shown here clears it, so it tells whether a countdown has
     * started at least once.
     */
    private boolean isRequestCode = false;

    public boolean isRefreshCanvas = true;


    private String loadingText = "s再次获取";

    private String loadingOverText = "重新获取";


    public TimeTextView(Context context, AttributeSet attrs, int defStyle) {
        // Each constructor unwraps a ProxyContextImpl for TextView, then resolves the border
        // drawable and text colour by name through ReflectResource with the original context.
        super(context instanceof ProxyContextImpl? ((ProxyContextImpl)context).getBaseContext(): context, attrs, defStyle);
        mContext = context;
        setBackgroundDrawable(ReflectResource.getInstance(mContext).getDrawable("border_shape_txv_pink"));
        setTextColor(ReflectResource.getInstance(mContext).getColor("background_color"));
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context instanceof ProxyContextImpl? ((ProxyContextImpl)context).getBaseContext(): context, attrs);
        mContext = context;
        setBackgroundDrawable(ReflectResource.getInstance(mContext).getDrawable("border_shape_txv_pink"));
        setTextColor(ReflectResource.getInstance(mContext).getColor("background_color"));
    }

    public TimeTextView(Context context) {
        super(context instanceof ProxyContextImpl? ((ProxyContextImpl)context).getBaseContext(): context);
        mContext = context;
        setBackgroundDrawable(ReflectResource.getInstance(mContext).getDrawable("border_shape_txv_pink"));
        setTextColor(ReflectResource.getInstance(mContext).getColor("background_color"));
    }

    public void setTimes(long s) {
        // Sets the starting count for the next run only. stopRun resets it to 60, not to this
        // value.
        seconds = s;
    }

    public void setIsRefreshCanvas(boolean isRefreshCanvas){
        this.isRefreshCanvas = isRefreshCanvas;
    }

    public void setLoadingText(String loadingText) {
        this.loadingText = loadingText;
    }

    public void setLoadingOverText(String loadingOverText) {
        this.loadingOverText = loadingOverText;
    }


    public void setRunDrawable(Drawable drawable){
        this.runDrawable = drawable;
    }
    public void setEndDrawable(Drawable drawable){
        this.endDrawable = drawable;
    }

    public void setEndTextColor(int color){
        this.endTextColor = color;
    }
    public void setRunTextColor(int color){
        this.runTextColor = color;
    }



    private void computeTime() {
        // The run style is applied again on every tick.
        if (isRefreshCanvas && runTextColor!=0 && runDrawable!=null) {
            setTextColor(runTextColor);
            setBackgroundDrawable(runDrawable);
        }
        seconds -= 1;
    }

    public boolean isRun() {
        return run;
    }

    public boolean isRequestCode() {
        return isRequestCode;
    }


    /**
     * run must be true before run() is called. The first tick happens at once, so the text changes
     * immediately and later ticks follow every 1000 ms.
     */
    public void startRun() {
        run = true;
        isRequestCode = true;
        setEnabled(false);
        run();
    }
    public void stopRun(){
        if (isRefreshCanvas && endTextColor!=0 && endDrawable!=null) {
            setTextColor(endTextColor);
            setBackgroundDrawable(endDrawable);
        }
        seconds = 60;
        run = false;
        setText(loadingOverText);
        setEnabled(true);
    }


    /**
     * Each tick decrements before showing. From 60 the first text is "59" + loadingText, and the
     * stop comes on the 60th tick. seconds must start at 1 or more, because from 0 or below it
     * never reaches 0.
     */
    public void run() {
        if (run) {
            computeTime();
            if (seconds != 0) {
                setText(seconds + loadingText);
                postDelayed(this, 1000);
            } else {
                removeCallbacks(this);
                stopRun();
            }
        } else {
            // A tick that arrives after run was cleared removes any pending post and stops.
            removeCallbacks(this);
        }
    }
}
