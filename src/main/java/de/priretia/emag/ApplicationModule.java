/*
 * Configures the Dagger 1 object graph for the whole app. The @Module annotation lists the
 * entry-point types the graph may inject and the classes that get static injection, and marks the
 * module as a library with no includes. The module keeps the MainApplication passed to its
 * constructor and serves it as Application, MainApplication and Context. Further @Singleton
 * providers build one shared instance per graph of the ORMLite open helper, the download manager,
 * the image loader, the authentication provider and a scheduled thread pool. Several providers
 * reach back into the application's own graph through _app.getApplicationGraph(), so that graph
 * must exist when they are first requested.
 */
package de.priretia.emag;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.adobe.dps.sdk.ViewerSdkService;
import com.adobe.reader.ARApp;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import dagger.Module;
import dagger.ObjectGraph;
import dagger.Provides;

import de.priretia.emag.analytics.AnalyticsAppStartCloseMonitor;
import de.priretia.emag.analytics.AnalyticsFolioController;
import de.priretia.emag.analytics.AnalyticsOverlayTrackingMonitor;
import de.priretia.emag.analytics.OmnitureTracker;
import de.priretia.emag.analytics.TrackerService;
import de.priretia.emag.analytics.TrackerServiceUtils;
import de.priretia.emag.analytics.overlays.OverlayStartTracker;
import de.priretia.emag.analytics.overlays.OverlayTracker;
import de.priretia.emag.analytics.overlays.VideoOverlayTracker;
import de.priretia.emag.auth.AuthProgressDialogFactory;
import de.priretia.emag.auth.AuthenticationFragment;
import de.priretia.emag.auth.AuthenticationHandler;
import de.priretia.emag.auth.AuthenticationHandlerFactory;
import de.priretia.emag.auth.AuthenticationProvider;
import de.priretia.emag.configuration.SettingsService;
import de.priretia.emag.content.AssetView;
import de.priretia.emag.content.ContentFactory;
import de.priretia.emag.content.CrossfadeView;
import de.priretia.emag.content.HtmlAssetView;
import de.priretia.emag.content.MediaPlaybackManager;
import de.priretia.emag.content.MemoryManager;
import de.priretia.emag.content.RendererFactory;
import de.priretia.emag.content.delegates.ContentLifecycleDelegateFactory;
import de.priretia.emag.content.overlays.AnimatorSetFactory;
import de.priretia.emag.content.overlays.BackgroundAudioService;
import de.priretia.emag.content.overlays.ButtonOverlayView;
import de.priretia.emag.content.overlays.CrossfadeOverlayView;
import de.priretia.emag.content.overlays.CustomVideoControls;
import de.priretia.emag.content.overlays.CustomVideoView;
import de.priretia.emag.content.overlays.FullscreenCustomVideoControls;
import de.priretia.emag.content.overlays.FullscreenVideoActivity;
import de.priretia.emag.content.overlays.ImageOverlayView;
import de.priretia.emag.content.overlays.ImagePanOverlayView;
import de.priretia.emag.content.overlays.ImageSequenceOverlayView;
import de.priretia.emag.content.overlays.MultiStateOverlayView;
import de.priretia.emag.content.overlays.OverlayFactory;
import de.priretia.emag.content.overlays.ScrollableFrameOverlayView;
import de.priretia.emag.content.overlays.SlideshowAnimator;
import de.priretia.emag.content.overlays.VideoOverlayView;
import de.priretia.emag.content.overlays.binding.OverlayActionTasks;
import de.priretia.emag.content.overlays.binding.OverlayBindingActionService;
import de.priretia.emag.content.overlays.web.WebOverlayView;
import de.priretia.emag.distribution.DistributionService;
import de.priretia.emag.entitlement.DirectEntitlementParser;
import de.priretia.emag.entitlement.DirectEntitlementService;
import de.priretia.emag.entitlement.EntitlementService;
import de.priretia.emag.entitlement.EntitlementXmlParser;
import de.priretia.emag.foliomodel.parser.FolioXmlReader;
import de.priretia.emag.folioview.FolioActivity;
import de.priretia.emag.folioview.controller.ArticleContentViewController;
import de.priretia.emag.folioview.controller.ArticleViewController;
import de.priretia.emag.folioview.controller.FolioViewController;
import de.priretia.emag.folioview.controller.FolioViewUtils;
import de.priretia.emag.folioview.controller.NavigationController;
import de.priretia.emag.folioview.controller.ViewControllerFactory;
import de.priretia.emag.folioview.model.ContentViewModel;
import de.priretia.emag.folioview.model.FolioViewModel;
import de.priretia.emag.folioview.model.VideoOverlayViewModel;
import de.priretia.emag.folioview.toc.TocListAdapter;
import de.priretia.emag.folioview.toc.TocListItemView;
import de.priretia.emag.folioview.toc.TocListView;
import de.priretia.emag.folioview.view.ArticleInfoView;
import de.priretia.emag.folioview.view.ScrollView2D;
import de.priretia.emag.image.BitmapFactory;
import de.priretia.emag.image.BitmapPool;
import de.priretia.emag.jsapi.AnalyticsApi;
import de.priretia.emag.jsapi.ConfigurationApi;
import de.priretia.emag.jsapi.DeviceApi;
import de.priretia.emag.jsapi.DialogApi;
import de.priretia.emag.jsapi.FolioDataApi;
import de.priretia.emag.jsapi.JsApiMediator;
import de.priretia.emag.jsapi.LibraryApi;
import de.priretia.emag.jsapi.LibraryApiMediator;
import de.priretia.emag.jsapi.ReadingApi;
import de.priretia.emag.jsapi.ReadingApiMediator;
import de.priretia.emag.jsapi.SettingsApi;
import de.priretia.emag.jsapi.TransactionApi;
import de.priretia.emag.library.CoverGridView;
import de.priretia.emag.library.CoverView;
import de.priretia.emag.library.EntitlementBannerView;
import de.priretia.emag.library.FolioOpenController;
import de.priretia.emag.library.HtmlLibraryView;
import de.priretia.emag.library.PreviewCachingStrategyFactory;
import de.priretia.emag.library.model.LibraryModel;
import de.priretia.emag.library.model.LibraryViewModel;
import de.priretia.emag.library.operation.ArticleParse;
import de.priretia.emag.library.operation.BaseFolioDownload;
import de.priretia.emag.library.operation.BaseSectionDownload;
import de.priretia.emag.library.operation.DownloadManager;
import de.priretia.emag.library.operation.FolioArchive;
import de.priretia.emag.library.operation.FolioDownload;
import de.priretia.emag.library.operation.FolioParse;
import de.priretia.emag.library.operation.FolioPurchase;
import de.priretia.emag.library.operation.FolioUpdate;
import de.priretia.emag.library.operation.GetFolioInfo;
import de.priretia.emag.library.operation.LibraryUpdate;
import de.priretia.emag.library.operation.LoadPreview;
import de.priretia.emag.library.operation.OperationFactory;
import de.priretia.emag.library.operation.OperationManager;
import de.priretia.emag.library.operation.PartDownload;
import de.priretia.emag.library.operation.PersistenceUtils;
import de.priretia.emag.library.operation.RegisterReceipt;
import de.priretia.emag.library.operation.SectionDownload;
import de.priretia.emag.library.operation.SectionUpdate;
import de.priretia.emag.library.operation.SignIn;
import de.priretia.emag.library.operation.SignOut;
import de.priretia.emag.library.operation.StackDownloadManager;
import de.priretia.emag.library.operation.Subscribe;
import de.priretia.emag.library.operation.ViewFolio;
import de.priretia.emag.library.preview.FolioPreviewProvider;
import de.priretia.emag.library.preview.FolioPreviewProviderDependencyFactory;
import de.priretia.emag.library.settings.SettingsActivity;
import de.priretia.emag.library.settings.SettingsFragment;
import de.priretia.emag.library.settings.StorageSelectorFragment;
import de.priretia.emag.logging.LoggingService;
import de.priretia.emag.model.Article;
import de.priretia.emag.model.Folio;
import de.priretia.emag.model.FolioFactory;
import de.priretia.emag.model.OtherFolioPart;
import de.priretia.emag.model.Section;
import de.priretia.emag.model.Subscription;
import de.priretia.emag.net.HttpUrlConnectionFactory;
import de.priretia.emag.pdf.MuPdfLibrary;
import de.priretia.emag.pdf.PdfManager;
import de.priretia.emag.persistence.ApplicationOpenHelper;
import de.priretia.emag.persistence.ModelObjectCache;
import de.priretia.emag.persistence.PersistenceManager;
import de.priretia.emag.persistence.UpgradeHelper;
import de.priretia.emag.placeholder.SdcardBrowserActivity;
import de.priretia.emag.purchasing.PurchasingServiceFactory;
import de.priretia.emag.signal.SignalFactory;
import de.priretia.emag.signal.collection.SignalingArrayList;
import de.priretia.emag.signal.collection.SignalingHashMap;
import de.priretia.emag.utils.ActivityLifecycleService;
import de.priretia.emag.utils.AlertUtils;
import de.priretia.emag.utils.BitmapUtils;
import de.priretia.emag.utils.DeviceUtils;
import de.priretia.emag.utils.ExternalIntentHandler;
import de.priretia.emag.utils.FileUtils;
import de.priretia.emag.utils.FolioDescriptorUtils;
import de.priretia.emag.utils.HttpUtils;
import de.priretia.emag.utils.JsonUtils;
import de.priretia.emag.utils.MediaUtils;
import de.priretia.emag.utils.NetworkUtils;
import de.priretia.emag.utils.NotificationHelper;
import de.priretia.emag.utils.PreferencesService;
import de.priretia.emag.utils.RenditionUtils;
import de.priretia.emag.utils.SharedPreferencesFactory;
import de.priretia.emag.utils.StorageLocation;
import de.priretia.emag.utils.StorageLocationFactory;
import de.priretia.emag.utils.TimeUtils;
import de.priretia.emag.utils.concurrent.BackgroundExecutor;
import de.priretia.emag.utils.concurrent.ThreadUtils;
import de.priretia.emag.utils.factories.ScrollerFactory;
import de.priretia.emag.utils.factories.StreamFactory;
import de.priretia.emag.utils.factories.ViewFactory;
import de.priretia.emag.web.WebViewUtils;
import de.priretia.emag.webview.DpsAbstractWebView;
import de.priretia.emag.webview.DpsWebViewClient;
import de.priretia.emag.webview.DpsWebViewGestureListener;
import de.priretia.emag.webview.DpsWebViewJavascriptInterface;
import de.priretia.emag.webview.InAppBrowserFragment;
import de.priretia.emag.webview.JavascriptEventToViewerGesture;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Singleton;

