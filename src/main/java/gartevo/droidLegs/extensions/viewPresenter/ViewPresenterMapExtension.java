/*
 * Attaches a presenter object to each Android view whose class matches a registered mapping, and
 * drives the presenter's lifecycle with the activity that hosts the view. When
 * ViewHierarchyObserver reports an added view, the newest matching mapping is chosen. The view
 * then either gets back a presenter instance retained across a configuration change, or a new
 * presenter built from the view's injector, which may restore parcelled state. The presenter is
 * kept in a view tag and resumed if the activity is resumed. Activity lifecycle callbacks walk the
 * decor view tree to pause, resume and save the tagged presenters. Saved holders are kept per
 * activity from onActivityCreated until onActivityStopped and are used up one by one as views with
 * the same id and mapped class reappear. init must be called after injection, since it uses
 * application and viewObserver.
 */
package gartevo.droidLegs.extensions.viewPresenter;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import dagger.Module;
import dagger.ObjectGraph;
import dagger.Provides;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import gartevo.droidLegs.DroidLegsContext;
import gartevo.droidLegs.R;
import gartevo.droidLegs.extensions.Extension;
import gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserver;

@Module(
        injects = { ViewPresenterMapExtension.class },
        complete = false,
        library = true
)
public class ViewPresenterMapExtension implements Extension, ViewPresenterMap
{
    // Only onViewAdded and onViewRemoved check this flag. Pause, resume and save walks still act
    // on views that already carry a presenter.
    private boolean _isEnabled = true;
    // Kept in registration order. The lookup scans from the end, so a later map call wins over an
    // earlier one.
    private ArrayList<ViewPresenterMapping> _mappings;
    private ViewHierarchyObserver.OnViewHierarchyChangeListener _viewHierarchyChangeListener;
    private Application.ActivityLifecycleCallbacks _activityLifecycleCallback;

    // The value is null when an activity was created without saved holders. Holders are removed
    // from the list as views claim them.
    private HashMap<Activity, ArrayList<ViewPresenterStateHolder>> _presenterStateHoldersByActivity;
    // Holds activities between resumed and paused. A newly attached presenter is resumed right
    // away only if its activity is in this list.
    private List<Activity> _runningActivities;

    @Inject
    @Named("root")
    ObjectGraph rootInjector;

    @Inject ViewHierarchyObserver viewObserver;
    @Inject Application application;
    @Inject ViewPresenterLifecycleController presenterLifecycleController;

    private static final String VIEW_PRESENTER_MAP_PRESENTER_HOLDERS_BUNDLE_KEY = "ViewPresenterMap_presenterHoldersBundleKey";
    private static final String VIEW_PRESENTER_MAP_PRESENTER_STATES_BUNDLE_KEY = "ViewPresenterMap_presenterStatesBundleKey";

    public ViewPresenterMapExtension()
    {
        _mappings = new ArrayList<>();
        _presenterStateHoldersByActivity = new HashMap<>();
        _runningActivities = new ArrayList<>();
    }

