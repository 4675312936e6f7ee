/*
 * Inflates the settings layout and resolves its views in the constructor through find, which
 * throws a NullPointerException naming the first ID that is absent. Lookups run in field order, so
 * with both timer_text and version_text missing, only timer_text is reported. inflate can attach
 * the root to a parent before the views are looked up.
 */
package com.ff.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lightmp3music.free.music.download.R;

/**
 * Holds the settings screen's views (layout activity_setting): its item rows and the timer and
 * version texts.
 */
public final class ActivitySettingBinding implements ViewBinding {
    public final LinearLayout root;
    public final LinearLayout timedItem;
    public final TextView timerText;
    public final LinearLayout syncItem;
    public final LinearLayout shareItem;
    public final LinearLayout rateItem;
    public final LinearLayout emailItem;
    public final LinearLayout policyItem;
    public final LinearLayout termsItem;
    public final LinearLayout copyrightItem;
    public final LinearLayout extraItem;
    public final TextView versionNameText;
    public final TextView versionText;

    public ActivitySettingBinding(View root) {
        // This cast runs before any lookup, so a root that is not a LinearLayout throws
        // ClassCastException even if every view exists.
        this.root = (LinearLayout) root;
        timedItem = find(root, R.id.timed_item);
        timerText = find(root, R.id.timer_text);
        syncItem = find(root, R.id.sync_item);
        shareItem = find(root, R.id.share_item);
        rateItem = find(root, R.id.rate_item);
        emailItem = find(root, R.id.email_item);
        policyItem = find(root, R.id.policy_item);
        termsItem = find(root, R.id.terms_item);
        copyrightItem = find(root, R.id.copyright_item);
        extraItem = find(root, R.id.extra_item);
        versionNameText = find(root, R.id.version_name_text);
        versionText = find(root, R.id.version_text);
    }

    /**
     * Throws, naming the view, when the layout lacks one.
     */
    public static <T extends View> T find(View root, int id) {
        // T is inferred from the caller's assignment, so a view of another type with this ID
        // throws ClassCastException at that assignment rather than here.
        T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ActivitySettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_setting, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true. The view is attached before the
            // lookups, so a missing view throws with the view already added.
            parent.addView(view);
        }
        return new ActivitySettingBinding(view);
    }
}
