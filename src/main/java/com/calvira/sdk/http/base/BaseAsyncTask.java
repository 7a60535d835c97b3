/*
 * Runs a RequestCallBack's doInBackground off the main thread and reports a code, a message and
 * the result back through onResponse on the main thread. onPreExecute notifies the callback and
 * shows a loading dialog when tipMsg is non-empty. doInBackground reduces the outcome to one of
 * three internal codes, "100", "201" or "202". onPostExecute closes the dialog, maps that code to
 * the actionCode and errorMsg passed on, and calls onResponse. mResult carries the response from
 * the background step to onPostExecute.
 */
package com.calvira.sdk.http.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.LogUtil;

import java.util.TimerTask;

/**
 *
 * @ClassName: BaseAsyncTask
 * @Description: 执行具体请求并回调请求结果。
 */
public class BaseAsyncTask<T> extends AsyncTask<Void, Void, String> {

    private RequestCallBack<T> mCallBack;
    private Context mContext;
    private String tipMsg;
    /**
     * Set by onCancel and both onCancelled hooks; read once, at the start of doInBackground.
     */
    private boolean mInterrupt = false;

    private String actionCode;
    private String errorMsg;
    /**
     * Written on the worker thread and read in onPostExecute; stays null when the callback is null
     * or throws.
     */
    private T mResult;

    public BaseAsyncTask(Context context, RequestCallBack<T> callBack, String tipMsg) {
        this.mCallBack = callBack;
        this.mContext = context;
        this.tipMsg = tipMsg;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mCallBack != null) {
            mCallBack.onPreExecute();
        }

        // A null or empty tipMsg means no loading dialog; the same test in onPostExecute and
        // onCancel decides whether to close it.
        if (!TextUtils.isEmpty(tipMsg)) {
            DialogManager.getInstance().showLoadingDialog(mContext, tipMsg);
        }
    }

    /**
     * @return "202"任务已中断或用户未连接网络。
     *         "201"请求失败
     *         "100"请求成功
     */
    @Override
    protected String doInBackground(Void... params) {
        String action = "100";

        try {
            if (mInterrupt) {
                action = "202";
                return action;
            }
            // 检查网络是否可用
            if (CheckUtil.checkNetworkConnection(mContext)) {
                if (mCallBack != null) {
                    mResult = mCallBack.doInBackground();
                    // Only a BaseResponse result is checked: a code other than "100" becomes
                    // "201", while any other result type, null included, counts as success.
                    if(mResult instanceof BaseResponse){
                        if(!((BaseResponse) mResult).getCode().equals("100")) {
                            action = "201";
                            return action;
                        }
                    }
                }
            } else {
                action = "202";
                return action;
            }
        } catch (BaseXJException e) {
            // Only BaseXJException is caught and turned into "201"; other exception types are not
            // caught here.
            LogUtil.e(e.getSimpleMsg());
            action = "201";
        }

        return action;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        if (!TextUtils.isEmpty(tipMsg)) {
            DialogManager.getInstance().closeLoadingDialog();
        }

        // 请求成功。
        if(result.equals("100")){
            actionCode = "100";
        }
        // 请求失败。
        else if(result.equals("201")){
            actionCode = "201";
            errorMsg = "网络加载失败，请稍后重试";
            // When the failure carries a BaseResponse, the server's message and code replace the
            // defaults, so actionCode can be something other than "201", for example "2000".
            if(mResult instanceof BaseResponse){
                errorMsg = ((BaseResponse) mResult).getMsg();
                actionCode = ((BaseResponse) mResult).getCode();
            }
        }
        // 网络未连接。
        else if(result.equals("202")){
            actionCode = "202";
            errorMsg = "您的网络未连接，请先连接网络";
        }

        // errorMsg stays null on success, because each task is new and only the failure branches
        // set it.
        if (mCallBack != null) {
            mCallBack.onResponse(actionCode, errorMsg, mResult);
        }
    }

    /**
     * 中断并取消任务
     */
    public void onCancel() {
        // doInBackground checks this flag at its start; cancel(true) also asks AsyncTask to
        // interrupt the worker and run onCancelled instead of onPostExecute.
        mInterrupt = true;
        this.cancel(true);
        // onPostExecute will not run to close the loading dialog that onPreExecute showed.
        if (!TextUtils.isEmpty(tipMsg)) {
            DialogManager.getInstance().closeLoadingDialog();
        }
    }

    @Override
    protected void onCancelled() {
        mInterrupt = true;
        super.onCancelled();
    }

    @TargetApi(11)
    @Override
    protected void onCancelled(String result) {
        // Both onCancelled overloads set the flag; the one taking a result needs API 11.
        mInterrupt = true;
        super.onCancelled(result);
    }

    /**
     *
     * @Description: 取消指定任务
     */
    class TaskKiller extends TimerTask {
        /**
         * When the timer fires, the given task is cancelled with interruption.
         */
        private AsyncTask<?, ?, ?> mTask;

        public TaskKiller(AsyncTask<?, ?, ?> task) {
            this.mTask = task;
        }

        @Override
        public void run() {
            mTask.cancel(true);
        }
    }

}
