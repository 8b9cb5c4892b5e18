/*
 * Dagger binding that creates the DeviceApi singleton. attach resolves the DeviceUtils,
 * NetworkUtils and PurchasingServiceFactory bindings and the members-only JsApiService binding;
 * getDependencies reports the first three as provided dependencies and the last as a members
 * dependency. get passes the three instances to the constructor in that order, then injects the
 * superclass members. Nothing works before attach has set the binding fields.
 */
package de.priretia.emag.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.priretia.emag.purchasing.PurchasingServiceFactory;
import de.priretia.emag.utils.DeviceUtils;
import de.priretia.emag.utils.NetworkUtils;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link dagger.MembersInjector Dagger MembersInjector} for {@link de.priretia.emag.jsapi.DeviceApi}.
 *
 */
public final class DeviceApi$$InjectAdapter extends Binding<DeviceApi> implements MembersInjector<DeviceApi>, Provider<DeviceApi> {
  private Binding<DeviceUtils> deviceUtils;
  private Binding<NetworkUtils> networkUtils;
  private Binding<PurchasingServiceFactory> purchasingServiceFactory;
  private Binding<JsApiService> supertype;

  public DeviceApi$$InjectAdapter() {
    // true marks the binding as singleton, matching @Singleton on DeviceApi.
    super("de.priretia.emag.jsapi.DeviceApi", "members/de.priretia.emag.jsapi.DeviceApi", true, DeviceApi.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("de.priretia.emag.utils.DeviceUtils", DeviceApi.class);
    networkUtils = (Binding<NetworkUtils>) linker.requestBinding("de.priretia.emag.utils.NetworkUtils", DeviceApi.class);
    purchasingServiceFactory = (Binding<PurchasingServiceFactory>) linker.requestBinding("de.priretia.emag.purchasing.PurchasingServiceFactory", DeviceApi.class);
    // Requested by its "members/" key because only field injection into the superclass is needed.
    supertype = (Binding<JsApiService>) linker.requestBinding("members/de.priretia.emag.jsapi.JsApiService", DeviceApi.class, false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(deviceUtils);
    getBindings.add(networkUtils);
    getBindings.add(purchasingServiceFactory);
    injectMembersBindings.add(supertype);
  }

  @Override public DeviceApi get() {
    DeviceApi result = new DeviceApi(deviceUtils.get(), networkUtils.get(), purchasingServiceFactory.get());
    // The object is built before the inherited fields are injected.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(DeviceApi object) {
    supertype.injectMembers(object);
  }

}