    @Override
    public void init()
    {
        _activityLifecycleCallback = new Application.ActivityLifecycleCallbacks()
        {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState)
            {
                ArrayList<ViewPresenterStateHolder> presenterHolders = null;

                if (savedInstanceState != null) {
                    // Holder fields instance and savedState are transient. savedState is therefore
                    // rebuilt below from a separate parcelable list, and instance can only be
                    // present if the holder objects were never serialized.
                    presenterHolders = (ArrayList<ViewPresenterStateHolder>)savedInstanceState.getSerializable(VIEW_PRESENTER_MAP_PRESENTER_HOLDERS_BUNDLE_KEY);

                    if (presenterHolders != null && presenterHolders.size() > 0) {
                        ArrayList<Parcelable> presenterStates =  savedInstanceState.getParcelableArrayList(VIEW_PRESENTER_MAP_PRESENTER_STATES_BUNDLE_KEY);

                        // Pairs the lists by index. This relies on them having been written in the
                        // same order and length by onActivitySaveInstanceState.
                        for (int i = 0; i < presenterHolders.size(); i++) {
                            presenterHolders.get(i).savedState = presenterStates.get(i);
                        }
                    }
                }

                // Stores null too, replacing any earlier entry for this activity.
                _presenterStateHoldersByActivity.put(activity, presenterHolders);
            }

            @Override
            public void onActivityStarted(Activity activity)
            {

            }

            @Override
            public void onActivityResumed(Activity activity)
            {
                // The activity is added before the tree walk, so presenters attached from now on
                // are resumed on attach.
                _runningActivities.add(activity);
                if (activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
                    resumePresenters(activity.getWindow().getDecorView());
                }
            }

            @Override
            public void onActivityPaused(Activity activity)
            {
                // The activity is removed first, so views added while it is paused are not
                // resumed.
                _runningActivities.remove(activity);
                if (activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
                    pausePresenters(activity.getWindow().getDecorView(), activity.isChangingConfigurations());
                }
            }

            @Override
            public void onActivityStopped(Activity activity)
            {
                // The net effect is that the entry is gone. Any holders not claimed by then are
                // dropped.
                _presenterStateHoldersByActivity.put(activity, null);
                _presenterStateHoldersByActivity.remove(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState)
            {
                if (activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
                    // Holders are collected depth-first from the decor view. Their order fixes the
                    // index pairing used on restore.
                    ArrayList<ViewPresenterStateHolder> presenterStateHolders = new ArrayList<>();
                    savePresenterStates(activity.getWindow().getDecorView(), presenterStateHolders, activity.isChangingConfigurations());
                    // Nothing is written when no presenter has anything to save, so
                    // onActivityCreated later reads null.
                    if (presenterStateHolders.size() > 0) {
                        ArrayList<Parcelable> presenterStates = new ArrayList<>();
                        for (int i = 0; i < presenterStateHolders.size(); i++) {
                            presenterStates.add(presenterStateHolders.get(i).savedState);
                        }

                        // States are written separately from the holders because the holders'
                        // savedState field is transient.
                        outState.putParcelableArrayList(VIEW_PRESENTER_MAP_PRESENTER_STATES_BUNDLE_KEY, presenterStates);
                        outState.putSerializable(VIEW_PRESENTER_MAP_PRESENTER_HOLDERS_BUNDLE_KEY, presenterStateHolders);
                    }
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity)
            {

            }
        };
        // Registering here is what connects the pause, resume and save walks to the activities of
        // the application.
        application.registerActivityLifecycleCallbacks(_activityLifecycleCallback);


        _viewHierarchyChangeListener = new ViewHierarchyObserver.OnViewHierarchyChangeListener()
        {
            @Override
            public void onViewAdded(Activity activity, ViewGroup parent, View view)
            {
                ViewPresenterMapExtension.this.onViewAdded(activity, view);
            }

            @Override
            public void onViewRemoved(Activity activity, ViewGroup parent, View view)
            {
                ViewPresenterMapExtension.this.onViewRemoved(activity, view);
            }
        };
        // From here on, views entering or leaving any observed hierarchy go through onViewAdded
        // and onViewRemoved.
        viewObserver.addViewHierarchyChangeListener(_viewHierarchyChangeListener);
    }

    private void onViewAdded(Activity activity, View view)
    {
        // A view that already carries a presenter is not given a second one.
        if (!_isEnabled || view.getTag(R.id.DroidLegs_ViewPresenterMap_presenter) != null) return;

        ViewPresenterMapping mapping = null;
        // Scanning from the newest mapping: after map(View, A) then map(TextView, B), a TextView
        // gets B and a plain View gets A.
        for (int i = _mappings.size() - 1; i >= 0; i--) {
            if (isViewImplementingClass(view, _mappings.get(i).viewClass)) {
                mapping = _mappings.get(i);
                break;
            }
        }

        if (mapping == null) return;

        // The mapping is stored on the view so that removal, pause and save can later read its
        // retain flag and view class.
        view.setTag(R.id.DroidLegs_ViewPresenterMap_viewPresenterMapping, mapping);

        ArrayList<ViewPresenterStateHolder> presenterStateHolders =  _presenterStateHoldersByActivity.get(activity);

        // A retained instance is reattached only for a view with an id, under a retaining mapping,
        // and when a holder matches both that id and the mapped class.
        if (view.getId() != View.NO_ID && mapping.retainInstanceOnConfigurationChange && presenterStateHolders != null && presenterStateHolders.size() > 0) {
            for (ViewPresenterStateHolder presenterStateHolder : presenterStateHolders) {
                if (presenterStateHolder.instance != null && presenterStateHolder.viewId == view.getId() &&
                        presenterStateHolder.mappedViewClass.equals(mapping.viewClass))
                {
                    view.setTag(R.id.DroidLegs_ViewPresenterMap_presenter, presenterStateHolder.instance);
                    presenterStateHolder.instance.setView(view);
                    // The loop returns right after removing the holder, so iteration never
                    // continues over the changed list.
                    presenterStateHolders.remove(presenterStateHolder);
                    if (_runningActivities.indexOf(activity) != -1) {
                        // If the activity is not resumed yet, the later onActivityResumed tree
                        // walk resumes this presenter instead.
                        presenterLifecycleController.resume(presenterStateHolder.instance, R.id.DroidLegs_ViewPresenterMap_id);
                    }
                    // A reattached presenter skips onPostConstruct and state restoring, since it
                    // is the same live object.
                    return;
                }
            }
        }

        ViewPresenter<View> presenter = null;
        // The injector comes from the view's context service, or falls back to the root graph. It
        // is null only if both are null.
        ObjectGraph injector = resolveInjectorForView(view);
        if (injector != null) {
            // The view's injector is tried first. If it fails, the presenter's no-argument
            // constructor is used. If that fails too, the view gets no presenter.
            try {
                // The view's injector is asked for the mapped presenter class.
                presenter = (ViewPresenter<View>)injector.get(mapping.presenterClass);
            } catch (Exception ex) {
                try {
                    presenter = (ViewPresenter<View>)mapping.presenterClass.newInstance();
                } catch (Exception ex2) {
                    Log.i("DroidLegs", "ViewPresenterMap exception #1: "+ex);
                    Log.i("DroidLegs", "ViewPresenterMap exception #2: "+ex2);
                }
            }
            if (presenter == null) return;
            // Only newly built presenters reach onPostConstruct.
            presenter.onPostConstruct();
        } else {
            return;
        }

        view.setTag(R.id.DroidLegs_ViewPresenterMap_presenter, presenter);
        // A new presenter gets its view through the lifecycle controller, while a reattached one
        // gets it through setView on the presenter directly.
        presenterLifecycleController.setView(presenter, view);

        // Restoring happens whatever the retain flag is. The first holder with saved state and a
        // matching id and class is used and then removed.
        if (view.getId() != View.NO_ID && presenterStateHolders != null && presenterStateHolders.size() > 0) {
            for (ViewPresenterStateHolder presenterStateHolder : presenterStateHolders) {
                if (presenterStateHolder.savedState != null && presenterStateHolder.viewId == view.getId() &&
                        presenterStateHolder.mappedViewClass.equals(mapping.viewClass))
                {
                    presenterLifecycleController.restoreInstanceState(presenter, presenterStateHolder.savedState);
                    presenterStateHolders.remove(presenterStateHolder);
                    break;
                }
            }
        }


        // A new presenter is resumed only when its activity is currently resumed.
        if (_runningActivities.indexOf(activity) != -1) {
            presenterLifecycleController.resume(presenter, R.id.DroidLegs_ViewPresenterMap_id);
        }
    }

    private void onViewRemoved(Activity activity, View view)
    {
        if (!_isEnabled) return;

        ViewPresenter<View> presenter = (ViewPresenter<View>)view.getTag(R.id.DroidLegs_ViewPresenterMap_presenter);
        if (presenter == null) return;

        // Clearing the tag lets the same view get a presenter again if it is re-added.
        view.setTag(R.id.DroidLegs_ViewPresenterMap_presenter, null);
        presenterLifecycleController.setView(presenter, null);

        // During a configuration change under a retaining mapping, the presenter is left unpaused
        // and unreleased. Its reuse depends on a holder captured earlier by savePresenterStates.
        if (!activity.isChangingConfigurations() ||
            !((ViewPresenterMapping)view.getTag(R.id.DroidLegs_ViewPresenterMap_viewPresenterMapping)).retainInstanceOnConfigurationChange)
        {
            presenterLifecycleController.pause(presenter);
            presenterLifecycleController.release(presenter);
        }
    }

    private void pausePresenters(View view, boolean isChangingConfiguration)
    {
        ViewPresenter<?> presenter = (ViewPresenter<?>)view.getTag(R.id.DroidLegs_ViewPresenterMap_presenter);

        if (presenter != null) {
            // This uses the same retain rule as onViewRemoved: retained presenters stay running
            // across a configuration change.
            if (!isChangingConfiguration ||
                    !((ViewPresenterMapping)view.getTag(R.id.DroidLegs_ViewPresenterMap_viewPresenterMapping)).retainInstanceOnConfigurationChange) {
                presenterLifecycleController.pause(presenter, R.id.DroidLegs_ViewPresenterMap_id);
            }
        }

        // Recurses depth-first through every child, so nested presenters anywhere under the decor
        // view are reached.
        if (view instanceof ViewGroup) {
            int count = ((ViewGroup)view).getChildCount();
            for (int i = 0; i < count; i++) {
                pausePresenters(((ViewGroup)view).getChildAt(i), isChangingConfiguration);
            }
        }
    }

    private void resumePresenters(View view)
    {
        // Every tagged presenter in the tree is resumed, whatever its mapping says.
        ViewPresenter<?> presenter = (ViewPresenter<?>)view.getTag(R.id.DroidLegs_ViewPresenterMap_presenter);

        if (presenter != null) {
            presenterLifecycleController.resume(presenter, R.id.DroidLegs_ViewPresenterMap_id);
        }

        if (view instanceof ViewGroup) {
            int count = ((ViewGroup) view).getChildCount();
            for (int i = 0; i < count; i++) {
                resumePresenters(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void savePresenterStates(View view, ArrayList<ViewPresenterStateHolder> outStates, boolean isChangingConfiguration) {
        // Only views with an id are saved, because restoring matches holders by view id.
        // Presenters on views without an id lose their state.
        if (view.getId() != View.NO_ID) {
            ViewPresenter<View> presenter = (ViewPresenter<View>)view.getTag(R.id.DroidLegs_ViewPresenterMap_presenter);
            if (presenter != null) {
                ViewPresenterMapping mapping = (ViewPresenterMapping)view.getTag(R.id.DroidLegs_ViewPresenterMap_viewPresenterMapping);
                ViewPresenterStateHolder presenterStateHolder = null;
                // A retaining mapping during a configuration change stores the live instance and
                // never calls saveInstanceState. Otherwise the presenter's Parcelable is stored,
                // and a null result adds no holder.
                if (isChangingConfiguration && mapping.retainInstanceOnConfigurationChange) {
                    presenterStateHolder = new ViewPresenterStateHolder();
                    presenterStateHolder.instance = presenter;
                } else {
                    Parcelable presenterOutState = presenterLifecycleController.saveInstanceState(presenter);
                    if (presenterOutState != null) {
                        presenterStateHolder = new ViewPresenterStateHolder();
                        presenterStateHolder.savedState = presenterOutState;
                    }
                }

                if (presenterStateHolder != null) {
                    // The view id and mapped view class together form the key that onViewAdded
                    // later matches.
                    presenterStateHolder.viewId = view.getId();
                    presenterStateHolder.mappedViewClass = mapping.viewClass;
                    outStates.add(presenterStateHolder);
                }
            }
        }

        if (view instanceof ViewGroup) {
            int count = ((ViewGroup)view).getChildCount();
            for (int i = 0; i < count; i++) {
                savePresenterStates(((ViewGroup)view).getChildAt(i), outStates, isChangingConfiguration);
            }
        }
    }

    private ObjectGraph resolveInjectorForView(View view)
    {
        // A context can supply its own graph through the DroidLegsContext.INJECTOR_SERVICE system
        // service. When it returns null, the root graph is used.
        ObjectGraph result = (ObjectGraph)view.getContext().getSystemService(DroidLegsContext.INJECTOR_SERVICE);
        if (result == null) result = rootInjector;

        return result;
    }

    private boolean isViewImplementingClass(View view, Class<?> targetClass)
    {
        // isInstance already matches superclasses and every implemented interface. The loop then
        // checks the interfaces declared directly on the view's runtime class.
        if (targetClass.isInstance(view)) return true;

        Class<?>[] classes = view.getClass().getInterfaces();
        for (Class<?> currentClass : classes) {
            if (currentClass == targetClass) {
                return true;
            }
        }

        return false;
    }

    //------------ Public methods ----------------------------------

    @Override
    public void setEnabled(boolean enabled) { _isEnabled = enabled; }

    @Override
    public boolean getEnabled() { return _isEnabled; }

    @Override
    public <ViewType> void map(Class<? extends ViewType> viewClass, Class<? extends ViewPresenter<ViewType>> presenterClass) {
        // By default, presenters are rebuilt after a configuration change rather than kept as live
        // instances.
        map(viewClass, presenterClass, false);
    }

    @Override
    public <ViewType> void map(Class<? extends ViewType> viewClass, Class<? extends ViewPresenter<ViewType>> presenterClass, boolean retainInstanceOnConfigurationChange) {
        ViewPresenterMapping mapping = new ViewPresenterMapping();
        mapping.viewClass = viewClass;
        mapping.presenterClass = presenterClass;
        mapping.retainInstanceOnConfigurationChange = retainInstanceOnConfigurationChange;

        // Duplicate mappings are allowed. The newest is the one that onViewAdded finds first.
        _mappings.add(mapping);
    }

    @Override
    public void unmap(Class<?> viewClass) {
        unmap(viewClass, null);
    }

    @Override
    public <ViewType> void unmap(Class<? extends ViewType> viewClass, Class<? extends ViewPresenter<ViewType>> presenterClass) {
        // The view class must match exactly, not as a subclass. With a null presenterClass every
        // mapping for the view class is removed; otherwise only the first match is removed.
        // Presenters already attached to views are not affected.
        for (ListIterator<ViewPresenterMapping> iterator = _mappings.listIterator(); iterator.hasNext();) {
            ViewPresenterMapping mapping = iterator.next();
            if (mapping.viewClass.equals(viewClass) &&
                    (presenterClass == null || mapping.presenterClass.equals(presenterClass)))
            {
                iterator.remove();
                if (presenterClass != null) return;
            }
        }
    }

    @Override
    public <ViewType> ViewPresenter<ViewType> getViewPresenter(ViewType view) {
        // Returns null for an object that is not a View, and also for a view that has no presenter
        // tag.
        if (view instanceof View) {
            return (ViewPresenter<ViewType>)((View)view).getTag(R.id.DroidLegs_ViewPresenterMap_presenter);
        } else {
            return null;
        }
    }

    @Provides @Singleton
    ViewPresenterLifecycleController provideViewPresenterLifecycleController() { return new ViewPresenterLifecycleController(); }

    @Provides @Singleton
    ViewPresenterMap provideViewMediatorMap() { return this; }

    // Holds one registered pairing, and is also stored as a view tag so later lifecycle steps can
    // read it.
    private static class ViewPresenterMapping
    {
        public Class<?> viewClass;
        public Class<? extends ViewPresenter<?>> presenterClass;
        public boolean retainInstanceOnConfigurationChange;
    }
}
