/*
 * Dagger binding that creates the AuthenticationApi singleton. attach resolves the
 * AuthenticationProvider binding and the members-only binding for JsApiService, and
 * getDependencies reports them. get passes the provider instance to the constructor and then
 * injects the superclass members. The binding fields are null until attach has run.
 */
package de.priretia.emag.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.priretia.emag.auth.AuthenticationProvider;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link dagger.MembersInjector Dagger MembersInjector} for {@link de.priretia.emag.jsapi.AuthenticationApi}.
 *
 */
public final class AuthenticationApi$$InjectAdapter extends Binding<AuthenticationApi> implements MembersInjector<AuthenticationApi>, Provider<AuthenticationApi> {
  private Binding<AuthenticationProvider> authenticationProvider;
  private Binding<JsApiService> supertype;

  public AuthenticationApi$$InjectAdapter() {
    // true marks the binding as singleton, matching @Singleton on AuthenticationApi, so the graph
    // hands out one shared instance.
    super("de.priretia.emag.jsapi.AuthenticationApi", "members/de.priretia.emag.jsapi.AuthenticationApi", true, AuthenticationApi.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    authenticationProvider = (Binding<AuthenticationProvider>) linker.requestBinding("de.priretia.emag.auth.AuthenticationProvider", AuthenticationApi.class);
    // Requested by its "members/" key because only field injection into the superclass is needed.
    supertype = (Binding<JsApiService>) linker.requestBinding("members/de.priretia.emag.jsapi.JsApiService", AuthenticationApi.class, false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(authenticationProvider);
    injectMembersBindings.add(supertype);
  }

  @Override public AuthenticationApi get() {
    AuthenticationApi result = new AuthenticationApi(authenticationProvider.get());
    // The object is built first and its inherited fields are injected afterwards.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(AuthenticationApi object) {
    supertype.injectMembers(object);
  }

}
