package de.priretia.emag.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import de.priretia.emag.debug.log.DpsLog;
import de.priretia.emag.debug.log.DpsLogCategory;

import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DeviceUtils {

    // Android gives each user a range of this many uids; user 0, the primary user, has the first.
    private static final int PER_USER_UID_RANGE = 100000;

    @Inject
    Context _context;

    @Inject
    SharedPreferencesFactory _sharedPreferencesFactory;

    @Inject
    public DeviceUtils() {
    }

    /**
     * An id made once per install and kept in "DevicePrefs", so it stays the same across starts.
     */
    public synchronized String getDeviceId() {
        SharedPreferences preferences = _sharedPreferencesFactory.getSharedPreferences("DevicePrefs", Context.MODE_PRIVATE);
        String deviceId = preferences.getString("deviceId", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString("deviceId", deviceId).commit();
        }
        return deviceId;
    }

    public String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public String getApplicationId() {
        return _context.getPackageName();
    }

    // The versionName of the app's manifest.
    public String getMarketingVersion() {
        try {
            return _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            DpsLog.e(DpsLogCategory.UTILS, e);
            return null;
        }
    }

    public String getEnv(String name) {
        return System.getenv(name);
    }

    public boolean isPrimaryUser() {
        return Process.myUid() / PER_USER_UID_RANGE == 0;
    }
}
