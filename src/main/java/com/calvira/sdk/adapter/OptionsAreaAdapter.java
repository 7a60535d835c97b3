/*
 * ArrayAdapter over DictArea items that uses the platform's one-line list row. It replaces the
 * row's default toString text with a plus sign, getAreaCode(), a space and getAreaCname(), so area
 * code 1 gives "+1 " followed by that name.
 */
package com.calvira.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calvira.sdk.entity.DictArea;

import java.util.List;

/**
 * The phone area codes to pick from, as "+86 中国". Shows the list it was given as that list changes.
 */
public class OptionsAreaAdapter extends ArrayAdapter<DictArea> {

    public OptionsAreaAdapter(Context context, List<DictArea> dictAreas) {
        super(context, android.R.layout.simple_list_item_1, dictAreas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        DictArea dictArea = getItem(position);
        view.setText("+" + dictArea.getAreaCode() + " " + dictArea.getAreaCname());
        return view;
    }
}
