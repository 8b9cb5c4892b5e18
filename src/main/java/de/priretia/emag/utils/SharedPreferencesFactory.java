/*
 * Hands out preference files by name and mode through the field-injected Context, which must be
 * set before the first call.
 */
package de.priretia.emag.utils;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Injectable source of the application's SharedPreferences files.
 */
@Singleton
public class SharedPreferencesFactory {

	@Inject
	Context _context;

	@Inject
	public SharedPreferencesFactory() {
	}

	public SharedPreferences getSharedPreferences(String name, int mode) {
		return _context.getSharedPreferences(name, mode);
	}
}
