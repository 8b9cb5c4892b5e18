/*
 * Dagger binding for ConfigurationApi. attach resolves the DeviceUtils and ExternalIntentHandler
 * bindings and the members-only JsApiService binding, and getDependencies reports them. get passes
 * both instances to the public constructor and then injects the superclass members. Unlike the
 * other services, this binding is not a singleton.
 */
package de.priretia.emag.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.priretia.emag.utils.DeviceUtils;
import de.priretia.emag.utils.ExternalIntentHandler;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link dagger.MembersInjector Dagger MembersInjector} for {@link de.priretia.emag.jsapi.ConfigurationApi}.
 *
 */
public final class ConfigurationApi$$InjectAdapter extends Binding<ConfigurationApi> implements MembersInjector<ConfigurationApi>, Provider<ConfigurationApi> {
  private Binding<DeviceUtils> deviceUtils;
  private Binding<ExternalIntentHandler> externalIntentHandler;
  private Binding<JsApiService> supertype;

  public ConfigurationApi$$InjectAdapter() {
    // false marks the binding as unscoped, matching the absence of @Singleton on ConfigurationApi,
    // so each get() builds a new instance.
    super("de.priretia.emag.jsapi.ConfigurationApi", "members/de.priretia.emag.jsapi.ConfigurationApi", false, ConfigurationApi.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("de.priretia.emag.utils.DeviceUtils", ConfigurationApi.class);
    externalIntentHandler = (Binding<ExternalIntentHandler>) linker.requestBinding("de.priretia.emag.utils.ExternalIntentHandler", ConfigurationApi.class);
    // Requested by its "members/" key because only field injection into the superclass is needed.
    supertype = (Binding<JsApiService>) linker.requestBinding("members/de.priretia.emag.jsapi.JsApiService", ConfigurationApi.class, false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(deviceUtils);
    getBindings.add(externalIntentHandler);
    // DeviceUtils and ExternalIntentHandler are constructor inputs, so they go into the get set;
    // the superclass binding is used only for members.
    injectMembersBindings.add(supertype);
  }

  @Override public ConfigurationApi get() {
    ConfigurationApi result = new ConfigurationApi(deviceUtils.get(), externalIntentHandler.get());
    // Constructor arguments come first; the inherited fields are filled after the object exists.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(ConfigurationApi object) {
    supertype.injectMembers(object);
  }

}
