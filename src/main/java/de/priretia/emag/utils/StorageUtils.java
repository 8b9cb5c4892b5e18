/*
 * Keeps the user's chosen storage location and the list of locations currently available. The
 * chosen volume id and its capacity live in a private preferences file and are cached in fields on
 * first read; each write of the id key fires the storage-changed signal through the preference
 * listener. The location list is built on first request and rebuilt on each activity resume and on
 * each media broadcast. The receiver is registered on resume and removed on pause, and every
 * rebuild fires the signal too. Rebuilding uses the injected fields, so it needs field injection
 * to have run.
 */
package de.priretia.emag.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.google.common.base.Objects;
import com.google.common.base.Strings;

import de.priretia.emag.MainApplication;
import de.priretia.emag.debug.log.DpsLog;
import de.priretia.emag.debug.log.DpsLogCategory;
import de.priretia.emag.signal.Signal;
import de.priretia.emag.signal.SignalFactory;
import de.priretia.emag.utils.concurrent.BackgroundExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class StorageUtils implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Inject
    DeviceUtils _deviceUtils;

    @Inject
    FileUtils _fileUtils;

    @Inject
    StorageLocationFactory _storageLocationFactory;

    private List<StorageLocation> _locations = null;

    Context _context = MainApplication.getAppContext();
    /**
     * Null means the value has not yet been read from preferences; the getter fills it lazily and
     * the setter overwrites it.
     */
    private String _selectedId = null;
    private Long _selectedCapacity = null;
    private SharedPreferences _sharedPreferences = null;

	@Inject
	public StorageUtils(SharedPreferencesFactory sharedPreferencesFactory, BackgroundExecutor backgroundExecutor, SignalFactory signalFactory, ActivityLifecycleService activityLifecycleService) {
        // The handler fields already hold their handlers here, because field initializers run
        // before the constructor body wherever they appear in the class.
        activityLifecycleService.getActivityResumedSignal().add(_activityResumedHandler);
        activityLifecycleService.getActivityPausedSignal().add(_activityPausedHandler);

        _sharedPreferences = sharedPreferencesFactory.getSharedPreferences("StoragePrefs", Context.MODE_PRIVATE);
        _sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        _storageChangedSignal = signalFactory.createSignal();
	}

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the selected id fires here, not the capacity; because setSelectedLocationVolumeId
        // writes this key, selection changes reach subscribers by this path.
        if (key.equals("selectedStorageId")) {
            _storageChangedSignal.dispatch(null);
        }
    }

    private final SignalFactory.SignalImpl<Void> _storageChangedSignal;
    public Signal<Void> getStorageChangedSignal() {
        return _storageChangedSignal;
    }

    public void setSelectedLocationVolumeId(String storageId) {
        // Skips the write when the cached id already equals the new one; while the cache is still
        // null, every call writes.
        if (_selectedId != null && _selectedId.equals(storageId))
            return;

        _selectedId = storageId;

        SharedPreferences.Editor edit = _sharedPreferences.edit();
        if (storageId != null)
            edit.putString("selectedStorageId", storageId);
        else
            edit.remove("selectedStorageId");
        // apply updates the in-memory preferences at once and writes to disk in the background.
        edit.apply();
    }

    public String getSelectedLocationVolumeId() {
        // With nothing stored, the id defaults to "internal", so after
        // setSelectedLocationVolumeId(null) removes the key this returns "internal" again.
        if (_selectedId == null)
            _selectedId = _sharedPreferences.getString("selectedStorageId", "internal");

        return _selectedId;
    }


    public void setSelectedLocationCapacity(Long capacity) {
        if (_selectedCapacity != null && _selectedCapacity.equals(capacity))
            return;

        _selectedCapacity = capacity;

        SharedPreferences.Editor edit = _sharedPreferences.edit();
        if (capacity != null)
            edit.putLong("selectedStorageCapacity", capacity);
        else
            edit.remove("selectedStorageCapacity");
        edit.apply();
    }

    public long getSelectedLocationCapacity() {
        if (_selectedCapacity == null)
            _selectedCapacity = _sharedPreferences.getLong("selectedStorageCapacity", 0);

        // A capacity never stored, or removed by a null set, reads as 0; the cached Long is
        // unboxed on return.
        return _selectedCapacity;
    }


    public synchronized List<StorageLocation> getLocations() {
        // A copy, so a refresh that clears and refills the list leaves the caller's list alone.
        if (_locations == null)
            refreshLocations();

        return new ArrayList<StorageLocation>(_locations);
    }

    /**
     * Searches a copy of the list in order; Objects.equal also matches a null id against a
     * location whose id is null. Returns the first match, or null when none matches.
     */
    public synchronized StorageLocation getLocation(String volumeId) {
        for (StorageLocation location : getLocations()) {
            if (Objects.equal(location.getVolumeId(), volumeId)) {
                return location;
            }
        }

        return null;
    }

    public List<File> getExternalStorageDirs() {
        // Candidate storage roots from the environment
        List<String> possibleDirs = new ArrayList<String>();

        String secondaryStorageEnv = _deviceUtils.getEnv("SECONDARY_STORAGE");
        // SECONDARY_STORAGE may hold several roots joined by the path separator, so "/a:/b" gives
        // two candidates, listed before EXTERNAL_STORAGE2; duplicates are not removed.
        if (!Strings.isNullOrEmpty(secondaryStorageEnv))
            possibleDirs.addAll(Arrays.asList(secondaryStorageEnv.split(File.pathSeparator)));

        String externalStorage2Env = _deviceUtils.getEnv("EXTERNAL_STORAGE2");
        if (!Strings.isNullOrEmpty(externalStorage2Env))
            possibleDirs.add(externalStorage2Env);

        List<File> externalFilesDirs = new ArrayList<File>();

        // Unwritable candidates are kept as null entries
        for (String path : possibleDirs) {
            File root = _fileUtils.createFile(path);
            // Each candidate becomes <root>/Android/data/<application id>/files, the app's own
            // folder on that volume.
            File dir = _fileUtils.buildPath(root, "Android", "data", _deviceUtils.getApplicationId(), "files");
            dir = _fileUtils.ensureDirExists(dir);

            // Unless the user is the primary one, every entry is null, so the list length always
            // equals the candidate count.
            if (_deviceUtils.isPrimaryUser() && _fileUtils.canWriteCompat(dir))
                externalFilesDirs.add(dir);
            else
                externalFilesDirs.add(null);
        }

        return externalFilesDirs;
    }

    private final Signal.Handler<Activity> _activityResumedHandler = new Signal.Handler<Activity>() {
        @Override
        public void onDispatch(Activity activity) {
            monitorStorage();
        }
    };

    private final Signal.Handler<Activity> _activityPausedHandler = new Signal.Handler<Activity>() {
        @Override
        public void onDispatch(Activity activity) {
            stopMonitoringStorage();
        }
    };

    /**
     * The file data scheme is needed because media broadcasts carry a file URI, and a filter
     * without a scheme would not match them. Refreshing after registering picks up changes made
     * while paused.
     */
    private void monitorStorage() {
        IntentFilter itemFilter = new IntentFilter();
        itemFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        itemFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        itemFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        itemFilter.addAction(Intent.ACTION_MEDIA_SHARED);
        itemFilter.addDataScheme("file");
        _context.registerReceiver(_storageReceiver, itemFilter);

        refreshLocations();
    }

    private void stopMonitoringStorage() {
        try {
            // Throws IllegalArgumentException when the receiver is not registered, as on a pause
            // without a matching resume; that case is ignored.
            _context.unregisterReceiver(_storageReceiver);
        } catch (IllegalArgumentException iae) {
        }
    }

    private BroadcastReceiver _storageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DpsLog.d(DpsLogCategory.UTILS, "Storage intent: %s for %s", intent.getAction(), intent.getData());
            refreshLocations();
        }
    };

    /**
     * Callers are resume, each storage broadcast and the first getLocations call. It rebuilds the
     * same list object in place; getLocations hands out copies of it. Holding the lock keeps
     * readers from seeing a half-built list.
     */
    private synchronized void refreshLocations() {
        if (_locations == null)
            _locations = new ArrayList<StorageLocation>();

        _locations.clear();

        // Built-in storage
        File primaryStorageDir = MainApplication.getAppContext().getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable; in that case no
        // built-in entry is added.
        if (primaryStorageDir != null)
            _locations.add(_storageLocationFactory.createStorageLocation(primaryStorageDir));

        // Add other storage
        for (File storageDir : getExternalStorageDirs()) {
            if (storageDir != null) {
                StorageLocation location = _storageLocationFactory.createStorageLocation(storageDir);
                // A null from the factory is skipped rather than added.
                if (location != null)
                    _locations.add(location);
            }
        }

        // Find if the current selection is available and add a virtual location if needed
        String selectedId = getSelectedLocationVolumeId();
        // getLocation re-enters this lock and searches a copy of the list just built. If the saved
        // selection is absent, for example because its card was removed, a placeholder built from
        // the saved id and capacity is added so the selection still has an entry.
        StorageLocation location = getLocation(selectedId);
        if (location == null) {
            _locations.add(_storageLocationFactory.createStorageLocation(selectedId, getSelectedLocationCapacity()));
        }

        // Fired after every rebuild, whether or not the list changed, while the lock is still
        // held.
        _storageChangedSignal.dispatch(null);
    }


}
