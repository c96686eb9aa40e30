/*
 * Watches views joining and leaving activity windows and reports each one to registered listeners
 * with its activity and parent. After init registers lifecycle callbacks, each started activity's
 * decor view gets an attach-state listener whose attach callback reports the view, hooks its
 * children and installs a hierarchy-change listener on groups. Later views are caught by that
 * hierarchy listener when they arrive already attached, or else by their own attach callback. A
 * view tag keeps each view hooked at most once, and detach undoes the hooks and reports the
 * removal.
 */
package gartevo.droidLegs.extensions.viewHierarchyObserver;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;

import gartevo.droidLegs.R;
import gartevo.droidLegs.extensions.Extension;
import gartevo.droidLegs.utils.ActivityResolver;

/**
 * Module extension that provides mechanizm for observing every view added to screen
 */
@Module(
        library = true,
        injects = ViewHierarchyObserverExtension.class,
        complete=false)
public class ViewHierarchyObserverExtension implements Extension, ViewHierarchyObserver
{
    @Inject Application application;
    /**
     * Listeners run in registration order. The copy-on-write list lets a callback add or remove
     * listeners.
     */
    private CopyOnWriteArrayList<OnViewHierarchyChangeListener> _viewHierarchyChangeListeners = new CopyOnWriteArrayList<OnViewHierarchyChangeListener>();

