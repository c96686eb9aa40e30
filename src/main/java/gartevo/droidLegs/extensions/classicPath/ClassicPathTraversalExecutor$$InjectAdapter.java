/*
 * Builds ClassicPathTraversalExecutor instances for Dagger and fills their injected fields. attach
 * must run first: it resolves the Provider<Configuration> qualified as @Named("current") and the
 * members binding of PathTraversalExecutor, and both get and injectMembers dereference these. get
 * calls the no-argument constructor and then injectMembers. injectMembers sets
 * currentConfigurationProvider and then hands the same object to the superclass binding for the
 * inherited fields.
 */
package gartevo.droidLegs.extensions.classicPath;

import android.content.res.Configuration;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.path.PathTraversalExecutor;

/**
 * Injection adapter for {@link gartevo.droidLegs.extensions.classicPath.ClassicPathTraversalExecutor}
 */
public final class ClassicPathTraversalExecutor$$InjectAdapter extends Binding<ClassicPathTraversalExecutor> implements Provider<ClassicPathTraversalExecutor>, MembersInjector<ClassicPathTraversalExecutor> {
    private Binding<Provider<Configuration>> currentConfigurationProvider;
    private Binding<PathTraversalExecutor> supertype;

    public ClassicPathTraversalExecutor$$InjectAdapter() {
        // Not a singleton, so every get() builds a new instance.
        super("gartevo.droidLegs.extensions.classicPath.ClassicPathTraversalExecutor", "members/gartevo.droidLegs.extensions.classicPath.ClassicPathTraversalExecutor", NOT_SINGLETON,
                ClassicPathTraversalExecutor.class);
    }

    @Override
    public void attach(Linker linker) {
        currentConfigurationProvider = (Binding<Provider<Configuration>>) linker.requestBinding(
                "@javax.inject.Named(value=current)/javax.inject.Provider<android.content.res.Configuration>",
                ClassicPathTraversalExecutor.class,
                getClass().getClassLoader());
        // A members/ key resolves field injection only, so this fills inherited fields of the
        // existing object and never constructs a PathTraversalExecutor.
        supertype = (Binding<PathTraversalExecutor>) linker.requestBinding(
                "members/gartevo.droidLegs.extensions.path.PathTraversalExecutor", ClassicPathTraversalExecutor.class,
                getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both go into the members-injection set because get() uses the no-argument constructor,
        // so construction has no dependencies.
        injectMembersBindings.add(currentConfigurationProvider);
        injectMembersBindings.add(supertype);
    }

    @Override
    public ClassicPathTraversalExecutor get() {
        ClassicPathTraversalExecutor result = new ClassicPathTraversalExecutor();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ClassicPathTraversalExecutor object) {
        object.currentConfigurationProvider = currentConfigurationProvider.get();
        supertype.injectMembers(object);
    }

}
