/*
 * Dagger 1 members-injection binding for LibraryApiMediator. attach requests a binding for each of
 * the eight injected service fields, plus the members binding of JsApiMediator. getDependencies
 * reports all nine as members-injection dependencies. injectMembers copies the services' current
 * instances into the fields, then delegates to the superclass binding, which sets _threadUtils.
 */
package de.priretia.emag.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * The Dagger Injector code to inject members of {@link de.priretia.emag.jsapi.LibraryApiMediator}.
 */
public final class LibraryApiMediator$$InjectAdapter extends Binding<de.priretia.emag.jsapi.LibraryApiMediator> implements MembersInjector<de.priretia.emag.jsapi.LibraryApiMediator> {
  private Binding<de.priretia.emag.jsapi.AuthenticationApi> _authenticationApi;
  private Binding<de.priretia.emag.jsapi.LibraryApi> _libraryApi;
  private Binding<de.priretia.emag.jsapi.TransactionApi> _transactionApi;
  private Binding<de.priretia.emag.jsapi.DialogApi> _dialogApi;
  private Binding<de.priretia.emag.jsapi.DeviceApi> _deviceApi;
  private Binding<de.priretia.emag.jsapi.SettingsApi> _settingsApi;
  private Binding<de.priretia.emag.jsapi.ConfigurationApi> _configurationApi;
  private Binding<de.priretia.emag.jsapi.AnalyticsApi> _analyticsApi;
  private Binding<de.priretia.emag.jsapi.JsApiMediator> supertype;

  public LibraryApiMediator$$InjectAdapter() {
    // Null provide key and false singleton: the graph never constructs a LibraryApiMediator and
    // only fills the fields of one built with a WebView.
    super(null, "members/de.priretia.emag.jsapi.LibraryApiMediator", false, de.priretia.emag.jsapi.LibraryApiMediator.class);
  }

  @Override
  public void attach(Linker linker) {
    _authenticationApi = (Binding<de.priretia.emag.jsapi.AuthenticationApi>) linker.requestBinding("de.priretia.emag.jsapi.AuthenticationApi", de.priretia.emag.jsapi.LibraryApiMediator.class);
    _libraryApi = (Binding<de.priretia.emag.jsapi.LibraryApi>) linker.requestBinding("de.priretia.emag.jsapi.LibraryApi", de.priretia.emag.jsapi.LibraryApiMediator.class);
    _transactionApi = (Binding<de.priretia.emag.jsapi.TransactionApi>) linker.requestBinding("de.priretia.emag.jsapi.TransactionApi", de.priretia.emag.jsapi.LibraryApiMediator.class);
    _dialogApi = (Binding<de.priretia.emag.jsapi.DialogApi>) linker.requestBinding("de.priretia.emag.jsapi.DialogApi", de.priretia.emag.jsapi.LibraryApiMediator.class);
    _deviceApi = (Binding<de.priretia.emag.jsapi.DeviceApi>) linker.requestBinding("de.priretia.emag.jsapi.DeviceApi", de.priretia.emag.jsapi.LibraryApiMediator.class);
    _settingsApi = (Binding<de.priretia.emag.jsapi.SettingsApi>) linker.requestBinding("de.priretia.emag.jsapi.SettingsApi", de.priretia.emag.jsapi.LibraryApiMediator.class);
    _configurationApi = (Binding<de.priretia.emag.jsapi.ConfigurationApi>) linker.requestBinding("de.priretia.emag.jsapi.ConfigurationApi", de.priretia.emag.jsapi.LibraryApiMediator.class);
    _analyticsApi = (Binding<de.priretia.emag.jsapi.AnalyticsApi>) linker.requestBinding("de.priretia.emag.jsapi.AnalyticsApi", de.priretia.emag.jsapi.LibraryApiMediator.class);
    // Key of JsApiMediator's members binding, the adapter in this package that injects
    // _threadUtils.
    supertype = (Binding<de.priretia.emag.jsapi.JsApiMediator>) linker.requestBinding("members/de.priretia.emag.jsapi.JsApiMediator", de.priretia.emag.jsapi.LibraryApiMediator.class, false, /* library= */ true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All go into injectMembersBindings because none is needed to construct the object.
    injectMembersBindings.add(_authenticationApi);
    injectMembersBindings.add(_libraryApi);
    injectMembersBindings.add(_transactionApi);
    injectMembersBindings.add(_dialogApi);
    injectMembersBindings.add(_deviceApi);
    injectMembersBindings.add(_settingsApi);
    injectMembersBindings.add(_configurationApi);
    injectMembersBindings.add(_analyticsApi);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(de.priretia.emag.jsapi.LibraryApiMediator object) {
    // Each get returns the graph's instance for that service. A singleton such as LibraryApi is
    // one object shared by every mediator, and each mediator is held in that object's _mediators
    // set.
    object._authenticationApi = _authenticationApi.get();
    object._libraryApi = _libraryApi.get();
    object._transactionApi = _transactionApi.get();
    object._dialogApi = _dialogApi.get();
    object._deviceApi = _deviceApi.get();
    object._settingsApi = _settingsApi.get();
    object._configurationApi = _configurationApi.get();
    object._analyticsApi = _analyticsApi.get();
    // The superclass fields are filled last, after this class's own fields.
    supertype.injectMembers(object);
  }

}
