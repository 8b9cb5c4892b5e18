package de.priretia.emag.library.operation;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.priretia.emag.foliomodel.parser.FolioXmlReader;
import de.priretia.emag.logging.LoggingService;
import de.priretia.emag.persistence.PersistenceManager;
import de.priretia.emag.utils.FileUtils;
import de.priretia.emag.utils.factories.StreamFactory;

import java.util.Set;

/** 
 * A {@code Binding<ArticleParse>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the superclass {@link Operation#Operation}
 * <li>Injecting fields
 * <li>Injecting methods
 * </ul>
 * @see ArticleParse
 * @generated 
 */
public final class ArticleParse$$InjectAdapter extends Binding<ArticleParse> implements MembersInjector<ArticleParse> {
  private Binding<FolioXmlReader> _folioXmlReader;
  private Binding<StreamFactory> _streamFactory;
  private Binding<FileUtils> _fileUtils;
  private Binding<PersistenceManager> _persistenceManager;
  private Binding<LoggingService> _loggingService;
  private Binding<Operation> supertype;

  public ArticleParse$$InjectAdapter() {
    super(null, "members/de.priretia.emag.library.operation.ArticleParse", false, ArticleParse.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    _folioXmlReader = (Binding<FolioXmlReader>)linker.requestBinding("de.priretia.emag.foliomodel.parser.FolioXmlReader", ArticleParse.class);
    _streamFactory = (Binding<StreamFactory>)linker.requestBinding("de.priretia.emag.utils.factories.StreamFactory", ArticleParse.class);
    _fileUtils = (Binding<FileUtils>)linker.requestBinding("de.priretia.emag.utils.FileUtils", ArticleParse.class);
    _persistenceManager = (Binding<PersistenceManager>)linker.requestBinding("de.priretia.emag.persistence.PersistenceManager", ArticleParse.class);
    _loggingService = (Binding<LoggingService>)linker.requestBinding("de.priretia.emag.logging.LoggingService", ArticleParse.class);
    supertype = (Binding<Operation>)linker.requestBinding("members/de.priretia.emag.library.operation.Operation", ArticleParse.class, false, true);
  }

  /**
   * Used internally to obtain dependencies for methods annotated with @Inject 
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_folioXmlReader);
    injectMembersBindings.add(_streamFactory);
    injectMembersBindings.add(_fileUtils);
    injectMembersBindings.add(_persistenceManager);
    injectMembersBindings.add(_loggingService);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects dependencies into the fields and methods of {@code instance}.
   * This method is idempotent and cannot be applied to superclasses;
   * implement {@link MembersInjector} for each superclass to satisfy
   * the requirements of type hierarchies.
   */
  @Override
  public void injectMembers(ArticleParse instance) {
    instance._folioXmlReader = _folioXmlReader.get();
    instance._streamFactory = _streamFactory.get();
    instance._fileUtils = _fileUtils.get();
    instance._persistenceManager = _persistenceManager.get();
    instance._loggingService = _loggingService.get();
    supertype.injectMembers(instance);
  }
}
