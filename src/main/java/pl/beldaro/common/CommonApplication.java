/*
 * Android application base that, at startup, builds one DroidLegs instance, registers a shared set
 * of extensions on it, lets a subclass add its own, and then initialises it. onCreate fixes the
 * order: it constructs droidLegs, calls provideCommonExtensions, calls the abstract
 * provideExtensions, and then calls init, so both sets are registered before init runs.
 */
package pl.beldaro.common;

import android.app.Application;

import dagger.ObjectGraph;

import gartevo.droidLegs.DroidLegs;
import gartevo.droidLegs.extensions.activityInjector.ActivityInjector;
import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycleExtension;
import gartevo.droidLegs.extensions.applicationProvider.ApplicationProvider;
import gartevo.droidLegs.extensions.backButton.BackButtonExtension;
import gartevo.droidLegs.extensions.classicPath.ClassicPathExtension;
import gartevo.droidLegs.extensions.currentActivityProvider.CurrentActivityProvider;
import gartevo.droidLegs.extensions.currentConfigurationProvider.CurrentConfigurationProvider;
import gartevo.droidLegs.extensions.handlerProvider.HandlerProvider;
import gartevo.droidLegs.extensions.resourcesProvider.ResourcesProvider;
import gartevo.droidLegs.extensions.rootContextProvider.RootContextProvider;
import gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserverExtension;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMapExtension;

import pl.beldaro.common.boot.Cache;
import pl.beldaro.common.boot.Commands;
import pl.beldaro.common.boot.ContextProvider;
import pl.beldaro.common.boot.CustomTabs;
import pl.beldaro.common.boot.HttpClient;
import pl.beldaro.common.boot.IntentSupport;
import pl.beldaro.common.boot.LayoutType;
import pl.beldaro.common.boot.Path;
import pl.beldaro.common.boot.PathView;
import pl.beldaro.common.boot.ScreenDescriptions;
import pl.beldaro.common.boot.Utils;

public abstract class CommonApplication extends Application {

    /**
     * Created in onCreate and null until then, so provideCommonExtensions and subclass overrides
     * of provideExtensions can use it only when onCreate calls them.
     */
    protected DroidLegs droidLegs;

    ObjectGraph graph;

    /**
     * Adds the DroidLegs library extensions and then this package's boot modules, such as Cache,
     * Commands and ContextProvider, in the listed order. It dereferences droidLegs, so it must run
     * after onCreate has constructed it.
     */
    protected void provideCommonExtensions() {
        droidLegs.addExtensions(new ApplicationProvider(this));
        droidLegs.addExtensions(new ActivityInjector());
        droidLegs.addExtensions(new ApplicationLifecycleExtension());
        droidLegs.addExtensions(new IntentSupport());
        droidLegs.addExtensions(new HandlerProvider());
        droidLegs.addExtensions(new RootContextProvider());
        droidLegs.addExtensions(new ResourcesProvider());
        droidLegs.addExtensions(new CurrentActivityProvider());
        droidLegs.addExtensions(new CurrentConfigurationProvider());
        droidLegs.addExtensions(new BackButtonExtension());
        droidLegs.addExtensions(new CurrentConfigurationProvider());
        droidLegs.addExtensions(new ViewHierarchyObserverExtension());
        droidLegs.addExtensions(new ViewPresenterMapExtension());

        droidLegs.addExtensions(new ClassicPathExtension());
        droidLegs.addExtensions(new HttpClient());
        droidLegs.addExtensions(new Commands());
        droidLegs.addExtensions(new Cache());
        droidLegs.addExtensions(new Utils());
        droidLegs.addExtensions(new ContextProvider());
        droidLegs.addExtensions(new LayoutType());
        droidLegs.addExtensions(new Path());
        droidLegs.addExtensions(new ScreenDescriptions());
        droidLegs.addExtensions(new PathView());
        droidLegs.addExtensions(new CustomTabs());
    }

    /**
     * super.onCreate runs first, then the fixed sequence, and init comes last, after both provide
     * methods have added their extensions.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        droidLegs = new DroidLegs(false);
        provideCommonExtensions();
        provideExtensions();
        droidLegs.init();
    }

    /**
     * Hook for app-specific extensions. It runs after the common ones are added and before init,
     * with droidLegs already constructed.
     */
    protected abstract void provideExtensions();
}
