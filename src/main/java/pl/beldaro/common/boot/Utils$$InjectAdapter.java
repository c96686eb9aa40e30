/*
 * Builds Utils instances for Dagger and injects their two fields: the Application and the disc
 * cache bound under the name "images". attach resolves both bindings, getDependencies reports them
 * as member-injection dependencies, and injectMembers copies their current values into the object.
 */
package pl.beldaro.common.boot;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link Utils}'s members.
 *
 */
public final class Utils$$InjectAdapter extends Binding<Utils> implements Provider<Utils>, MembersInjector<Utils> {
  private Binding<Application> application;
  private Binding<DiscCacheAware> imagesCache;

  public Utils$$InjectAdapter() {
    super("pl.beldaro.common.boot.Utils", "members/pl.beldaro.common.boot.Utils", NOT_SINGLETON, Utils.class);
  }

  @Override
  public void attach(Linker linker) {
    application = (Binding<Application>) linker.requestBinding("android.app.Application", Utils.class, getClass().getClassLoader());
    // The Named qualifier is part of the key, so only a DiscCacheAware bound with the name images
    // matches.
    imagesCache = (Binding<DiscCacheAware>) linker.requestBinding("@javax.inject.Named(value=images)/com.nostra13.universalimageloader.cache.disc.DiscCacheAware", Utils.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(application);
    injectMembersBindings.add(imagesCache);
  }

  @Override
  public Utils get() {
    // Not a singleton, so each call to get makes a new Utils and injects it.
    Utils result = new Utils();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(Utils object) {
    object.application = application.get();
    object.imagesCache = imagesCache.get();
  }

}
