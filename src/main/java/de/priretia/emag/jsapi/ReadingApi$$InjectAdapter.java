/*
 * Dagger 1 binding that creates and injects ReadingApi. attach resolves the FolioViewModel
 * constructor argument and the FolioApiService members binding. get builds the instance with the
 * view model and then calls injectMembers. Because ReadingApi has no injected fields of its own,
 * injectMembers only delegates to the superclass binding.
 */
package de.priretia.emag.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.priretia.emag.folioview.model.FolioViewModel;

import java.util.Set;

import javax.inject.Provider;

/**
 * The Dagger Injector code to inject members of {@link de.priretia.emag.jsapi.ReadingApi}.
 */
public final class ReadingApi$$InjectAdapter extends Binding<de.priretia.emag.jsapi.ReadingApi> implements Provider<de.priretia.emag.jsapi.ReadingApi>, MembersInjector<de.priretia.emag.jsapi.ReadingApi> {
  private Binding<FolioViewModel> folioViewModel;
  private Binding<de.priretia.emag.jsapi.FolioApiService> supertype;

  public ReadingApi$$InjectAdapter() {
    // The provide key makes ReadingApi itself available from the graph, and true marks it
    // singleton, matching its @Singleton annotation.
    super("de.priretia.emag.jsapi.ReadingApi", "members/de.priretia.emag.jsapi.ReadingApi", true, de.priretia.emag.jsapi.ReadingApi.class);
  }

  @Override
  public void attach(Linker linker) {
    folioViewModel = (Binding<FolioViewModel>) linker.requestBinding("de.priretia.emag.folioview.model.FolioViewModel", de.priretia.emag.jsapi.ReadingApi.class);
    supertype = (Binding<de.priretia.emag.jsapi.FolioApiService>) linker.requestBinding("members/de.priretia.emag.jsapi.FolioApiService", de.priretia.emag.jsapi.ReadingApi.class, false, /* library= */ true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The view model is a constructor argument, so it is listed in getBindings; the superclass
    // members are only injection dependencies.
    getBindings.add(folioViewModel);
    injectMembersBindings.add(supertype);
  }

  @Override
  public de.priretia.emag.jsapi.ReadingApi get() {
    de.priretia.emag.jsapi.ReadingApi result = new de.priretia.emag.jsapi.ReadingApi(folioViewModel.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(de.priretia.emag.jsapi.ReadingApi object) {
    supertype.injectMembers(object);
  }

}
