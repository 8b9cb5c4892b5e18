/*
 * Provides the Dagger binding that creates OverlayFactory and fills its thirteen injected fields.
 * The constructor registers the binding as a singleton. The linker calls attach first, which looks
 * up one binding per dependency by its key. getDependencies then reports all of them as
 * members-injection dependencies. After that, get builds an instance with the no-argument
 * constructor, and injectMembers copies each dependency's current value into the matching field.
 */
package de.priretia.emag.content.overlays;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.priretia.emag.content.MediaPlaybackManager;
import de.priretia.emag.content.RendererFactory;
import de.priretia.emag.content.overlays.binding.OverlayBindingActionService;
import de.priretia.emag.folioview.controller.FolioViewUtils;
import de.priretia.emag.folioview.model.FolioViewModel;
import de.priretia.emag.image.BitmapFactory;
import de.priretia.emag.pdf.PdfManager;
import de.priretia.emag.signal.SignalFactory;
import de.priretia.emag.utils.ActivityLifecycleService;
import de.priretia.emag.utils.BitmapUtils;
import de.priretia.emag.utils.MediaUtils;
import de.priretia.emag.utils.concurrent.BackgroundExecutor;
import de.priretia.emag.utils.concurrent.ThreadUtils;

import java.util.Set;

import javax.inject.Provider;

public final class OverlayFactory$$InjectAdapter extends Binding<OverlayFactory> implements MembersInjector<OverlayFactory>, Provider<OverlayFactory> {
  /**
   * Each field stays null until attach runs. A new dependency must be added to attach,
   * getDependencies and injectMembers alike, or it is either never linked or never assigned.
   */
  private Binding<RendererFactory> _rendererFactory;
  private Binding<FolioViewUtils> _folioViewUtils;
  private Binding<BitmapFactory> _bitmapFactory;
  private Binding<PdfManager> _pdfManager;
  private Binding<FolioViewModel> _folioViewModel;
  private Binding<ThreadUtils> _threadUtils;
  private Binding<SignalFactory> _signalFactory;
  private Binding<ActivityLifecycleService> _activityLifecycleService;
  private Binding<OverlayBindingActionService> _bindingService;
  private Binding<BitmapUtils> _bitmapUtils;
  private Binding<BackgroundExecutor> _executor;
  private Binding<MediaPlaybackManager> _mediaManager;
  private Binding<MediaUtils> _mediaUtils;

  public OverlayFactory$$InjectAdapter() {
    // The provide key is the plain class name and the members key carries the "members/" prefix.
    // The true flag makes the binding a singleton. The last argument names the class that requires
    // the binding.
    super("de.priretia.emag.content.overlays.OverlayFactory", "members/de.priretia.emag.content.overlays.OverlayFactory", true, OverlayFactory.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Dependencies are looked up by fully qualified string keys, and the returned binding may not
    // be linked yet. The cast is unchecked, hence the SuppressWarnings on the method.
    _rendererFactory = (Binding<RendererFactory>) linker.requestBinding("de.priretia.emag.content.RendererFactory", OverlayFactory.class);
    _folioViewUtils = (Binding<FolioViewUtils>) linker.requestBinding("de.priretia.emag.folioview.controller.FolioViewUtils", OverlayFactory.class);
    _bitmapFactory = (Binding<BitmapFactory>) linker.requestBinding("de.priretia.emag.image.BitmapFactory", OverlayFactory.class);
    _pdfManager = (Binding<PdfManager>) linker.requestBinding("de.priretia.emag.pdf.PdfManager", OverlayFactory.class);
    _folioViewModel = (Binding<FolioViewModel>) linker.requestBinding("de.priretia.emag.folioview.model.FolioViewModel", OverlayFactory.class);
    _threadUtils = (Binding<ThreadUtils>) linker.requestBinding("de.priretia.emag.utils.concurrent.ThreadUtils", OverlayFactory.class);
    _signalFactory = (Binding<SignalFactory>) linker.requestBinding("de.priretia.emag.signal.SignalFactory", OverlayFactory.class);
    _activityLifecycleService = (Binding<ActivityLifecycleService>) linker.requestBinding("de.priretia.emag.utils.ActivityLifecycleService", OverlayFactory.class);
    _bindingService = (Binding<OverlayBindingActionService>) linker.requestBinding("de.priretia.emag.content.overlays.binding.OverlayBindingActionService", OverlayFactory.class);
    _bitmapUtils = (Binding<BitmapUtils>) linker.requestBinding("de.priretia.emag.utils.BitmapUtils", OverlayFactory.class);
    _executor = (Binding<BackgroundExecutor>) linker.requestBinding("de.priretia.emag.utils.concurrent.BackgroundExecutor", OverlayFactory.class);
    _mediaManager = (Binding<MediaPlaybackManager>) linker.requestBinding("de.priretia.emag.content.MediaPlaybackManager", OverlayFactory.class);
    _mediaUtils = (Binding<MediaUtils>) linker.requestBinding("de.priretia.emag.utils.MediaUtils", OverlayFactory.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into injectMembersBindings and none into getBindings. The factory's
    // constructor takes no arguments, so all thirteen arrive through field injection.
    injectMembersBindings.add(_rendererFactory);
    injectMembersBindings.add(_folioViewUtils);
    injectMembersBindings.add(_bitmapFactory);
    injectMembersBindings.add(_pdfManager);
    injectMembersBindings.add(_folioViewModel);
    injectMembersBindings.add(_threadUtils);
    injectMembersBindings.add(_signalFactory);
    injectMembersBindings.add(_activityLifecycleService);
    injectMembersBindings.add(_bindingService);
    injectMembersBindings.add(_bitmapUtils);
    injectMembersBindings.add(_executor);
    injectMembersBindings.add(_mediaManager);
    injectMembersBindings.add(_mediaUtils);
  }

  @Override
  public OverlayFactory get() {
    // There is no constructor injection: the object is created empty, and its fields stay null
    // until injectMembers returns.
    OverlayFactory result = new OverlayFactory();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(OverlayFactory object) {
    // The adapter writes straight into OverlayFactory's package-private fields, which works only
    // because both classes share one package. Each value comes from that dependency's binding at
    // the moment of injection.
    object._rendererFactory = _rendererFactory.get();
    object._folioViewUtils = _folioViewUtils.get();
    object._bitmapFactory = _bitmapFactory.get();
    object._pdfManager = _pdfManager.get();
    object._folioViewModel = _folioViewModel.get();
    object._threadUtils = _threadUtils.get();
    object._signalFactory = _signalFactory.get();
    object._activityLifecycleService = _activityLifecycleService.get();
    object._bindingService = _bindingService.get();
    object._bitmapUtils = _bitmapUtils.get();
    object._executor = _executor.get();
    object._mediaManager = _mediaManager.get();
    object._mediaUtils = _mediaUtils.get();
  }
}
