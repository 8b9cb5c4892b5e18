package de.priretia.emag.utils;

import de.priretia.emag.debug.log.DpsLog;
import de.priretia.emag.debug.log.DpsLogCategory;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Injectable file operations.
 */
@Singleton
public class FileUtils {

	@Inject
	public FileUtils() {
	}

	public File createFile(File parent, String name) {
		return new File(parent, name);
	}

	public File createFile(String path) {
		return new File(path);
	}

	public File buildPath(File root, String... segments) {
		File file = root;
		for (String segment : segments) {
			file = new File(file, segment);
		}
		return file;
	}

	/**
	 * Deletes the file, or the directory with everything under it. A null filter deletes all;
	 * otherwise only what the filter accepts is deleted.
	 */
	public boolean recursiveDelete(File file, FileFilter filter) {
		if (filter != null && !filter.accept(file)) {
			return false;
		}
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				recursiveDelete(child, filter);
			}
		}
		return file.delete();
	}

	public File ensureDirExists(File dir) {
		if (!dir.exists() && !dir.mkdirs()) {
			DpsLog.w(DpsLogCategory.STORAGE, "Could not create %s", dir);
		}
		return dir;
	}

	/**
	 * File.canWrite() is not reliable for external storage on every platform version, so a
	 * probe file is written and removed.
	 */
	public boolean canWriteCompat(File dir) {
		try {
			File probe = File.createTempFile("write", ".tmp", dir);
			return probe.delete();
		} catch (IOException e) {
			return false;
		}
	}
}
