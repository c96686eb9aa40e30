/*
 * Lets a dagger injector build and fill a GemiusVideoTracker. attach looks up bindings for the
 * tracker's two constructor arguments and its injected application field, and getDependencies
 * reports them. get then constructs the tracker and sets the field through injectMembers. attach
 * must run before get or injectMembers, because until then the three binding fields are null.
 */
package utils.gemius;

import android.app.Application;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserver;

import pl.seldarel.eskatv.settings.SettingsManager;

/**
 * Injectable Binder
 */
public final class GemiusVideoTracker$$InjectAdapter extends Binding<GemiusVideoTracker>
        implements Provider<GemiusVideoTracker>, MembersInjector<GemiusVideoTracker> {

    /**
     * Filled in attach. The first two supply constructor arguments; field_application supplies the
     * field set after construction.
     */
    private Binding<ViewHierarchyObserver> parameter_viewHierarchyObserver;
    private Binding<SettingsManager> parameter_settingsManager;
    private Binding<Application> field_application;

    public GemiusVideoTracker$$InjectAdapter() {
        // Keys are fully qualified names. IS_SINGLETON matches @Singleton on the tracker.
        super("utils.gemius.GemiusVideoTracker", "members/utils.gemius.GemiusVideoTracker",
                IS_SINGLETON, GemiusVideoTracker.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // Each lookup uses the type's fully qualified name and names GemiusVideoTracker as the
        // requester, so an unresolved binding is reported against it. The cast is unchecked
        // because requestBinding returns an untyped Binding.
        parameter_viewHierarchyObserver = (Binding<ViewHierarchyObserver>) linker
                .requestBinding("gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserver", GemiusVideoTracker.class,
                        GemiusVideoTracker$$InjectAdapter.class.getClassLoader());
        parameter_settingsManager = (Binding<SettingsManager>) linker.requestBinding(
                "pl.seldarel.eskatv.settings.SettingsManager", GemiusVideoTracker.class,
                GemiusVideoTracker$$InjectAdapter.class.getClassLoader());
        field_application = (Binding<Application>) linker.requestBinding(
                "android.app.Application", GemiusVideoTracker.class,
                GemiusVideoTracker$$InjectAdapter.class.getClassLoader());
    }

    /**
     * Splits dependencies by how they are used. Constructor arguments go in getBindings, while the
     * field binding goes only in injectMembersBindings, matching what get and injectMembers read.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
                                Set<Binding<?>> injectMembersBindings) {
        getBindings.add(parameter_viewHierarchyObserver);
        getBindings.add(parameter_settingsManager);
        injectMembersBindings.add(field_application);
    }

    @Override
    public GemiusVideoTracker get() {
        // The constructor receives only the observer and settings. application is assigned
        // afterwards by injectMembers, so the tracker's constructor cannot read it; only later
        // calls can.
        GemiusVideoTracker result = new GemiusVideoTracker(
                parameter_viewHierarchyObserver.get(),
                parameter_settingsManager.get());
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(GemiusVideoTracker object) {
        object.application = field_application.get();
    }

}
