package com.ff.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open screens, oldest first. Screens add themselves when created and remove themselves
 * when destroyed.
 */
public final class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();
    public final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every open screen of that class.
     */
    public void finishActivity(Class<? extends Activity> clazz) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == clazz && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
