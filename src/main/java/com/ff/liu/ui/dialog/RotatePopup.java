/*
 * Rating dialog built around a StarView. Taps are ignored while the star animation runs. Confirm
 * stores RATINGGO as true; a five-star rating then opens the app's store page through MarketUtils,
 * and lower ratings show the good_toast message. Any accepted tap then dismisses.
 */
package com.ff.liu.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ff.liu.newp.BasePopup;
import com.ff.liu.ui.custom.StarView;
import com.ff.ads.MarketUtils;
import com.ff.ads.PrefsUtil;
import com.lightmp3music.free.music.download.R;

public class RotatePopup extends BasePopup {
    @Override
    public void registerRewardListener() {

    }

    @BindView(R.id.sg)
    public StarView mStarView;

    public RotatePopup(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setCancelable(false);
    }

    @Override
    public void inject() {

    }

    @OnClick
    public void clickView(View view) {
        // Returning here also skips dismiss, so neither button closes the dialog mid-animation.
        if (mStarView.getIsAnimator()) {
            return;
        }
        if (view.getId() == R.id.ut) {
            // Stored before the rating is checked, so any confirmed rating sets the flag.
            PrefsUtil.putValue(getContext(), "RATINGGO", true);
            // Exactly 5 opens the market; a rating of 4, for example, shows the toast instead.
            if (mStarView.getRating() == 5) {
                MarketUtils.openMarket(getContext().getApplicationContext(), getContext().getPackageName());
            } else {
                showToast(getResources().getString(R.string.good_toast));
            }
        }
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.e7;
    }

    @Override
    public void onContentViewCreated(View contentView) {

    }
}
