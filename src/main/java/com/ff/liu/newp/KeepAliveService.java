/*
 * Music service that points both its content intent and its loading prompt at LoadingActivity,
 * closes MainActivity when the playlist runs empty, and gets extra components from MyApp's app
 * component.
 */
package com.ff.liu.newp;

import android.app.Service;
import android.content.Intent;

import com.ff.liu.ui.LoadingActivity;
import com.ff.liu.ui.MainActivity;
import com.ff.ads.ActivityComponent;
import com.ff.ads.ActivityStack;
import com.ff.ads.AdManager;
import com.ff.ads.BaseMusicService;
import com.ff.ads.MusicRepository;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

public class KeepAliveService extends BaseMusicService<MusicRepository> {
    @Override
    public void prepareContentIntent() {

        // Built on the first call only; later calls keep the existing intent.
        if (contentIntent == null) {
            contentIntent = new Intent(this, LoadingActivity.class);
            contentIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            contentIntent.setAction(Intent.ACTION_MAIN);
            // NEW_TASK is needed to start an activity from a service context; SINGLE_TOP reuses
            // LoadingActivity when it is already on top.
            contentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
    }
    @Override
    public void onPlaylistEmpty(){
        ActivityStack.getInstance().finishActivity(MainActivity.class);
    }
    @Override
    public boolean usesFirstFallback(){
        // Reads the same AdManager switch as H5Helper.usesH5Url.
        return AdManager.isEnabled("url_type_h5");
    }
    @Override
    public void initExtraComponents(){
        ActivityComponent.Builder builder = ActivityComponent.builder();
        builder.setComponent(((MyApp)getApplication()).getAppComponent());
        builder.build().visitKeepAliveService(this);
    }

    @Override
    public void showLoadingTip(){
        // A fresh intent with the same settings as contentIntent, built on each call instead of
        // reusing the field.
        Intent contentIntent = new Intent(this, LoadingActivity.class);
        contentIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        contentIntent.setAction(Intent.ACTION_MAIN);
        contentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityFromService(this,contentIntent);
    }

    public static void startActivityFromService(Service service, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Service;->startActivity(Landroid/content/Intent;)V");
        // A null intent returns before click detection or any start.
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "butterknife");
        service.startActivity(intent);
    }
}
