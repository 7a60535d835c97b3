/*
 * Shows an exit prompt with an ad image whose URL comes from an AdvExitControl request sent when
 * the view is created; tapping the image opens that URL. Exit tears down SDK state (activities,
 * float windows, exit callback, current user, callbacks, dialogs) and then kills the process,
 * while continue only closes the dialog. The pending ad request is cancelled in onDestroy.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.http.control.AdvExitControl;
import com.calvira.sdk.http.request.AdvRequest;
import com.calvira.sdk.http.response.AdvResponse;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.common.ImageLoaderOptionUtil;

@SuppressLint("ValidFragment")
public class ExitGameDialog extends BaseAnimationDialog implements View.OnClickListener {

    private TextView btExit;
    private TextView btContinue;
    private AdvRequest advRequest;
    private AdvExitControl advExitControl;
    private ImageView imgAdvert;
    /**
     * Target opened on an image tap; replaced by the URL from the ad response when one arrives.
     */
    private String url = "http://www.studio-games.example";


    public ExitGameDialog(Context context) {
        super(context);
        // Lets the dialog be dismissed by cancel actions such as the back key.
        setCancelable(true);
        advRequest = new AdvRequest();
        // The response is cast to AdvResponse without checking the action code; its single URL
        // both loads the image and becomes the tap target, and null data leaves both unchanged.
        advExitControl = new AdvExitControl(mContext, advRequest, "", new ActionCallBack() {
            @Override
            public void onActionResult(String actionCode, Object data) {
                AdvResponse item = (AdvResponse) data;
                if (item != null) {
                    url = item.getData().getUrl();
                    ImageLoader.getInstance().displayImage(url, imgAdvert
                            , ImageLoaderOptionUtil.getExitAdvertOptions(mContext));
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_exit_game");
        initView();
        // Runs after initView so imgAdvert is set before a response can display into it.
        getAdv();
        return contentView;
    }

    /**
     * Sets the position code on advRequest, the same object advExitControl was built with, and
     * asks for the ad.
     */
    public void getAdv() {
        advRequest.setPcode("AD1003");
        advExitControl.onPost();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Widgets are looked up by resource name; onClick compares against the ids of these views.
        btExit = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_exit");
        btContinue = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_continue");
        imgAdvert = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "img_advert");
    }

    @Override
    public void initListener() {
        btExit.setOnClickListener(this);
        btContinue.setOnClickListener(this);
        imgAdvert.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == btExit.getId()) {
            // Order of teardown: close activities and float windows, notify the exit callback if
            // one is set, clear the user and callbacks, close dialogs, then end this package's
            // background processes and the current process, with System.exit as the last step.
            XJActivityManager.getInstance().closeAllActivity();
            FloatWindowManager.getInstance().releaseAllViews();
            if (CallBackManager.getInstance().getExitCallBack() != null) {
                CallBackManager.getInstance().getExitCallBack().onExit();
            }
            UserManager.setUserInfo(null);
            CallBackManager.getInstance().reset();
            DialogManager.getInstance().closeAllDialog();

            ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            manager.killBackgroundProcesses(mContext.getPackageName());
            android.os.Process.killProcess(android.os.Process.myPid());

            System.exit(0);

        } else if (id == btContinue.getId()) {
            // Continue only closes this dialog; no other state changes.
            DialogManager.getInstance().closeExitGameDialog();
        } else if (id == imgAdvert.getId()) {
            openForumUrl(url);
        }
    }


    /**
     * 打开论坛
     *
     * @param url 要打开的地址
     */
    private void openForumUrl(String url) {
        // Sends an ACTION_VIEW intent for the parsed URL, so the system picks an app to show it.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri contentUrl = Uri.parse(url);
        intent.setData(contentUrl);
        mContext.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the ad request so its callback does not run after the dialog is destroyed.
        advExitControl.cancelTask();
    }
}
