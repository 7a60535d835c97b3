/*
 * Collects a problem report and posts it. The user picks a category from a popup list and types a
 * description limited to 100 characters. initView binds the @Inject fields and builds the popup's
 * list, and initData then fills that list and creates the Handler. On submit, the category, the
 * description, feedbackType, dateTime and oaid go to QuestionHttpRequest.postQuestion along with
 * that Handler. A result message (what 100010) shows a toast and may return to the help dialog.
 * The back button and the back key both call doBack, which passes type back to the help dialog.
 */
package com.calvira.sdk.dialog.beforelogin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.calvira.sdk.adapter.base.ProblemFeedbackAdapter;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.entity.ProblemFeedbackInfo;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.QuestionHttpRequest;
import com.calvira.sdk.util.common.ScreenUtil;
import com.calvira.sdk.util.common.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 日志上报框
 */

@SuppressLint("ValidFragment")
public class ProblemFeedbackDialog extends BaseAnimationDialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Passed back to showUserHelpPowerDialog by doBack only. The submit result path opens that
     * dialog without it.
     */
    private int type = 0;
    @Inject("ll_problem_feedback")
    private LinearLayout problemLayout;
    @Inject("et_problem_feedback")
    private TextView tvProblemType;
    private ListView problemListView;
    @Inject("iv_select")
    private ImageView ivSelect;
    private List<ProblemFeedbackInfo> problemList;
    private ProblemFeedbackAdapter problemAdapter;
    private View listContentView;
    private PopupWindow ppw;
    @Inject("problem_remark_num")
    private TextView tvRemarkNum;
    @Inject("et_problem_remark")
    private EditText etProblemInfo;
    private String problem;
    private String dateTime;
    private String oaid;
    private String feedbackType;

    /**
     * Added to the text length for the counter. Nothing shown here changes it, so the counter
     * reflects the text length alone.
     */
    private int num = 0;
    public int mMaxNum = 100;
    private Handler handler;
    @Inject("btn_log_problem_feedback")
    private Button btnProblemFeedback;
    private List<String> mList = new ArrayList<>();
    @Inject("problem_feedback_back")
    private ImageView ivBack;
    private Context mContext;

    public ProblemFeedbackDialog(){

    }
    /**
     * This class declares its own mContext, which hides the inherited field of the same name. The
     * context is stored here and is also passed to the base constructor.
     */
    public  ProblemFeedbackDialog(Context mContext, String feedbackType,String dateTime,String oaid,int type) {
        super(mContext);
        this.mContext = mContext;
        this.dateTime = dateTime;
        this.feedbackType = feedbackType;
        this.oaid = oaid;
        this.type = type;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_log_problem_feedback");
        initView();
        initData();

        return contentView;
    }

    private void initData() {
        // Must run after initView, which creates problemListView from the popup layout.
        problemList = getProblemList();
        // The adapter is built over the fixed four-entry category list.
        problemAdapter = new ProblemFeedbackAdapter(mContext, problemList);
        problemListView.setAdapter(problemAdapter);

        // Copies the chosen category name into tvProblemType, which logsReport later reads as the
        // question type, and then hides the popup.
        problemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProblemFeedbackInfo problemInfo = problemAdapter.getItem(position);
                problem = problemInfo.getProblemName();
                tvProblemType.setText(problem);
                closePopupWindow();

            }
        });
        // The no-argument Handler constructor binds to the Looper of the thread running initData,
        // which is the thread calling onCreateView, so messages are handled there.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 100010){
                    // A null payload is treated as a failure. The user gets the failure toast and
                    // is sent back to the help dialog.
                    if (msg.obj == null) {
                        //这里返回失败是没有传value
                        Toast.makeText(mContext, "日志反馈失败", Toast.LENGTH_SHORT).show();
                        DialogManager.getInstance().closeProblemFeedbackDialog();
                        DialogManager.getInstance().showUserHelpPowerDialog(mContext);
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            String message = jsonObject.getString("msg");
                            int code = jsonObject.getInt("code");
                            Log.d("ProblemFeedbackDialog: ","code："+code+"  ======参数值："+message);
                            // Code 100 means success and code 101 means failure. Both close this
                            // dialog and open the help dialog. Any other code, or a payload that
                            // fails to parse, leaves the dialog open with no toast.
                            if (code == 100){
                                Toast.makeText(mContext,"日志反馈成功",Toast.LENGTH_SHORT).show();
                                DialogManager.getInstance().closeProblemFeedbackDialog();
                                DialogManager.getInstance().showUserHelpPowerDialog(mContext);
                            }else if(code == 101){
                                Toast.makeText(mContext, "日志反馈失败", Toast.LENGTH_SHORT).show();
                                DialogManager.getInstance().closeProblemFeedbackDialog();
                                DialogManager.getInstance().showUserHelpPowerDialog(mContext);
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
    }

    /**
     * Returns a new list each call with four fixed categories whose ids run from "1" to "4".
     */
    public ArrayList<ProblemFeedbackInfo> getProblemList() {
        ArrayList<ProblemFeedbackInfo> list = new ArrayList<ProblemFeedbackInfo>();

            list.add(new ProblemFeedbackInfo("1", "账号注册"));
            list.add(new ProblemFeedbackInfo("2", "账号登陆"));
            list.add(new ProblemFeedbackInfo("3", "订单支付"));
            list.add(new ProblemFeedbackInfo("4", "其他问题"));

        return list;
    }


    private void initView() {
        // Fills every @Inject field by resource name from contentView, so it must run before any
        // of those fields is used. The popup layout is inflated separately, and its list is looked
        // up in listContentView.
        ReflectResource.getInstance(mContext).inject(contentView, this);
        listContentView = ReflectResource.getInstance(mContext).getLayoutView("pop_problem_feedback");

        problemListView = (ListView) ReflectResource.getInstance(mContext).getWidgetView(listContentView, "list");

    }

    @Override
    public void initListener() {
        super.initListener();
        ivBack.setOnClickListener(this);
        btnProblemFeedback.setOnClickListener(this);
        ivSelect.setOnClickListener(this);
        problemLayout.setOnClickListener(this);

        // Updates the counter and keeps the remark within mMaxNum characters.
        etProblemInfo.addTextChangedListener(new TextWatcher() {
            private CharSequence wordNum;
            private int selectionStart;
            private int selectionEnd;


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                wordNum = s;

            }

            @Override
            public void afterTextChanged(Editable s) {

                // For example, with 37 characters typed, number is 0 + 37 and the counter reads
                // "37/100".
                int number = num + s.length();
                tvRemarkNum.setText(number + "/100");
                selectionStart = etProblemInfo.getSelectionStart();
                selectionEnd = etProblemInfo.getSelectionEnd();


                // Once the text passes mMaxNum, this removes the character just before the cursor
                // together with any selected range, then writes the text back. That write runs
                // this watcher again, and the check then sees the shortened length.
                if (wordNum.length() > mMaxNum) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    etProblemInfo.setText(s);
                    etProblemInfo.setSelection(tempSelection);
                    Toast.makeText(mContext, "最多输入100字", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void removeListener() {
        ivBack.setOnClickListener(null);
        btnProblemFeedback.setOnClickListener(null);
        ivSelect.setOnClickListener(null);
        problemLayout.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ivBack.getId()) {
            doBack();
        } else if (id == problemLayout.getId()) {
            showPopupWindow();
        } else if (id == btnProblemFeedback.getId()) {
            // Submits only if at least 2000 ms have passed since the previous press of this
            // button.
            if (isFastClick()){
                logsReport();
            }
        }
    }




    /**
     * 显示问题类型列表框
     */
    private void showPopupWindow() {
        // The popup is created once and reused. Its width is taken from problemLayout at the first
        // show plus 5 dp, and its height is 160 dp. Being focusable and touchable outside, a tap
        // elsewhere dismisses it.
        if (ppw == null) {
            ppw = new PopupWindow(listContentView,problemLayout.getWidth() + ScreenUtil.dip2px(mContext, 5), ScreenUtil.dip2px(mContext, 160), true);

            ppw.setOutsideTouchable(true);
            ppw.setBackgroundDrawable(ReflectResource.getInstance(mContext).getDrawable("yl_bg_transparent"));
            ppw.setFocusable(true);

        }

        // Anchors the popup 5 dp below the category row on every show.
        ppw.showAsDropDown(problemLayout, 0, ScreenUtil.dip2px(mContext, 5));
        problemAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {


    }

    /**
     * 隐藏列表框
     */
    private void closePopupWindow() {

        if (ppw != null) {
            ppw.dismiss();
        }
    }

    private void doBack() {
        DialogManager.getInstance().closeProblemFeedbackDialog();
        DialogManager.getInstance().showUserHelpPowerDialog(mContext,type);
    }

    private void logsReport(){
        String questionType = tvProblemType.getText().toString().trim();
        String questionInfo = etProblemInfo.getText().toString().trim();

        // Both values are trimmed first, so input made only of whitespace counts as empty and
        // blocks the request.
        if (TextUtils.isEmpty(questionType)){
            ToastUtil.showToast("问题类型不能为空",mContext);
            return;
        }
        if (TextUtils.isEmpty(questionInfo)){
            ToastUtil.showToast("问题描述不能为空",mContext);
            return;
        }
        // The result comes back through the handler built in initData.
        QuestionHttpRequest.postQuestion(mContext,feedbackType,questionType,questionInfo,dateTime,oaid,handler);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The back key is consumed on both down and up, but acts only on up, so doBack runs once
        // per press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) doBack();
            return true;
        }
        return false;
    }

    //连续点击问题
    private static long lastClickTime;
    /**
     * lastClickTime is static, so the 2000 ms window is shared by every instance of this dialog.
     */
    private static final int MIN_CLICK_DELAY_TIME = 2000;

    /**
     * Returns true when enough time has passed, and records every call's time, including rejected
     * ones. Example: the first call sees lastClickTime 0 and returns true. With presses at t=10000
     * and t=11500, the second returns false. A press at t=13000 also returns false, because
     * 13000−11500 is below 2000. A press at t=13600 returns true.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }

}
