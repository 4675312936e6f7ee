/*
 * Starts the launcher screen in Robolectric with the app's music service bound, lets the main
 * looper run five seconds so a splash can pass on to the next screen, and follows that step only
 * when the launcher has finished itself. The class rule keeps the replacement server up for the
 * whole class, since the application's start calls it before the test runs. describe and
 * collectTexts walk the window's view tree depth first to print the visible texts, and the screen
 * is then drawn into a bitmap and saved as a PNG.
 */
package com.ff.liu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ff.liu.ui.LoadingActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command (mvn -q test -Dtest=AppStart; the normal test run leaves it out):
 * starts the app as a phone would, runs the main looper past the splash, prints the screen then
 * showing with its texts and saves target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @ClassRule
    public static ExternalResource server = AppTestRule.server();

    @Test
    public void start() throws Exception {
        // The binding has to be in place before the activity is built, because Robolectric binds
        // no services itself and the screens ask for the music service.
        new AppTestRule().bindMusicService();

        Activity showing = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        System.out.println("Started: " + describe(showing));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(showing).getNextStartedActivity();
        // A started intent alone is not enough: the next screen is built from it only when the
        // launcher also finished, otherwise the launcher is still what shows.
        if (next != null && showing.isFinishing()) {
            showing = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        System.out.println("Showing: " + describe(showing));
        View root = showing.getWindow().getDecorView();
        // A decor view that was never laid out has zero width, and createBitmap would fail on it,
        // so it is measured and laid out at exactly 1080 by 1920 first.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    static String describe(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return activity.getClass().getSimpleName() + " " + texts;
    }

    static void collectTexts(View view, StringBuilder texts) {
        // A view that is not visible is skipped together with its whole subtree, so texts of
        // hidden children are left out too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews add nothing; each nonempty one is appended as "[text] ", for example
        // "[Loading] ".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("[").append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
