/*
 * Builds and fills ActivityInjector for a Dagger 1 object graph. attach must run before get or
 * injectMembers: it asks the linker for the Application binding and for the ObjectGraph under
 * @Named("root"). getDependencies reports both as members-injection dependencies. get creates an
 * instance and sets both fields through injectMembers.
 */
package gartevo.droidLegs.extensions.activityInjector;

import android.app.Application;

import dagger.MembersInjector;
import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manually-managed inject adapter for ActivityInjector. It is needed because a reflective binding
 * builds the @Named key from the annotation's text, which differs between runtimes.
 */
public final class ActivityInjector$$InjectAdapter extends Binding<ActivityInjector>
        implements Provider<ActivityInjector>, MembersInjector<ActivityInjector> {
    private Binding<Application> application;
    private Binding<ObjectGraph> injector;

    public ActivityInjector$$InjectAdapter() {
        super("gartevo.droidLegs.extensions.activityInjector.ActivityInjector", "members/gartevo.droidLegs.extensions.activityInjector.ActivityInjector", NOT_SINGLETON, ActivityInjector.class);
    }

    @Override public void attach(Linker linker) {
        application = (Binding<Application>) linker.requestBinding("android.app.Application", ActivityInjector.class, getClass().getClassLoader());
        // The key string must equal the one the root graph is registered under, character for
        // character; a differently spelled key is a different binding.
        injector = (Binding<ObjectGraph>) linker.requestBinding("@javax.inject.Named(value=root)/dagger.ObjectGraph", ActivityInjector.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(application);
        injectMembersBindings.add(injector);
    }

    @Override public ActivityInjector get() {
        ActivityInjector result = new ActivityInjector();
        injectMembers(result);
        return result;
    }

    /**
     * Calls get on each binding every time, so whether instances are shared is left to the
     * bindings themselves.
     */
    @Override public void injectMembers(ActivityInjector object) {
        object.application = application.get();
        object.injector = injector.get();
    }
}
