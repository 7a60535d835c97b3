package com.calvira.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvira.sdk.entity.DictArea;

import java.util.List;

/**
 * The phone area codes to pick from, as "+86 中国". Shows the list it was given as that list changes.
 */
public class OptionsAreaAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<DictArea> mDictAreas;

    public OptionsAreaAdapter(Context context, List<DictArea> dictAreas) {
        mContext = context;
        mDictAreas = dictAreas;
    }

    @Override
    public int getCount() {
        return mDictAreas.size();
    }

    @Override
    public DictArea getItem(int position) {
        return mDictAreas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false));
        DictArea dictArea = getItem(position);
        view.setText("+" + dictArea.getAreaCode() + " " + dictArea.getAreaCname());
        return view;
    }
}
