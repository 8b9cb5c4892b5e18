/*
 * Injectable singleton that returns System.currentTimeMillis, the wall-clock time in milliseconds.
 */
package de.priretia.emag.utils;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TimeUtils {

	@Inject
	public TimeUtils() {
	}

	public long currentTimeMillis() {
		return System.currentTimeMillis();
	}
}
