/*
 * Gates the inherited banner on two remote-config integers, the ad-review value and the banner
 * value, and hands loading and showing to the base class only when both are non-zero. When the
 * review value is 0, showBanner also makes the view invisible, which keeps its space in the
 * layout.
 */
package com.ff.liu.guanggao;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ff.ads.BaseBannerView;
import com.ff.ads.BaseMusicApplication;

public class BannerView extends BaseBannerView {
    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }




    @Override
    public void showBanner(){
        int review = BaseMusicApplication.getInstance().getRemoteConfig().getAdReview();
        if (review == 0) {
            this.setVisibility(View.INVISIBLE);
            return;
        }
        int banner = BaseMusicApplication.getInstance().getRemoteConfig().getAdBanner();
        // A zero banner value returns without touching visibility, unlike the review case above.
        if (banner == 0) {
            return;
        }
        super.showBanner();
    }

    @Override
    public void loadBanner(){
        int review = BaseMusicApplication.getInstance().getRemoteConfig().getAdReview();
        if (review == 0) {
            return;
        }
        int banner = BaseMusicApplication.getInstance().getRemoteConfig().getAdBanner();
        if (banner == 0) {
            return;
        }
        super.loadBanner();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
