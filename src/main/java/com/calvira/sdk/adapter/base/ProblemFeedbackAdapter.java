package com.calvira.sdk.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvira.sdk.entity.ProblemFeedbackInfo;

import java.util.List;

/**
 * The kinds of problem a player can report.
 */
public class ProblemFeedbackAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<ProblemFeedbackInfo> mInfos;

    public ProblemFeedbackAdapter(Context context, List<ProblemFeedbackInfo> infos) {
        mContext = context;
        mInfos = infos;
    }

    @Override
    public int getCount() {
        return mInfos.size();
    }

    @Override
    public ProblemFeedbackInfo getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false));
        view.setText(getItem(position).getProblemName());
        return view;
    }
}
