/*
 * Dagger binding that creates the AnalyticsApi singleton. attach resolves a provider binding for
 * TrackerService and a members-only binding for the JsApiService superclass, and getDependencies
 * reports both to the graph. get builds the object with the resolved TrackerService, then injects
 * the superclass members. attach must run before get or injectMembers, because both binding fields
 * stay null until it does.
 */
package de.priretia.emag.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.priretia.emag.analytics.TrackerService;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link dagger.MembersInjector Dagger MembersInjector} for {@link de.priretia.emag.jsapi.AnalyticsApi}.
 *
 */
public final class AnalyticsApi$$InjectAdapter extends Binding<AnalyticsApi> implements MembersInjector<AnalyticsApi>, Provider<AnalyticsApi> {
  private Binding<TrackerService> trackerService;
  /**
   * Members-only binding for the superclass: it injects fields into an existing object and is
   * never used to create a JsApiService.
   */
  private Binding<JsApiService> supertype;

  public AnalyticsApi$$InjectAdapter() {
    // The plain class name is the key for providing the object, and the "members/" key is for
    // injecting into one; true marks the binding as singleton, matching @Singleton on
    // AnalyticsApi.
    super("de.priretia.emag.jsapi.AnalyticsApi", "members/de.priretia.emag.jsapi.AnalyticsApi", true, AnalyticsApi.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    trackerService = (Binding<TrackerService>) linker.requestBinding("de.priretia.emag.analytics.TrackerService", AnalyticsApi.class);
    supertype = (Binding<JsApiService>) linker.requestBinding("members/de.priretia.emag.jsapi.JsApiService", AnalyticsApi.class, false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(trackerService);
    // The superclass binding goes into the members set because it is only used through
    // injectMembers, never through get.
    injectMembersBindings.add(supertype);
  }

  @Override public AnalyticsApi get() {
    AnalyticsApi result = new AnalyticsApi(trackerService.get());
    // Construction comes first, so fields filled by the superclass binding are not yet set while
    // the AnalyticsApi constructor runs.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(AnalyticsApi object) {
    supertype.injectMembers(object);
  }

}
