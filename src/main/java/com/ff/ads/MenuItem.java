package com.ff.ads;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

/**
 * Holds one menu entry: a title, an icon resource id and the click action.
 */
public final class MenuItem {
    public String text;

    /**
     * 菜单图标id
     */
    public Integer icon;

    /**
     * 菜单点击后的操作
     */
    public View.OnClickListener onClickListener;

    public final String getTitle() {
        return this.text;
    }

    public final Integer getIcon() {
        return this.icon;
    }

    public final View.OnClickListener getOnClickListener() {
        return this.onClickListener;
    }


    @Override
    public String toString() {
        return "MenuItem(text=" + this.text + ", icon=" + this.icon + ", onClickListener=" + this.onClickListener + ")";
    }

    /**
     * Only icon may be null here. text and onClickListener are dereferenced directly, so both
     * must be set before hashing. Each field is folded in with a multiplier of 31.
     */
    @Override
    public int hashCode() {
        int result = this.text.hashCode() * 31 + (this.icon == null ? 0 : this.icon.hashCode());
        return result * 31 + this.onClickListener.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof MenuItem) {
                MenuItem other = (MenuItem) o;
                if (Intrinsics.areEqual(this.text, other.text) && Intrinsics.areEqual(this.icon, other.icon) && Intrinsics.areEqual(this.onClickListener, other.onClickListener)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
