/*
 * Keeps one shared list of registered activities, so screens can be finished one at a time, by
 * class, or all at once. create() lazily builds the single instance. Screens add themselves in
 * onCreate, and each finish method both removes entries and calls finish().
 */
package com.belnelin.luliang.tools;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Screens that registered themselves, so they can be closed together (logout, password change).
 */
public class ActivityStack {

    private static ActivityStack instance;
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack create() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * There is no duplicate check: adding the same activity twice leaves two entries, and one
     * remove() call drops only one of them.
     */
    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** Finishes the screen even when it never registered. */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            activity.finish();
        }
    }

    public void finishActivity(Class<?> cls) {
        // Loops over a copy because finishActivity removes from activities, and changing the list
        // during iteration would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            // Only an exact class match counts, so subclasses of cls are left open.
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : activities) {
            activity.finish();
        }
        // The list is cleared after the loop rather than inside it, so the iteration never sees
        // the list change.
        activities.clear();
    }
}
