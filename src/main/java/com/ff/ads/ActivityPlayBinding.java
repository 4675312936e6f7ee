/*
 * Inflates the player screen layout and looks up its views once in the constructor, keeping each
 * one as a public field. Each field holds whatever findViewById returns, so a view absent from the
 * layout leaves its field null and nothing is thrown.
 */
package com.ff.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ff.liu.ui.custom.Topbar;
import com.library.musicplay.BaseSeekBar1;
import com.lightmp3music.free.music.download.R;

/**
 * Views of the player screen (R.layout.activity_play).
 */
public final class ActivityPlayBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Topbar titleBar;
    public final ImageView coverImage;
    public final TextView titleText;
    public final BaseSeekBar1 seekBar;
    public final ImageView playModeButton;
    public final ImageView previousButton;
    public final ImageView playButton;
    public final ImageView nextButton;
    public final ImageView playListButton;
    public final ImageView downloadButton;

    public ActivityPlayBinding(View root) {
        // The cast requires the layout root to be a LinearLayout, and any other root throws here.
        rootView = (LinearLayout) root;
        titleBar = root.findViewById(R.id.title_bar);
        coverImage = root.findViewById(R.id.play_cover);
        titleText = root.findViewById(R.id.play_title);
        seekBar = root.findViewById(R.id.play_seek_bar);
        playModeButton = root.findViewById(R.id.lc);
        previousButton = root.findViewById(R.id.kj);
        playButton = root.findViewById(R.id.l6);
        nextButton = root.findViewById(R.id.l2);
        playListButton = root.findViewById(R.id.l1);
        downloadButton = root.findViewById(R.id.m1);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityPlayBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout_ attributes produce no layout params until
        // it is added to a container.
        return new ActivityPlayBinding(inflater.inflate(R.layout.activity_play, null, false));
    }
}
