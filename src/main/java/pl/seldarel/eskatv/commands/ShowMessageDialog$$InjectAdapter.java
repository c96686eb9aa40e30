package pl.seldarel.eskatv.commands;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

import pl.beldaro.common.commands.Command;

/**
 * Builds and injects ShowMessageDialog. It has no constructor arguments, so all of its
 * dependencies arrive through fields.
 */
public final class ShowMessageDialog$$InjectAdapter extends Binding<ShowMessageDialog> implements Provider<ShowMessageDialog>, MembersInjector<ShowMessageDialog> {
  private Binding<ApplicationLifecycle> applicationLifecycle;
  private Binding<Provider<ShowMessageDialog>> cloneProvider;
  private Binding<Command> supertype;

  public ShowMessageDialog$$InjectAdapter() {
    // NOT_SINGLETON means every get() returns a new instance, and ShowMessageDialog.clone()
    // depends on that.
    super("pl.seldarel.eskatv.commands.ShowMessageDialog", "members/pl.seldarel.eskatv.commands.ShowMessageDialog", NOT_SINGLETON, ShowMessageDialog.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    applicationLifecycle = (Binding<ApplicationLifecycle>) linker.requestBinding("gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle", ShowMessageDialog.class, getClass().getClassLoader());
    cloneProvider = (Binding<Provider<ShowMessageDialog>>) linker.requestBinding("javax.inject.Provider<pl.seldarel.eskatv.commands.ShowMessageDialog>", ShowMessageDialog.class, getClass().getClassLoader());
    // This requests the Command superclass's members binding, so the superclass's own injected
    // fields get filled as well.
    supertype = (Binding<Command>) linker.requestBinding("members/pl.beldaro.common.commands.Command", ShowMessageDialog.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to get binding/provider dependencies at run time.
   * This method returns all required dependencies, not just direct
   * dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are member bindings. None of them is needed to construct the object.
    injectMembersBindings.add(applicationLifecycle);
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying this binding.
   */
  @Override
  public ShowMessageDialog get() {
    ShowMessageDialog result = new ShowMessageDialog();
    // Fields are injected before the instance is returned, so get() never hands out an object with
    // unset dependencies.
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying its dependencies.
   */
  @Override
  public void injectMembers(ShowMessageDialog object) {
    object.applicationLifecycle = applicationLifecycle.get();
    object.cloneProvider = cloneProvider.get();
    // Subclass fields are set first, then the Command superclass fields are injected.
    supertype.injectMembers(object);
  }

}
