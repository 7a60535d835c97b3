/*
 * Base class for phone-binding dialogs. It collects a phone number and area code, requests a
 * verification code by SMS or voice, and submits a code for validation. Subclasses supply the
 * layout (null falls back to "dialog_bind_phone"), the back and next actions, and the success
 * handlers for sending and validating a code. onCreateView runs initView, initData and
 * initCallback in that order, and the last one starts the area-code download straight away.
 * doGetCode writes phone and areaCode before posting. The send callback then copies phone into
 * codeSentPhone, so subclasses can tell which number the code went to.
 */
package com.calvira.sdk.dialog.afterlogin.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calvira.sdk.adapter.OptionsAreaAdapter;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.XJConfig;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.entity.DictArea;
import com.calvira.sdk.http.base.BaseRequest;
import com.calvira.sdk.http.control.AreaCodeControl;
import com.calvira.sdk.http.control.ValidVerifyCodeControl;
import com.calvira.sdk.http.control.VerifyCodeControl;
import com.calvira.sdk.http.request.ValidVerifyCodeRequest;
import com.calvira.sdk.http.request.VerifyCodeRequest;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.CloseableTextWatcher;
import com.calvira.sdk.util.common.ScreenUtil;
import com.calvira.sdk.util.common.ViewUtil;
import com.calvira.sdk.widget.TimeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机绑定弹窗的基类
 *
 */
@SuppressLint("ValidFragment")
public abstract class BasePhoneDialog extends BaseAnimationDialog implements View.OnClickListener {
	// 加载布局
	@Inject("ll_base_line")
	private LinearLayout llBaseLine;
	/**
	 * These fields, along with llBaseLine above, are filled by injectSuper in initView. llBaseLine
	 * anchors the area popup and gives it its width.
	 */
	@Inject("iv_back")
	protected ImageView ivBack;
	@Inject("et_phone")
	protected EditText etPhone;
	@Inject("ll_area_content")
	protected LinearLayout llAreaContent;
	@Inject("tv_area_code")
	protected TextView tvAreaCode;
	@Inject("ll_area")
	protected LinearLayout llArea;
	@Inject("iv_del_phone")
	protected ImageView ivDelPhone;
	@Inject("ttv_get_code")
	protected TimeTextView ttvGetCode;
	@Inject("et_code")
	protected EditText etCode;
	@Inject("btn_next")
	protected Button btnNext;
	@Inject("cb_select_agreement")
	protected CheckBox cbSelectAgreement;
	@Inject("tv_user_agreement")
	protected TextView tvUserAgreement;
	@Inject("tv_privacy_policy")
	protected TextView tvPrivacyPolicy;
	@Inject("area_list")
	protected ListView areaList;
	@Inject("ll_main_content")
	protected LinearLayout llMainContent;

	/**
	 * Created lazily on the first showAreaPopUpWindow call and reused for every later show.
	 */
	private PopupWindow areaPopUpWindow;
	/**
	 * A constructor may pre-fill this value. doGetCode overwrites it with the trimmed input once
	 * validation passes.
	 */
	protected String phone;
	/**
	 * codeSentPhone holds the phone number that last got a successful code response; it is set only on
	 * action "100".
	 */
	protected String areaCode, codeSentPhone = "";
	/**
	 * Sent as the request's typeId on every code request. It is protected, so subclasses may
	 * change it before doGetCode runs.
	 */
	protected int smsTypeId = 2;
	/**
	 * After initData, this refers to the list behind the popup's adapter. The area-code callback
	 * clears and refills that list in place, so the adapter sees the change.
	 */
	private List<DictArea> dictAreaList;
	private OptionsAreaAdapter optionsAreaAdapter;
	private View areaListContentView;
	private ListView areaListView;
	// request、control
	protected VerifyCodeRequest verifyCodeRequest;
	protected VerifyCodeControl verifyCodeControl;
	protected ValidVerifyCodeRequest validVerifyCodeRequest;
	protected ValidVerifyCodeControl validVerifyCodeControl;
	private AreaCodeControl areaCodeControl;
	//发送短信的状态，（100：短信；101：语音）
	protected String smsCodeStatus;

	public BasePhoneDialog(Context context) {
		super(context);
	}

	public BasePhoneDialog() {
	}

