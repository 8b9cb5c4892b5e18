/*
 * Supplies StorageUtils to a Dagger 1 object graph. attach resolves one binding per dependency by
 * its class-name key, and getDependencies reports those bindings so the graph can link them. get
 * builds an instance through the four-argument constructor and then fills its three @Inject
 * fields. attach must run before get or injectMembers, since both dereference the binding fields
 * it sets.
 */
package de.priretia.emag.utils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.priretia.emag.signal.SignalFactory;
import de.priretia.emag.utils.concurrent.BackgroundExecutor;

import java.util.Set;

import javax.inject.Provider;

public final class StorageUtils$$InjectAdapter extends Binding<StorageUtils> implements MembersInjector<StorageUtils>, Provider<StorageUtils> {
    private Binding<SharedPreferencesFactory> parameter_sharedPreferencesFactory;
    private Binding<BackgroundExecutor> parameter_backgroundExecutor;
    private Binding<SignalFactory> parameter_signalFactory;
    private Binding<ActivityLifecycleService> parameter_activityLifecycleService;
    private Binding<DeviceUtils> field__deviceUtils;
    private Binding<FileUtils> field__fileUtils;
    private Binding<StorageLocationFactory> field__storageLocationFactory;

    public StorageUtils$$InjectAdapter() {
        // The first key is used when StorageUtils is requested as a value and the second for
        // members injection alone; true marks the binding as singleton, matching the class's
        // @Singleton.
        super("de.priretia.emag.utils.StorageUtils", "members/de.priretia.emag.utils.StorageUtils", true, StorageUtils.class);
    }

    @Override
    public void attach(Linker linker) {
        // Each key is the dependency's fully qualified class name, with StorageUtils.class given
        // as the requesting class.
        parameter_sharedPreferencesFactory = (Binding<SharedPreferencesFactory>) linker.requestBinding("de.priretia.emag.utils.SharedPreferencesFactory", StorageUtils.class);
        parameter_backgroundExecutor = (Binding<BackgroundExecutor>) linker.requestBinding("de.priretia.emag.utils.concurrent.BackgroundExecutor", StorageUtils.class);
        parameter_signalFactory = (Binding<SignalFactory>) linker.requestBinding("de.priretia.emag.signal.SignalFactory", StorageUtils.class);
        parameter_activityLifecycleService = (Binding<ActivityLifecycleService>) linker.requestBinding("de.priretia.emag.utils.ActivityLifecycleService", StorageUtils.class);
        field__deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("de.priretia.emag.utils.DeviceUtils", StorageUtils.class);
        field__fileUtils = (Binding<FileUtils>) linker.requestBinding("de.priretia.emag.utils.FileUtils", StorageUtils.class);
        field__storageLocationFactory = (Binding<StorageLocationFactory>) linker.requestBinding("de.priretia.emag.utils.StorageLocationFactory", StorageUtils.class);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Constructor arguments go into getBindings and field dependencies into
        // injectMembersBindings, mirroring how get and injectMembers use them.
        getBindings.add(parameter_sharedPreferencesFactory);
        getBindings.add(parameter_backgroundExecutor);
        getBindings.add(parameter_signalFactory);
        getBindings.add(parameter_activityLifecycleService);
        injectMembersBindings.add(field__deviceUtils);
        injectMembersBindings.add(field__fileUtils);
        injectMembersBindings.add(field__storageLocationFactory);
    }

    @Override
    public StorageUtils get() {
        // The fields are filled only after the constructor returns, so the StorageUtils
        // constructor cannot use _deviceUtils, _fileUtils or _storageLocationFactory.
        StorageUtils result = new StorageUtils(parameter_sharedPreferencesFactory.get(), parameter_backgroundExecutor.get(), parameter_signalFactory.get(), parameter_activityLifecycleService.get());
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(StorageUtils object) {
        // Direct assignment works because the target fields are package-private and this class
        // shares their package.
        object._deviceUtils = field__deviceUtils.get();
        object._fileUtils = field__fileUtils.get();
        object._storageLocationFactory = field__storageLocationFactory.get();
    }
}
