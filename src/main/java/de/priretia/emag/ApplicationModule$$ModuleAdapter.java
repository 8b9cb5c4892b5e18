/*
 * Registers each provider method of ApplicationModule with the Dagger 1 runtime under a string
 * key, so an ObjectGraph can look providers up, link them and call them without reflection. The
 * constructor hands the base adapter three things: the entry-point keys, the classes whose static
 * fields get injected, and the module flags. newModule supplies an instance when none is given,
 * and getBindings fills the graph's key-to-binding map with one nested binding per provider. Each
 * nested binding keeps the module instance and forwards get() to the matching module method. Where
 * that method takes a parameter, the binding asks the Linker for the parameter's binding in
 * attach, which has to run before get can succeed.
 */
package de.priretia.emag;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.adobe.reader.ARApp;
import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import de.priretia.emag.auth.AuthenticationProvider;
import de.priretia.emag.configuration.SettingsService;
import de.priretia.emag.content.overlays.AnimatorSetFactory;
import de.priretia.emag.folioview.controller.FolioViewUtils;
import de.priretia.emag.image.BitmapFactory;
import de.priretia.emag.library.operation.BaseFolioDownload;
import de.priretia.emag.library.operation.BaseSectionDownload;
import de.priretia.emag.library.operation.DownloadManager;
import de.priretia.emag.library.operation.FolioArchive;
import de.priretia.emag.model.Article;
import de.priretia.emag.model.Folio;
import de.priretia.emag.model.OtherFolioPart;
import de.priretia.emag.model.Section;
import de.priretia.emag.model.Subscription;
import de.priretia.emag.pdf.MuPdfLibrary;
import de.priretia.emag.persistence.ApplicationOpenHelper;
import de.priretia.emag.signal.collection.SignalingArrayList;
import de.priretia.emag.signal.collection.SignalingHashMap;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link ApplicationModule}.
 */
