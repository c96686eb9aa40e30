package gartevo.droidLegs.extensions.pathView;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import gartevo.droidLegs.extensions.path.Path;
import gartevo.droidLegs.extensions.path.PathContext;
import gartevo.droidLegs.extensions.path.PathNode;
import gartevo.droidLegs.extensions.path.PathTraversal;
import gartevo.droidLegs.extensions.path.PathTraversalExecutor;
import gartevo.droidLegs.utils.ViewIdGenerator;

/**
 * A PathView manages the views of the PathNodes of a Path
 *
 * @param <PathNodeType> The type of PathNode the Path contains
 */
public abstract class PathView<PathNodeType extends PathNode> {

    /**
     * Both keys live in the per-node Bundle built by onPathNodeSaveInstanceState.
     */
    protected static final String PATH_VIEW_VIEW_STATE_BUDNLE_KEY = "PathView_viewStateBundleKey";
    protected static final String PATH_VIEW_VIEW_ID_BUDNLE_KEY = "PathView_viewIdBundleKey";

    /**
     * Represents whether this PathView is enabled or not
     */
    protected boolean _isEnabled;

    /**
     * Represents whether this PathView is recreating its views or not
     */
    protected boolean _isRecreatingViews;

    /**
     * Represents whether this PathView is initializing its clients or not
     */
    protected boolean _isInitializingClients;

    /**
     * The views that are controlled by this PathView
     */
    protected HashMap<PathNodeType, WeakReference<View>> _views = new HashMap<>();

    /**
     * The PathNodeClients that are attached to the PathNodes that are controlled by this PathView
     */
    protected HashMap<PathNodeType, PathNodeClient> _clients = new HashMap<>();

    /**
     * Holds toShow from the last TRAVERSING phase. A following CLEANING phase pairs it with its own
     * toHide.
     */
    protected PathTraversalExecutor.TraversalPhaseInfo<PathNodeType> _lastTraversalPhaseInfo;

    private Path<PathNodeType> _path;
    private PathTraversalExecutor.OnNextPhaseListener<PathNodeType> _onNextTraversalPhaseListener;
    private Path.OnChangeListener<PathNodeType> _onPathChangeListener;

    /**
     * Initializes this PathView
     *
     * @param path The Path to keep views in sync with
     */
    public void init(Path<PathNodeType> path) {
        // init may run only once, even with the same path. A null path throws after this check.
        if(_path != null) {
            throw new RuntimeException("PathView is already initialized!");
        }

        if(path == null) {
            throw new RuntimeException("Path cannot be null!");
        }

        _path = path;

        _onNextTraversalPhaseListener = new PathTraversalExecutor.OnNextPhaseListener<PathNodeType>() {
            @Override
            public void onNextPhase(PathTraversal<PathNodeType> pathTraversal, PathTraversalExecutor.TraversalPhaseInfo<PathNodeType> nextPhaseInfo, Runnable nextPhase) {
                PathView.this.onTraversalPhase(pathTraversal, nextPhaseInfo, nextPhase);
            }
        };

        _path.getPathTraversalExecutor().setOnNextPhaseListener(_onNextTraversalPhaseListener);

        _onPathChangeListener = new Path.OnChangeListener<PathNodeType>() {
            @Override
            public void onPathNodeAdded(PathNodeType pathNode) {
                PathView.this.onPathNodeAdded(pathNode);
            }

            @Override
            public void onPathNodeRemoved(PathNodeType pathNode) {
                PathView.this.onPathNodeRemoved(pathNode);
            }
        };
        _path.addOnChangeListener(_onPathChangeListener);

        // While set, a client's onShow only stores saved state and creates no view. Views for
        // nodes that are already visible come from createPathNodeViews.
        _isInitializingClients = true;

        for(int i = 0; i < path.size(); i++) {
            onPathNodeAdded(path.getNodeAt(i));
        }

        _isInitializingClients = false;
    }

    /**
     * Gets the Path that this PathView is working with
     *
     * @return The Path that this PathView is working with
     */
    public Path<PathNodeType> getPath() {
        return _path;
    }

