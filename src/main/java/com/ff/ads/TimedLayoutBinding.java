/*
 * Looks up every view of the sleep timer layout once, in the constructor, and keeps each in a
 * final field, so callers read fields instead of calling findViewById. inflate builds the layout
 * with no parent and wraps it; the constructor alone can wrap a root inflated elsewhere.
 */
package com.ff.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lightmp3music.free.music.download.R;

/**
 * Views of the sleep timer screen (R.layout.timed_layout): one row per choice, each with a label
 * that is selected while that choice is set.
 */
public final class TimedLayoutBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView countdownText;
    public final View offOption;
    public final View fiveMinOption;
    public final View tenMinOption;
    public final View fifteenMinOption;
    public final View thirtyMinOption;
    public final View hourOption;
    public final View customOption;
    public final TextView offLabel;
    public final TextView fiveMinLabel;
    public final TextView tenMinLabel;
    public final TextView fifteenMinLabel;
    public final TextView thirtyMinLabel;
    public final TextView hourLabel;
    public final TextView customLabel;

    public TimedLayoutBinding(View root) {
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        rootView = (LinearLayout) root;
        countdownText = root.findViewById(R.id.timed_countdown);
        // The rows use the short ids as they stand and the labels use timed_ ids; nothing in the
        // code ties a row to its label except the field names.
        offOption = root.findViewById(R.id.iu);
        fiveMinOption = root.findViewById(R.id.ik);
        tenMinOption = root.findViewById(R.id.ih);
        fifteenMinOption = root.findViewById(R.id.ii);
        thirtyMinOption = root.findViewById(R.id.ij);
        hourOption = root.findViewById(R.id.il);
        customOption = root.findViewById(R.id.ip);
        offLabel = root.findViewById(R.id.timed_off_label);
        fiveMinLabel = root.findViewById(R.id.timed_five_label);
        tenMinLabel = root.findViewById(R.id.timed_ten_label);
        fifteenMinLabel = root.findViewById(R.id.timed_fifteen_label);
        thirtyMinLabel = root.findViewById(R.id.timed_thirty_label);
        hourLabel = root.findViewById(R.id.timed_hour_label);
        customLabel = root.findViewById(R.id.timed_custom_label);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TimedLayoutBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root comes back unattached and without
        // the layout params its XML asks of a parent, so the caller adds getRoot() to its own
        // container.
        return new TimedLayoutBinding(inflater.inflate(R.layout.timed_layout, null, false));
    }
}
