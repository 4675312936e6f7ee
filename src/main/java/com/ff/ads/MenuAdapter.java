/*
 * Renders a list of MenuItem as rows in a RecyclerView. Each row is inflated from the menu item
 * layout, and its TextView shows the item's title. When the item has an icon, it appears as a left
 * compound drawable. Clicks on the whole row go to the item's own listener. The list passed in is
 * used directly, so the row count follows its current size.
 */
package com.ff.ads;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class  MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {
    public final Context context;
    public final List<MenuItem> menuItems;

    public MenuAdapter(Context context, List<MenuItem> menuItems) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(menuItems, "menuItems");
        this.context = context;
        this.menuItems = menuItems;
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Binds the listener to the row root rather than the text, so the whole row area is
        // clickable.
        holder.getRootView().setOnClickListener(this.menuItems.get(position).getOnClickListener());
        holder.getTextView().setText(this.menuItems.get(position).getTitle());
        Number icon = this.menuItems.get(position).getIcon();
        // A null icon means no drawable; the else branch clears any icon left on a recycled holder
        // from an earlier row.
        if (icon != null) {
            holder.getTextView().setCompoundDrawablesWithIntrinsicBounds(ColorResolver.getDrawable(this.context, icon.intValue()), null, null, null);
        } else {
            holder.getTextView().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.menuItem, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new MenuViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.menuItems.size();
    }

    public final class MenuViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView textView;

        public MenuViewHolder(View root) {
            super(root);
            Intrinsics.checkNotNullParameter(root, "root");
            this.rootView = root;
            // Resolved once per holder so binding does not repeat the lookup; throws if the layout
            // lacks this id.
            View findViewById = root.findViewById(ViewIds.menuItemText);
            Intrinsics.checkNotNullExpressionValue(findViewById, "root.findViewById(R.id.text)");
            this.textView = (TextView) findViewById;
        }

        public final View getRootView() {
            return this.rootView;
        }

        public final TextView getTextView() {
            return this.textView;
        }
    }
}
