/*
 * Scrolls one line of text from right to left and reports when the text has left the view. The
 * first onDraw only starts a Timer. Every 30 ms the timer moves the text 5 px left on its own
 * thread and requests a redraw, and later onDraw calls paint the text. Once the text's right edge
 * passes x = 0, the timer thread hands a message to the Handler, which calls callBack with "100",
 * and the timer is cancelled. Detaching from the window also cancels the timer.
 */
package com.calvira.sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.util.common.ScreenUtil;

import java.util.Timer;
import java.util.TimerTask;

public class TopWarnView extends View {

    private Paint paint;
    private String drawContent;
    private int textSize = 30;
    private int textColor = Color.WHITE;
    /**
     * Left edge of the text. The timer thread writes it and the UI thread reads it when drawing.
     */
    private float offsetX = 0;
    private Timer timer;
    private ActionCallBack callBack;

    public TopWarnView(Context context, String content, ActionCallBack callBack) {
        super(context, null);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        int width = windowManager.getDefaultDisplay().getWidth();

        // When getCurrentOrientation returns true the text starts at 60% of the display width;
        // otherwise it starts at the right edge.
        if (ScreenUtil.getCurrentOrientation(context)){
            offsetX = (float) (width * 0.6);
        }else {
            offsetX = width;
        }

        paint = new Paint();
        drawContent = content;
        this.callBack = callBack;
    }

    public TopWarnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onDraw(Canvas canvas) {

        // The first frame draws nothing and only schedules the timer, so the text appears from the
        // next invalidation.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    logic();
                    postInvalidate();
                }
            }, 0, 30);
        } else {
            drawSub(canvas);
        }

    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (timer != null) {
            timer.cancel();
        }

    }

    public void drawSub(Canvas canvas) {
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        canvas.drawText(drawContent, offsetX, 30, paint);
    }

    public void logic() {
        offsetX -= 5;

        // Example: text 300 px wide finishes once offsetX drops below -300, when its right edge
        // has moved past 0.
        float len = paint.measureText(drawContent, 0, drawContent.length());
        // Once the text is off screen the message is sent once and the timer ends.
        if (offsetX < -len) { //画笔退出屏幕外

            Message msg = handler.obtainMessage();
            msg.arg1 = 1;
            handler.sendMessage(msg);
            timer.cancel();
        }
    }

    /**
     * Bound to the Looper of the constructing thread, so callBack runs there instead of on the
     * timer thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 1) {
                if (callBack != null) {
                    callBack.onActionResult("100", null);
                }
            }
        }
    };

}
