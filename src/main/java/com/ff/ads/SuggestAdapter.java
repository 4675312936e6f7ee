/*
 * Adapts a list of strings: the caller picks the row layout, and convert writes each string into
 * that row's ur view, which the layout must contain.
 */
package com.ff.ads;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lightmp3music.free.music.download.R;

import java.util.List;

/**
 * Search suggestion rows (R.id.ur).
 */
public class SuggestAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SuggestAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.ur, item);
    }
}
