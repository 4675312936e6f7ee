/*
 * Inflates float_player_ui against the YouTube player view without attaching it, so the caller
 * must add getPlayerUi() to a view hierarchy. The seek bar counts whole seconds: the player
 * listener moves it and sets its maximum, while a user drag pauses those updates through seeking
 * and ends in a single seekTo. The show methods hide the controls and buttons with GONE but the
 * seek bar and time texts with INVISIBLE, so the latter keep their space.
 */
package com.ff.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lightmp3music.free.music.download.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Custom player UI laid over the YouTube player (the player runs with controls=0): a touch panel,
 * a fullscreen button, a seek bar with the current time and the duration, and the YouTube and
 * menu buttons.
 */
public class UiController implements UiControllerView {

    public final YouTubePlayer player;
    public final View playerUi;
    public final View panel;
    public final View controlsView;
    public final View fullscreenButton;
    public final View youTubeButton;
    public final View menuButton;
    public final SeekBar seekBar;
    public final TextView currentTimeText;
    public final TextView durationText;
    /**
     * True from the first touch on the seek bar until release; while set, onCurrentSecond leaves
     * the thumb under the finger.
     */
    public boolean seeking;

    public UiController(YouTubePlayerView playerView, YouTubePlayer player) {
        this.player = player;
        playerUi = LayoutInflater.from(playerView.getContext()).inflate(R.layout.float_player_ui, playerView, false);
        panel = playerUi.findViewById(R.id.ui_panel);
        controlsView = playerUi.findViewById(R.id.ui_controls);
        fullscreenButton = playerUi.findViewById(R.id.ui_fullscreen);
        youTubeButton = playerUi.findViewById(R.id.ui_youtube);
        menuButton = playerUi.findViewById(R.id.ui_menu);
        seekBar = playerUi.findViewById(R.id.ui_seek_bar);
        currentTimeText = playerUi.findViewById(R.id.ui_current_time);
        durationText = playerUi.findViewById(R.id.ui_duration);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Fires for user drags and for setProgress from the player alike, so the current
                // time follows both; progress 75 becomes 75000 ms, shown as 01:15.
                currentTimeText.setText(TimeFormatter.format(progress * 1000L));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                seeking = false;
                // Seeks only on release, once per drag, to the whole second under the thumb.
                UiController.this.player.seekTo(bar.getProgress());
            }
        });
        player.addListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onCurrentSecond(YouTubePlayer youTubePlayer, float second) {
                if (!seeking) {
                    // The cast drops the fraction: 12.9 s sets progress 12.
                    seekBar.setProgress((int) second);
                }
            }

            @Override
            public void onVideoDuration(YouTubePlayer youTubePlayer, float duration) {
                // A duration of 215.6 s gives a maximum of 215 and the text 03:35, since 215600 ms
                // is 215 whole seconds.
                seekBar.setMax((int) duration);
                durationText.setText(TimeFormatter.format((long) (duration * 1000)));
            }
        });
    }

    public View getPlayerUi() {
        return playerUi;
    }

    @Override
    public void showControls(boolean show) {
        controlsView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showYouTubeButton(boolean show) {
        youTubeButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showMenuButton(boolean show) {
        menuButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showSeekBar(boolean show) {
        // INVISIBLE rather than GONE, so the neighbouring time texts do not move.
        seekBar.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void showCurrentTime(boolean show) {
        currentTimeText.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void showDuration(boolean show) {
        durationText.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void setFullscreenClickListener(View.OnClickListener listener) {
        fullscreenButton.setOnClickListener(listener);
    }

    public void setPanelClickListener(View.OnClickListener listener) {
        panel.setOnClickListener(listener);
    }

    public void setPanelTouchListener(View.OnTouchListener listener) {
        panel.setOnTouchListener(listener);
    }
}
