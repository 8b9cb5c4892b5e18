/*
 * Dagger binding that creates the gesture detector. attach must run first: it asks the linker for
 * the Context and listener bindings, which stay null until then. getDependencies reports both so
 * they can be validated. get builds the detector from their current values.
 */
package de.priretia.emag.folioview.gesture;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FolioViewGestureDetector$$InjectAdapter extends Binding<FolioViewGestureDetector> implements Provider<FolioViewGestureDetector> {
  private Binding<Context> context;
  private Binding<FolioViewGestureListener> listener;

  public FolioViewGestureDetector$$InjectAdapter() {
    // The true flag marks the binding as singleton, matching the @Singleton annotation on
    // FolioViewGestureDetector.
    super("de.priretia.emag.folioview.gesture.FolioViewGestureDetector", "members/de.priretia.emag.folioview.gesture.FolioViewGestureDetector", true, FolioViewGestureDetector.class);
  }

  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", FolioViewGestureDetector.class);
    listener = (Binding<FolioViewGestureListener>) linker.requestBinding("de.priretia.emag.folioview.gesture.FolioViewGestureListener", FolioViewGestureDetector.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> injectBindings, Set<Binding<?>> dependencyBindings) {
    // Both bindings go into injectBindings because they feed the constructor; dependencyBindings
    // is left untouched.
    injectBindings.add(context);
    injectBindings.add(listener);
  }

  @Override
  public FolioViewGestureDetector get() {
    return new FolioViewGestureDetector(context.get(), listener.get());
  }
}
