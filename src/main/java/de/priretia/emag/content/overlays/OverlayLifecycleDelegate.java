/*
 * Extends the base content lifecycle with two overlay behaviours. The first registers the overlay
 * with the binding-action service on each in-view, near and far transition and unregisters it on
 * exit from far. The second is an optional auto start that fires once the overlay is in view,
 * focused and unblocked. Entering view, gaining focus or losing a visibility blocker each try to
 * schedule a DelayedStarter; moving near or far, a manual start, or a FolioActivity pause cancel
 * it, and losing focus resets it. Subclasses put their start action in onAutoStart.
 */
package de.priretia.emag.content.overlays;

import android.app.Activity;

import de.priretia.emag.content.LoadPriority;
import de.priretia.emag.content.delegates.ContentLifecycleDelegate;
import de.priretia.emag.content.delegates.IContentLifecycle;
import de.priretia.emag.content.overlays.binding.OverlayBindingActionService;
import de.priretia.emag.debug.log.DpsLog;
import de.priretia.emag.debug.log.DpsLogCategory;
import de.priretia.emag.foliomodel.Overlay;
import de.priretia.emag.folioview.FolioActivity;
import de.priretia.emag.folioview.controller.WindowLocation;
import de.priretia.emag.model.Article;
import de.priretia.emag.signal.Signal;
import de.priretia.emag.signal.SignalFactory;
import de.priretia.emag.utils.ActivityLifecycleService;

import java.util.concurrent.Executor;

public class OverlayLifecycleDelegate extends ContentLifecycleDelegate
{
    private boolean _autoStart;
    private int _autoStartDelay;
    private Executor _executor;
    /**
     * Holds the pending or already-fired starter. While it is non-null autoStart does nothing,
     * which limits auto start to one run until resetAutoStart clears it.
     */
    private DelayedStarter _starter;
    /**
     * The handler and the service are both set or both null, depending on whether a lifecycle
     * service was passed in.
     */
    private final Signal.Handler<Activity> _activityPausedHandler;
    private final ActivityLifecycleService _activityLifecycleService;
    private OverlayBindingActionService _bindingService;

    public OverlayLifecycleDelegate(
            IOverlayView content,
            OverlayBindingActionService bindingService,
            boolean autoStart,
            int autoStartDelay,
            Executor executor,
            ActivityLifecycleService activityLifecycleService,
            final SignalFactory signalFactory
    )
    {
        super(content, LoadPriority.ContentType.OVERLAY, signalFactory);

        _bindingService = bindingService;
        _autoStart = autoStart;
        _autoStartDelay = autoStartDelay;
        _executor = executor;

        if (activityLifecycleService != null)
        {
            _activityLifecycleService = activityLifecycleService;
            _activityPausedHandler = new Signal.Handler<Activity>()
            {
                @Override
                public void onDispatch(Activity dispatch)
                {
                    // Only a FolioActivity pause cancels a pending start; pausing any other
                    // activity leaves it running.
                    if (dispatch instanceof FolioActivity)
                    {
                        cancelAutoStart();
                    }
                }
            };
            // The handler stays registered until onExitFar removes it.
            _activityLifecycleService.getActivityPausedSignal().add(_activityPausedHandler);
        }
        else
        {
            _activityLifecycleService = null;
            _activityPausedHandler = null;
        }
    }

    public OverlayLifecycleDelegate(
            final IOverlayView content,
            final boolean autoStart,
            final int autoStartDelay,
            final Executor executor,
            final ActivityLifecycleService activityLifecycleService,
            final SignalFactory signalFactory
    )
    {
        this(content, null, autoStart, autoStartDelay, executor, activityLifecycleService, signalFactory);
    }

    public OverlayLifecycleDelegate(
            final IOverlayView content,
            final OverlayBindingActionService bindingService,
            final SignalFactory signalFactory
    )
    {
        // This form never auto starts: autoStart is false, and there is no executor and no pause
        // handler.
        this(content, bindingService, false, 0, null, null, signalFactory);
    }

    /**
     * Registers before the base class handles the transition and tries auto start last, because
     * canAutoStart reads the inherited _state.
     */
    @Override
    public void onInView()
    {
        registerWithBindingService();
        super.onInView();
        autoStart();
    }

    /**
     * Empty hook for subclasses. It runs on the thread that runs the DelayedStarter: an executor
     * thread, a new thread, or the caller itself when the delay is not positive and there is no
     * executor.
     */
    public void onAutoStart()
    {
    }

    public void manuallyStart()
    {
        // Outside IN_VIEW the call only logs an error. In view, it cancels a pending auto start so
        // that it cannot fire after the manual start.
        if (_state != IContentLifecycle.LifecycleState.IN_VIEW)
        {
            DpsLog.e(DpsLogCategory.OVERLAYS, "OverlayLifecycleDelegate.manuallyStart(%s) _state(%s) != LifecycleState.IN_VIEW", _content.getClass().getSimpleName(), _state);
        }
        else
        {
            cancelAutoStart();
        }
    }

