/*
 * A centred loading popup with the theme background that cannot be cancelled and does not respond
 * to outside touches. Its layout comes from Layouts.LOAD_POPUP and most lifecycle hooks do
 * nothing.
 */
package com.library.musicplay;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import com.ff.ads.ColorResolver;
import com.ff.ads.Layouts;
import com.ff.ads.ThemeColors;

public class LoadPopup extends AbsBasePopup {

    public LoadPopup(Context context) {
        super(context);

        setGravity(Gravity.CENTER);
        setOutsideTouchable(false);
        setCancelable(false);
        setBackgroundColor(ColorResolver.getColor(context, ThemeColors.COLOR_BG));
    }

    @Override
    public int getLayoutId() {
        return Layouts.LOAD_POPUP;
    }

    @Override
    public void onContentViewCreated(View rootView) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public boolean onKeyUp(KeyEvent event) {
        // Because the popup is not cancelable, a back-key release is forwarded to the hosting
        // Activity's onBackPressed; the event is still reported as unhandled.
        if (context instanceof Activity) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                ((Activity) context).onBackPressed();
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
