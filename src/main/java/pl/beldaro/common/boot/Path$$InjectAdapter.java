/*
 * Builds and fills the Path module for a Dagger 1 graph. attach asks the linker for the
 * Application binding and for the ObjectGraph under @Named("root"), and must run before get or
 * injectMembers. getDependencies lists both so they are linked first. get makes a new Path and
 * sets both fields from those bindings.
 */
package pl.beldaro.common.boot;

import android.app.Application;

import dagger.MembersInjector;
import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manually-managed inject adapter for Path. It is needed because a reflective binding
 * builds the @Named key from the annotation's text, which differs between runtimes.
 */
public final class Path$$InjectAdapter extends Binding<Path>
        implements Provider<Path>, MembersInjector<Path> {
    private Binding<Application> application;
    private Binding<ObjectGraph> injector;

    public Path$$InjectAdapter() {
        super("pl.beldaro.common.boot.Path", "members/pl.beldaro.common.boot.Path", NOT_SINGLETON, Path.class);
    }

    @Override public void attach(Linker linker) {
        application = (Binding<Application>) linker.requestBinding("android.app.Application", Path.class, getClass().getClassLoader());
        // Path.providePath reads this graph to build the ClassicPath, so this key must match the
        // root graph's registration exactly.
        injector = (Binding<ObjectGraph>) linker.requestBinding("@javax.inject.Named(value=root)/dagger.ObjectGraph", Path.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(application);
        injectMembersBindings.add(injector);
    }

    @Override public Path get() {
        Path result = new Path();
        injectMembers(result);
        return result;
    }

    @Override public void injectMembers(Path object) {
        object.application = application.get();
        object.injector = injector.get();
    }
}
