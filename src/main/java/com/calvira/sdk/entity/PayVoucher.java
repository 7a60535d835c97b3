/*
 * Holds one voucher's details as plain string fields with getters and setters, plus a selection
 * flag that starts as "0". The copy constructor takes every field, isSelect included, so a copy
 * starts identical to its source and can then be changed through setters without affecting it.
 */
package com.calvira.sdk.entity;

import java.io.Serializable;

/**
 * 通用券实体
 *
 */
@Deprecated
public class PayVoucher implements Serializable {
	private String type_id; // 通用券 ID
	private String type_name; // 通用券 名字
	private String type_amount; // 通用券 价值
	private String voucher_key; // 通用券 券码
	private String using;
	private String type_stime; // 开始时间
	private String type_etime; // 结束时间
	private String type_Minimum;
	//是否采用
	private String isSelect = "0";

	/**
	 * Leaves every field null except isSelect, which keeps its initial "0".
	 */
	public PayVoucher() {}

	/**
	 * Copies all nine fields by reference; since String is immutable, later setter calls on either
	 * object never show up in the other. Null fields stay null, and a null argument throws
	 * NullPointerException at the first getter call.
	 */
	public PayVoucher(PayVoucher mPayVoucher) {
		this.type_id = mPayVoucher.getType_id();
		this.type_name = mPayVoucher.getType_name();
		this.type_amount = mPayVoucher.getType_amount();
		this.voucher_key = mPayVoucher.getVoucher_key();
		this.using = mPayVoucher.getUsing();
		this.type_stime = mPayVoucher.getType_stime();
		this.type_etime = mPayVoucher.getType_etime();
		this.type_Minimum = mPayVoucher.getType_Minimum();
		this.isSelect = mPayVoucher.getIsSelect();
	}

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public String getType_amount() {
		return type_amount;
	}

	public void setType_amount(String type_amount) {
		this.type_amount = type_amount;
	}

	public String getVoucher_key() {
		return voucher_key;
	}

	public void setVoucher_key(String voucher_key) {
		this.voucher_key = voucher_key;
	}

	public String getUsing() {
		return using;
	}

	public void setUsing(String using) {
		this.using = using;
	}

	public String getType_stime() {
		return type_stime;
	}

	public void setType_stime(String type_stime) {
		this.type_stime = type_stime;
	}

	public String getType_etime() {
		return type_etime;
	}

	public void setType_etime(String type_etime) {
		this.type_etime = type_etime;
	}

	public String getIsSelect() {
		return isSelect;
	}

	public void setIsSelect(String isSelect) {
		this.isSelect = isSelect;
	}

	public String getType_Minimum() {
		return type_Minimum;
	}

	public void setType_Minimum(String type_Minimum) {
		this.type_Minimum = type_Minimum;
	}
}
