/*
 * Shows the settings screen. onInitData writes the installed version and asks SettingPresenter to
 * load data, and onVersionNameLoaded fills a second version field. onTimerUpdate shows the
 * countdown text or hides it. bindListeners wires each row to a handler that starts another
 * activity, opens the store page, or calls the presenter's sync. Activity starts pass through
 * startActivityTracked, which drops a null intent.
 */
package com.ff.liu.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.ff.ads.ActivitySettingBinding;
import com.ff.ads.TimeFormatter;
import com.ff.ads.MarketUtils;
import com.ff.ads.BaseMusicApplication;
import com.ff.ads.AppUtils;
import com.ff.ads.SettingView;
import com.ff.ads.BaseMvpActivity;
import com.ff.ads.SettingPresenter;
import com.lightmp3music.free.music.download.R;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

public class SettingActivity extends BaseMvpActivity<SettingPresenter> implements SettingView {

    public int clickCount;
    public ActivitySettingBinding binding;


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DetectTouchUtils.activityOnTouch("butterknife", ev);
        return super.dispatchTouchEvent(ev);
    }

    /** Starts the activity after letting SafeDK check the intent for ad clicks. */
    public static void startActivityTracked(Activity instance, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "butterknife");
        instance.startActivity(intent);
    }
@Override
    public void onInitData() {

        // Prefixes the installed version name with "V ".
        binding.versionText.setText("V " + AppUtils.getVersionName(this));
        presenter.loadData();
    }


    @Override
    public void injectComponent() {
        component.injectSettingActivity(this);

    }

    @Override
    public View createContentView() {
        binding = ActivitySettingBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        bindListeners();

    }

    @Override
    public void onTimerUpdate(long timesLater) {
        super.onTimerUpdate(timesLater);
        // A remaining time of 0 or less hides the text with INVISIBLE rather than GONE, so the row
        // keeps its space.
        if (binding.timerText != null) {
            if (timesLater > 0) {
                binding.timerText.setText(TimeFormatter.format(timesLater));
                binding.timerText.setVisibility(View.VISIBLE);
            } else {
                binding.timerText.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Called from initView and relies on binding, which createContentView has already inflated.
     */
    public final void bindListeners() {
        binding.extraItem.setOnClickListener(view -> onExtraClick(view));
        binding.syncItem.setOnClickListener(view -> onSyncClick(view));
        binding.timedItem.setOnClickListener(view -> openTimed(view));
        binding.shareItem.setOnClickListener(view -> onShareClick(view));
        binding.rateItem.setOnClickListener(view -> onRateClick(view));
        binding.emailItem.setOnClickListener(view -> openEmail(view));
        binding.policyItem.setOnClickListener(view -> openPolicy(view));
        binding.termsItem.setOnClickListener(view -> openTerms(view));
        binding.copyrightItem.setOnClickListener(view -> openCopyright(view));
    }

    private void onExtraClick(View view) {

       startActivityTracked(this, null);
    }

    private void onSyncClick(View view) {

        presenter.sync();
    }

    private void openTimed(View view) {

        startActivityTracked(this, new Intent(this, TimedActivity.class));
    }

    private void onShareClick(View view) {
        // Opens the store listing for this app's own package name, using the application context.
        MarketUtils.openMarket(getApplicationContext(), getPackageName());

    }

    private void onRateClick(View view) {
        // The store opens only when the remote upgrade code is greater than the installed version
        // code, for example 12 against 11; an equal or lower code shows the latest-version toast.
        if (BaseMusicApplication.getInstance().getRemoteConfig().getUpgrade() > AppUtils.getVersionCode(this)) {
            MarketUtils.openMarket(BaseMusicApplication.getInstance(), getPackageName());
        } else {
            showToast(getString(R.string.latest_version));
        }
        clickCount++;
    }

    private void openEmail(View view) {

        startActivityTracked(this, new Intent(this, EmailActivity.class));
    }

    private void openPolicy(View view) {

        startActivityTracked(this, new Intent(this, WebActivity.class).putExtra("INTENT_KEY", getString(R.string.mine_policy))
                .putExtra("INTENT_KEY2", "http://policy.example"));
    }

    private void openTerms(View view) {

        startActivityTracked(this, new Intent(this, WebActivity.class).putExtra("INTENT_KEY", getString(R.string.mine_terms))
                .putExtra("INTENT_KEY2", "http://policy.example/terms.html"));
    }

    private void openCopyright(View view) {

        startActivityTracked(this, new Intent(this, WebActivity.class).putExtra("INTENT_KEY", getString(R.string.mine_banquan))
                .putExtra("INTENT_KEY2", "http://policy.example/copyright.html"));
    }

    @Override
    public void onVersionNameLoaded(String versionName) {
        // Fills a field separate from the "V "-prefixed text set in onInitData.
        binding.versionNameText.setText(versionName);
    }




}