    /**
     * Only onActivityStarted does work, so an activity is hooked only when it starts after init
     * has registered these callbacks.
     */
    private Application.ActivityLifecycleCallbacks _activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Only the decor view is hooked here, and its attach callback walks down the tree. It
            // is asked for once onCreate has run, as asking installs it, and an activity may still
            // request window features after its base onCreate. The window attaches it after this.
            if (activity.getWindow() != null && activity.getWindow().getDecorView() != null)
                addOnAttachListener(activity.getWindow().getDecorView());
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }
    };

    @Override
    public void init()
    {
        application.registerActivityLifecycleCallbacks(_activityLifecycleCallbacks);
    }

    protected View.OnAttachStateChangeListener _onAttachChangeListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View attachedView) {
            // The parent is passed only when it is a ViewGroup; a root view such as the decor view
            // has a non-group parent, so listeners receive null there.
            dispatchOnViewAdded(ActivityResolver.getActivity(attachedView
                            .getContext()),
                    (attachedView.getParent() instanceof ViewGroup) ? (ViewGroup) attachedView
                            .getParent() : null, attachedView);
            if (attachedView instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) attachedView;
                // Hooking each child lets that child's own attach callback report it and repeat
                // this step one level down, so one hook on the decor view reaches the whole tree.
                for (int i = viewGroup.getChildCount() - 1; i >= 0 ; --i) {
                    View view = viewGroup.getChildAt(i);
                    addOnAttachListener(view);
                }
                viewGroup.setOnHierarchyChangeListener(_onHierachyChangeListener);
            }
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            // Removing the hook and its tag lets a later addOnAttachListener call hook the view
            // again, as when it is re-added to an attached group.
            removeOnAttachListener(view);
            if (view instanceof ViewGroup) {
                ((ViewGroup) view)
                        .setOnHierarchyChangeListener(null);
            }
            dispatchOnViewRemoved(ActivityResolver.getActivity(view
                            .getContext()),
                    (view.getParent() instanceof ViewGroup) ? (ViewGroup) view
                            .getParent() : null, view);
        }
    };

    protected ViewGroup.OnHierarchyChangeListener _onHierachyChangeListener = new ViewGroup.OnHierarchyChangeListener() {
        @Override
        public void onChildViewAdded(View parent, View addedView) {
            // A non-null window token means the child was attached before this callback, so its
            // attach callback has already passed and the add is reported here instead.
            if (addedView.getWindowToken() != null) {
                addOnAttachListener(addedView);
                dispatchOnViewAdded(ActivityResolver.getActivity(addedView
                                .getContext()), (ViewGroup) parent,
                        addedView);
                if (addedView instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) addedView;
                    // The loop reports attached descendants by recursing into onChildViewAdded,
                    // skipping children a listener removed mid-pass, then re-reads the children
                    // and repeats for new ones only. Example: with A and B, if reporting A adds C,
                    // pass one handles A and B, pass two handles C, pass three finds nothing new
                    // and stops.
                    ArrayList<View> children = getViewGroupChildren(viewGroup);

                    while (children.size() > 0) {
                        for (View view : children) {
                            if (viewGroup.indexOfChild(view) >= 0){
                                onChildViewAdded(viewGroup, view);
                            }
                        }
                        ArrayList<View> childrenTemp = getViewGroupChildren(viewGroup);
                        childrenTemp.removeAll(children);
                        children = childrenTemp;
                    }

                    viewGroup
                            .setOnHierarchyChangeListener(_onHierachyChangeListener);
                }
            } else {
                // Not yet attached: only hooked, so the report comes from its attach callback once
                // it joins a window.
                addOnAttachListener(addedView);
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            // Only a child that has left the window is unhooked; nothing is reported here, as
            // removals reach listeners through the detach callback.
            if (child.getWindowToken() == null) {
                removeOnAttachListener(child);
                if (child instanceof ViewGroup) {
                    ((ViewGroup) child)
                            .setOnHierarchyChangeListener(null);
                }
            }
        }
    };

    @Override
    public void addViewHierarchyChangeListener(OnViewHierarchyChangeListener changeObserver) {
        // Ignores null and any listener already present by equals, so registering twice still
        // gives one callback per event.
        if (changeObserver != null && _viewHierarchyChangeListeners.indexOf(changeObserver) == -1) {
            _viewHierarchyChangeListeners.add(changeObserver);
        }
    }

    @Override
    public void removeViewHierarchyChangeListener(OnViewHierarchyChangeListener changeObserver) {
        if (changeObserver == null)
            return;
        int index = _viewHierarchyChangeListeners.indexOf(changeObserver);
        if (index != -1)
            _viewHierarchyChangeListeners.remove(index);
    }

    private void dispatchOnViewAdded(Activity activity, ViewGroup parent, View view)
    {
        // The loop sees the list as it was when it began, so changes a listener makes apply from
        // the next event.
        for (OnViewHierarchyChangeListener listener : _viewHierarchyChangeListeners) {
            listener.onViewAdded(activity, parent, view);
        }
    }
    private void dispatchOnViewRemoved(Activity activity, ViewGroup parent, View view) {
        for (OnViewHierarchyChangeListener listener : _viewHierarchyChangeListeners) {
            listener.onViewRemoved(activity, parent, view);
        }
    }

    private void addOnAttachListener(View view)
    {
        // The tag marks a view already holding _onAttachChangeListener, so repeated calls, such as
        // each onActivityStarted for the same decor view, add it only once.
        boolean alreadyAdded = view.getTag(R.id.DroidLegs_ViewHierarchyObserverExtension_onAttachListenerAdded) != null;
        if (!alreadyAdded)
        {
            view.setTag(R.id.DroidLegs_ViewHierarchyObserverExtension_onAttachListenerAdded, true);
            view.addOnAttachStateChangeListener(_onAttachChangeListener);
        }
    }

    private void removeOnAttachListener(View view)
    {
        view.removeOnAttachStateChangeListener(_onAttachChangeListener);
        view.setTag(R.id.DroidLegs_ViewHierarchyObserverExtension_onAttachListenerAdded, null);
    }

    private ArrayList<View> getViewGroupChildren(ViewGroup viewGroup)
    {
        ArrayList<View> children = new ArrayList<View>();
        for (int i = 0; i< viewGroup.getChildCount(); ++i){
            children.add(viewGroup.getChildAt(i));
        }
        return children;
    }

    @Provides
    ViewHierarchyObserver provideViewObserver()
    {
        return this;
    }
}
