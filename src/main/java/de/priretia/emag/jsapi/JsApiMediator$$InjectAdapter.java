/*
 * Dagger 1 binding that fills JsApiMediator's injected ThreadUtils field. attach looks up the
 * ThreadUtils binding through the linker, getDependencies reports it as a members-injection
 * dependency, and injectMembers copies its current instance into the field.
 */
package de.priretia.emag.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.priretia.emag.utils.concurrent.ThreadUtils;

import java.util.Set;

/**
 * The Dagger Injector code to inject members of {@link de.priretia.emag.jsapi.JsApiMediator}.
 */
public final class JsApiMediator$$InjectAdapter extends Binding<de.priretia.emag.jsapi.JsApiMediator> implements MembersInjector<de.priretia.emag.jsapi.JsApiMediator> {
  private Binding<ThreadUtils> _threadUtils;

  public JsApiMediator$$InjectAdapter() {
    // The null provide key means the graph never constructs a JsApiMediator. It only injects one
    // that was built with a WebView.
    super(null, "members/de.priretia.emag.jsapi.JsApiMediator", false, de.priretia.emag.jsapi.JsApiMediator.class);
  }

  @Override
  public void attach(Linker linker) {
    _threadUtils = (Binding<ThreadUtils>) linker.requestBinding("de.priretia.emag.utils.concurrent.ThreadUtils", de.priretia.emag.jsapi.JsApiMediator.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_threadUtils);
  }

  @Override
  public void injectMembers(de.priretia.emag.jsapi.JsApiMediator object) {
    object._threadUtils = _threadUtils.get();
  }

}
