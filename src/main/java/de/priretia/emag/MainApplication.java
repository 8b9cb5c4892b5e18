package de.priretia.emag;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import dagger.ObjectGraph;

import de.priretia.emag.library.model.LibraryViewModel;
import de.priretia.emag.library.operation.LibraryUpdate;
import de.priretia.emag.library.operation.OperationManager;
import de.priretia.emag.persistence.ApplicationOpenHelper;
import de.priretia.emag.persistence.UpgradeHelper;
import de.priretia.emag.utils.ActivityLifecycleService;
import de.priretia.emag.utils.Version;

/**
 * The application: builds the object graph, watches the activities, opens (creates or upgrades)
 * the database, upgrades the viewer's stored state and updates the library from the database.
 */
public class MainApplication extends Application {
    public static final Version VIEWER_VERSION = new Version(31, 4, 0);

    private static MainApplication _application = null;

    private ObjectGraph _applicationGraph = null;
    private ActivityLifecycleService _activityLifecycleService = null;

    @Override
    public void onCreate() {
        super.onCreate();
        _application = this;

        _applicationGraph = ObjectGraph.create(new ApplicationModule(this));

        _activityLifecycleService = _applicationGraph.get(ActivityLifecycleService.class);
        registerActivityLifecycleCallbacks(_activityLifecycleService);

        _applicationGraph.get(ApplicationOpenHelper.class).getWritableDatabase();
        _applicationGraph.get(UpgradeHelper.class).upgradeViewer();

        // The library lists the database's folios; LibraryViewModel is there to refresh when the
        // update ends.
        _applicationGraph.get(LibraryViewModel.class);
        _applicationGraph.get(OperationManager.class).startOperation(_applicationGraph.get(LibraryUpdate.class));
    }

    @Override
    public void onTerminate() {
        OpenHelperManager.releaseHelper();
        super.onTerminate();
    }

    public static Context getAppContext() {
        return _application;
    }

    public static MainApplication getApplication() {
        return _application;
    }

    public ObjectGraph getApplicationGraph() {
        return _applicationGraph;
    }

    /**
     * The activity that is resumed now, or null.
     */
    public static Activity getCurrentActivity() {
        return _application._activityLifecycleService.getCurrentActivity();
    }
}
