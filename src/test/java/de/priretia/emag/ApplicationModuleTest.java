/*
 * Checks what the application graph provides for types that are not injects entries, by reading
 * the graph's private linker and asking it for each binding by class name. The single test
 * compares what comes back: the app itself under three keys, the system connectivity service, the
 * implementation behind two interfaces, and the same instance on repeated lookups of three types.
 * It also checks that the executor runs tasks on threads whose names start with
 * "ScheduledExecutor", and that the image loader's disc cache ignores a URI's query.
 */
package de.priretia.emag;

import static org.junit.Assert.*;

import android.content.Context;
import android.net.ConnectivityManager;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.ObjectGraph;
import dagger.internal.*;
import de.priretia.emag.auth.AuthenticationProvider;
import de.priretia.emag.content.overlays.AnimatorSetFactory;
import de.priretia.emag.entitlement.EntitlementService;
import de.priretia.emag.library.operation.*;

import java.lang.reflect.Field;
import java.util.concurrent.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplicationModuleTest {
    private final MainApplication _app = MainApplication.getApplication();

    // Provided types are no injects entries, so they are asked of the graph's linker by key.
    private <T> T provided(Class<T> type) throws Exception {
        ObjectGraph graph = _app.getApplicationGraph();
        // The linker sits in a private field of the concrete graph class; getDeclaredField throws
        // NoSuchFieldException if that class has no field named "linker".
        Field field = graph.getClass().getDeclaredField("linker");
        field.setAccessible(true);
        Linker linker = (Linker) field.get(graph);
        // Holding the linker's lock keeps requestBinding, linkRequested and get together as one
        // step on the shared linker.
        synchronized (linker) {
            // The binding is keyed by the class's binary name; the second argument is only the
            // requester that the linker reports in its errors.
            Binding<?> binding = linker.requestBinding(type.getName(), getClass());
            // The requested binding has to be linked to its dependencies before get() can build
            // the value.
            linker.linkRequested();
            return type.cast(binding.get());
        }
    }

    @Test
    public void providesTheAppAndItsServices() throws Exception {
        assertSame(_app, provided(android.app.Application.class));
        assertSame(_app, provided(MainApplication.class));
        assertSame(_app, provided(Context.class));
        assertSame(_app.getSystemService(Context.CONNECTIVITY_SERVICE), provided(ConnectivityManager.class));
        assertTrue(provided(AuthenticationProvider.class) instanceof EntitlementService);
        assertTrue(provided(DownloadManager.class) instanceof StackDownloadManager);
        assertSame(provided(DownloadManager.class), provided(DownloadManager.class));
        assertSame(provided(AnimatorSetFactory.class), provided(AnimatorSetFactory.class));
        ScheduledExecutorService executor = provided(ScheduledExecutorService.class);
        assertSame(executor, provided(ScheduledExecutorService.class));
        // The callable returns the name of the thread it runs on, so the prefix check shows which
        // threads the executor uses; the wait is capped at 5 seconds so a stalled executor fails
        // the test.
        assertTrue(executor.schedule(() -> Thread.currentThread().getName(), 1, TimeUnit.MILLISECONDS)
                .get(5, TimeUnit.SECONDS).startsWith("ScheduledExecutor"));

        // The disc cache names a file by the URI less its query.
        DiscCacheAware cache = provided(ImageLoader.class).getDiscCache();
        // Comparing the returned File objects needs no image on disc: "?v=2" must not change the
        // file, while a different path (b.jpg) must.
        assertEquals(cache.get("http://h/a.jpg"), cache.get("http://h/a.jpg?v=2"));
        assertNotEquals(cache.get("http://h/a.jpg"), cache.get("http://h/b.jpg"));
    }
}
