package de.priretia.emag.content.overlays.binding;

/**
 * Named in ApplicationModule's injects; its job is not part of this build.
 */
public class OverlayActionTasks {

    public static class OpenLinkActionTask {
    }

    public static class ParallelActionTask {
    }
}