	public BasePhoneDialog(Context context, String phone) {
		super(context);
		this.phone = phone;
	}


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		// A subclass returning null from getContentView gets the shared default layout.
		contentView = getContentView();
		if (contentView == null) {
			contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_bind_phone");
		}
		// The order matters. initData needs areaList and areaListView from initView, and
		// initCallback builds controls around ttvGetCode.
		initView();
		initData();
		initCallback();
		return contentView;
	}

	/**
	 * 初始化视图
	 */
	protected void initView() {
		ReflectResource.getInstance(mContext).injectSuper(contentView, this);
		ViewUtil.setFocusable(etPhone, etCode);
		etPhone.requestFocus();
		CheckUtil.inputFilterSpace(etPhone, etCode);
		etPhone.addTextChangedListener(new CloseableTextWatcher(ivDelPhone));
		ViewUtil.configVerifyCodeBtn(mContext, ttvGetCode);
		// The popup has its own inflated layout. Its "area_list" view is separate from the
		// injected areaList field.
		areaListContentView = ReflectResource.getInstance(mContext).getLayoutView("pop_area_options");
		areaListView = (ListView) ReflectResource.getInstance(mContext).getWidgetView(areaListContentView, "area_list");

		// Only the exact value "100" selects SMS. Any other value, including null, gives the voice
		// label and status "101".
		if("100".equals(XJConfig.SMS_CODE_STATUS)){
			ttvGetCode.setText("获取验证码");
			smsCodeStatus = "100";
		}else {
			ttvGetCode.setText("语音验证");
			smsCodeStatus = "101";
		}
		// The area row is hidden, yet doGetCode still requires tvAreaCode to hold text.
		llAreaContent.setVisibility(View.GONE);
		if(!TextUtils.isEmpty(phone)){
			etPhone.setText(phone);
		}
		hideSystemUI();
	}

	/**
	 * 初始化数据
	 */
	protected void initData() {
		// 数据初始化
		dictAreaList = new ArrayList<>();
		optionsAreaAdapter = new OptionsAreaAdapter(mContext, dictAreaList);
		areaList.setAdapter(optionsAreaAdapter);

		dictAreaList = new ArrayList<>();
		optionsAreaAdapter = new OptionsAreaAdapter(mContext, dictAreaList);
		areaListView.setAdapter(optionsAreaAdapter);
		areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Example: an item with code "86" sets areaCode to "86", shows "+86", and closes
				// the popup.
				DictArea dictArea = optionsAreaAdapter.getItem(position);
				areaCode = dictArea.getAreaCode();
				tvAreaCode.setText("+" + areaCode);
				closeAreaPopupWindow();
			}
		});
	}

	/**
	 * 各种函数回调方法
	 */
	protected void initCallback() {
		// 获取验证码
		verifyCodeRequest = new VerifyCodeRequest();
		// The send callback acts only on action "100". Other results produce no toast here, unlike
		// the validation callback.
		verifyCodeControl = new VerifyCodeControl(mContext, verifyCodeRequest, "验证码获取中...", ttvGetCode, new ActionCallBack() {
			@Override
			public void onActionResult(String action, Object data) {
				hideSystemUI();
				// Only action "100" counts as success. codeSentPhone copies the phone that doGetCode
				// set just before posting.
				if ("100".equals(action)) {
					codeSentPhone = phone;
					getVerifyCodeCallback(action, data);
				}
			}
		});

		// 验证码校验
		validVerifyCodeRequest = new ValidVerifyCodeRequest();
		validVerifyCodeControl = new ValidVerifyCodeControl(mContext, validVerifyCodeRequest, "验证码检验中...", new ActionCallBack() {
			@Override
			public void onActionResult(String action, Object data) {
				hideSystemUI();
				// Success passes to the subclass. Otherwise a String payload is shown as a toast,
				// and any other payload is ignored.
				if ("100".equals(action)) {
					validVerifyCodeCallback(action, data);
				} else {
					if (data instanceof String) {
						toast((String) data);
					}
				}
			}
		});

		// 区号
		areaCodeControl = new AreaCodeControl(mContext, new BaseRequest(), "", new ActionCallBack() {
			@Override
			public void onActionResult(String action, Object data) {
				// A null or empty result leaves the current entries in place, so a failed reload
				// does not blank the popup.
				List<DictArea> list = (List<DictArea>) data;
				if (null != list && list.size() > 0) {
					dictAreaList.clear();
					dictAreaList.addAll(list);
					optionsAreaAdapter.notifyDataSetChanged();
				}
			}
		});
		// The area codes are requested on every view creation, before the user opens the popup.
		areaCodeControl.onPost();
	}

	public abstract View getContentView();

	protected abstract void validVerifyCodeCallback(String action, Object data);

	protected abstract void getVerifyCodeCallback(String action, Object data);

	@Override
	public void initListener() {
		super.initListener();
		ViewUtil.checkViewAndSetEvent(ivBack, BasePhoneDialog.this);
		ViewUtil.checkViewAndSetEvent(ivDelPhone, BasePhoneDialog.this);
		ViewUtil.checkViewAndSetEvent(ttvGetCode, BasePhoneDialog.this);
		ViewUtil.checkViewAndSetEvent(tvUserAgreement, BasePhoneDialog.this);
		ViewUtil.checkViewAndSetEvent(tvPrivacyPolicy, BasePhoneDialog.this);
		ViewUtil.checkViewAndSetEvent(btnNext, BasePhoneDialog.this);
		ViewUtil.checkViewAndSetEvent(llArea, BasePhoneDialog.this);
	}

	@Override
	public void removeListener() {
		super.removeListener();
		ViewUtil.checkViewAndSetEvent(ivBack, null);
		ViewUtil.checkViewAndSetEvent(ivDelPhone, null);
		ViewUtil.checkViewAndSetEvent(ttvGetCode, null);
		ViewUtil.checkViewAndSetEvent(tvUserAgreement, null);
		ViewUtil.checkViewAndSetEvent(tvPrivacyPolicy, null);
		ViewUtil.checkViewAndSetEvent(btnNext, null);
		ViewUtil.checkViewAndSetEvent(llArea, null);
	}

	@Override
	public void onClick(View v) {
		int clickId = v.getId();
		// The agreement and privacy links push this dialog onto DialogManager before opening their
		// page.
		if (clickId == ViewUtil.checkViewAndGetViewId(ivBack)) {
			doBack();
		} else if (clickId == ViewUtil.checkViewAndGetViewId(ivDelPhone)) {
			ViewUtil.clearInput(etPhone);
		} else if (clickId == ViewUtil.checkViewAndGetViewId(ttvGetCode)) {
			doGetCode();
		} else if (clickId == ViewUtil.checkViewAndGetViewId(btnNext)) {
			doNext();
		} else if (clickId == ViewUtil.checkViewAndGetViewId(tvUserAgreement)) {
			// 跳转到用户协议界面
			DialogManager.getInstance().pushDialog(mContext, BasePhoneDialog.this);
			DialogManager.getInstance().showUserAgreementDialog(mContext);
		} else if (clickId == ViewUtil.checkViewAndGetViewId(tvPrivacyPolicy)) {
			// 跳转到隐私政策界面
			DialogManager.getInstance().pushDialog(mContext, BasePhoneDialog.this);
			DialogManager.getInstance().showPrivacyPolicyDialog(mContext);
		} else if(clickId == ViewUtil.checkViewAndGetViewId(llArea)) {
			showAreaPopUpWindow();
		}
	}

	/**
	 * 返回处理
	 */
	protected abstract void doBack();

	/**
	 * 获取验证码
	 */
	protected void doGetCode() {
		// Checks run in this order: non-empty phone, non-empty area text, a full-number check only
		// when the area is "+86", then digits only. For example, "+1" with "5551234" passes on the
		// digit check alone.
		String phoneText = etPhone.getText().toString().trim();
		String areaText = tvAreaCode.getText().toString();

		if (TextUtils.isEmpty(phoneText)) {
			toast("绑定手机不能为空");
			return;
		}

		if (TextUtils.isEmpty(areaText)) {
			toast("必须选择一个区号");
			return;
		}

		if (!TextUtils.isEmpty(areaText)) {
			if (areaText.equals("+86")) {
				if (!CheckUtil.isPhoneNumberValid(phoneText)) {
					toast("请输入完整的手机号");
					return;
				}
			}
			if (!phoneText.matches("\\d+")) {
				toast("手机号必须全为数字");
				return;
			}
		}
		// phone must be set before posting, because the success callback copies it into
		// codeSentPhone.
		phone = phoneText;
		// This drops the first character, the "+" shown in the label, so "+86" is sent as "86".
		areaCode = areaText.substring(1);
		verifyCodeRequest.setPhone(phone);
		verifyCodeRequest.setSmsCodeStatus(smsCodeStatus);
		verifyCodeRequest.setTypeId(smsTypeId);
		verifyCodeRequest.setAreaCode(areaCode);
		verifyCodeControl.onPost();
	}

	/**
	 * 下一步处理（子类继承）
	 */
	protected abstract void doNext();

	protected void showAreaPopUpWindow() {
		if (areaPopUpWindow == null) {
			// The width is measured from llBaseLine at first show and is never remeasured, because
			// the window is reused. The height is a fixed 140dp.
			areaPopUpWindow = new PopupWindow(areaListContentView, llBaseLine.getWidth(), ScreenUtil.dip2px(mContext, 140.0F), true);
			//设置弹窗外区域可以点击
			areaPopUpWindow.setOutsideTouchable(true);
			//设置弹窗背景为透明
			areaPopUpWindow.setBackgroundDrawable(ReflectResource.getInstance(mContext).getDrawable("yl_bg_transparent"));
			//设置弹窗可以获取焦点
			areaPopUpWindow.setFocusable(true);
		}
		areaPopUpWindow.showAsDropDown(llBaseLine, 0, 0);
		// Refreshes the popup list so that areas which arrived after the popup was built are
		// shown.
		optionsAreaAdapter.notifyDataSetChanged();
	}

	protected void closeAreaPopupWindow() {
		// Does nothing when the popup was never created.
		if (areaPopUpWindow != null) {
			areaPopUpWindow.dismiss();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// hideSystemUI is also called on attach, at the end of initView, and in both code
		// callbacks, so the system UI stays hidden after each of these events.
		hideSystemUI();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		hideSystemUI();
	}
}