    @Override
    public void onNear(
            final int distance,
            final WindowLocation location
    )
    {
        registerWithBindingService();
        super.onNear(distance, location);
        // A starter that has not fired yet is cancelled here. One that already fired stays in
        // _starter and blocks a second auto start.
        cancelAutoStart();
    }

    @Override
    public void onFar(
            final int distance,
            final WindowLocation location
    )
    {
        registerWithBindingService();
        super.onFar(distance, location);
        cancelAutoStart();
    }

    @Override
    public void onExitFar()
    {
        // Teardown also removes the pause handler, so activity pauses no longer cancel a later
        // auto start.
        super.onExitFar();
        cancelAutoStart();
        unregisterWithBindingService();

        if (_activityLifecycleService != null)
        {
            _activityLifecycleService.getActivityPausedSignal().remove(_activityPausedHandler);
        }
    }

    @Override
    public void onFocus()
    {
        super.onFocus();
        autoStart();
    }

    @Override
    public void onUnfocus()
    {
        super.onUnfocus();
        // Unlike cancelAutoStart, this drops the starter even after it has fired, so the next
        // focus can auto start again.
        resetAutoStart();
    }

    @Override
    public boolean removeVisibilityBlocker(Object blocker)
    {
        boolean removed = super.removeVisibilityBlocker(blocker);
        // The removed blocker may have been the last one, so auto start is retried; it does
        // nothing while other blockers remain.
        autoStart();
        return removed;
    }

    /**
     * All three conditions must hold; the method is protected so subclasses can change them.
     */
    protected boolean canAutoStart()
    {
        return _state == IContentLifecycle.LifecycleState.IN_VIEW && _isFocused && _visibilityBlockers.isEmpty();
    }

    private void autoStart()
    {
        // The _starter == null test stops a second schedule while a starter is pending or has
        // already fired.
        if (_autoStart && _starter == null && canAutoStart())
        {
            // A zero or negative delay with no executor runs onAutoStart synchronously on the
            // calling thread; a positive delay with no executor is waited on a thread of its own.
            if (_autoStartDelay <= 0)
            {
                _starter = new DelayedStarter(0);
                if (_executor != null)
                {
                    _executor.execute(_starter);
                }
                else
                {
                    _starter.run();
                }
            }
            else
            {
                _starter = new DelayedStarter(_autoStartDelay);
                if (_executor != null)
                {
                    _executor.execute(_starter);
                }
                else
                {
                    new Thread(_starter).start();
                }
            }
        }
    }

    protected void resetAutoStart()
    {
        if (_starter != null)
        {
            _starter.cancel();
            _starter = null;
        }
    }

    /**
     * A starter that already ran onAutoStart is kept, because its cancel returns false. That
     * leftover starter blocks autoStart until resetAutoStart clears it.
     */
    private void cancelAutoStart()
    {
        if (_starter != null && _starter.cancel())
        {
            _starter = null;
        }
    }

    private void registerWithBindingService()
    {
        if (_bindingService != null)
        {
            // The content was passed to the constructor as an IOverlayView, so it is cast back to
            // read the article and the overlay model.
            Article article = ((IOverlayView) _content).getArticle();
            Overlay overlay = ((IOverlayView) _content).getData();
            _bindingService.registerOverlay(article, overlay, _content.getView());
        }
    }

    private void unregisterWithBindingService()
    {
        if (_bindingService != null)
        {
            Article article = ((IOverlayView) _content).getArticle();
            Overlay overlay = ((IOverlayView) _content).getData();
            _bindingService.unregisterOverlay(article, overlay);
        }
    }

    /**
     * Runs once: it waits for the delay, then calls onAutoStart only if it was not cancelled and
     * the overlay is still in view and focused. run and cancel synchronize on the starter object.
     */
    private class DelayedStarter implements Runnable
    {
        private int _delay;
        private boolean _canceled = false;
        private boolean _hasStarted = false;

        public DelayedStarter(int delay)
        {
            _delay = delay;
        }

        @Override
        public synchronized void run()
        {
            if (_delay > 0)
            {
                try
                {
                    // wait releases the starter's monitor, so cancel can enter and its notifyAll
                    // ends the wait early. An interrupt also ends the wait and falls through to
                    // the checks.
                    wait(_delay);
                }
                catch (InterruptedException e)
                {
                }
            }
            // State and focus are checked again because this may run long after the starter was
            // scheduled.
            if (!_canceled && _state == IContentLifecycle.LifecycleState.IN_VIEW && _isFocused)
            {
                _hasStarted = true;
                onAutoStart();
            }
        }

        public synchronized boolean cancel()
        {
            // If run is inside onAutoStart, cancel blocks until it returns and then reports false.
            // Before onAutoStart, the flag makes run skip it. For example, with a 500 ms delay and
            // a cancel at 100 ms, the wait ends, run does nothing and cancel returns true.
            _canceled = true;
            notifyAll();
            return !_hasStarted;
        }
    }
}
