/*
 * Dagger 1 binding that creates and injects LibraryApi. attach resolves the LibraryModel
 * constructor argument and the members binding of the FolioApiService superclass. get builds the
 * instance with the model, then runs injectMembers. Because LibraryApi declares no injected fields
 * of its own, injectMembers only delegates to the superclass binding.
 */
package de.priretia.emag.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.priretia.emag.library.model.LibraryModel;

import java.util.Set;

import javax.inject.Provider;

/**
 * The Dagger Injector code to inject members of {@link de.priretia.emag.jsapi.LibraryApi}.
 */
public final class LibraryApi$$InjectAdapter extends Binding<de.priretia.emag.jsapi.LibraryApi> implements Provider<de.priretia.emag.jsapi.LibraryApi>, MembersInjector<de.priretia.emag.jsapi.LibraryApi> {
  private Binding<LibraryModel> libraryModel;
  private Binding<de.priretia.emag.jsapi.FolioApiService> supertype;

  public LibraryApi$$InjectAdapter() {
    // The provide key lets the graph hand out LibraryApi itself, and true marks it singleton,
    // matching its @Singleton annotation.
    super("de.priretia.emag.jsapi.LibraryApi", "members/de.priretia.emag.jsapi.LibraryApi", true, de.priretia.emag.jsapi.LibraryApi.class);
  }

  @Override
  public void attach(Linker linker) {
    libraryModel = (Binding<LibraryModel>) linker.requestBinding("de.priretia.emag.library.model.LibraryModel", de.priretia.emag.jsapi.LibraryApi.class);
    supertype = (Binding<de.priretia.emag.jsapi.FolioApiService>) linker.requestBinding("members/de.priretia.emag.jsapi.FolioApiService", de.priretia.emag.jsapi.LibraryApi.class, false, /* library= */ true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The model is needed to construct the object, so it goes in getBindings; the superclass
    // members are needed only for injection.
    getBindings.add(libraryModel);
    injectMembersBindings.add(supertype);
  }

  @Override
  public de.priretia.emag.jsapi.LibraryApi get() {
    de.priretia.emag.jsapi.LibraryApi result = new de.priretia.emag.jsapi.LibraryApi(libraryModel.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(de.priretia.emag.jsapi.LibraryApi object) {
    supertype.injectMembers(object);
  }

}