/**
 * Every class listed in injects may be passed to the graph's inject() or get(). With complete left
 * at its default, Dagger checks while building the graph that all of their dependencies resolve,
 * and library = true keeps bindings no listed type uses from being flagged. A class must be listed
 * here before the graph can inject it. providesApplicationOpenHelper and
 * provideAuthenticationProvider rely on this for ApplicationOpenHelper, DistributionService and
 * EntitlementService.
 */
@Module(
        staticInjections = {BitmapFactory.class, FolioViewUtils.class, BaseFolioDownload.class, BaseSectionDownload.class, FolioArchive.class, Article.class, Folio.class, MuPdfLibrary.class, OtherFolioPart.class, Section.class, SignalingHashMap.class, SignalingArrayList.class, Subscription.class, ARApp.class},
        injects = {
                ActivityLifecycleService.class,
                AlertUtils.class,
                AnalyticsAppStartCloseMonitor.class,
                AnalyticsApi.class,
                AnalyticsFolioController.class,
                AnalyticsOverlayTrackingMonitor.class,
                ApplicationOpenHelper.class,
                Article.class,
                ArticleContentViewController.class,
                ArticleInfoView.class,
                ArticleParse.class,
                ArticleViewController.class,
                AssetView.class,
                AuthenticationFragment.class,
                AuthenticationHandler.class,
                AuthenticationHandlerFactory.class,
                AuthProgressDialogFactory.class,
                BackgroundAudioService.class,
                BackgroundExecutor.class,
                BitmapFactory.class,
                BitmapPool.class,
                BitmapUtils.class,
                ButtonOverlayView.class,
                SettingsService.class,
                ContentFactory.class,
                ContentLifecycleDelegateFactory.class,
                ContentViewModel.class,
                CoverGridView.class,
                CoverView.class,
                CrossfadeOverlayView.class,
                CrossfadeView.class,
                CustomVideoControls.class,
                CustomVideoView.class,
                DeviceApi.class,
                ConfigurationApi.class,
                DeviceUtils.class,
                DialogApi.class,
                DirectEntitlementParser.class,
                DirectEntitlementService.class,
                DistributionService.class,
                DpsAbstractWebView.class,
                DpsWebViewClient.class,
                DpsWebViewGestureListener.class,
                DpsWebViewJavascriptInterface.class,
                EntitlementBannerView.class,
                EntitlementService.class,
                EntitlementXmlParser.class,
                ExternalIntentHandler.class,
                FileUtils.class,
                Folio.class,
                FolioActivity.class,
                FolioArchive.class,
                FolioDescriptorUtils.class,
                FolioFactory.class,
                FolioDataApi.class,
                FolioDownload.class,
                FolioOpenController.class,
                FolioParse.class,
                FolioPreviewProvider.class,
                FolioPreviewProviderDependencyFactory.class,
                FolioPurchase.class,
                FolioUpdate.class,
                FolioViewController.class,
                FolioViewModel.class,
                FolioViewUtils.class,
                FolioXmlReader.class,
                GetFolioInfo.class,
                FullscreenCustomVideoControls.class,
                FullscreenVideoActivity.class,
                HtmlLibraryFragment.class,
                HtmlLibraryView.class,
                HtmlAssetView.class,
                HttpUrlConnectionFactory.class,
                HttpUtils.class,
                ImageOverlayView.class,
                ImagePanOverlayView.class,
                ImageSequenceOverlayView.class,
                JavascriptEventToViewerGesture.class,
                JsApiMediator.class,
                JsonUtils.class,
                LibraryActivity.class,
                LibraryApi.class,
                LibraryApiMediator.class,
                LibraryModel.class,
                LibraryUpdate.class,
                LibraryViewModel.class,
                LoadPreview.class,
                LoggingService.class,
                MediaPlaybackManager.class,
                MediaUtils.class,
                MemoryManager.class,
                ModelObjectCache.class,
                MultiStateOverlayView.class,
                NativeLibraryFragment.class,
                NavigationController.class,
                NetworkUtils.class,
                NotificationHelper.class,
                OmnitureTracker.class,
                OperationFactory.class,
                OperationManager.class,
                OtherFolioPart.class,
                OverlayActionTasks.OpenLinkActionTask.class,
                OverlayActionTasks.ParallelActionTask.class,
                OverlayBindingActionService.class,
                OverlayFactory.class,
                OverlayStartTracker.class,
                OverlayTracker.class,
                PartDownload.class,
                PdfManager.class,
                PersistenceManager.class,
                PersistenceUtils.class,
                PreviewCachingStrategyFactory.class,
                PreferencesService.class,
                PurchasingServiceFactory.class,
                ReadingApi.class,
                ReadingApiMediator.class,
                RegisterReceipt.class,
                RendererFactory.class,
                RenditionUtils.class,
                ScrollableFrameOverlayView.class,
                ScrollerFactory.class,
                ScrollView2D.class,
                SdcardBrowserActivity.class,
                ViewerSdkService.SdkBinder.class,
                Section.class,
                SectionDownload.class,
                SectionUpdate.class,
                SettingsActivity.class,
                SettingsApi.class,
                SettingsFragment.class,
                SharedPreferencesFactory.class,
                SignalFactory.class,
                SignIn.class,
                SignOut.class,
                StorageLocation.class,
                StorageLocationFactory.class,
                StorageSelectorFragment.class,
                de.priretia.emag.utils.StorageUtils.class,
                InAppBrowserFragment.class,
                SlideshowAnimator.class,
                StackDownloadManager.class,
                StreamFactory.class,
                Subscription.class,
                Subscribe.class,
                TransactionApi.class,
                ThreadUtils.class,
                TocListAdapter.class,
                TocListView.class,
                TocListItemView.class,
                TrackerService.class,
                TrackerServiceUtils.class,
                TimeUtils.class,
                UpgradeHelper.class,
                VideoOverlayTracker.class,
                VideoOverlayView.class,
                VideoOverlayViewModel.class,
                ViewControllerFactory.class,
                ViewerSdkService.class,
                ViewFactory.class,
                ViewFolio.class,
                WebOverlayView.class,
                WebViewActivity.class,
                WebViewUtils.class
        },
        includes = {}, library = true)
