/*
 * Contract for registering callbacks that hear about views added to or removed from an activity's
 * hierarchy, each call naming the activity, the parent group and the child view.
 */
package gartevo.droidLegs.extensions.viewHierarchyObserver;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public interface ViewHierarchyObserver {
    public interface OnViewHierarchyChangeListener
    {
        public void onViewAdded(Activity activity, ViewGroup parent, View child);
        public void onViewRemoved(Activity activity, ViewGroup parent, View child);
    }

    public void addViewHierarchyChangeListener(OnViewHierarchyChangeListener changeObserver);

    public void removeViewHierarchyChangeListener(OnViewHierarchyChangeListener changeObserver);
}
