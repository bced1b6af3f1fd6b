/*
 * Keeps a process-wide list of Activity references in a static stack behind a lazily created
 * singleton. Callers add and remove entries, look them up or finish them by exact class, or finish
 * them all at once, which also empties the list. Finishing one activity never removes its entry.
 */
package com.nortato.base;

import android.app.Activity;

import java.util.Stack;

/**
 * 管理Activity
 */
public class ActivityStack {
    /**
     * The stack exists from the start, so finishing before any push finds it empty.
     */
    private static Stack<Activity> activityStack = new Stack<Activity>();
    private static ActivityStack instance;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * 通过弹出堆栈移除当前指定的Activity引用
     */
    public void popActivity(Activity activity) {
        if (activity != null) {
            // Stack.remove drops only the first equal element, so a reference pushed twice needs
            // two pops.
            activityStack.remove(activity);
        }
    }

    /**
     * 通过压入堆栈，加入当前Activity引用
     */
    public void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    public void finishActivity(Activity activity) {
        // Skipping activities already finishing means a second call does not call finish() again.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 通过Class直接结束指定的Activity
     */
    public void finishActivityByClass(Class<?> cls) {
        for (Activity activity : activityStack) {
            // Classes are compared with equals, so a subclass instance does not match, and only
            // the first match from the bottom of the stack is finished.
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
                break;
            }
        }
    }

    /**
     * 结束所有的Activity
     */
    public void finishAllActivities() {
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            if (null != activityStack.get(i)) {
                finishActivity(activityStack.get(i));
            }
        }
        // Entries are cleared here because finishing them does not remove them.
        activityStack.clear();
    }

    public Activity getActivityByClass(Class<?> cls) {
        if (activityStack != null) {
            for (Activity activity : activityStack) {
                if (activity.getClass().equals(cls)) {
                    return activity;
                }
            }
        }
        return null;
    }
}
