package com.library.musicplay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A popup shown over the host activity: the layout of getLayoutId() placed by gravity in a
 * full-window Dialog. Taps beside the content and the back key close it while it is cancelable.
 * It follows the host's lifecycle and closes when the host is destroyed. presenter (T) is set by
 * the subclass's injection hook.
 */
public abstract class AbsBasePopup<T> implements DefaultLifecycleObserver {
    public T presenter;
    public Context context;
    public Context mContext;
    public Activity activity;
    public Dialog dialog;
    public FrameLayout rootView;
    public View contentView;
    public Unbinder unbinder;
    public View keyboardView;
    public int gravity = Gravity.CENTER;
    public int maxHeight;
    public boolean cancelable = true;
    public boolean outsideTouchable = true;
    public boolean focusOnShow;
    public boolean dismissing;

    public AbsBasePopup(Context context) {
        this.context = context;
        this.mContext = context;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        dialog = new Dialog(context) {
            @Override
            public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
                return AbsBasePopup.this.onKeyUp(event) || super.onKeyUp(keyCode, event);
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = new FrameLayout(context);
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), rootView, false);
        // Taps on the content stay there; taps beside it reach rootView.
        contentView.setClickable(true);
        rootView.addView(contentView);
        rootView.setOnClickListener(v -> {
            if (cancelable && outsideTouchable) {
                dismiss();
            }
        });
        rootView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> limitHeight());
        dialog.setContentView(rootView);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(true);
        dialog.setOnDismissListener(d -> {
            dismissing = false;
            onDismissed();
        });
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }

        initInjector();
        unbinder = ButterKnife.bind(this, contentView);
        inject();
        onInjected();
        registerRewardListener();
        onContentViewCreated(contentView);
    }

    public abstract int getLayoutId();

    public void initInjector() {
    }

    public void inject() {
    }

    /**
     * Runs right after the injection hook, with presenter set if the subclass injected one.
     */
    public void onInjected() {
    }

    public void registerRewardListener() {
    }

    public void onContentViewCreated(View contentView) {
    }

    public void onDismissed() {
    }

    public Animator createEnterAnimator() {
        return null;
    }

    public Animator createExitAnimator() {
        return null;
    }

    public void show() {
        onShow();
    }

    /**
     * Shows the popup unless it is already showing; subclasses fill their views first and call
     * super.
     */
    public void onShow() {
        if (dialog.isShowing() || (activity != null && (activity.isFinishing() || activity.isDestroyed()))) {
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        params.gravity = gravity;
        contentView.setLayoutParams(params);
        if (focusOnShow || keyboardView != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        dialog.show();
        if (keyboardView != null) {
            keyboardView.requestFocus();
        } else if (focusOnShow) {
            contentView.requestFocus();
        }
        contentView.post(() -> {
            Animator animator = createEnterAnimator();
            if (animator != null) {
                animator.start();
            }
        });
    }

    /**
     * Closes the popup after its exit animation, if it has one.
     */
    public void dismiss() {
        if (!dialog.isShowing() || dismissing) {
            return;
        }
        dismissing = true;
        Animator animator = createExitAnimator();
        if (animator == null) {
            dialog.dismiss();
            return;
        }
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        animator.start();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    private void limitHeight() {
        if (maxHeight > 0 && contentView.getHeight() > maxHeight) {
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            params.height = maxHeight;
            contentView.post(() -> contentView.setLayoutParams(params));
        }
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * false keeps the popup open on the back key and on taps beside it.
     */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        dialog.setCancelable(cancelable);
    }

    public void setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
    }

    /**
     * false lets key input stay with the activity.
     */
    public void setFocusable(boolean focusable) {
        if (focusable) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } else {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    public void setFocusOnShow(boolean focusOnShow) {
        this.focusOnShow = focusOnShow;
    }

    /**
     * false lets the popup reach past the screen's edges.
     */
    public void setClippingEnabled(boolean enabled) {
        if (enabled) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    /**
     * Fills the window around the content with color in place of the default dim.
     */
    public void setBackgroundColor(int color) {
        rootView.setBackgroundColor(color);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * With show true, the view takes the focus and the soft keyboard opens when the popup shows.
     */
    public void showKeyboard(EditText view, boolean show) {
        keyboardView = show ? view : null;
    }

    public void showToast(CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public View getContentView() {
        return contentView;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return context;
    }

    public Resources getResources() {
        return context.getResources();
    }

    /**
     * The key release while the popup has focus; true consumes it.
     */
    public boolean onKeyUp(KeyEvent event) {
        return false;
    }

    public void onStart() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /**
     * The host is destroyed: the popup closes at once.
     */
    public void onDestroy() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        onStart();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        onPause();
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        onStop();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
        onDestroy();
    }
}
