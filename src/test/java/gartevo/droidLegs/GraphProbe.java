package gartevo.droidLegs;

import android.app.Application;
import android.content.res.Resources;
import android.os.Handler;

import dagger.Module;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.Extension;
import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;
import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycleExtension;
import gartevo.droidLegs.extensions.applicationProvider.ApplicationProvider;
import gartevo.droidLegs.extensions.backButton.BackButton;
import gartevo.droidLegs.extensions.backButton.BackButtonExtension;
import gartevo.droidLegs.extensions.classicPath.ClassicPath;
import gartevo.droidLegs.extensions.classicPath.ClassicPathExtension;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.currentActivityProvider.CurrentActivityProvider;
import gartevo.droidLegs.extensions.currentConfigurationProvider.CurrentConfigurationProvider;
import gartevo.droidLegs.extensions.handlerProvider.HandlerProvider;
import gartevo.droidLegs.extensions.resourcesProvider.ResourcesProvider;
import gartevo.droidLegs.extensions.rootContextProvider.RootContextProvider;
import gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserver;
import gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserverExtension;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMap;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMapExtension;

/**
 * An app's own extension, as the tests' caller: the graph injects what it asks for, then inits it.
 * GraphProbe$$ModuleAdapter stands for the adapter Dagger's compiler writes for a module. Its
 * fields carry no qualifier, because Dagger's reflective keys for those follow the JVM's
 * annotation text, which differs from the generated adapters' keys.
 */
@Module(injects = GraphProbe.class, complete = false, library = true)
public class GraphProbe implements Extension {
	@Inject Application application;
	@Inject Resources resources;
	@Inject Handler handler;
	@Inject public BackButton backButton;
	@Inject public ApplicationLifecycle lifecycle;
	@Inject public Provider<ClassicPath<PathNode>> paths;
	@Inject public ViewPresenterMap presenters;
	@Inject public ViewHierarchyObserver observer;
	boolean injectedBeforeInit;

	@Override
	public void init() {
		injectedBeforeInit = application != null;
	}

	/** Builds a graph from every gartevo extension and this probe. */
	public static GraphProbe build(Application application) {
		GraphProbe probe = new GraphProbe();
		DroidLegs droidLegs = new DroidLegs();
		for (Extension extension : new Extension[] { new ApplicationProvider(application), new RootContextProvider(),
				new ResourcesProvider(), new HandlerProvider(), new BackButtonExtension(), new ApplicationLifecycleExtension(),
				new CurrentActivityProvider(), new CurrentConfigurationProvider(), new ClassicPathExtension(),
				new ViewHierarchyObserverExtension(), new ViewPresenterMapExtension(), probe })
			droidLegs.addExtensions(extension);
		droidLegs.init();
		return probe;
	}
}
