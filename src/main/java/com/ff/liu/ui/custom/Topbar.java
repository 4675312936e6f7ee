/*
 * Inflates topbar into itself and fills it from the tb_title, tb_rightText and tb_rightImage XML
 * attributes, raising a right view to visible only when its attribute is set. The back handler
 * walks the context's wrappers to reach the Activity before finishing it.
 */
package com.ff.liu.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lightmp3music.free.music.download.R;

/**
 * Title bar of the screens: a back arrow that finishes the host activity, the title in the middle,
 * and an optional right image and right text that share one click listener.
 */
public class Topbar extends FrameLayout {

    public interface OnRightClickListener {
        void onRightClick();
    }

    public ImageView backView;
    public TextView titleView;
    public TextView rightTextView;
    public ImageView rightImageView;

    public Topbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.topbar, this, true);
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.topbar_height));
        // A background from the XML is kept; the topbar_bg colour applies only when none was
        // given.
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.topbar_bg, null));
        }
        backView = findViewById(R.id.topbar_back);
        titleView = findViewById(R.id.topbar_title);
        rightTextView = findViewById(R.id.topbar_right_text);
        rightImageView = findViewById(R.id.topbar_right_image);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Topbar);
        // A missing tb_title gives null, which leaves the title empty.
        titleView.setText(typedArray.getString(R.styleable.Topbar_tb_title));
        String rightText = typedArray.getString(R.styleable.Topbar_tb_rightText);
        // Visibility is only raised here, so without the attribute the right view keeps the
        // visibility its layout gives it.
        if (rightText != null) {
            rightTextView.setText(rightText);
            rightTextView.setVisibility(VISIBLE);
        }
        Drawable rightImage = typedArray.getDrawable(R.styleable.Topbar_tb_rightImage);
        if (rightImage != null) {
            rightImageView.setImageDrawable(rightImage);
            rightImageView.setVisibility(VISIBLE);
        }
        // Every attribute is read before the recycle, since the TypedArray must not be used after
        // it.
        typedArray.recycle();

        backView.setOnClickListener(v -> {
            // getContext() may be a wrapper, such as a themed context around the activity, hence
            // the walk instead of a cast.
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.finish();
            }
        });
    }

    private static Activity findActivity(Context context) {
        // Stops at the first Activity; an Application is a ContextWrapper too, so the walk passes
        // it and ends with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setMidTitleText(CharSequence title) {
        titleView.setText(title);
    }

    public void setBarRightClickListener(OnRightClickListener listener) {
        // A null listener clears both views' listeners.
        View.OnClickListener clickListener = listener == null ? null : v -> listener.onRightClick();
        rightTextView.setOnClickListener(clickListener);
        rightImageView.setOnClickListener(clickListener);
    }

    public void setRightTextColor(int color) {
        rightTextView.setTextColor(color);
    }

    public void setRightImageVisible(boolean visible) {
        rightImageView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Fades the bar's background only, so the title and buttons stay readable.
     */
    public void setBackgAlpha(float alpha) {
        Drawable background = getBackground();
        if (background != null) {
            // mutate keeps other drawables that share this one's state unchanged; alpha is clamped
            // to 0..1, so 0.5 gives 127, 1.4 gives 255 and -0.2 gives 0.
            background.mutate().setAlpha((int) (Math.max(0f, Math.min(1f, alpha)) * 255));
        }
    }
}