public class ApplicationModule {
    // The application the module was built with. It is null when the no-argument constructor is
    // used, and the providers that read it then return null or throw.
    private MainApplication _app;

    // Providers that read _app rely on this constructor; the same instance is later returned under
    // three keys.
    public ApplicationModule(MainApplication app) {
        _app = app;
    }

    // Leaves _app null; the adapter's newModule uses this constructor.
    public ApplicationModule() {
    }

    @Provides
    Application provideApplication() {
        // Returns the same object as provideMainApplication and provideContext, typed as
        // Application.
        return _app;
    }

    @Provides
    MainApplication provideMainApplication() {
        return _app;
    }

    @Provides
    Context provideContext() {
        // Context dependents receive the application itself, which lives as long as the process,
        // not a shorter-lived activity context.
        return _app;
    }

    @Provides
    ObjectGraph provideGraph() {
        // Returns the graph stored in the application, letting injected classes build or look up
        // objects at run time. It is not @Singleton, so each request reads it again.
        return _app.getApplicationGraph();
    }

    @Provides
    Resources provideResources() {
        // Read again on each request because this provider is not @Singleton.
        return _app.getResources();
    }

    @Provides
    @Singleton
    ApplicationOpenHelper providesApplicationOpenHelper(Context context) {
        final Class<ApplicationOpenHelper> openHelperClass = ApplicationOpenHelper.class;
        // Records ApplicationOpenHelper as the helper class in ORMLite's static OpenHelperManager
        // before asking the manager for a helper.
        OpenHelperManager.setOpenHelperClass(openHelperClass);

        // OpenHelperManager hands out one shared helper and counts each getHelper call. With
        // @Singleton, this provider makes that call once per graph.
        final ApplicationOpenHelper helper = OpenHelperManager.getHelper(context, openHelperClass);
        // Fills the helper's @Inject fields from the application graph, because OpenHelperManager
        // constructs the helper outside Dagger. This works only because ApplicationOpenHelper is
        // listed in injects, and it needs _app to already hold its graph when the helper is first
        // requested.
        _app.getApplicationGraph().inject(helper);
        return helper;
    }

