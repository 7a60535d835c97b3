/*
 * ArrayAdapter over ProblemFeedbackInfo items that reuses the platform's one-line row. It replaces
 * the default toString text with getProblemName(), so each row shows only that name, taken from
 * the list passed in.
 */
package com.calvira.sdk.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calvira.sdk.entity.ProblemFeedbackInfo;

import java.util.List;

/**
 * The kinds of problem a player can report.
 */
public class ProblemFeedbackAdapter extends ArrayAdapter<ProblemFeedbackInfo> {

    public ProblemFeedbackAdapter(Context context, List<ProblemFeedbackInfo> infos) {
        super(context, android.R.layout.simple_list_item_1, infos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getProblemName());
        return view;
    }
}
