package com.ff.ads;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.library.musicplay.greendao.HistoryEntity;
import com.lightmp3music.free.music.download.R;

import java.util.List;

/**
 * Search history rows: the keyword (R.id.ur) and its delete button (R.id.kl, a child click).
 */
public class HistoryAdapter extends BaseQuickAdapter<HistoryEntity, BaseViewHolder> {
    public HistoryAdapter(int layoutResId, List<HistoryEntity> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.kl);
    }

    @Override
    protected void convert(BaseViewHolder holder, HistoryEntity item) {
        holder.setText(R.id.ur, item.getData());
    }
}
