/*
 * Dagger binding that builds the FireBaseAnalytics module and fills its UITracker,
 * Provider<FireBaseAnalyticsUtils> and Resources fields. attach resolves the three keys.
 * getDependencies reports them as member-injection dependencies. injectMembers copies their values
 * in. The module's init reads all three fields, so members must be injected before init is called.
 * Each get returns a new, fully injected instance because the binding is NOT_SINGLETON.
 */
package pl.seldarel.eskatv.boot;

import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.beldaro.common.utils.firebase.FireBaseAnalyticsUtils;
import pl.beldaro.common.utils.googleAnalytics.uiTracker.UITracker;

/**
 * A binding that creates {@link FireBaseAnalytics} instances.
 */
public final class FireBaseAnalytics$$InjectAdapter extends Binding<FireBaseAnalytics>
    implements Provider<FireBaseAnalytics>, MembersInjector<FireBaseAnalytics> {
  private Binding<UITracker> uiTracker;
  private Binding<Provider<FireBaseAnalyticsUtils>> fireBaseAnalyticsUtils;
  private Binding<Resources> resources;

  public FireBaseAnalytics$$InjectAdapter() {
    super("pl.seldarel.eskatv.boot.FireBaseAnalytics", "members/pl.seldarel.eskatv.boot.FireBaseAnalytics", NOT_SINGLETON, FireBaseAnalytics.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    uiTracker = (Binding<UITracker>) linker.requestBinding("pl.beldaro.common.utils.googleAnalytics.uiTracker.UITracker", FireBaseAnalytics.class, getClass().getClassLoader());
    // Requesting the Provider-wrapped key gives the module a provider. FireBaseAnalyticsUtils is
    // then obtained only when init calls get, rather than at injection time.
    fireBaseAnalyticsUtils = (Binding<Provider<FireBaseAnalyticsUtils>>) linker.requestBinding("javax.inject.Provider<pl.beldaro.common.utils.firebase.FireBaseAnalyticsUtils>", FireBaseAnalytics.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", FireBaseAnalytics.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(uiTracker);
    injectMembersBindings.add(fireBaseAnalyticsUtils);
    injectMembersBindings.add(resources);
  }

  @Override public FireBaseAnalytics get() {
    FireBaseAnalytics result = new FireBaseAnalytics();
    injectMembers(result);
    return result;
  }

  /**
   * The fields are package-private, so this adapter has to live in FireBaseAnalytics's package.
   */
  @Override public void injectMembers(FireBaseAnalytics object) {
    object.uiTracker = uiTracker.get();
    object.fireBaseAnalyticsUtils = fireBaseAnalyticsUtils.get();
    object.resources = resources.get();
  }
}
