package de.priretia.emag.content;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.priretia.emag.folioview.controller.FolioViewUtils;
import de.priretia.emag.folioview.model.FolioViewModel;
import de.priretia.emag.image.BitmapFactory;
import de.priretia.emag.pdf.PdfManager;
import de.priretia.emag.signal.SignalFactory;
import de.priretia.emag.utils.ActivityLifecycleService;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding that provides and injects {@code ContentFactory} instances.
 */
public final class ContentFactory$$InjectAdapter extends Binding<ContentFactory> implements MembersInjector<ContentFactory>,Provider<ContentFactory>

{
  private Binding<RendererFactory> _rendererFactory;

  private Binding<FolioViewUtils> _folioViewUtils;

  private Binding<BitmapFactory> _bitmapFactory;

  private Binding<PdfManager> _pdfManager;

  private Binding<FolioViewModel> _folioViewModel;

  private Binding<SignalFactory> _signalFactory;

  private Binding<ActivityLifecycleService> _activityLifecycleService;

  /**
   * Creates an unlinked binding of {@code ContentFactory} for provision.
   */
  public ContentFactory$$InjectAdapter()
  {
    // Dagger 1 keys: the provide key is the class name and the members key has the "members/"
    // prefix. The flag true makes this a singleton binding, matching @Singleton on the class.
    super("de.priretia.emag.content.ContentFactory", "members/de.priretia.emag.content.ContentFactory", true, ContentFactory.class);
  }

  /**
   * Links a binding of {@code ContentFactory} to its dependencies.
   *
   * @param linker the linker this binding uses to request its transitive dependencies.
   */
  @Override
  public void attach(Linker linker)
  {
    // Each key must be the fully qualified name under which the dependency is bound, or linking
    // fails. ContentFactory.class is passed as the requester for error reporting.
    _rendererFactory = (Binding<RendererFactory>) linker.requestBinding("de.priretia.emag.content.RendererFactory", ContentFactory.class);
    _folioViewUtils = (Binding<FolioViewUtils>) linker.requestBinding("de.priretia.emag.folioview.controller.FolioViewUtils", ContentFactory.class);
    _bitmapFactory = (Binding<BitmapFactory>) linker.requestBinding("de.priretia.emag.image.BitmapFactory", ContentFactory.class);
    _pdfManager = (Binding<PdfManager>) linker.requestBinding("de.priretia.emag.pdf.PdfManager", ContentFactory.class);
    _folioViewModel = (Binding<FolioViewModel>) linker.requestBinding("de.priretia.emag.folioview.model.FolioViewModel", ContentFactory.class);
    _signalFactory = (Binding<SignalFactory>) linker.requestBinding("de.priretia.emag.signal.SignalFactory", ContentFactory.class);
    _activityLifecycleService = (Binding<ActivityLifecycleService>) linker.requestBinding("de.priretia.emag.utils.ActivityLifecycleService", ContentFactory.class);
  }

  /**
   * Adds the field bindings of {@code ContentFactory} to the members injection dependencies.
   *
   * @param getBindings bindings needed for provision.
   * @param injectMembersBindings bindings needed for members injection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    // Every dependency is a field, so all of them go to the members-injection set. None go to
    // getBindings because the constructor takes no arguments.
    injectMembersBindings.add(_rendererFactory);
    injectMembersBindings.add(_folioViewUtils);
    injectMembersBindings.add(_bitmapFactory);
    injectMembersBindings.add(_pdfManager);
    injectMembersBindings.add(_folioViewModel);
    injectMembersBindings.add(_signalFactory);
    injectMembersBindings.add(_activityLifecycleService);
  }

  /**
   * Injects any {@code @Inject} annotated fields and methods in the given object.
   *
   * @param object the object which had it's members injected.
   */
  @Override
  public void injectMembers(ContentFactory object)
  {
    // Fields are filled only after construction, so they are still null inside the ContentFactory
    // constructor. The order of the assignments does not matter.
    object._rendererFactory = _rendererFactory.get();
    object._folioViewUtils = _folioViewUtils.get();
    object._bitmapFactory = _bitmapFactory.get();
    object._pdfManager = _pdfManager.get();
    object._folioViewModel = _folioViewModel.get();
    object._signalFactory = _signalFactory.get();
    object._activityLifecycleService = _activityLifecycleService.get();
  }

  /**
   * Returns this binding's fully injected instance.
   *
   * @return this binding's instance.
   */
  @Override
  public ContentFactory get()
  {
    // A new instance is built and injected per call; singleton caching is left to the linker
    // because of the flag passed in the constructor.
    ContentFactory result = new ContentFactory();
    injectMembers(result);
    return result;
  }

}
