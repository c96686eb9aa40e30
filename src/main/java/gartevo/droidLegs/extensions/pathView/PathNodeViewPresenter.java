package gartevo.droidLegs.extensions.pathView;

import android.os.Parcelable;
import android.view.View;

import gartevo.droidLegs.R;
import gartevo.droidLegs.extensions.path.PathContext;
import gartevo.droidLegs.extensions.path.PathNode;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenter;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenterLifecycleController;

/**
 * Presenter whose lifecycle follows its PathNode: it stays paused until the node is entered,
 * pauses again on leave, and saves and restores its state through the node.
 */
public class PathNodeViewPresenter<ViewType, PathNodeType extends PathNode> extends ViewPresenter<ViewType> {

    protected static final String PATH_NODE_CLIENT_ID_PREFIX = "pathNodeViewPresenterId";

    /**
     * Keeps and controls the lifecycle of this presenter
     */
    private ViewPresenterLifecycleController _lifecycleController = new ViewPresenterLifecycleController();

    /**
     * The PathNode that backs this presenter
     */
    private PathNodeType _pathNode;

    /**
     * The PathNodeClient that listens for lifecycle events from the PathNode
     */
    private PathNodeClient _pathNodeClient = new PathNodeClient();

    /**
     * Whether the PathNodeClient should be registered on the PathNode
     */
    private boolean _doRegisterAsPathNodeClient = false;

    /**
     * The prefix used to generate the PathNodeClient's id from the PathNode's id
     */
    private String _pathNodeClientIdPrefix;

    @Override
    protected void onPostConstruct() {
        super.onPostConstruct();

        // By default, we will pause the lifecycle controller
        // until the PathNode is entered
        _lifecycleController.pause(this, R.id.DroidLegs_PathNodeView_id);
    }

    /**
     * The prefix is appended after the constant, so "Foo" gives "pathNodeViewPresenterIdFoo". Null
     * or empty gives the bare constant.
     */
    protected void setPathNodeClientIdPrefix(String prefix) {
        if(prefix == null || prefix.equals("")) {
            _pathNodeClientIdPrefix = PATH_NODE_CLIENT_ID_PREFIX;
        } else {
            _pathNodeClientIdPrefix = PATH_NODE_CLIENT_ID_PREFIX + prefix;
        }
    }

    @Override
    protected void onAttachView(ViewType view) {
        super.onAttachView(view);

        // This covers the case where setPathNodeClientIdPrefix was never called, so the client id
        // never starts with "null".
        if(_pathNodeClientIdPrefix == null || _pathNodeClientIdPrefix.equals("")) {
            _pathNodeClientIdPrefix = PATH_NODE_CLIENT_ID_PREFIX;
        }

        // The node is looked up only once. It comes from the view's context under
        // "pathNodeService", which PathView.createContext registers.
        if(_pathNode == null) {
            //noinspection unchecked
            _pathNode = (PathNodeType)((View) view).getContext().getSystemService(PathContext.PATH_NODE_SERVICE);
            // Registration is deferred to onPostAttachView so that the client id is set before the
            // node sees the client.
            if(_pathNode != null) {
                _doRegisterAsPathNodeClient = true;
            }
        }
    }

    @Override
    protected final void onPostAttachView() {
        super.onPostAttachView();

        ViewType view = getView();

        if(view instanceof View) {
            // The PathNodeClient only gets an id
            // if the view has an id and there is a PathNode
            if (((View) view).getId() != View.NO_ID && getPathNode() != null) {
                // With the default prefix and node id "home", the client id is
                // "pathNodeViewPresenterIdhome".
                _pathNodeClient.setId(_pathNodeClientIdPrefix + getPathNode().getId());
            }else{
                _pathNodeClient.setId(null);
            }

            // Register the PathNodeClient if we need to
            if(_doRegisterAsPathNodeClient) {
                // The flag is cleared first, so each lookup registers the client once.
                _doRegisterAsPathNodeClient = false;
                _pathNode.registerClient(_pathNodeClient, true);
            }
        }
    }

    @Override
    protected void onRelease() {
        super.onRelease();

        // If we have a reference to the backing PathNode
        // then we should remove the PathNodeClient
        // from the PathNode, set the PathNode reference to null,
        // and set the PathNodeClient's client id to null.
        if(_pathNode != null) {
            _pathNodeClient.setId(null);
            _pathNode.unregisterClient(_pathNodeClient);

            // After release, getPathNode returns null, so a later attach looks the node up again
            // and registers again.
            _pathNode = null;
        }
    }

    public PathNodeType getPathNode() {
        return _pathNode;
    }

    private class PathNodeClient implements PathNode.PathNodeClient {

        private String _id;

        public void setId(String id) {
            _id = id;
        }

        @Override
        public String getId() {
            return _id;
        }

        @Override
        public void onShow(Parcelable savedInstanceState) {
            // A null state leaves the controller's current state untouched.
            if(savedInstanceState != null) {
                _lifecycleController.restoreInstanceState(PathNodeViewPresenter.this, savedInstanceState);
            }
        }

        @Override
        public void onEnter() {
            // Uses the same id as the pause in onPostConstruct and onLeave.
            _lifecycleController.resume(PathNodeViewPresenter.this, R.id.DroidLegs_PathNodeView_id);
        }

        @Override
        public void onLeave() {
            _lifecycleController.pause(PathNodeViewPresenter.this, R.id.DroidLegs_PathNodeView_id);
        }

        @Override
        public void onHide() {
            // no-op
        }

        @Override
        public Parcelable onSaveInstanceState() {
            return _lifecycleController.saveInstanceState(PathNodeViewPresenter.this);
        }

    }
}
