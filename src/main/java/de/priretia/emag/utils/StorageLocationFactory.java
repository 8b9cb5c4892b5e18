package de.priretia.emag.utils;

import android.content.Context;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class StorageLocationFactory {

    // The id of the built-in storage.
    public static final String INTERNAL_VOLUME_ID = "internal";

    @Inject
    Context _context;

    @Inject
    DeviceUtils _deviceUtils;

    @Inject
    public StorageLocationFactory() {
    }

    /**
     * The volume that holds the files dir root: the built-in storage when root is the app's
     * external files dir, otherwise the volume whose root path is root less its
     * Android/data/&lt;application id&gt;/files part. Null when root is not a directory of a volume
     * with space.
     */
    public StorageLocation createStorageLocation(File root) {
        long capacity = root.getTotalSpace();
        if (!root.isDirectory() || capacity <= 0)
            return null;

        if (root.equals(_context.getExternalFilesDir(null)))
            return new StorageLocation(INTERNAL_VOLUME_ID, root, capacity);

        String path = root.getAbsolutePath();
        String appPath = File.separator + "Android" + File.separator + "data" + File.separator + _deviceUtils.getApplicationId() + File.separator + "files";
        String volumeId = path.endsWith(appPath) ? path.substring(0, path.length() - appPath.length()) : path;
        return new StorageLocation(volumeId, root, capacity);
    }

    /**
     * A selected volume that is not mounted: it has no root, only the id and capacity that were
     * stored for it.
     */
    public StorageLocation createStorageLocation(String volumeId, long capacity) {
        return new StorageLocation(volumeId, null, capacity);
    }
}
