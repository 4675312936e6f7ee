package com.ff.ads;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

/**
 * Holds one menu entry: a title, an icon resource id and the click action.
 */
public final class MenuItem {
    public String text2;

    /**
     * 菜单图标id
     */
    public Integer icon2;

    /**
     * 菜单点击后的操作
     */
    public View.OnClickListener onClickListener;

    public final String getTitle() {
        return this.text2;
    }

    public final Integer getIcon() {
        return this.icon2;
    }

    public final View.OnClickListener getOnClickListener() {
        return this.onClickListener;
    }


    @Override
    public String toString() {
        return "MenuItem(text=" + this.text2 + ", icon=" + this.icon2 + ", onClickListener=" + this.onClickListener + ")";
    }

    /**
     * Only icon2 may be null here. text2 and onClickListener are dereferenced directly, so both
     * must be set before hashing. Each field is folded in with a multiplier of 31.
     */
    @Override
    public int hashCode() {
        int result = this.text2.hashCode() * 31 + (this.icon2 == null ? 0 : this.icon2.hashCode());
        return result * 31 + this.onClickListener.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof MenuItem) {
                MenuItem other = (MenuItem) o;
                if (Intrinsics.areEqual(this.text2, other.text2) && Intrinsics.areEqual(this.icon2, other.icon2) && Intrinsics.areEqual(this.onClickListener, other.onClickListener)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
