/*
 * Dagger binding that builds Main and fills its seven @Inject fields. attach looks up one binding
 * per field by key string. getDependencies reports them all as member-injection dependencies.
 * injectMembers copies each binding's current value into the field. get pairs the no-arg
 * constructor with injectMembers. The fields stay null until attach runs, so injectMembers and get
 * fail with a NullPointerException if the linker has not attached this binding first.
 */
package pl.seldarel.eskatv.activities;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.backButton.BackButton;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;

import pl.beldaro.common.commands.Exit;
import pl.beldaro.common.commands.NavigateBack;
import pl.beldaro.common.commands.NavigateToScreen;
import pl.beldaro.common.path.PathView;
import pl.seldarel.eskatv.model.Model;

/**
 * A binding that creates {@link Main} instances.
 */
public final class Main$$InjectAdapter extends Binding<Main>
    implements Provider<Main>, MembersInjector<Main> {
  private Binding<Path<PathNode>> path;
  private Binding<PathView> pathView;
  private Binding<Model> model;
  private Binding<Provider<NavigateToScreen>> navigateTo;
  private Binding<Provider<NavigateBack>> navigateBackProvider;
  private Binding<Provider<Exit>> exitProvider;
  private Binding<BackButton> backButton;

  public Main$$InjectAdapter() {
    // NOT_SINGLETON means every get builds a new Main. The second key, with the members/ prefix,
    // is the one ActivitiesToInject lists in its injects.
    super("pl.seldarel.eskatv.activities.Main", "members/pl.seldarel.eskatv.activities.Main", NOT_SINGLETON, Main.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Keys must match the field types exactly, generics included. A Provider<X> key hands Main a
    // provider instead of an instance, so Main can ask for a fresh command each time.
    path = (Binding<Path<PathNode>>) linker.requestBinding("gartevo.droidLegs.extensions.path.Path<gartevo.droidLegs.extensions.classicPath.PathNode>", Main.class, getClass().getClassLoader());
    pathView = (Binding<PathView>) linker.requestBinding("pl.beldaro.common.path.PathView", Main.class, getClass().getClassLoader());
    model = (Binding<Model>) linker.requestBinding("pl.seldarel.eskatv.model.Model", Main.class, getClass().getClassLoader());
    navigateTo = (Binding<Provider<NavigateToScreen>>) linker.requestBinding("javax.inject.Provider<pl.beldaro.common.commands.NavigateToScreen>", Main.class, getClass().getClassLoader());
    navigateBackProvider = (Binding<Provider<NavigateBack>>) linker.requestBinding("javax.inject.Provider<pl.beldaro.common.commands.NavigateBack>", Main.class, getClass().getClassLoader());
    exitProvider = (Binding<Provider<Exit>>) linker.requestBinding("javax.inject.Provider<pl.beldaro.common.commands.Exit>", Main.class, getClass().getClassLoader());
    backButton = (Binding<BackButton>) linker.requestBinding("gartevo.droidLegs.extensions.backButton.BackButton", Main.class, getClass().getClassLoader());
  }

  /**
   * Every binding goes into injectMembersBindings and getBindings stays empty, because Main is
   * built with its plain constructor and takes nothing through it.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(path);
    injectMembersBindings.add(pathView);
    injectMembersBindings.add(model);
    injectMembersBindings.add(navigateTo);
    injectMembersBindings.add(navigateBackProvider);
    injectMembersBindings.add(exitProvider);
    injectMembersBindings.add(backButton);
  }

  @Override public Main get() {
    Main result = new Main();
    injectMembers(result);
    return result;
  }

  /**
   * The assignments reach Main's package-private fields, which only works because this adapter
   * sits in the same package.
   */
  @Override public void injectMembers(Main object) {
    object.path = path.get();
    object.pathView = pathView.get();
    object.model = model.get();
    object.navigateTo = navigateTo.get();
    object.navigateBackProvider = navigateBackProvider.get();
    object.exitProvider = exitProvider.get();
    object.backButton = backButton.get();
  }
}
