/*
 * Dagger binding that lets the object graph create ApplicationLifecycleExtension and fill its
 * fields. attach looks up the Application binding through the linker, getDependencies reports it
 * as a member-injection dependency, and injectMembers copies its value into the extension's
 * application field. get builds a new extension and injects it. attach must run before get or
 * injectMembers, because until then the application binding is null.
 */
package gartevo.droidLegs.extensions.applicationLifecycle;

import android.app.Application;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manually-managed inject adapter for ApplicationLifecycleExtension.
 */
public final class ApplicationLifecycleExtension$$InjectAdapter extends Binding<ApplicationLifecycleExtension>
        implements Provider<ApplicationLifecycleExtension>, MembersInjector<ApplicationLifecycleExtension> {
    private Binding<Application> application;

    public ApplicationLifecycleExtension$$InjectAdapter() {
        // The second key, with the "members/" prefix, is the one the module's injects list names;
        // NOT_SINGLETON makes each get call build a fresh instance.
        super("gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycleExtension", "members/gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycleExtension", NOT_SINGLETON, ApplicationLifecycleExtension.class);
    }

    @Override public void attach(Linker linker) {
        application = (Binding<Application>) linker.requestBinding("android.app.Application", ApplicationLifecycleExtension.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(application);
    }
    
    @Override public ApplicationLifecycleExtension get() {
        ApplicationLifecycleExtension result = new ApplicationLifecycleExtension();
        injectMembers(result);
        return result;
    }

    @Override public void injectMembers(ApplicationLifecycleExtension object) {
        object.application = application.get();
    }
}
