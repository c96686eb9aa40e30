/*
 * Holds an ordered list of nodes and saves it to, and restores it from, a Parcel. goTo, goBack,
 * goBackToNode and replaceWith never touch the list themselves. Each wraps a PathTraversal and
 * hands it to the executor a subclass supplies, which then edits the list through PathIterator.
 * That iterator tracks a current node for show, enter, leave and hide, and reports each add and
 * remove to the change listeners.
 */
package gartevo.droidLegs.extensions.path;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class Path<PathNodeType extends PathNode> implements Parcelable {
    private List<PathNodeType> _nodes = new ArrayList<PathNodeType>();

    /**
     * Dispatch loops walk a snapshot of this list, so a listener may add or remove listeners
     * during a callback.
     */
    private CopyOnWriteArrayList<OnChangeListener<PathNodeType>> _changeListeners;

    public Path() {

    }

    /**
     * Reads what writeToParcel wrote after the class name, which CREATOR consumes first: a count,
     * then that many nodes. A null node ends the read early, keeping only the nodes before it.
     */
    protected Path(Parcel savedState) {
        int count = savedState.readInt();
        _nodes = new ArrayList<PathNodeType>();
        for(int i = 0; i < count; i++) {
            // Nodes are loaded with the path subclass's class loader.
            PathNodeType node = savedState.readParcelable(getClass().getClassLoader());
            if(node == null) break;
            _nodes.add(node);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The concrete class name comes first so CREATOR knows which subclass to build.
        dest.writeString(getClass().getName());
        dest.writeInt(_nodes.size());
        for(int i = 0; i < _nodes.size(); i++) {
            PathNodeType node = _nodes.get(i);
            dest.writeParcelable(node, 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PathIterator pathIterator() {
        return new PathIterator(_nodes.listIterator());
    }

    /**
     * Returns null when the node is not on the path. Otherwise the cursor sits just before that
     * node, and current() already returns it.
     */
    public PathIterator pathIterator(PathNodeType initialNode) {
        int index = _nodes.indexOf(initialNode);
        if(index == -1) return null;
        return new PathIterator(_nodes.listIterator(index), initialNode);
    }

    public PathNodeType getNodeAt(int index) {
        return _nodes.get(index);
    }

    public int size() {
        return _nodes.size();
    }

    /**
     * Matches by equals through indexOf, while the executor's loops compare instances.
     */
    public boolean hasNode(PathNode node) {
        return _nodes.indexOf(node) != -1;
    }

    public void goBack() {
        getPathTraversalExecutor().execute(new PathTraversal<PathNodeType>(this, PathTraversal.BACKWARD));
    }

    public void goBackToNode(PathNodeType node) {
        getPathTraversalExecutor().execute(new PathTraversal<PathNodeType>(this, PathTraversal.BACKWARD, node));
    }

    public void goTo(PathNodeType node) {
        getPathTraversalExecutor().execute(new PathTraversal<PathNodeType>(this, PathTraversal.FORWARD, node));
    }

    public PathNodeType getLastNode() {
        return (_nodes.size() > 0) ? _nodes.get(_nodes.size() - 1) : null;
    }

    public void replaceWith(PathNodeType nodeToInsert) {
        // On an empty path the index is -1, and get throws IndexOutOfBoundsException before any
        // traversal starts.
        replaceWith(_nodes.get(_nodes.size() - 1), nodeToInsert);
    }

    public void replaceWith(PathNodeType nodeToReplace, PathNodeType nodeToInsert) {
        getPathTraversalExecutor().execute(new PathTraversal<PathNodeType>(this, PathTraversal.REPLACE, nodeToInsert, nodeToReplace));
    }

    /**
     * Null listeners are ignored, and a listener already present is not added twice; the list is
     * created on first add.
     */
    public void addOnChangeListener(OnChangeListener<PathNodeType> listener) {
        if(listener == null) return;

        if(_changeListeners == null) {
            _changeListeners = new CopyOnWriteArrayList<OnChangeListener<PathNodeType>>();
            _changeListeners.add(listener);
        } else if(_changeListeners.indexOf(listener) == -1)
            _changeListeners.add(listener);
    }

    public void removeOnChangeListener(OnChangeListener<PathNodeType> listener) {
        if(listener == null || _changeListeners == null) return;
        _changeListeners.remove(listener);
    }

    private void dispatchOnPathNodeAdded(PathNodeType node) {
        if(_changeListeners != null)
            for(OnChangeListener<PathNodeType> listener : _changeListeners)
                listener.onPathNodeAdded(node);
    }

    private void dispatchOnPathNodeRemoved(PathNodeType node) {
        if(_changeListeners != null)
            for(OnChangeListener<PathNodeType> listener : _changeListeners)
                listener.onPathNodeRemoved(node);
    }

    public abstract PathTraversalExecutor<PathNodeType> getPathTraversalExecutor();

    /**
     * Wraps a ListIterator over the node list and remembers the node it last returned, which
     * current() and the node callbacks use. Changing the list through another iterator invalidates
     * this one, as with any ArrayList iterator.
     */
    public class PathIterator implements ListIterator<PathNodeType> {
        ListIterator<PathNodeType> _iterator;
        PathNodeType _current;

        /**
         * Used when starting at a known node, so current() is set before any move.
         */
        protected PathIterator(ListIterator<PathNodeType> iterator, PathNodeType current) {
            _iterator = iterator;
            _current = current;
        }

        protected PathIterator(ListIterator<PathNodeType> iterator) {
            _iterator = iterator;
        }

        @Override
        public boolean hasPrevious() {
            return _iterator.hasPrevious();
        }

        @Override
        public int previousIndex() {
            return _iterator.previousIndex();
        }

        @Override
        public PathNodeType previous() {
            return _current = _iterator.previous();
        }

        @Override
        public boolean hasNext() {
            return _iterator.hasNext();
        }

        @Override
        public int nextIndex() {
            return _iterator.nextIndex();
        }

        @Override
        public PathNodeType next() {
            return _current = _iterator.next();
        }

        /**
         * Steps forward once, then back to the start, so the first node becomes current. On an
         * empty list it returns the previous current value unchanged.
         */
        public PathNodeType first() {
            if(_iterator.hasNext())
                _iterator.next();
            while(_iterator.hasPrevious())
                _current = _iterator.previous();
            return _current;
        }

        /**
         * Leaves the cursor after the last node with that node current. If the cursor is already
         * at the end, current keeps its value, which is null right after add.
         */
        public PathNodeType last() {
            while(_iterator.hasNext())
                _current = _iterator.next();
            return _current;
        }

        @Override
        public void add(PathNodeType node) {
            // The iterator does not return the inserted node, so current is cleared; callers call
            // previous to make the new node current.
            _current = null;
            _iterator.add(node);

            dispatchOnPathNodeAdded(node);
        }

        @Override
        public void remove() {
            _iterator.remove();
            // ListIterator.remove throws IllegalStateException after add, so current here is the
            // node just removed, and listeners receive it.
            PathNodeType node = _current;
            _current = null;

            dispatchOnPathNodeRemoved(node);
        }

        @Override
        public void set(PathNodeType node) {
            throw new RuntimeException("Callling method set(Path node) is not allowed!");
        }

        /**
         * Each of these four calls fires its callback only when the node's state must change, so a
         * repeated call does nothing. All four need a current node and throw NullPointerException
         * without one, for example right after add or remove.
         */
        public void show() {
            if(!_current.getVisible())
                _current.onShow();
        }

        public void enter() {
            if(!_current.getEntered())
                _current.onEnter();
        }

        public void leave() {
            if(_current.getEntered())
                _current.onLeave();
        }

        public void hide(boolean isBeingDestroyed) {
            if(_current.getVisible())
                _current.onHide(isBeingDestroyed);
        }

        public PathNodeType current() {
            return _current;
        }
    }

    public static interface OnChangeListener<PathNodeType> {
        public void onPathNodeAdded(PathNodeType node);
        public void onPathNodeRemoved(PathNodeType node);
    }

    /**
     * Reads the class name, then calls that class's Parcel constructor reflectively, even when it
     * is not public. Any exception, such as a subclass lacking that constructor, is caught and
     * yields null.
     */
    public static final Parcelable.Creator<Path<?>> CREATOR = new Parcelable.Creator<Path<?>>() {
        @Override
        public Path<?> createFromParcel(Parcel in) {
            Path path = null;

            try {
                Class<?> clazz = Class.forName(in.readString());
                Constructor<?> constructor = clazz.getDeclaredConstructor(Parcel.class);
                constructor.setAccessible(true);
                path = (Path<?>) constructor.newInstance(in);
            } catch(Exception exc) {
            }
            return path;
        }

        @Override
        public Path<?>[] newArray(int size) {
            return new Path<?>[size];
        }
    };
}
