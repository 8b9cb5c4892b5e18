/*
 * Static helpers map each level to the matching android.util.Log call, using the category's enum
 * name as the tag and formatting the message first.
 */
package de.priretia.emag.debug.log;

import android.util.Log;

import java.util.Locale;

/**
 * Formats a message with String.format and writes it to android.util.Log under the category.
 */
public final class DpsLog {

    private DpsLog() {
    }

    public static void v(DpsLogCategory category, String format, Object... args) {
        Log.v(category.name(), format(format, args));
    }

    public static void d(DpsLogCategory category, String format, Object... args) {
        Log.d(category.name(), format(format, args));
    }

    public static void w(DpsLogCategory category, String format, Object... args) {
        Log.w(category.name(), format(format, args));
    }

    public static void w(DpsLogCategory category, Throwable throwable, String format, Object... args) {
        Log.w(category.name(), format(format, args), throwable);
    }

    public static void e(DpsLogCategory category, String format, Object... args) {
        Log.e(category.name(), format(format, args));
    }

    public static void e(DpsLogCategory category, Throwable throwable, String format, Object... args) {
        Log.e(category.name(), format(format, args), throwable);
    }

    public static void e(DpsLogCategory category, Throwable throwable) {
        // String.valueOf turns a null message into the text "null", so an exception without a
        // message is still logged.
        Log.e(category.name(), String.valueOf(throwable.getMessage()), throwable);
    }

    private static String format(String format, Object... args) {
        // With no arguments the format string is logged as is, so a literal % does not throw. With
        // arguments it is formatted under Locale.US, so %.1f of 1.5 gives 1.5 and never 1,5.
        return args == null || args.length == 0 ? format : String.format(Locale.US, format, args);
    }
}
