/*
 * Inflates player_view into itself and holds its child views; callers push state in through
 * setEntity, setPlayStatus and updateProgress, and the view keeps only the current entity. Play
 * and next taps are handed to the ClickListener.
 */
package com.ff.liu.ui.custom;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ff.liu.ui.PlayActivity;
import com.library.musicplay.greendao.MusicEntity;
import com.lightmp3music.free.music.download.R;

/**
 * The mini player at the bottom of the lists: the current entry, play/pause, next and the
 * progress. A tap on the bar opens the player screen.
 */
public class PlayerView extends FrameLayout {

    public interface ClickListener {
        void onPlayClick();

        void onNextClick();
    }

    /**
     * Null until setClickListener; while null, play and next taps do nothing.
     */
    public ClickListener clickListener;
    public MusicEntity entity;
    public ImageView coverImage;
    public TextView titleText;
    public TextView authorText;
    public ImageView playButton;
    public ImageView nextButton;
    public ProgressBar progressBar;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes the layout's views children of this FrameLayout, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.player_view, this, true);
        coverImage = findViewById(R.id.player_cover);
        titleText = findViewById(R.id.player_title);
        authorText = findViewById(R.id.player_author);
        playButton = findViewById(R.id.player_play);
        nextButton = findViewById(R.id.player_next);
        progressBar = findViewById(R.id.player_progress);
        playButton.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onPlayClick();
            }
        });
        nextButton.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onNextClick();
            }
        });
        // Nothing to open before an entry has been played.
        setOnClickListener(v -> {
            if (entity != null) {
                getContext().startActivity(new Intent(getContext(), PlayActivity.class));
            }
        });
        // Starts in the empty state: app name as title, no author, zero progress.
        setEntity(null);
    }

    public void setClickListener(ClickListener listener) {
        clickListener = listener;
    }

    public void setEntity(MusicEntity entity) {
        this.entity = entity;
        if (entity == null) {
            titleText.setText(R.string.app_name);
            authorText.setText("");
            progressBar.setProgress(0);
            return;
        }
        titleText.setText(entity.getTitle());
        authorText.setText(entity.getAuthor());
        // A null or empty pic shows eb at once; otherwise Glide loads the image, bound to the
        // application context, with eb on failure.
        if (entity.getPic() != null && !entity.getPic().isEmpty()) {
            com.bumptech.glide.Glide.with(getContext().getApplicationContext()).load(entity.getPic())
                    .error(R.drawable.eb).into(coverImage);
        } else {
            coverImage.setImageResource(R.drawable.eb);
        }
    }

    public void setPlayStatus(boolean playing) {
        playButton.setImageResource(playing ? R.drawable.j0 : R.drawable.j2);
        // The selected state follows playing as well, for any state-dependent drawable on the
        // button.
        playButton.setSelected(playing);
    }

    public void updateProgress(long position, long bufferedPosition, long duration) {
        // A duration of zero or less counts as unknown: both bars clear and the division below is
        // skipped.
        if (duration <= 0) {
            progressBar.setProgress(0);
            progressBar.setSecondaryProgress(0);
            return;
        }
        progressBar.setMax(1000);
        // Per-mille of the duration, computed in long before the cast: position 45000 of 180000
        // gives 250, buffered 90000 gives 500.
        progressBar.setProgress((int) (position * 1000 / duration));
        progressBar.setSecondaryProgress((int) (bufferedPosition * 1000 / duration));
    }
}