    /**
     * Sets the enabled flag of this PathView.
     * <p/>
     * While it is set, PathNodes that get shown do not get their views created.
     */
    public void setEnabled(boolean enabled) {
        _isEnabled = enabled;
    }

    /**
     * Gets the flag set through setEnabled.
     *
     * @return The value last passed to setEnabled
     */
    public boolean getPaused() {
        return _isEnabled;
    }

    /**
     * Creates the views of all visible PathNodes of the Path
     */
    public void createPathNodeViews() {
        // While set, views are added without joining a traversal, and traversal phases pass
        // without animation.
        _isRecreatingViews = true;

        for(int i = 0; i < _path.size(); i++) {
            PathNodeType pathNode = _path.getNodeAt(i);

            if(pathNode.getVisible()) {
                onPathNodeShow(pathNode);
            }
        }

        _isRecreatingViews = false;
    }

    private void onPathNodeAdded(PathNodeType pathNode) {
        // onSaveInstanceState and onHide clear the stored state first, so a stale bundle is never
        // restored on a later show.
        PathNodeClient client = new PathNodeClient(pathNode) {
            @Override
            public void onShow(Parcelable savedInstanceState) {
                setSavedInstanceState(savedInstanceState);

                // No view is created during init or while the enabled flag is set. The state is
                // still stored for a later show.
                if(!_isInitializingClients && !_isEnabled) {
                    PathView.this.onPathNodeShow(getPathNode());
                }
            }

            @Override
            public Parcelable onSaveInstanceState() {
                setSavedInstanceState(null);

                return PathView.this.onPathNodeSaveInstanceState(getPathNode());
            }

            @Override
            public void onHide() {
                setSavedInstanceState(null);

                PathView.this.onPathNodeHide(getPathNode());
            }
        };

        // The client is stored before registering, because the show, save and hide paths look it
        // up in _clients.
        _clients.put(pathNode, client);

        pathNode.registerClient(client);
    }

    /**
     * Unknown nodes are ignored. Any view of the node is left in place.
     */
    private void onPathNodeRemoved(PathNodeType pathNode) {
        PathNodeClient client = _clients.get(pathNode);

        if(client != null) {
            pathNode.unregisterClient(client);

            _clients.remove(pathNode);
        }
    }

    /**
     * The view id is taken in this order: the id in the saved bundle, then the client's previous
     * id, then a new generated id. A bundle without the id key yields 0 from getInt.
     */
    private void onPathNodeShow(PathNodeType pathNode) {
        // Try to get the view id from the backing PathNodeClient.
        // If this is recreating, then there will be
        // a view id saved in the parcelable of the PathNodeClient.
        // Otherwise, there might already be one saved on the PathNodeClient,
        // or it might be View.NO_ID.
        // In that case, get a new, unique id.
        int viewSavedInstanceId;
        PathNodeClient client = _clients.get(pathNode);
        if (client.getSavedInstanceState() != null && client.getSavedInstanceState() instanceof Bundle) {
            viewSavedInstanceId = ((Bundle) client.getSavedInstanceState()).getInt(PATH_VIEW_VIEW_ID_BUDNLE_KEY);
        } else {
            if (client != null && client.getViewId() != View.NO_ID) {
                viewSavedInstanceId = client.getViewId();
            }else{
                viewSavedInstanceId = ViewIdGenerator.getId();
            }
        }

        View view = createPathNodeView(pathNode, viewSavedInstanceId);

        // The id the view actually has is kept, not the requested one, and is reused on the next
        // show.
        client.setViewId(view.getId());

        // Put the view into the HashMap
        _views.put(pathNode, new WeakReference<>(view));

        // If we are not recreating views
        // and a traversal is running,
        // then add the view into that traversal
        if(!_isRecreatingViews && _path.getPathTraversalExecutor().getCurrentTraversal() != null) {
            addPathNodeView(pathNode, _path.getPathTraversalExecutor().getCurrentTraversal());
        }else{
            addPathNodeView(pathNode);
        }

        // If needed, then restore the
        // instance state to this view
        if (client.getSavedInstanceState() != null && view.getId() != View.NO_ID && client.getSavedInstanceState() instanceof Bundle) {
            if(view == getView(pathNode)) {
                SparseArray<Parcelable> viewSavedInstanceState = ((Bundle) client.getSavedInstanceState()).getSparseParcelableArray(PATH_VIEW_VIEW_STATE_BUDNLE_KEY);

                if(viewSavedInstanceState != null) {
                    view.restoreHierarchyState(viewSavedInstanceState);
                }
            }
        }
    }