    @Provides
    @Singleton
    DownloadManager provideDownloadManager() {
        // StackDownloadManager gets the application object; @Singleton keeps one manager for the
        // graph, so every DownloadManager dependent shares it.
        return new StackDownloadManager(_app);
    }

    @Provides
    @Singleton
    AnimatorSetFactory provideAnimatorSetFactory() {
        // @Singleton, so every overlay that injects the factory shares one instance.
        return new AnimatorSetFactory();
    }

    @Provides
    @Singleton
    ConnectivityManager provideConnectivityManager() {
        // Looks the service up through the static MainApplication.getAppContext() rather than
        // _app, so it does not depend on which constructor built the module. The cast is needed
        // because getSystemService returns Object.
        return (ConnectivityManager) MainApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Provides
    @Singleton
    AuthenticationProvider provideAuthenticationProvider(SettingsService settingsService) {
        // Chooses the provider once from a settings flag: DistributionService when the flag is
        // true, EntitlementService otherwise. Both are fetched from the application graph, so they
        // arrive with their own injections done. Because the method is @Singleton, changing the
        // setting later does not switch the provider for this graph.
        return settingsService.isAdobeContentViewer() ? _app.getApplicationGraph().get(DistributionService.class) : _app.getApplicationGraph().get(EntitlementService.class);
    }

    @Provides
    @Singleton
    ImageLoader provideImageLoader() {
        // Uses the static application context, as provideConnectivityManager does, instead of
        // _app.
        Context context = MainApplication.getAppContext();
        // Default options for display calls that pass none of their own: images go to the disc
        // cache but are not kept in the memory cache.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheOnDisc(true)
                .cacheInMemory(false)
                .build();
        // Thread.MIN_PRIORITY is 1, so loader threads run at priority 3, below the normal 5, which
        // keeps image work behind the UI thread. The queue is processed LIFO, so the most recently
        // requested image loads first. The disc cache has no size limit and lives in the directory
        // from the library's StorageUtils, not the app's own class of that name.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.MIN_PRIORITY + 2)
                .defaultDisplayImageOptions(defaultOptions)
                .discCache(new UnlimitedDiscCache(StorageUtils.getIndividualCacheDirectory(context), new Md5FileNameGenerator() {
                    // File names are MD5 hashes of the URI without its query, so cover.jpg?v=1 and
                    // cover.jpg?v=2 share one cache file and a changed query does not cause a
                    // second download.
                    @Override
                    public String generate(String imageUri) {
                        // cache key ignores the query part of the URI
                        int queryStart = imageUri.indexOf("?");
                        // indexOf returns -1 when there is no '?', and the whole URI is then
                        // hashed unchanged.
                        return super.generate(queryStart < 0 ? imageUri : imageUri.substring(0, queryStart));
                    }
                }))
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // Initialises the library's process-wide ImageLoader instance with this configuration. The
        // provider returns that same global instance, so code calling ImageLoader.getInstance()
        // directly shares it with injected code.
        ImageLoader.getInstance().init(config);
        return ImageLoader.getInstance();
    }

    @Provides
    @Singleton
    ScheduledExecutorService provideScheduledExecutor() {
        // A scheduled pool keeps the core size as its working size, so at most six tasks run at
        // once and further due tasks wait. Threads come from ThreadUtils.getNamedThreadFactory
        // with the name "ScheduledExecutor", and @Singleton gives the whole graph this one pool.
        return Executors.newScheduledThreadPool(6, ThreadUtils.getNamedThreadFactory("ScheduledExecutor"));
    }
}
