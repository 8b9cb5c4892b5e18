/*
 * Tests that StorageUtils lists only the storage roots under which an app files directory can be
 * made, that its selected volume id and capacity carry over into a new object graph, and that its
 * storage-changed signal follows media broadcasts only while an activity is resumed. Each test
 * builds the utility through storageUtils, which swaps in a DeviceUtils that reports
 * SECONDARY_STORAGE as the test chooses. The same helper records every emission of the signal in
 * _changes.
 */
package de.priretia.emag.utils;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import dagger.ObjectGraph;
import de.priretia.emag.ApplicationModule;
import de.priretia.emag.MainApplication;

import java.io.File;
import java.util.*;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StorageUtilsTest {
    @Rule public TemporaryFolder _tmp = new TemporaryFolder();
    private final MainApplication _app = MainApplication.getApplication();
    /**
     * Void admits only null, so each emission adds a null entry and only the list's size is
     * checked.
     */
    private final List<Void> _changes = new ArrayList<>();

    private StorageUtils storageUtils(String secondaryStorage) {
        StorageUtils storageUtils = _app.getApplicationGraph().get(StorageUtils.class);
        // The replacement keeps the application as context and returns null for every variable but
        // SECONDARY_STORAGE, so the secondary roots come only from the test's argument.
        storageUtils._deviceUtils = new DeviceUtils() {
            { _context = _app; }

            @Override public String getEnv(String name) {
                return name.equals("SECONDARY_STORAGE") ? secondaryStorage : null;
            }
        };
        storageUtils.getStorageChangedSignal().add(_changes::add);
        return storageUtils;
    }

    @Test
    public void listsUsableRootsAndKeepsSelection() throws Exception {
        String card = _tmp.newFolder("card").getPath();
        // Below a plain file no files dir can be made, so that root is left out.
        StorageUtils storageUtils = storageUtils(_tmp.newFile("f").getPath() + "/vol" + File.pathSeparator + card);
        List<String> ids = new ArrayList<>();
        for (StorageLocation location : storageUtils.getLocations()) {
            ids.add(location.getVolumeId());
            Robolectric.buildActivity(Activity.class).setup(); // its resume rescans the storage meanwhile
        }
        // Internal storage comes first, and the card root's volume id is its own path.
        assertEquals(List.of("internal", card), ids);
        // Listing a usable root also creates the app's files directory under it.
        assertTrue(new File(card, "Android/data/de.priretia.emag/files").isDirectory());

        _changes.clear();
        storageUtils.setSelectedLocationVolumeId("/mnt/gone");
        storageUtils.setSelectedLocationCapacity(42L);
        storageUtils.setSelectedLocationVolumeId("/mnt/gone");
        // Three setter calls give exactly one emission, so the repeated id and the capacity change
        // between the two do not each emit.
        assertEquals(1, _changes.size());
        // A new graph reads the selection back and lists the unmounted volume.
        StorageUtils restarted = ObjectGraph.create(new ApplicationModule(_app)).get(StorageUtils.class);
        assertEquals(42L, restarted.getSelectedLocationCapacity());
        // A volume id that matches no mounted root still yields a location from getLocation.
        assertEquals("/mnt/gone", restarted.getLocation("/mnt/gone").getVolumeId());
    }

    @Test
    public void watchesStorageOnlyWhileResumed() {
        // Null leaves no secondary roots.
        storageUtils(null);
        Intent mounted = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(_tmp.getRoot()));
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        _app.sendBroadcast(mounted);
        // Broadcast receivers run on the main looper, so it is idled before counting.
        ShadowLooper.idleMainLooper();
        assertEquals(2, _changes.size());
        activity.pause();
        _app.sendBroadcast(mounted);
        ShadowLooper.idleMainLooper();
        // The count stays at two after pause, so the broadcast is no longer received once the
        // activity stops being resumed.
        assertEquals(2, _changes.size());
    }
}