    /**
     * Returns null, and stores null on the client, when there is no live view or it has no id. The
     * next show then reuses or generates an id.
     */
    private Parcelable onPathNodeSaveInstanceState(PathNodeType pathNode) {
        Bundle savedState = null;

        // Save the view's hierarchy state and id
        // only if the view exists and has an id
        View view = getView(pathNode);
        if (view != null && view.getId() != View.NO_ID) {
            SparseArray<Parcelable> viewSavedInstanceState = new SparseArray<>();

            view.saveHierarchyState(viewSavedInstanceState);

            savedState = new Bundle();

            savedState.putSparseParcelableArray(PATH_VIEW_VIEW_STATE_BUDNLE_KEY, viewSavedInstanceState);
            savedState.putInt(PATH_VIEW_VIEW_ID_BUDNLE_KEY, view.getId());
        }

        PathNodeClient client = _clients.get(pathNode);

        client.setSavedInstanceState(savedState);

        return savedState;
    }

    /**
     * Nothing happens when no live view exists. The map entry is removed only if it still holds
     * the same view after removal.
     */
    private void onPathNodeHide(PathNodeType pathNode) {
        View view = getView(pathNode);

        if(view != null) {
            // Exceptions while removing the view are ignored
            try{
                removePathNodeView(pathNode);
            }catch(Exception e) { }

            if(view == getView(pathNode)) {
                _views.remove(pathNode);
            }
        }
    }

    /**
     * Listener callback for when a transition is complete or when a new transition is beginning
     */
    protected void onTraversalPhase(PathTraversal<PathNodeType> pathTraversal, PathTraversalExecutor.TraversalPhaseInfo<PathNodeType> nextPhaseInfo, Runnable nextPhase) {
        // During recreation every phase runs immediately, with no animation.
        if (_isRecreatingViews) {
            nextPhase.run();
        } else {
            // A CLEANING phase relies on a TRAVERSING phase having been recorded first.
            if (nextPhaseInfo.type == PathTraversalExecutor.TraversalPhaseInfo.TRAVERSING) {
                _lastTraversalPhaseInfo = nextPhaseInfo;

                nextPhase.run();
            } else if (nextPhaseInfo.type == PathTraversalExecutor.TraversalPhaseInfo.CLEANING) {
                // When there is nothing to show or hide, the traversal advances at once. Otherwise
                // it advances only when animateTransition calls onComplete.
                if (_lastTraversalPhaseInfo.toShow.size() > 0 || nextPhaseInfo.toHide.size() > 0) {
                    animateTransition(_lastTraversalPhaseInfo.toShow, nextPhaseInfo.toHide, pathTraversal, new Runnable() {
                        @Override
                        public void run() {
                            nextPhase.run();
                        }
                    });
                } else {
                    nextPhase.run();
                }
            }
        }
    }

    /**
     * Creates the view of a pathNode.
     * This will be called synchronously, so if there are any issues with slow down here, you should
     * consider caching the view with the PathNode immediately, but handling the part where you
     * attach it to this PathView on the next run loop.
     *
     * @param pathNode The pathNode to create the view for
     * @param viewId   The id to give the view
     * @return The created view
     */
    protected abstract View createPathNodeView(PathNodeType pathNode, int viewId);

    /**
     * Adds a pathNode's view to this PathView
     *
     * @param pathNode The pathNode to add
     */
    protected abstract void addPathNodeView(PathNodeType pathNode);

