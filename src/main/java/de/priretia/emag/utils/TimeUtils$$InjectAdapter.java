/*
 * Provides TimeUtils to the Dagger graph by calling its no-argument constructor; with no
 * dependencies or injected fields, it needs no attach or member injection.
 */
package de.priretia.emag.utils;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class TimeUtils$$InjectAdapter extends Binding<TimeUtils> implements Provider<TimeUtils> {

    public TimeUtils$$InjectAdapter() {
        super("de.priretia.emag.utils.TimeUtils", "members/de.priretia.emag.utils.TimeUtils", true, TimeUtils.class);
    }

    @Override
    public TimeUtils get() {
        TimeUtils result = new TimeUtils();
        return result;
    }
}
