package cn.garberio.appcore.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.garberio.appcore.dagger.component.CoreComponent;
import cn.garberio.appcore.dagger.component.CoreComponentImpl;
import cn.garberio.appcore.util.PreferencesHelper;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Base application: holds the process-wide instance, event bus and counters, keeps a registry of
 * live activities for exit() and clear(), and builds the CoreComponent (HTTP setup) in onCreate.
 */
public class GenApp extends Application {

    /** Server root the Retrofit is built from; must end in '/'. */
    public static String baseUrl = System.getProperty("yiqibei.baseUrl", "http://127.0.0.1:8080/");

    public static GenApp instance;

    public static EventBus bus = EventBus.getDefault();

    public static int sSuccessNum;

    public static int sErrorNum;

    @Inject
    public PreferencesHelper preferencesHelper;

    private CoreComponent coreComponent;

    private final List<Activity> activities = new ArrayList<>();

    public static GenApp getInstance() {
        return instance;
    }

    public static EventBus getBus() {
        return bus;
    }

    public PreferencesHelper getPreferencesHelper() {
        return preferencesHelper;
    }

    public CoreComponent getCoreComponent() {
        return coreComponent;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        // The property, when set, wins over the value read when this class was loaded.
        baseUrl = System.getProperty("yiqibei.baseUrl", baseUrl);
        Paper.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
        coreComponent = new CoreComponentImpl(this);
    }

    /** Finishes every live activity; the process keeps running. */
    public static void clear() {
        if (instance == null) return;
        for (Activity activity : new ArrayList<>(instance.activities)) {
            if (!activity.isFinishing()) activity.finish();
        }
    }

    /** Finishes every live activity and ends the process. */
    public static void exit() {
        clear();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
