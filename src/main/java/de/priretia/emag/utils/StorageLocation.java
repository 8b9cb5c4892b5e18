package de.priretia.emag.utils;

import java.io.File;

/**
 * A storage volume where content can go: its id, the app's files dir on it (null while the volume
 * is not mounted) and its capacity in bytes.
 */
public class StorageLocation {

    private final String _volumeId;
    final File _root;
    final long _capacity;

    public StorageLocation(String volumeId, File root, long capacity) {
        _volumeId = volumeId;
        _root = root;
        _capacity = capacity;
    }

    public String getVolumeId() {
        return _volumeId;
    }
}
