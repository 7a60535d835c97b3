/*
 * Shows a floating warning strip. Its content is a TopWarnView built from the caller's context and
 * the given text, placed over a background drawable from the SDK resources.
 */
package com.calvira.sdk.floatview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.floatview.base.BaseFloatingView;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.widget.TopWarnView;

public class TopWarnFloatView extends BaseFloatingView {

    private TopWarnView contentView;
    private String drawContent;
    private ActionCallBack cancelCallBack;

    private Context mBaseContext;

    public TopWarnFloatView(Context context, String drawContent) {
        super(context.getApplicationContext());
        // Only a context other than its application context is accepted; the text is drawn by the
        // view that onCreateView builds.
        if (context.getClass().equals("Application")
                || context.equals(context.getApplicationContext()))
            throw new IllegalArgumentException(
                    "TopWarnFloatView of Context can't be ApplicationContext!!!");
        mBaseContext = context;
        this.drawContent = drawContent;
        // The base constructor asked for the content before these fields were set: built now.
        removeAllViews();
        addView(onCreateView(null));
    }


    @Override
    public View onCreateView(LayoutInflater inflater) {
        // Called first from the base constructor, before mBaseContext and drawContent are set.
        if (mBaseContext == null) return new View(getContext());

        // The background belongs to this floating container, not to the TopWarnView inside it.
        setBackgroundDrawable(ReflectResource.getInstance(mBaseContext)
                .getDrawable("_bg_topwarn"));

        contentView = new TopWarnView(mBaseContext, drawContent, cancelCallBack);
        return contentView;
    }
}
