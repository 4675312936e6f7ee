package com.ff.ads;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.library.musicplay.greendao.SongListEntity;
import com.lightmp3music.free.music.download.R;

import java.util.List;

/**
 * Rows for song lists: cover, name and, where the row has them, the song count, the more button
 * (type 0 only) and the drag handle (only while dragging is enabled).
 */
public class SonglistAdapter extends BaseQuickAdapter<SongListEntity, BaseViewHolder> implements DraggableModule {
    /**
     * 0 shows the lists; 1 and 2 pick a list to add songs to.
     */
    public int songlistType;

    public SonglistAdapter(int layoutResId, List<SongListEntity> data) {
        this(layoutResId, data, 0);
    }

    public SonglistAdapter(int layoutResId, List<SongListEntity> data, int songlistType) {
        super(layoutResId, data);
        this.songlistType = songlistType;
        // Clicks on R.id.ks go to the adapter's child-click listener.
        addChildClickViewIds(R.id.ks);
    }

    @Override
    public void convert(BaseViewHolder helper, SongListEntity item) {
        helper.setText(R.id.ur, item.getName());
        if (helper.getViewOrNull(R.id.uy) != null) {
            helper.setText(R.id.uy, getContext().getString(R.string.home_song_count, item.getLen()));
        }
        if (helper.getViewOrNull(R.id.ks) != null) {
            helper.setGone(R.id.ks, songlistType != 0);
        }
        if (helper.getViewOrNull(R.id.l0) != null) {
            helper.setGone(R.id.l0, !getDraggableModule().isDragEnabled());
        }

        // A stored pic_uri (a local file) gives the cover through its embedded picture; else pic.
        ImageView imageView = helper.getView(R.id.kw);
        if (!TextUtils.isEmpty(item.getPic_uri())) {
            if (item.getAudioCover() == null || !TextUtils.equals(item.getAudioCover().getUrl(), item.getPic_uri())) {
                item.setAudioCover(new AudioCover(getContext().getApplicationContext(), item.getPic_uri()));
            }
            Glide.with(getContext()).load(item.getAudioCover()).placeholder(R.drawable.home_cover).error(R.drawable.home_cover).into(imageView);
        } else {
            Glide.with(getContext()).load(item.getPic()).placeholder(R.drawable.home_cover).error(R.drawable.home_cover).into(imageView);
        }
    }
}
