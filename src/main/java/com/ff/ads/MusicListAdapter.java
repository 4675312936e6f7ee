/*
 * RecyclerView adapter that binds MusicEntity rows, adjusts each row by a display mode number and
 * highlights the currently playing track. convert fills in the title, author and time, then
 * applies changes for modes 4, 5, 6 and 8, loads the cover and finally colors the row.
 * setPlayingState stores the playing id and flag and redraws every row so the highlight moves.
 */
package com.ff.ads;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseDraggableModule;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.library.musicplay.greendao.MusicEntity;
import com.lightmp3music.free.music.download.R;

import java.util.List;

public class MusicListAdapter extends BaseQuickAdapter<MusicEntity, BaseViewHolder> implements DraggableModule {
    public String playingId;
    public boolean isPlaying;
    /**
     * Selects the per-row changes in convert; the two-argument constructor leaves it at 0, which
     * matches none of the handled modes 4 to 8.
     */
    public int displayMode;

    public MusicListAdapter(int layoutResId, List<MusicEntity> data) {
        super(layoutResId, data);
        // Clicks on R.id.ks and on the check box R.id.dk go to the adapter's child-click listener.
        addChildClickViewIds(R.id.ks, R.id.dk);
    }

    public MusicListAdapter(int layoutResId, List<MusicEntity> data, int displayMode) {
        super(layoutResId, data);
        this.displayMode = displayMode;
        addChildClickViewIds(R.id.ks, R.id.dk);
    }

    @Override
    public void convert(BaseViewHolder helper, MusicEntity item) {
        helper.setText(R.id.ur, item.getTitle());

        // The getViewOrNull checks let one adapter serve layouts that lack some of these views.
        if (helper.getViewOrNull(R.id.uy) != null) {
            // Mode 8 prefixes the author with a dash, so an author "Foo" shows as " - Foo".
            if (displayMode == 8) {
                helper.setText(R.id.uy, " - " + item.getAuthor());
            } else {
                helper.setText(R.id.uy, item.getAuthor());
            }
        }

        if (helper.getViewOrNull(R.id.v0) != null) {
            helper.setText(R.id.v0, item.getTime());
        }

        if (displayMode == 4) {
            if (helper.getViewOrNull(R.id.v0) != null) {
                helper.setGone(R.id.v0, true);
            }

            helper.setImageResource(R.id.ks, R.drawable.el);

            // In mode 4 the author text is overwritten: the item's progress once the download has
            // started and the progress is non-empty, otherwise one of two fixed strings.
            if (item.isStartDownload()) {
                if (TextUtils.isEmpty(item.getProgress())) {
                    helper.setText(R.id.uy, getContext().getString(R.string.download_ing));
                } else {
                    helper.setText(R.id.uy, item.getProgress());
                }
            } else {
                helper.setText(R.id.uy, getContext().getString(R.string.download_wait));
            }
        } else if (displayMode == 6) {
            if (helper.getViewOrNull(R.id.ks) != null) {
                helper.setGone(R.id.ks, true);
            }

            if (helper.getViewOrNull(R.id.dk) != null) {
                helper.setVisible(R.id.dk, true);
                CheckBox checkBox = helper.getView(R.id.dk);
                // The listener is cleared before setChecked so that restoring a recycled row's
                // state does not write into the item the view showed before.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(item.isChecked());
                // Toggling writes back into the item, so the checked state survives scrolling and
                // rebinding.
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> item.setChecked(isChecked));
            }
        } else if (displayMode == 5) {
            if (helper.getViewOrNull(R.id.l0) != null) {
                helper.setVisible(R.id.l0, true);
            }
        } else if (displayMode == 7) {

        } else if (displayMode == 8) {
            if (helper.getViewOrNull(R.id.ks) != null) {
                helper.setImageResource(R.id.ks, R.drawable.i8);
            }
            if (helper.getViewOrNull(R.id.l0) != null) {
                helper.setVisible(R.id.l0, true);
            }
        }

        if (helper.getViewOrNull(R.id.kw) != null) {
            ImageView imageView = helper.getView(R.id.kw);
            // Without a picture url, an AudioCover built from the item's url is loaded instead.
            if (TextUtils.isEmpty(item.getPic())) {
                if (item.getAudioCover() == null) {
                    item.setAudioCover(new AudioCover(BaseMusicApplication.getInstance(), item.getUrl()));
                } else {
                    // The stored AudioCover is rebuilt only when the item's url has changed, so an
                    // unchanged item reuses the same model across binds.
                    if (!TextUtils.equals(item.getAudioCover().getUrl(), item.getUrl())) {
                        item.setAudioCover(new AudioCover(BaseMusicApplication.getInstance(), item.getUrl()));
                    }
                }
                // The same drawable is shown while loading and when the load fails.
                Glide.with(getContext()).load(item.getAudioCover()).placeholder(R.drawable.eb).error(R.drawable.eb).into(imageView);
            } else {
                Glide.with(getContext()).load(item.getPic()).placeholder(R.drawable.eb).error(R.drawable.eb).into(imageView);
            }
        }

        // A row counts as playing only when playingId is non-empty and equals the item id; a null
        // or empty playingId highlights nothing.
        if (!TextUtils.isEmpty(playingId)
                && TextUtils.equals(playingId, item.getId())) {
            helper.setTextColor(R.id.uy, ColorResolver.getColor(getContext(), R.color.main_2_50));
            helper.setTextColor(R.id.ur, ColorResolver.getColor(getContext(), R.color.main_2));

            // l9 is shown only for the playing row while isPlaying is true; when paused, it is
            // hidden but the highlight colors stay.
            if (helper.getViewOrNull(R.id.l9) != null && isPlaying) {
                helper.setGone(R.id.l9, false);
            } else if (helper.getViewOrNull(R.id.l9) != null) {
                helper.setGone(R.id.l9, true);
            }
        } else {
            if (helper.getViewOrNull(R.id.l9) != null) {
                helper.setGone(R.id.l9, true);
            }
            // Colors are set explicitly here because a recycled row may still carry the playing
            // highlight.
            helper.setTextColor(R.id.ur, ColorResolver.getColor(getContext(), R.color.black_100));
            helper.setTextColor(R.id.uy, ColorResolver.getColor(getContext(), R.color.black_50));
        }
    }

    public void setPlayingState(String playingId, boolean isPlaying) {
        this.playingId = playingId;
        this.isPlaying = isPlaying;
        // Every row is rebound, since both the old and the new playing row need recoloring and
        // their positions are not tracked.
        notifyDataSetChanged();
    }

    @Override
    public BaseDraggableModule addDraggableModule(BaseQuickAdapter<?, ?> adapter) {
        return DraggableModule.super.addDraggableModule(adapter);
    }
}
