package de.priretia.emag.library.model;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.priretia.emag.configuration.SettingsService;
import de.priretia.emag.library.operation.OperationManager;
import de.priretia.emag.signal.SignalFactory;
import de.priretia.emag.utils.RenditionUtils;
import de.priretia.emag.utils.concurrent.BackgroundExecutor;

import java.util.Set;

import javax.inject.Provider;

/** 
 * A {@code Binding<LibraryViewModel>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the constructor {@link LibraryViewModel#LibraryViewModel}
 * <li>Injecting fields
 * <li>Injecting methods
 * </ul>
 * @see LibraryViewModel
 * @generated 
 */
public final class LibraryViewModel$$InjectAdapter extends Binding<LibraryViewModel> implements MembersInjector<LibraryViewModel>, Provider<LibraryViewModel> {
  private Binding<SignalFactory> parameter_signalFactory;
  private Binding<LibraryModel> parameter_libraryModel;
  private Binding<LibraryModel> field__libraryModel;
  private Binding<BackgroundExecutor> field__executor;
  private Binding<RenditionUtils> field__renditionUtils;
  private Binding<SettingsService> field__settingsService;
  private Binding<OperationManager> field__operationManager;

  public LibraryViewModel$$InjectAdapter() {
    super("de.priretia.emag.library.model.LibraryViewModel", "members/de.priretia.emag.library.model.LibraryViewModel", true, LibraryViewModel.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    parameter_signalFactory = (Binding<SignalFactory>)linker.requestBinding("de.priretia.emag.signal.SignalFactory", LibraryViewModel.class);
    parameter_libraryModel = (Binding<LibraryModel>)linker.requestBinding("de.priretia.emag.library.model.LibraryModel", LibraryViewModel.class);
    field__libraryModel = (Binding<LibraryModel>)linker.requestBinding("de.priretia.emag.library.model.LibraryModel", LibraryViewModel.class);
    field__executor = (Binding<BackgroundExecutor>)linker.requestBinding("de.priretia.emag.utils.concurrent.BackgroundExecutor", LibraryViewModel.class);
    field__renditionUtils = (Binding<RenditionUtils>)linker.requestBinding("de.priretia.emag.utils.RenditionUtils", LibraryViewModel.class);
    field__settingsService = (Binding<SettingsService>)linker.requestBinding("de.priretia.emag.configuration.SettingsService", LibraryViewModel.class);
    field__operationManager = (Binding<OperationManager>)linker.requestBinding("de.priretia.emag.library.operation.OperationManager", LibraryViewModel.class);
  }

  /**
   * Used internally to obtain dependencies for methods annotated with @Inject 
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(parameter_signalFactory);
    getBindings.add(parameter_libraryModel);
    injectMembersBindings.add(field__libraryModel);
    injectMembersBindings.add(field__executor);
    injectMembersBindings.add(field__renditionUtils);
    injectMembersBindings.add(field__settingsService);
    injectMembersBindings.add(field__operationManager);
  }

  /**
   * Returns a fully-injected instance of {@code LibraryViewModel}.  Method
   * ordering:
   * <ul>
   * <li>Create the object with the injectable constructor
   * <li>Inject fields declared in this type
   * <li>Inject methods declared in this type
   * <li>Inject fields declared in super types
   * <li>Inject methods declared in super types
   * </ul>
   */
  @Override
  public LibraryViewModel get() {
    LibraryViewModel result = new LibraryViewModel(parameter_signalFactory.get(), parameter_libraryModel.get());
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the fields and methods of {@code instance}.
   * This method is idempotent and cannot be applied to superclasses;
   * implement {@link MembersInjector} for each superclass to satisfy
   * the requirements of type hierarchies.
   */
  @Override
  public void injectMembers(LibraryViewModel instance) {
    instance._libraryModel = field__libraryModel.get();
    instance._executor = field__executor.get();
    instance._renditionUtils = field__renditionUtils.get();
    instance._settingsService = field__settingsService.get();
    instance._operationManager = field__operationManager.get();
  }
}
