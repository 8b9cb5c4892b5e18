/*
 * Once registered with the application, receives the platform's lifecycle callbacks on the main
 * thread. Resume and pause first update the current activity and then dispatch that activity to
 * the matching signal. The other callbacks do nothing.
 */
package de.priretia.emag.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import de.priretia.emag.signal.Signal;
import de.priretia.emag.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Signals activity resumes and pauses, and keeps the activity that is resumed now.
 */
@Singleton
public class ActivityLifecycleService implements Application.ActivityLifecycleCallbacks {
    private final SignalFactory.SignalImpl<Activity> _activityResumedSignal;
    private final SignalFactory.SignalImpl<Activity> _activityPausedSignal;
    /**
     * Null before the first resume and between a pause and the next resume.
     */
    private Activity _currentActivity = null;

    @Inject
    public ActivityLifecycleService(SignalFactory signalFactory) {
        _activityResumedSignal = signalFactory.createSignal();
        _activityPausedSignal = signalFactory.createSignal();
    }

    public Signal<Activity> getActivityResumedSignal() {
        return _activityResumedSignal;
    }

    public Signal<Activity> getActivityPausedSignal() {
        return _activityPausedSignal;
    }

    public Activity getCurrentActivity() {
        return _currentActivity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Set before the dispatch, so resumed-signal handlers already get this activity from
        // getCurrentActivity.
        _currentActivity = activity;
        _activityResumedSignal.dispatch(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Cleared only when the paused activity is the stored one. A late pause of an earlier
        // activity, arriving after the next one has resumed, therefore leaves the newer activity
        // in place.
        if (_currentActivity == activity) {
            _currentActivity = null;
        }
        _activityPausedSignal.dispatch(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
