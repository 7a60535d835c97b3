/*
 * Lets the user pick a speed from 1 to 10 with a SeekBar and minus/plus buttons, shows it as "+n",
 * and writes it to XJConfig.GAME_SPEED only on confirm. The local speed starts from the global
 * value; the buttons change speed and move the bar, and the bar's change callback sets speed to
 * progress + 1 and refreshes the label. Back and confirm both set the float-view flag and close
 * the dialog through DialogManager.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calvira.sdk.constant.XJConfig;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.resource.ReflectResource;

@SuppressLint("ValidFragment")
public class ControlSpeedDialog extends BaseAnimationDialog implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    @Inject("btn_back")
    private Button btnBack;
    @Inject("btn_confirm")
    private Button btnConfirm;
    @Inject("ib_sub_speed")
    private ImageButton ibSubSpeed;
    @Inject("ib_add_speed")
    private ImageButton ibAddSpeed;
    @Inject("tv_speed")
    private TextView tvSpeed;
    @Inject("seek_bar")
    private SeekBar mSeekBar;

    /**
     * Copied from the global value when the dialog is built; discarded if the user goes back.
     */
    private int speed = XJConfig.GAME_SPEED;

    public ControlSpeedDialog(Context context) {
        super(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        contentView = ReflectResource.getInstance(mContext).
                getLayoutView("dialog_control_speed");
        initView();
        return contentView;
    }

    /**
     * 初始化View
     */
    private void initView() {
        ReflectResource.getInstance(mContext).inject(contentView, this);
        // Progress 0–9 maps to speed 1–10 (progress = speed − 1).
        mSeekBar.setProgress(speed - 1);
        mSeekBar.setMax(9);
        updateSpeed();
    }

    /**
     * Positive values get a plus sign, others are shown bare; for example 3 shows "+3".
     */
    private void updateSpeed() {
        if(speed > 0){
            tvSpeed.setText("+"+ speed);
        } else {
            tvSpeed.setText(speed + "");
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        ibSubSpeed.setOnClickListener(this);
        ibAddSpeed.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void removeListener() {
        super.removeListener();
        ibSubSpeed.setOnClickListener(null);
        ibAddSpeed.setOnClickListener(null);
        btnBack.setOnClickListener(null);
        btnConfirm.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == ibSubSpeed.getId()) {
            sub();
        } else if (id == ibAddSpeed.getId()) {
            add();
        } else if (id == btnBack.getId()) {
            back();
        } else if (id == btnConfirm.getId()) {
            confirm();
        }
    }

    /**
     * Lower bound 1: at speed 1 it only toasts; otherwise it decrements and moves the bar, whose
     * change callback refreshes the label.
     */
    private void sub(){
        if(speed <= 1){
            toast("超过最小调整速度");
            return;
        }
        this.speed -= 1;
        mSeekBar.setProgress(speed-1);
    }

    private void add(){
        // Upper bound 10, handled the same way as the lower bound in sub.
        if(speed >= 10){
            toast("超过最大调整速度");
            return;
        }
        this.speed += 1;
        mSeekBar.setProgress(speed-1);
    }

    /**
     * Leaves GAME_SPEED unchanged, so the choice made in the dialog is dropped.
     */
    private void back(){
        XJConfig.IS_SHOW_FLOAT_VIEW = true;
        DialogManager.getInstance().closeControlSpeedDialog();
    }

    private void confirm(){
        XJConfig.IS_SHOW_FLOAT_VIEW = true;
        // The only place the chosen speed reaches the global setting.
        XJConfig.GAME_SPEED = speed;
        DialogManager.getInstance().closeControlSpeedDialog();
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Maps progress back to speed; for example progress 4 gives speed 5 and "+5".
        speed = progress+1;
        updateSpeed();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Rereads the bar when a drag starts, so speed matches the thumb before any move.
        speed = seekBar.getProgress()+1;
        updateSpeed();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
