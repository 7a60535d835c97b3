/*
 * Adapter over a list of UserInfo that the caller owns. Each row shows the bound phone number or
 * the login name, a choice fixed once by showPhone. A row's delete icon removes the account from
 * that same list, deletes its stored record through UserInfoDao, refreshes the rows and then tells
 * an optional DeleteCallback.
 */
package com.calvira.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.db.UserInfoDao;

import java.util.ArrayList;

/**
 * The remembered accounts under a login field: the phone number or the login name, and a delete
 * icon that forgets the account.
 */
public class OptionsAdapter extends BaseAdapter {

    public interface DeleteCallback {
        void delete(UserInfo userInfo);
    }

    private final Context mContext;
    /**
     * The list is kept by reference, not copied, so a delete made here also changes the caller's
     * list.
     */
    private final ArrayList<UserInfo> mUserInfos;
    private final boolean showPhone;
    private DeleteCallback deleteCallback;

    /**
     * Rows show login names, because showPhone defaults to false.
     */
    public OptionsAdapter(Context context, ArrayList<UserInfo> userInfos) {
        this(context, userInfos, false);
    }

    public OptionsAdapter(Context context, ArrayList<UserInfo> userInfos, boolean showPhone) {
        mContext = context;
        mUserInfos = userInfos;
        this.showPhone = showPhone;
    }

    public void setDeleteCallback(DeleteCallback deleteCallback) {
        this.deleteCallback = deleteCallback;
    }

    @Override
    public int getCount() {
        return mUserInfos.size();
    }

    @Override
    public UserInfo getItem(int position) {
        return mUserInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReflectResource resource = ReflectResource.getInstance(mContext);
        // A recycled row is reused as it is; the text and click listener set below replace the old
        // ones, so the row always acts on its current item.
        View view = convertView != null ? convertView : resource.getLayoutView("item_options");
        final UserInfo userInfo = getItem(position);
        ((TextView) resource.getWidgetView(view, "tv_account")).setText(showPhone ? userInfo.getBindMobileNo() : userInfo.getLoginName());
        ((ImageView) resource.getWidgetView(view, "iv_delete")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order matters: list first, then the stored record by getUserNo(), then the
                // refresh. The callback therefore sees the account already gone from both the list
                // and the store.
                mUserInfos.remove(userInfo);
                UserInfoDao userInfoDao = new UserInfoDao(mContext);
                userInfoDao.deleteByName(userInfo.getUserNo());
                userInfoDao.closeDataBase();
                notifyDataSetChanged();
                if (deleteCallback != null) deleteCallback.delete(userInfo);
            }
        });
        return view;
    }
}