public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {
  /**
   * Members-injection keys, one per class in the module's injects list, each written as "members/"
   * plus the fully qualified class name. A nested class uses $, as in
   * OverlayActionTasks$OpenLinkActionTask, because that is how Dagger 1 spells keys for nested
   * types. The graph accepts inject() calls for these types as entry points, and validation of the
   * module starts from them.
   */
  private static final String[] INJECTS = { "members/de.priretia.emag.utils.ActivityLifecycleService", "members/de.priretia.emag.utils.AlertUtils", "members/de.priretia.emag.analytics.AnalyticsAppStartCloseMonitor", "members/de.priretia.emag.jsapi.AnalyticsApi", "members/de.priretia.emag.analytics.AnalyticsFolioController", "members/de.priretia.emag.analytics.AnalyticsOverlayTrackingMonitor", "members/de.priretia.emag.persistence.ApplicationOpenHelper", "members/de.priretia.emag.model.Article", "members/de.priretia.emag.folioview.controller.ArticleContentViewController", "members/de.priretia.emag.folioview.view.ArticleInfoView", "members/de.priretia.emag.library.operation.ArticleParse", "members/de.priretia.emag.folioview.controller.ArticleViewController", "members/de.priretia.emag.content.AssetView", "members/de.priretia.emag.auth.AuthenticationFragment", "members/de.priretia.emag.auth.AuthenticationHandler", "members/de.priretia.emag.auth.AuthenticationHandlerFactory", "members/de.priretia.emag.auth.AuthProgressDialogFactory", "members/de.priretia.emag.content.overlays.BackgroundAudioService", "members/de.priretia.emag.utils.concurrent.BackgroundExecutor", "members/de.priretia.emag.image.BitmapFactory", "members/de.priretia.emag.image.BitmapPool", "members/de.priretia.emag.utils.BitmapUtils", "members/de.priretia.emag.content.overlays.ButtonOverlayView", "members/de.priretia.emag.configuration.SettingsService", "members/de.priretia.emag.content.ContentFactory", "members/de.priretia.emag.content.delegates.ContentLifecycleDelegateFactory", "members/de.priretia.emag.folioview.model.ContentViewModel", "members/de.priretia.emag.library.CoverGridView", "members/de.priretia.emag.library.CoverView", "members/de.priretia.emag.content.overlays.CrossfadeOverlayView", "members/de.priretia.emag.content.CrossfadeView", "members/de.priretia.emag.content.overlays.CustomVideoControls", "members/de.priretia.emag.content.overlays.CustomVideoView", "members/de.priretia.emag.jsapi.DeviceApi", "members/de.priretia.emag.jsapi.ConfigurationApi", "members/de.priretia.emag.utils.DeviceUtils", "members/de.priretia.emag.jsapi.DialogApi", "members/de.priretia.emag.entitlement.DirectEntitlementParser", "members/de.priretia.emag.entitlement.DirectEntitlementService", "members/de.priretia.emag.distribution.DistributionService", "members/de.priretia.emag.webview.DpsAbstractWebView", "members/de.priretia.emag.webview.DpsWebViewClient", "members/de.priretia.emag.webview.DpsWebViewGestureListener", "members/de.priretia.emag.webview.DpsWebViewJavascriptInterface", "members/de.priretia.emag.library.EntitlementBannerView", "members/de.priretia.emag.entitlement.EntitlementService", "members/de.priretia.emag.entitlement.EntitlementXmlParser", "members/de.priretia.emag.utils.ExternalIntentHandler", "members/de.priretia.emag.utils.FileUtils", "members/de.priretia.emag.model.Folio", "members/de.priretia.emag.folioview.FolioActivity", "members/de.priretia.emag.library.operation.FolioArchive", "members/de.priretia.emag.utils.FolioDescriptorUtils", "members/de.priretia.emag.model.FolioFactory", "members/de.priretia.emag.jsapi.FolioDataApi", "members/de.priretia.emag.library.operation.FolioDownload", "members/de.priretia.emag.library.FolioOpenController", "members/de.priretia.emag.library.operation.FolioParse", "members/de.priretia.emag.library.preview.FolioPreviewProvider", "members/de.priretia.emag.library.preview.FolioPreviewProviderDependencyFactory", "members/de.priretia.emag.library.operation.FolioPurchase", "members/de.priretia.emag.library.operation.FolioUpdate", "members/de.priretia.emag.folioview.controller.FolioViewController", "members/de.priretia.emag.folioview.model.FolioViewModel", "members/de.priretia.emag.folioview.controller.FolioViewUtils", "members/de.priretia.emag.foliomodel.parser.FolioXmlReader", "members/de.priretia.emag.library.operation.GetFolioInfo", "members/de.priretia.emag.content.overlays.FullscreenCustomVideoControls", "members/de.priretia.emag.content.overlays.FullscreenVideoActivity", "members/de.priretia.emag.HtmlLibraryFragment", "members/de.priretia.emag.library.HtmlLibraryView", "members/de.priretia.emag.content.HtmlAssetView", "members/de.priretia.emag.net.HttpUrlConnectionFactory", "members/de.priretia.emag.utils.HttpUtils", "members/de.priretia.emag.content.overlays.ImageOverlayView", "members/de.priretia.emag.content.overlays.ImagePanOverlayView", "members/de.priretia.emag.content.overlays.ImageSequenceOverlayView", "members/de.priretia.emag.webview.JavascriptEventToViewerGesture", "members/de.priretia.emag.jsapi.JsApiMediator", "members/de.priretia.emag.utils.JsonUtils", "members/de.priretia.emag.LibraryActivity", "members/de.priretia.emag.jsapi.LibraryApi", "members/de.priretia.emag.jsapi.LibraryApiMediator", "members/de.priretia.emag.library.model.LibraryModel", "members/de.priretia.emag.library.operation.LibraryUpdate", "members/de.priretia.emag.library.model.LibraryViewModel", "members/de.priretia.emag.library.operation.LoadPreview", "members/de.priretia.emag.logging.LoggingService", "members/de.priretia.emag.content.MediaPlaybackManager", "members/de.priretia.emag.utils.MediaUtils", "members/de.priretia.emag.content.MemoryManager", "members/de.priretia.emag.persistence.ModelObjectCache", "members/de.priretia.emag.content.overlays.MultiStateOverlayView", "members/de.priretia.emag.NativeLibraryFragment", "members/de.priretia.emag.folioview.controller.NavigationController", "members/de.priretia.emag.utils.NetworkUtils", "members/de.priretia.emag.utils.NotificationHelper", "members/de.priretia.emag.analytics.OmnitureTracker", "members/de.priretia.emag.library.operation.OperationFactory", "members/de.priretia.emag.library.operation.OperationManager", "members/de.priretia.emag.model.OtherFolioPart", "members/de.priretia.emag.content.overlays.binding.OverlayActionTasks$OpenLinkActionTask", "members/de.priretia.emag.content.overlays.binding.OverlayActionTasks$ParallelActionTask", "members/de.priretia.emag.content.overlays.binding.OverlayBindingActionService", "members/de.priretia.emag.content.overlays.OverlayFactory", "members/de.priretia.emag.analytics.overlays.OverlayStartTracker", "members/de.priretia.emag.analytics.overlays.OverlayTracker", "members/de.priretia.emag.library.operation.PartDownload", "members/de.priretia.emag.pdf.PdfManager", "members/de.priretia.emag.persistence.PersistenceManager", "members/de.priretia.emag.library.operation.PersistenceUtils", "members/de.priretia.emag.library.PreviewCachingStrategyFactory", "members/de.priretia.emag.utils.PreferencesService", "members/de.priretia.emag.purchasing.PurchasingServiceFactory", "members/de.priretia.emag.jsapi.ReadingApi", "members/de.priretia.emag.jsapi.ReadingApiMediator", "members/de.priretia.emag.library.operation.RegisterReceipt", "members/de.priretia.emag.content.RendererFactory", "members/de.priretia.emag.utils.RenditionUtils", "members/de.priretia.emag.content.overlays.ScrollableFrameOverlayView", "members/de.priretia.emag.utils.factories.ScrollerFactory", "members/de.priretia.emag.folioview.view.ScrollView2D", "members/de.priretia.emag.placeholder.SdcardBrowserActivity", "members/com.adobe.dps.sdk.ViewerSdkService$SdkBinder", "members/de.priretia.emag.model.Section", "members/de.priretia.emag.library.operation.SectionDownload", "members/de.priretia.emag.library.operation.SectionUpdate", "members/de.priretia.emag.library.settings.SettingsActivity", "members/de.priretia.emag.jsapi.SettingsApi", "members/de.priretia.emag.library.settings.SettingsFragment", "members/de.priretia.emag.utils.SharedPreferencesFactory", "members/de.priretia.emag.signal.SignalFactory", "members/de.priretia.emag.library.operation.SignIn", "members/de.priretia.emag.library.operation.SignOut", "members/de.priretia.emag.utils.StorageLocation", "members/de.priretia.emag.utils.StorageLocationFactory", "members/de.priretia.emag.library.settings.StorageSelectorFragment", "members/de.priretia.emag.utils.StorageUtils", "members/de.priretia.emag.webview.InAppBrowserFragment", "members/de.priretia.emag.content.overlays.SlideshowAnimator", "members/de.priretia.emag.library.operation.StackDownloadManager", "members/de.priretia.emag.utils.factories.StreamFactory", "members/de.priretia.emag.model.Subscription", "members/de.priretia.emag.library.operation.Subscribe", "members/de.priretia.emag.jsapi.TransactionApi", "members/de.priretia.emag.utils.concurrent.ThreadUtils", "members/de.priretia.emag.folioview.toc.TocListAdapter", "members/de.priretia.emag.folioview.toc.TocListView", "members/de.priretia.emag.folioview.toc.TocListItemView", "members/de.priretia.emag.analytics.TrackerService", "members/de.priretia.emag.analytics.TrackerServiceUtils", "members/de.priretia.emag.utils.TimeUtils", "members/de.priretia.emag.persistence.UpgradeHelper", "members/de.priretia.emag.analytics.overlays.VideoOverlayTracker", "members/de.priretia.emag.content.overlays.VideoOverlayView", "members/de.priretia.emag.folioview.model.VideoOverlayViewModel", "members/de.priretia.emag.folioview.controller.ViewControllerFactory", "members/com.adobe.dps.sdk.ViewerSdkService", "members/de.priretia.emag.utils.factories.ViewFactory", "members/de.priretia.emag.library.operation.ViewFolio", "members/de.priretia.emag.content.overlays.web.WebOverlayView", "members/de.priretia.emag.WebViewActivity", "members/de.priretia.emag.web.WebViewUtils" };
  private static final Class<?>[] STATIC_INJECTIONS = { BitmapFactory.class, FolioViewUtils.class, BaseFolioDownload.class, BaseSectionDownload.class, FolioArchive.class, Article.class, Folio.class, MuPdfLibrary.class, OtherFolioPart.class, Section.class, SignalingHashMap.class, SignalingArrayList.class, Subscription.class, ARApp.class };
  private static final Class<?>[] INCLUDES = { };

  public ApplicationModule$$ModuleAdapter() {
    // Arguments in order: entry-point keys, static-injection classes, overrides=false, the
    // includes, complete=true and library=true. overrides=false means these bindings may not
    // replace others with the same key. complete=true means the graph checks that every dependency
    // resolves. library=true means bindings that no entry point requests are not reported.
    super(INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Called by the base adapter when the graph is created without a module instance.
   */
  @Override protected ApplicationModule newModule() {
    // Uses the no-argument constructor, which leaves _app null. Providers that read _app then
    // return null or throw, unless the graph is given a module built with the MainApplication
    // constructor.
    return new ApplicationModule();
  }

  @Override public void getBindings(Map<String, Binding<?>> map) {
    // Application, MainApplication and Context are three keys for what the module returns as the
    // same _app object.
    map.put("android.app.Application", new ProvideApplicationProvidesAdapter(module));
    map.put("de.priretia.emag.MainApplication", new ProvideMainApplicationProvidesAdapter(module));
    map.put("android.content.Context", new ProvideContextProvidesAdapter(module));
    // Makes the object graph itself injectable, so classes can ask it for further objects at run
    // time.
    map.put("dagger.ObjectGraph", new ProvideGraphProvidesAdapter(module));
    map.put("android.content.res.Resources", new ProvideResourcesProvidesAdapter(module));
    // Registered under the concrete helper class, so dependents inject ApplicationOpenHelper by
    // that exact type.
    map.put("de.priretia.emag.persistence.ApplicationOpenHelper", new ProvidesApplicationOpenHelperProvidesAdapter(module));
    // Keyed by DownloadManager, the module method's declared return type, so dependents ask for
    // DownloadManager rather than the StackDownloadManager the module builds.
    map.put("de.priretia.emag.library.operation.DownloadManager", new ProvideDownloadManagerProvidesAdapter(module));
    map.put("de.priretia.emag.content.overlays.AnimatorSetFactory", new ProvideAnimatorSetFactoryProvidesAdapter(module));
    map.put("android.net.ConnectivityManager", new ProvideConnectivityManagerProvidesAdapter(module));
    map.put("de.priretia.emag.auth.AuthenticationProvider", new ProvideAuthenticationProviderProvidesAdapter(module));
    map.put("com.nostra13.universalimageloader.core.ImageLoader", new ProvideImageLoaderProvidesAdapter(module));
    // Keyed by the java.util.concurrent interface, so any class injecting a
    // ScheduledExecutorService receives this module's pool.
    map.put("java.util.concurrent.ScheduledExecutorService", new ProvideScheduledExecutorProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method's binding from a {@code @Module} .
   */
  public static final class ProvideScheduledExecutorProvidesAdapter extends Binding<ScheduledExecutorService> implements Provider<ScheduledExecutorService> {
    /**
     * The module instance whose provider method get() calls; every binding this adapter creates
     * holds the same one.
     */
    private final ApplicationModule module;

    public ProvideScheduledExecutorProvidesAdapter(ApplicationModule module) {
      // Arguments: the provide key, then a null members key because this binding only supplies
      // instances and injects no fields. Next comes singleton=true, matching @Singleton so the
      // linker caches the first instance. Last is a description of the provider that Dagger shows
      // in error messages.
      super("java.util.concurrent.ScheduledExecutorService", null, true, "de.priretia.emag.ApplicationModule.provideScheduledExecutor()");
      this.module = module;
      // Marks the binding as a library binding, so it is not reported if no entry point ends up
      // using it.
      setLibrary(true);
    }

    /**
     * Runs once per graph because the binding is singleton. The module method creates a new thread
     * pool on every call, so calling it directly would bypass that sharing.
     */
    @Override public ScheduledExecutorService get() {
      return module.provideScheduledExecutor();
    }
  }

  /**
   * A {@code @Provides} method's binding from a {@code @Module} .
   */
  public static final class ProvideImageLoaderProvidesAdapter extends Binding<ImageLoader> implements Provider<ImageLoader> {
    private final ApplicationModule module;

    public ProvideImageLoaderProvidesAdapter(ApplicationModule module) {
      // The key is the library's ImageLoader class name; singleton=true matches the module's
      // @Singleton.
      super("com.nostra13.universalimageloader.core.ImageLoader", null, true, "de.priretia.emag.ApplicationModule.provideImageLoader()");
      this.module = module;
      setLibrary(true);
    }

    @Override public ImageLoader get() {
      // Singleton caching matters here because the module method calls ImageLoader.init with a
      // fresh configuration on every call.
      return module.provideImageLoader();
    }
  }

  /**
   * A {@code @Provides} method's binding from a {@code @Module} .
   */
  public static final class ProvideAuthenticationProviderProvidesAdapter extends Binding<AuthenticationProvider> implements Provider<AuthenticationProvider> {
    private final ApplicationModule module;
    /**
     * Linked binding for the provider's SettingsService parameter. It is null until attach runs,
     * so get() must not be called before the graph links this binding.
     */
    private Binding<SettingsService> settingsService;

    public ProvideAuthenticationProviderProvidesAdapter(ApplicationModule module) {
      super("de.priretia.emag.auth.AuthenticationProvider", null, true, "de.priretia.emag.ApplicationModule.provideAuthenticationProvider()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Resolves the parameter by its key and passes ApplicationModule.class as the requester, so
      // a missing SettingsService binding is reported against this module. The unchecked cast
      // holds because the key names SettingsService.
      settingsService = (Binding<SettingsService>) linker.requestBinding("de.priretia.emag.configuration.SettingsService", ApplicationModule.class);
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Adds settingsService as a dependency so graph validation confirms the provider's parameter
      // resolves. Nothing is added to injectMembersBindings because this binding injects no
      // fields.
      getBindings.add(settingsService);
    }

    @Override public AuthenticationProvider get() {
      // Fetches SettingsService first; the module then picks one of two authentication providers
      // from it. Because the binding is singleton, that choice is made once per graph.
      return module.provideAuthenticationProvider(settingsService.get());
    }
  }

  /**
   * A {@code @Provides} method's binding from a {@code @Module} .
   */
  public static final class ProvideConnectivityManagerProvidesAdapter extends Binding<ConnectivityManager> implements Provider<ConnectivityManager> {
    private final ApplicationModule module;

    public ProvideConnectivityManagerProvidesAdapter(ApplicationModule module) {
      // singleton=true matches @Singleton on provideConnectivityManager.
      super("android.net.ConnectivityManager", null, true, "de.priretia.emag.ApplicationModule.provideConnectivityManager()");
      this.module = module;
      setLibrary(true);
    }

    @Override public ConnectivityManager get() {
      // Because the binding is singleton, the system service lookup happens once and the manager
      // is reused for every dependent.
      return module.provideConnectivityManager();
    }
  }

  /**
   * A {@code @Provides} method's binding from a {@code @Module} .
   */
  public static final class ProvideAnimatorSetFactoryProvidesAdapter extends Binding<AnimatorSetFactory> implements Provider<AnimatorSetFactory> {
    private final ApplicationModule module;

    public ProvideAnimatorSetFactoryProvidesAdapter(ApplicationModule module) {
      // One factory per graph, since singleton=true.
      super("de.priretia.emag.content.overlays.AnimatorSetFactory", null, true, "de.priretia.emag.ApplicationModule.provideAnimatorSetFactory()");
      this.module = module;
      setLibrary(true);
    }

    @Override public AnimatorSetFactory get() {
      // Returns the same AnimatorSetFactory to every dependent once the linker has cached the
      // first call.
      return module.provideAnimatorSetFactory();
    }
  }

  /**
   * A {@code @Provides} method's binding from a {@code @Module} .
   */
  public static final class ProvideDownloadManagerProvidesAdapter extends Binding<DownloadManager> implements Provider<DownloadManager> {
    private final ApplicationModule module;

    public ProvideDownloadManagerProvidesAdapter(ApplicationModule module) {
      // singleton=true, so the linker keeps the first manager for the whole graph.
      super("de.priretia.emag.library.operation.DownloadManager", null, true, "de.priretia.emag.ApplicationModule.provideDownloadManager()");
      this.module = module;
      setLibrary(true);
    }

    @Override public DownloadManager get() {
      // The linker's singleton wrapper keeps the first StackDownloadManager, so every injected
      // DownloadManager shares it.
      return module.provideDownloadManager();
    }
  }

  /**
   * A {@code @Provides} method's binding from a {@code @Module} .
   */
  public static final class ProvidesApplicationOpenHelperProvidesAdapter extends Binding<ApplicationOpenHelper> implements Provider<ApplicationOpenHelper> {
    private final ApplicationModule module;
    /**
     * Binding for the Context parameter. Within this module it resolves to
     * ProvideContextProvidesAdapter and so to the module's _app.
     */
    private Binding<Context> appContext;

    public ProvidesApplicationOpenHelperProvidesAdapter(ApplicationModule module) {
      // The description names providesApplicationOpenHelper, with the extra s, because that is the
      // module method's real name.
      super("de.priretia.emag.persistence.ApplicationOpenHelper", null, true, "de.priretia.emag.ApplicationModule.providesApplicationOpenHelper()");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Requests the Context binding before get can run. Without this step appContext stays null and
     * get() throws.
     */
    @Override public void attach(Linker linker) {
      appContext = (Binding<Context>) linker.requestBinding("android.content.Context", ApplicationModule.class);
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Listing appContext lets graph validation check that a Context binding exists before the
      // helper is ever requested.
      getBindings.add(appContext);
    }

    @Override public ApplicationOpenHelper get() {
      // Context comes from a non-singleton binding, so each call asks the module again. This
      // binding's singleton flag means that happens only once.
      return module.providesApplicationOpenHelper(appContext.get());
    }
  }

  /**
   * A {@code @Provides} method's binding from a {@code @Module} .
   */
  public static final class ProvideResourcesProvidesAdapter extends Binding<Resources> implements Provider<Resources> {
    private final ApplicationModule module;

    public ProvideResourcesProvidesAdapter(ApplicationModule module) {
      // singleton=false because provideResources is not @Singleton, so every request calls
      // _app.getResources() again.
      super("android.content.res.Resources", null, false, "de.priretia.emag.ApplicationModule.provideResources()");
      this.module = module;
      setLibrary(true);
    }

    @Override public Resources get() {
      // No dependencies are attached; the module method reads _app directly.
      return module.provideResources();
    }
  }

  /**
   * A {@code @Provides} method's binding from a {@code @Module} .
   */
  public static final class ProvideGraphProvidesAdapter extends Binding<ObjectGraph> implements Provider<ObjectGraph> {
    private final ApplicationModule module;

    public ProvideGraphProvidesAdapter(ApplicationModule module) {
      // singleton=false, so each request reads _app.getApplicationGraph() afresh rather than
      // keeping the first result.
      super("dagger.ObjectGraph", null, false, "de.priretia.emag.ApplicationModule.provideGraph()");
      this.module = module;
      setLibrary(true);
    }

    @Override public ObjectGraph get() {
      // Hands out the graph stored in the application, the same one that may be injecting the
      // requester.
      return module.provideGraph();
    }
  }

  /**
   * A {@code @Provides} method's binding from a {@code @Module} .
   */
  public static final class ProvideContextProvidesAdapter extends Binding<Context> implements Provider<Context> {
    private final ApplicationModule module;

    public ProvideContextProvidesAdapter(ApplicationModule module) {
      // Not singleton; each request returns _app again, so caching would change nothing.
      super("android.content.Context", null, false, "de.priretia.emag.ApplicationModule.provideContext()");
      this.module = module;
      setLibrary(true);
    }

    @Override public Context get() {
      // Dependents that ask only for Context still receive the MainApplication instance.
      return module.provideContext();
    }
  }

  /**
   * A {@code @Provides} method's binding from a {@code @Module} .
   */
  public static final class ProvideMainApplicationProvidesAdapter extends Binding<MainApplication> implements Provider<MainApplication> {
    private final ApplicationModule module;

    public ProvideMainApplicationProvidesAdapter(ApplicationModule module) {
      // Not singleton, like the Application and Context bindings that return the same object.
      super("de.priretia.emag.MainApplication", null, false, "de.priretia.emag.ApplicationModule.provideMainApplication()");
      this.module = module;
      setLibrary(true);
    }

    @Override public MainApplication get() {
      // Returns the concrete MainApplication type, so dependents can call its own methods, such as
      // getApplicationGraph.
      return module.provideMainApplication();
    }
  }

  /**
   * A {@code @Provides} method's binding from a {@code @Module} .
   */
  public static final class ProvideApplicationProvidesAdapter extends Binding<Application> implements Provider<Application> {
    private final ApplicationModule module;

    public ProvideApplicationProvidesAdapter(ApplicationModule module) {
      // singleton=false; the module returns its one stored application on every call.
      super("android.app.Application", null, false, "de.priretia.emag.ApplicationModule.provideApplication()");
      this.module = module;
      setLibrary(true);
    }

    @Override public Application get() {
      // Same instance as the Context and MainApplication bindings, typed as Application.
      return module.provideApplication();
    }
  }
}
