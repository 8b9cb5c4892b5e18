/*
 * Wires UpgradeHelper into the Dagger object graph through field injection. attach asks the Linker
 * for the four dependency bindings by their fully qualified class-name keys, and getDependencies
 * reports them as members-injection dependencies. get builds an instance with the no-argument
 * constructor and then fills its fields through injectMembers. attach must run before get or
 * injectMembers, because the binding fields stay null until then.
 */
package de.priretia.emag.persistence;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.priretia.emag.entitlement.EntitlementService;
import de.priretia.emag.utils.FileUtils;
import de.priretia.emag.utils.SharedPreferencesFactory;
import de.priretia.emag.utils.concurrent.BackgroundExecutor;

import java.util.Set;

import javax.inject.Provider;

public final class UpgradeHelper$$InjectAdapter extends Binding<UpgradeHelper> implements MembersInjector<UpgradeHelper>, Provider<UpgradeHelper> {
  private Binding<SharedPreferencesFactory> _sharedPreferencesFactory;
  private Binding<EntitlementService> _entitlementService;
  private Binding<FileUtils> _fileUtils;
  private Binding<BackgroundExecutor> _backgroundExecutor;

  public UpgradeHelper$$InjectAdapter() {
    // Passes the provide key, the members key, a singleton flag of true and the owning class; the
    // key strings must match the class name for lookups to resolve.
    super("de.priretia.emag.persistence.UpgradeHelper", "members/de.priretia.emag.persistence.UpgradeHelper", true, UpgradeHelper.class);
  }

  @Override public void attach(Linker linker) {
    _sharedPreferencesFactory = (Binding<SharedPreferencesFactory>) linker.requestBinding("de.priretia.emag.utils.SharedPreferencesFactory", UpgradeHelper.class);
    _entitlementService = (Binding<EntitlementService>) linker.requestBinding("de.priretia.emag.entitlement.EntitlementService", UpgradeHelper.class);
    _fileUtils = (Binding<FileUtils>) linker.requestBinding("de.priretia.emag.utils.FileUtils", UpgradeHelper.class);
    _backgroundExecutor = (Binding<BackgroundExecutor>) linker.requestBinding("de.priretia.emag.utils.concurrent.BackgroundExecutor", UpgradeHelper.class);
  }

  /**
   * The constructor takes no dependencies, so getBindings is left untouched.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_sharedPreferencesFactory);
    injectMembersBindings.add(_entitlementService);
    injectMembersBindings.add(_fileUtils);
    injectMembersBindings.add(_backgroundExecutor);
  }

  @Override public UpgradeHelper get() {
    UpgradeHelper result = new UpgradeHelper();
    injectMembers(result);
    return result;
  }

  /**
   * Assigns UpgradeHelper's fields directly, so those fields must stay non-private and in this
   * package.
   */
  @Override public void injectMembers(UpgradeHelper object) {
    object._sharedPreferencesFactory = _sharedPreferencesFactory.get();
    object._entitlementService = _entitlementService.get();
    object._fileUtils = _fileUtils.get();
    object._backgroundExecutor = _backgroundExecutor.get();
  }
}
