/*
 * List adapter for ShareModeItem rows: each row inflates list_share_mode and shows the item's
 * title in its title view.
 */
package com.prinevel.casualup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinevel.casualup.adapter.ObjectListAdapter;

class ShareModeAdapter extends ObjectListAdapter<ShareModeItem> {

    public ShareModeAdapter(Context context) {
        super(context);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the list attaches the returned view itself.
        return inflater.inflate(R.layout.list_share_mode, parent, false);
    }

    @Override
    public void bindView(View view, ShareModeItem item) {
        TextView tvTitle = (TextView) view.findViewById(R.id.title);
        tvTitle.setText(item.title);
    }
}
