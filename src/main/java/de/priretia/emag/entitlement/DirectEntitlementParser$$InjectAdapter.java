/*
 * Supplies DirectEntitlementParser instances to the Dagger object graph. The constructor registers
 * the provide and members keys as a singleton binding, attach looks up the BaseXmlParser members
 * binding, and getDependencies reports that binding so the linker resolves it. get then builds a
 * parser with the no-argument constructor and passes it through injectMembers.
 */
package de.priretia.emag.entitlement;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.priretia.emag.utils.BaseXmlParser;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding for {@link DirectEntitlementParser}; constructs instances and delegates
 * member injection to the {@link BaseXmlParser} members binding.
 */
public final class DirectEntitlementParser$$InjectAdapter extends Binding<DirectEntitlementParser> implements MembersInjector<DirectEntitlementParser>, Provider<DirectEntitlementParser> {
  /**
   * Null until attach runs, and both get and injectMembers dereference it, so neither may be
   * called before linking.
   */
  private Binding<BaseXmlParser> supertype;
  public DirectEntitlementParser$$InjectAdapter() {
    super("de.priretia.emag.entitlement.DirectEntitlementParser", "members/de.priretia.emag.entitlement.DirectEntitlementParser", true, DirectEntitlementParser.class);
  }
  @Override
  public void attach(Linker linker) {
    supertype = (Binding<BaseXmlParser>) linker.requestBinding("members/de.priretia.emag.utils.BaseXmlParser", DirectEntitlementParser.class, false, true);
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }
  @Override
  public DirectEntitlementParser get() {
    DirectEntitlementParser result = new DirectEntitlementParser();
    injectMembers(result);
    return result;
  }
  @Override
  public void injectMembers(DirectEntitlementParser object) {
    supertype.injectMembers(object);
  }
}