    /**
     * Adds a pathNode's view to this PathView during a traversal animation
     *
     * @param pathNode      The pathNode to add
     * @param pathTraversal The currently running PathTraversal
     */
    protected abstract void addPathNodeView(PathNodeType pathNode, PathTraversal<PathNodeType> pathTraversal);

    /**
     * Remove a view with the given PathNode.
     * <p/>
     * Note: exceptions thrown here are ignored by the callers.
     *
     * @param pathNode The pathNode to remove
     */
    protected abstract void removePathNodeView(PathNodeType pathNode);

    /**
     * A cleared reference drops its map entry, so callers get null.
     */
    protected View getView(PathNodeType pathNode) {
        WeakReference<View> viewReference = _views.get(pathNode);

        if(viewReference != null) {
            if(viewReference.get() != null) {
                return viewReference.get();
            }else{
                _views.remove(pathNode);
            }
        }

        return null;
    }

    /**
     * Animates a transition in which PathNodes are shown and hidden
     *
     * @param nodesToShow   The PathNodes being shown
     * @param nodesToHide   The PathNodes being hidden
     * @param pathTraversal The currently running PathTraversal
     * @param onComplete    A listener that will get called when its complete
     */
    protected abstract void animateTransition(ArrayList<PathNodeType> nodesToShow,
                                              ArrayList<PathNodeType> nodesToHide,
                                              PathTraversal<PathNodeType> pathTraversal,
                                              Runnable onComplete);

    /**
     * The wrapped context exposes the path as "pathService" and the node as "pathNodeService".
     * PathNodeViewPresenter reads the latter.
     */
    protected Context createContext(Context baseContext, PathNode pathNode) {
        PathContext context = new PathContext(baseContext);
        context.registerService(PathContext.PATH_SERVICE, _path);
        context.registerService(PathContext.PATH_NODE_SERVICE, pathNode);

        return context;
    }

    /**
     * Destroys any views that are left
     * in the ViewGroup without requiring any animation.
     */
    public void destroy() {
        // A second call does nothing, because _path is nulled at the end. Afterwards _clients and
        // _views are null.
        if(_path != null) {
            _path.removeOnChangeListener(_onPathChangeListener);

            // Unregister the on next phase listener
            _path.getPathTraversalExecutor().setOnNextPhaseListener(null);

            // Unregister all PathNodeClients
            for (HashMap.Entry<PathNodeType, PathNodeClient> pathNodeEntry : _clients.entrySet()) {
                pathNodeEntry.getKey().unregisterClient(pathNodeEntry.getValue());
            }
            _clients = null;

            // Remove all views that are in the
            // hashmap, and are not null references
            for (HashMap.Entry<PathNodeType, WeakReference<View>> entry : _views.entrySet()) {
                if (entry.getValue() != null && entry.getValue().get() != null) {
                    // Exceptions while removing the view are ignored
                    try {
                        removePathNodeView(entry.getKey());
                    } catch (Exception e) {
                    }
                }
            }
            _views = null;

            _path = null;
        }
    }

    /**
     * The view id survives hides, so the next show can reuse it.
     */
    private abstract class PathNodeClient implements PathNode.PathNodeClient{

        private final String PATH_NODE_CLIENT_ID_PREFIX = "pathNodeClientId";
        private PathNodeType _node;
        private Parcelable _savedInstanceState;
        private int _viewId = View.NO_ID;

        public PathNodeClient(PathNodeType node) {
            _node = node;
        }

        protected PathNodeType getPathNode() {
            return _node;
        }

        public void setViewId(int id) {
            _viewId = id;
        }

        public int getViewId() {
            return _viewId;
        }

        @Override
        public String getId() {
            // Node id "a" gives "pathNodeClientIda".
            return PATH_NODE_CLIENT_ID_PREFIX + _node.getId();
        }

        protected void setSavedInstanceState(Parcelable savedInstanceState) {
            _savedInstanceState = savedInstanceState;
        }

        protected Parcelable getSavedInstanceState() {
            return _savedInstanceState;
        }

        @Override
        public void onEnter() {
            // no-op
        }

        @Override
        public void onLeave() {
            // no-op
        }

    }
}
