/*
 * Wraps the inherited native-ad view so that each ad path first reads two remote-config values,
 * the ad-review flag and the native-ad flag, and reaches the base class only when both are
 * non-zero. When either is 0, takeNativeAd returns null, loadAd does nothing, and interceptAd
 * clears adPending and returns true. In the same case showAd hides the ad for a zero review flag
 * and leaves the view as it is for a zero native flag. Separately, showPromotion fills this view
 * with a card for one app from the remote promotion list, and both clickable parts of the card
 * launch that app if it is installed or open its market page if not.
 */
package com.ff.liu.guanggao;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff.ads.AppLogger;
import com.ff.ads.AppUtils;
import com.ff.ads.BaseMusicApplication;
import com.ff.ads.BaseNativeView;
import com.ff.ads.CachedAd;
import com.bumptech.glide.Glide;
import com.ff.ads.RemoteConfig;
import com.ff.ads.MarketUtils;
import com.lightmp3music.free.music.download.R;

import java.util.List;

public class NativeView extends BaseNativeView {
    public NativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Set by showPromotion and read by both click handlers. It is not cleared here, so a later
     * call that finds no uninstalled app keeps the earlier choice instead of falling back to the
     * first list entry.
     */
    public RemoteConfig.PromotionItem currentItem;

    @Override
    public CachedAd takeNativeAd() {
        int review = BaseMusicApplication.getInstance().getRemoteConfig().getAdReview();
        if (review == 0) {
            return null;
        }
        int adNative = BaseMusicApplication.getInstance().getRemoteConfig().getAdNative();
        if (adNative == 0) {
            return null;
        } else {
            return super.takeNativeAd();
        }

    }


    @Override
    public void loadAd() {
        int review = BaseMusicApplication.getInstance().getRemoteConfig().getAdReview();
        if (review == 0) {
            return;
        }
        int adNative = BaseMusicApplication.getInstance().getRemoteConfig().getAdNative();
        if (adNative == 0) {
            return;
        } else {
            super.loadAd();
        }
    }


    @Override
    public boolean interceptAd(){
        int review = BaseMusicApplication.getInstance().getRemoteConfig().getAdReview();
        if (review == 0) {
            adPending=false;
            // Only the review case writes a log line before reporting the ad as intercepted.
            AppLogger.log("===lanjieNative=");
            return true;
        }
        int adNative = BaseMusicApplication.getInstance().getRemoteConfig().getAdNative();
        if (adNative == 0) {
            adPending=false;
            return true;
        } else {
            return super.interceptAd();
        }

    }

    @Override
    public void showPromotion() {
        List<RemoteConfig.PromotionItem> promotions = BaseMusicApplication.getInstance().getRemoteConfig().getPromotionList();
        // With a null or empty list nothing is inflated and super.showPromotion is not reached.
        if (promotions == null || promotions.size() == 0) {
            return;
        }
        // Prefer the first promoted app that is not installed yet
        for (RemoteConfig.PromotionItem item : promotions) {
            String packageName = item.getPackageName();
            boolean isInstalled = AppUtils.isInstalled(getContext(), packageName);

            if (!isInstalled) {
                currentItem = item;
                break;
            }
        }
        // Example: with items A (installed) and B (not installed), B is chosen; with both
        // installed, A is used, unless an earlier call already set currentItem.
        if (currentItem == null) {
            currentItem = promotions.get(0);
        }

        // The layout is inflated into this view itself, so the lookups below find views of the new
        // card.
        LayoutInflater.from(getContext()).inflate(R.layout.ae, this);
        clickView = findViewById(R.id.by);
        Button action = (Button) findViewById(R.id.lf);
        // clickView is an inherited field; it and the button run the same check, launch if
        // installed and otherwise open the market page.
        clickView.setOnClickListener(v -> onInstallClicked(v));
        action.setOnClickListener(v -> onOpenClicked(v));
        TextView title = findViewById(R.id.lj);
        title.setText(currentItem.getAppName());
        TextView desc = findViewById(R.id.li);
        desc.setText(currentItem.getDescription());
        Glide.with(getContext()).load(currentItem.getIcon()).placeholder(R.drawable.j4).error(R.drawable.j4)
                .into(((ImageView) findViewById(R.id.lg)));

        Glide.with(getContext()).load(currentItem.getPicture()).placeholder(R.drawable.j4).error(R.drawable.j4)
                .into(((ImageView) findViewById(R.id.le)));
        // The label reflects install state at the moment of this call, while the click handlers
        // check again at click time, so an install or removal in between still leads to the right
        // action.
        boolean isInstalled = AppUtils.isInstalled(getContext(), currentItem.getPackageName());
        if (isInstalled) {
            action.setText(R.string.open);
        } else {
            action.setText(R.string.install);
        }
        super.showPromotion();
    }

    private void onInstallClicked(View view) {
        if (AppUtils.isInstalled(getContext(), currentItem.getPackageName())) {
            AppUtils.launchApp(getContext(), currentItem.getPackageName());
        } else {
            MarketUtils.openMarket(getContext(), currentItem.getPackageName());
        }
    }

    private void onOpenClicked(View view) {
        if (AppUtils.isInstalled(getContext(), currentItem.getPackageName())) {
            AppUtils.launchApp(getContext(), currentItem.getPackageName());
        } else {
            MarketUtils.openMarket(getContext(), currentItem.getPackageName());
        }
    }



    @Override
    public void showAd(){
        int review = BaseMusicApplication.getInstance().getRemoteConfig().getAdReview();
        if (review == 0) {
            hideAd();
            return;
        }
        int adNative = BaseMusicApplication.getInstance().getRemoteConfig().getAdNative();
        if (adNative == 0) {
            return;
        }
        super.showAd();
    }




    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
