/*
 * Describes ApplicationLifecycleExtension to the Dagger runtime as a module. The constructor hands
 * over the injectable members key with empty static-injection and include lists. getBindings then
 * adds one provides binding, keyed by the ApplicationLifecycle interface, which calls
 * provideApplicationLifecycle on the module instance it is given. So any request for
 * ApplicationLifecycle is answered by that module object itself.
 */
package gartevo.droidLegs.extensions.applicationLifecycle;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manually-managed {@link ModuleAdapter} for ApplicationLifecycleExtension.
 */
public final class ApplicationLifecycleExtension$$ModuleAdapter extends ModuleAdapter<ApplicationLifecycleExtension> {
    /**
     * Matches the members key of the inject adapter, so ObjectGraph.inject on the extension is an
     * allowed entry point.
     */
    private static final String[] INJECTS = {

        "members/gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycleExtension",
    };

    private static final Class<?>[] STATIC_INJECTIONS = {

    };

    private static final Class<?>[] INCLUDES = {
    };

    public ApplicationLifecycleExtension$$ModuleAdapter() {
        // The boolean flags mirror the @Module annotation: overrides false, complete false
        // (Application comes from another module), library true.
        super(ApplicationLifecycleExtension.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
    }

    /**
     * Creates a new {@link ApplicationLifecycleExtension}.
     */
    @Override
    public ApplicationLifecycleExtension newModule() {
        return new ApplicationLifecycleExtension();
    }

    @Override public void getBindings(BindingsGroup map, ApplicationLifecycleExtension module) {
        // This key string must equal the key consumers request; otherwise ApplicationLifecycle
        // stays unbound.
        map.contributeProvidesBinding("gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle", new ProvideApplicationLifecycleProvidesAdapter(module));
    }

    /**
     * A manually-managed {@link ProvidesBinding} for ApplicationLifecycleExtension.provideApplicationLifecycle
     */
    public static final class ProvideApplicationLifecycleProvidesAdapter extends ProvidesBinding<ApplicationLifecycle>
            implements Provider<ApplicationLifecycle> {
        private final ApplicationLifecycleExtension module;

        public ProvideApplicationLifecycleProvidesAdapter(ApplicationLifecycleExtension module) {
            // A singleton binding, matching @Singleton, so the method runs at most
            // once per graph.
            super("gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle", IS_SINGLETON, "gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycleExtension", "provideApplicationLifecycle");
            this.module = module;
            // Marks the binding as library, so graph validation does not report it when nothing
            // uses it.
            setLibrary(true);
        }

        @Override
        public ApplicationLifecycle get() {
            return module.provideApplicationLifecycle();
        }
    }
}
