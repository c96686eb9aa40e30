/*
 * Phone layout for the path view, where every path node's view goes into the single main
 * container. Views are inflated from the layout resource in the node's screen description and
 * added at MATCH_PARENT in both directions. They are removed only while that container is still
 * their parent. The overlay container is never used, and transitions end at once without
 * animation.
 */
package pl.beldaro.common.path;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import javax.inject.Inject;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.PathTraversal;

import pl.beldaro.common.model.Screen;
import pl.beldaro.common.model.ScreenDescription;
import pl.beldaro.common.model.ScreenDescriptions;

public class PathViewPhone extends PathView {
    @Inject
    ScreenDescriptions screenDescriptions;


    @Override
    protected View createPathNodeView(PathNode pathNodeInfo, int viewId) {
        ScreenDescription screenDesc = screenDescriptions.get(Screen.valueOf(pathNodeInfo.getType()));
        // The inflater comes from a context that createContext builds for this node from the
        // container's context, so a container must be set before any view is created.
        LayoutInflater inflater = (LayoutInflater) createContext(getContainer().getContext(), pathNodeInfo).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = null;
        // A layout id of zero or below means there is no layout, so null is returned and no id is
        // assigned.
        if (screenDesc.layoutResourceId > 0) {
            ViewGroup container = getContainer();
            view = inflater.inflate(screenDesc.layoutResourceId, container, false);
        }
        if (view != null) {
            view.setId(viewId);
        }
        return view;
    }

    @Override
    protected void addPathNodeView(PathNode pathNodeInfo) {
        View view = getView(pathNodeInfo);
        getContainer().addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void addPathNodeView(PathNode pathNodeInfo, PathTraversal<PathNode> traversal) {
        View view = getView(pathNodeInfo);
        getContainer().addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void animateTransition(ArrayList<PathNode> inNodes, ArrayList<PathNode> outNodes, PathTraversal<PathNode> traversal, Runnable transitionEndCallback) {
        Log.i("eskaGO", "animateTransition(inNodes: " + inNodes+", outNodes: " + outNodes+", " + traversal.getType());
        // Runs the end callback synchronously, so the traversal completes within this call.
        transitionEndCallback.run();
    }


    @Override
    protected void removePathNodeView(PathNode pathNodeInfo) {
        View view = getView(pathNodeInfo);
        Log.i("eskaGO", "removePathNodeView("+pathNodeInfo+",\n\t " + view+",\n\t "+ (view != null ? view.getParent() : "null")+")");
        // Removes the view only while the main container is its parent, so a view that is detached
        // or held elsewhere is left alone.
        if (view != null && view.getParent() == getContainer())
            getContainer().removeView(view);
    }


}
