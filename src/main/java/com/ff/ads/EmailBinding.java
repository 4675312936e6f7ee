/*
 * Wraps the inflated feedback layout and looks up its toolbar and its two text fields once, so
 * that callers reach them as fields. The inflate methods build the view tree and pass it to the
 * constructor.
 */
package com.ff.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ff.liu.ui.custom.Topbar;
import com.lightmp3music.free.music.download.R;

/**
 * Holds the feedback screen's views (layout email): the toolbar whose right button sends, and the
 * title and content fields.
 */
public final class EmailBinding implements ViewBinding {
    public final LinearLayout root;
    public final Topbar emailToolbar;
    public final EditText titleEdit;
    public final EditText contentEdit;

    /**
     * The root must be a LinearLayout, or the cast throws ClassCastException. Each child is found
     * by id through ActivitySettingBinding.find.
     */
    public EmailBinding(View root) {
        this.root = (LinearLayout) root;
        emailToolbar = ActivitySettingBinding.find(root, R.id.email_toolbar);
        titleEdit = ActivitySettingBinding.find(root, R.id.title_edit);
        contentEdit = ActivitySettingBinding.find(root, R.id.content_edit);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * With no parent, the root's layout_ attributes have no container to resolve against.
     */
    public static EmailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EmailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // This call always passes false and adds the view itself, so attachToParent true with a
        // null parent throws NullPointerException at addView.
        View view = inflater.inflate(R.layout.email, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new EmailBinding(view);
    }
}
