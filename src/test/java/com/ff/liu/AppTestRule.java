package com.ff.liu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.test.core.app.ApplicationProvider;

import com.core.gamecore.AdSdk;
import com.ff.ads.ActivityStack;
import com.ff.ads.AdManager;
import com.ff.ads.FacebookAdManager;
import com.ff.ads.AdMobManager;
import com.ff.ads.AdMobBasicManager;
import com.ff.ads.RewardedInterstitialManager;
import com.ff.ads.BaseMusicService;
import com.ff.ads.PrefsUtil;
import com.ff.ads.PresenterHolder;
import com.ff.liu.newp.KeepAliveService;
import com.ff.server.ReplacementServer;
import com.library.musicplay.MyLifecycleObserver;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The tests' shared set-up. Robolectric builds a new application for every test in one JVM, while
 * the app keeps process-wide singletons (preferences, event bus, process lifecycle, ad front);
 * after each test they are dropped so the next test's application starts as on a fresh phone.
 */
public class AppTestRule extends ExternalResource {
    public KeepAliveService service;

    /**
     * The replacement server for a whole test class: Robolectric creates each test's application,
     * whose start calls the server, before the test's own set-up runs.
     */
    public static ExternalResource server() {
        return new ExternalResource() {
            @Override
            protected void before() {
                ReplacementServer.start();
            }

            @Override
            protected void after() {
                ReplacementServer.stop();
            }
        };
    }

    /** Waits for the config that the app's start asked the server for, so it can't come later. */
    public void configServed() throws InterruptedException {
        assertTrue(idleUntil(() -> !PrefsUtil.getString(app(), PresenterHolder.CONFIG_KEY, "").isEmpty(), 5000));
    }

    public Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    /**
     * Robolectric runs no bindService on its own: the screens get the app's music service.
     */
    public KeepAliveService bindMusicService() {
        Application app = app();
        service = Robolectric.setupService(KeepAliveService.class);
        ShadowApplication shadow = shadowOf(app);
        ComponentName name = new ComponentName(app, KeepAliveService.class);
        Intent play = new Intent(app, KeepAliveService.class);
        Intent timer = new Intent(app, KeepAliveService.class).setAction(BaseMusicService.ACTION_TIMER);
        shadow.setComponentNameAndServiceForBindServiceForIntent(play, name, service.onBind(play));
        shadow.setComponentNameAndServiceForBindServiceForIntent(timer, name, service.onBind(timer));
        return service;
    }

    /**
     * Runs the main looper in short steps, letting background threads (network, database) work,
     * until the condition holds or the time is up; returns the condition.
     */
    public boolean idleUntil(BooleanSupplier condition, long maxMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMillis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /** The next screen the app started, past the storage permission requests it makes on each visit. */
    public Intent started() {
        Intent intent;
        do {
            intent = shadowOf(app()).getNextStartedActivity();
        } while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        return intent;
    }

    @Override
    protected void after() {
        // the bound service's player and threads would go on into the next test
        if (service != null) {
            service.onDestroy();
        }
        PrefsUtil.preferences = null;
        PrefsUtil.commitCounter = 0;
        ActivityStack.getInstance().activities.clear();
        AdSdk.instance = null;
        try {
            setStatic(EventBus.class, "defaultInstance", null);
            setStatic(MyLifecycleObserver.class, "instance", null);
            setStatic(AppInitializer.class, "sInstance", null);
            // ButterKnife locks every click until a main-looper task runs; a test may end first
            setStatic(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
            // the ad providers are process singletons too (their loaded ads, the first app's context)
            for (Class<?> provider : new Class<?>[]{AdManager.class, FacebookAdManager.class, AdMobManager.class, AdMobBasicManager.class, RewardedInterstitialManager.class}) {
                setStatic(provider, "instance", null);
            }
            Object owner = ProcessLifecycleOwner.get();
            set(owner, "startedCounter", 0);
            set(owner, "resumedCounter", 0);
            set(owner, "pauseSent", true);
            set(owner, "stopSent", true);
            set(owner, "registry", new LifecycleRegistry((ProcessLifecycleOwner) owner));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void setStatic(Class<?> clazz, String name, Object value) throws ReflectiveOperationException {
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    static void set(Object target, String name, Object value) throws ReflectiveOperationException {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
