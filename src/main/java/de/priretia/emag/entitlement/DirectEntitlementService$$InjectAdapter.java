/*
 * Supplies DirectEntitlementService to the Dagger graph as a singleton binding. attach resolves
 * five bindings by type key, and getDependencies lists all of them as provision dependencies so
 * the linker resolves them first. get calls each binding's get and passes the results to the
 * service constructor.
 */
package de.priretia.emag.entitlement;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.priretia.emag.configuration.SettingsService;
import de.priretia.emag.signal.SignalFactory;
import de.priretia.emag.utils.DeviceUtils;
import de.priretia.emag.utils.HttpUtils;

import java.util.Set;

import javax.inject.Provider;

public final class DirectEntitlementService$$InjectAdapter extends Binding<DirectEntitlementService> implements Provider<DirectEntitlementService> {
  /**
   * All five fields stay null until attach runs, so get must only be called on a linked binding.
   */
  private Binding<SignalFactory> signalFactory;
  private Binding<HttpUtils> httpUtils;
  private Binding<SettingsService> settingsService;
  private Binding<DeviceUtils> deviceUtils;
  private Binding<DirectEntitlementParser> xmlParser;
  public DirectEntitlementService$$InjectAdapter() {
    super("de.priretia.emag.entitlement.DirectEntitlementService", "members/de.priretia.emag.entitlement.DirectEntitlementService", true, DirectEntitlementService.class);
  }
  @Override
  public void attach(Linker linker) {
    signalFactory = (Binding<SignalFactory>) linker.requestBinding("de.priretia.emag.signal.SignalFactory", DirectEntitlementService.class);
    httpUtils = (Binding<HttpUtils>) linker.requestBinding("de.priretia.emag.utils.HttpUtils", DirectEntitlementService.class);
    settingsService = (Binding<SettingsService>) linker.requestBinding("de.priretia.emag.configuration.SettingsService", DirectEntitlementService.class);
    deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("de.priretia.emag.utils.DeviceUtils", DirectEntitlementService.class);
    xmlParser = (Binding<DirectEntitlementParser>) linker.requestBinding("de.priretia.emag.entitlement.DirectEntitlementParser", DirectEntitlementService.class);
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only provision bindings are listed because the service is built through its constructor and
    // has no injected members.
    getBindings.add(signalFactory);
    getBindings.add(httpUtils);
    getBindings.add(settingsService);
    getBindings.add(deviceUtils);
    getBindings.add(xmlParser);
  }
  @Override
  public DirectEntitlementService get() {
    // Dependencies are fetched in constructor parameter order: signal factory, HTTP helpers,
    // settings, device helpers, then the parser.
    return new DirectEntitlementService(signalFactory.get(), httpUtils.get(), settingsService.get(), deviceUtils.get(), xmlParser.get());
  }
}
