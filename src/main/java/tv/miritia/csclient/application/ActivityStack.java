/*
 * Keeps one shared, eagerly created list of AppCompatActivity instances so any code can register
 * them, drop them or finish them all. The list is static, and finishAll and exitApp act on
 * whatever it holds when they are called.
 */
package tv.miritia.csclient.application;

import android.support.v7.app.AppCompatActivity;

import java.util.LinkedList;
import java.util.List;

/**
 * 记录调用过的Activity，方便退出程序。
 * 使用单例，方便在程序中任意一处调用。
 */

public class ActivityStack {

    private static ActivityStack instance;

    private static List<AppCompatActivity> activities;

    static {
        activities = new LinkedList<>();
        instance = new ActivityStack();
    }

    /**
     * 使用私有构造方法，保证 ActivityStack 类只会被实例化一个，也就是保证单例
     */
    private ActivityStack() {

    }

    /**
     * 如果需要使用 ActivityStack 中的方法，就必须通过这个获取 ActivityStack 实例
     */
    public static ActivityStack getInstance() {
        return instance;
    }

    /**
     * 添加活动
     */
    public void addActivity(AppCompatActivity activity) {
        activities.add(activity);
    }

    /**
     * 移除活动
     */
    public void removeActivity(AppCompatActivity activity) {
        // List.remove(Object) drops only the first matching entry, so an activity added twice
        // stays listed once.
        activities.remove(activity);
    }

    /**
     * 关闭所有活动
     */
    public void finishAll() {
        int length = activities.size();
        for (int i = 0; i < length; i++) {
            AppCompatActivity activity = activities.get(i);
            // Null entries are skipped rather than failing, and clear() below empties the list
            // either way, so the stack is empty after each call.
            if (activity != null) {
                activity.finish();
            }
        }

        activities.clear();
    }

    public void exitApp() {
        // Any Exception from finishing or killing is swallowed, so exitApp never passes one to its
        // caller.
        try {
            this.finishAll();
            // Ends this process by its own pid; System.exit runs only if killProcess returns.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {
            // ignore
        }
    }
}
