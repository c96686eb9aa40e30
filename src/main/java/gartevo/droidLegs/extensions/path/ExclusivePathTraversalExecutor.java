/*
 * Carries out path traversals; doExecute picks forward, backward, backward-to-node or replace from
 * the traversal's type. Each operation calls onStart and then takes one of two routes. With no
 * next-phase listener, it edits the path and fires node callbacks at once. Otherwise it reports a
 * TRAVERSING phase, and only once the listener runs the given Runnable does it apply the node
 * changes and report a CLEANING phase, whose Runnable hides or removes leftover nodes before
 * onComplete. If the listener never runs a Runnable, that step never happens.
 */
package gartevo.droidLegs.extensions.path;

public class ExclusivePathTraversalExecutor extends PathTraversalExecutor<PathNode> {
    @Override
    protected void doExecute(PathTraversal<PathNode> pathTraversal) {
        // Types are compared with ==. A BACKWARD traversal without a target pops one node, and one
        // with a target pops back to it. A type outside these three is ignored, and neither
        // onStart nor onComplete is called.
        if(pathTraversal.getType() == PathTraversal.FORWARD)
            forward(pathTraversal);
        else if(pathTraversal.getType() == PathTraversal.BACKWARD) {
            if(pathTraversal.getToNode() == null)
                backward(pathTraversal);
            else
                backwardTo(pathTraversal);
        } else if(pathTraversal.getType() == PathTraversal.REPLACE)
            replace(pathTraversal);
    }

    /**
     * Pushes the target onto the end of the path. Example: with [A, B] and target C, B is left, C
     * is added, C is shown and entered, then B is hidden but kept, giving [A, B, C].
     */
    protected void forward(final PathTraversal<PathNode> pathTraversal) {
        onStart(pathTraversal);

        Path<PathNode>.PathIterator iterator = pathTraversal.getPath().pathIterator();
        if(getOnNextPhaseListener() == null) {
            // On an empty path there is nothing to leave, and add inserts at index 0.
            if(iterator.hasNext()) {
                iterator.last();
                iterator.leave();
            }
            iterator.add(pathTraversal.getToNode());
            // add clears the iterator's current node and puts the cursor after the new node, so
            // previous is needed to make it current; otherwise show would act on null.
            iterator.previous();
            iterator.show();
            iterator.enter();
            if(iterator.hasPrevious()) {
                iterator.previous();
                // false because this node stays on the path beneath the new one.
                iterator.hide(false);
            }
            onComplete(pathTraversal);
        } else {
            TraversalPhaseInfo<PathNode> stepInfo = new TraversalPhaseInfo<PathNode>(TraversalPhaseInfo.TRAVERSING);

            if(iterator.hasNext())
                stepInfo.toLeave.add(iterator.last());
            stepInfo.toShow.add(pathTraversal.getToNode());
            stepInfo.toEnter.add(pathTraversal.getToNode());

            // Nothing on the path changes until the listener runs this Runnable.
            getOnNextPhaseListener().onNextPhase(pathTraversal, stepInfo, new Runnable() {
                @Override
                public void run() {
                    // A fresh iterator is taken because the path may have changed before the
                    // listener runs this.
                    Path<PathNode>.PathIterator iterator = pathTraversal.getPath().pathIterator();

                    iterator.last();
                    // After last(), hasPrevious is true only for a non-empty path, so an empty
                    // path skips leave.
                    if(iterator.hasPrevious())
                        iterator.leave();
                    iterator.add(pathTraversal.getToNode());
                    iterator.previous();
                    iterator.show();
                    iterator.enter();

                    TraversalPhaseInfo<PathNode> stepInfo = new TraversalPhaseInfo<PathNode>(TraversalPhaseInfo.CLEANING);
                    if(iterator.hasPrevious())
                        stepInfo.toHide.add(iterator.previous());

                    getOnNextPhaseListener().onNextPhase(pathTraversal, stepInfo, new Runnable() {
                        // This iterator is created when the Runnable object is built, that is when
                        // the CLEANING phase is dispatched, not when run is called.
                        Path<PathNode>.PathIterator iterator = pathTraversal.getPath().pathIterator();

                        @Override
                        public void run() {

                            // last then previous lands on the new top node, and one more previous
                            // reaches the node below it, which is hidden but kept.
                            iterator.last();
                            iterator.previous();
                            if(iterator.hasPrevious()) {
                                iterator.previous();
                                iterator.hide(false);
                            }
                            onComplete(pathTraversal);
                        }
                    });
                }
            });
        }
    }

    /**
     * Pops the last node. Example: with [A, B, C], C is left, B is shown and entered, then C is
     * hidden as destroyed and removed, leaving [A, B]. With only [A], A is left, hidden and
     * removed, and nothing is entered.
     */
    protected void backward(final PathTraversal<PathNode> pathTraversal) {
        onStart(pathTraversal);

        Path<PathNode>.PathIterator iterator = pathTraversal.getPath().pathIterator();

        // An empty path still gets onStart and onComplete, but no node changes.
        if(!iterator.hasNext()) onComplete(pathTraversal);
        else if(getOnNextPhaseListener() == null) {
            iterator.last();
            iterator.leave();
            // previous first returns the node just left, so a second previous is needed to reach
            // the node beneath it.
            iterator.previous();
            if(iterator.hasPrevious()) {
                iterator.previous();
                iterator.show();
                iterator.enter();
            }
            // Returning to the end makes next() the last move, so ListIterator.remove deletes the
            // end node.
            iterator.last();
            iterator.hide(true);
            iterator.remove();
            onComplete(pathTraversal);
        } else {
            TraversalPhaseInfo<PathNode> stepInfo = new TraversalPhaseInfo<PathNode>(TraversalPhaseInfo.TRAVERSING);
            stepInfo.toLeave.add(iterator.last());
            // This previous returns the last node again; only the next one yields the node
            // beneath.
            iterator.previous();
            if(iterator.hasPrevious()) {
                stepInfo.toShow.add(iterator.previous());
                stepInfo.toEnter.add(iterator.current());
            }

            getOnNextPhaseListener().onNextPhase(pathTraversal, stepInfo, new Runnable() {
                @Override
                public void run() {
                    Path<PathNode>.PathIterator iterator = pathTraversal.getPath().pathIterator();

                    iterator.last();
                    iterator.leave();
                    iterator.previous();
                    if(iterator.hasPrevious()) {
                        iterator.previous();
                        iterator.show();
                        iterator.enter();
                    }

                    TraversalPhaseInfo<PathNode> stepInfo = new TraversalPhaseInfo<PathNode>(TraversalPhaseInfo.CLEANING);
                    // The node to hide is the one being popped, still at the end of the path at
                    // this point.
                    stepInfo.toHide.add(iterator.last());

                    getOnNextPhaseListener().onNextPhase(pathTraversal, stepInfo, new Runnable() {
                        Path<PathNode>.PathIterator iterator = pathTraversal.getPath().pathIterator();

                        @Override
                        public void run() {

                            iterator.last();
                            iterator.hide(true);
                            iterator.remove();

                            onComplete(pathTraversal);
                        }
                    });
                }
            });
        }
    }

    /**
     * Pops every node above the target. Example: with [A, B, C, D] and target B, D and C are left,
     * B is shown and entered, then D and C are hidden as destroyed and removed, leaving [A, B].
     * The target must be on the path as the same instance, since the loops step back until
     * previous() returns it. If the target is already last, nothing is left or removed.
     */
    protected void backwardTo(final PathTraversal<PathNode> pathTraversal) {
        onStart(pathTraversal);

        Path<PathNode>.PathIterator iterator = pathTraversal.getPath().pathIterator();

        if(getOnNextPhaseListener() == null) {
            iterator.last();
            while(pathTraversal.getToNode() != iterator.previous())
                iterator.leave();
            iterator.show();
            iterator.enter();

            iterator.last();
            // ListIterator.remove deletes the node last returned by previous, so nodes go from the
            // end downward.
            while(pathTraversal.getToNode() != iterator.previous()) {
                iterator.hide(true);
                iterator.remove();
            }
            onComplete(pathTraversal);
        } else {
            TraversalPhaseInfo<PathNode> stepInfo = new TraversalPhaseInfo<PathNode>(TraversalPhaseInfo.TRAVERSING);

            iterator.last();
            // Each node passed before reaching the target is collected to be left; the loop exits
            // with the target as current.
            while(pathTraversal.getToNode() != iterator.previous())
                stepInfo.toLeave.add(iterator.current());

            stepInfo.toShow.add(iterator.current());
            stepInfo.toEnter.add(iterator.current());

            getOnNextPhaseListener().onNextPhase(pathTraversal, stepInfo, new Runnable() {
                @Override
                public void run() {
                    Path<PathNode>.PathIterator iterator = pathTraversal.getPath().pathIterator();

                    iterator.last();
                    while(pathTraversal.getToNode() != iterator.previous())
                        iterator.leave();
                    iterator.show();
                    iterator.enter();

                    TraversalPhaseInfo<PathNode> stepInfo = new TraversalPhaseInfo<PathNode>(TraversalPhaseInfo.CLEANING);

                    iterator.last();
                    while(pathTraversal.getToNode() != iterator.previous())
                        stepInfo.toHide.add(iterator.current());

                    getOnNextPhaseListener().onNextPhase(pathTraversal, stepInfo, new Runnable() {
                        @Override
                        public void run() {
                            Path<PathNode>.PathIterator iterator = pathTraversal.getPath().pathIterator();

                            iterator.last();
                            while(pathTraversal.getToNode() != iterator.previous()) {
                                iterator.hide(true);
                                iterator.remove();
                            }
                            onComplete(pathTraversal);
                        }
                    });
                }
            });
        }
    }

    /**
     * Puts the target in place of fromNode and drops every node above it. Example: with [A, B, C],
     * fromNode B and target X, C and B are left, and X is inserted before B, giving [A, X, B, C].
     * X is shown and entered, then C and B are hidden as destroyed and removed, leaving [A, X].
     */
    protected void replace(final PathTraversal<PathNode> pathTraversal) {
        onStart(pathTraversal);

        Path<PathNode>.PathIterator iterator = pathTraversal.getPath().pathIterator();

        if(getOnNextPhaseListener() == null) {
            iterator.last();
            while(pathTraversal.getFromNode() != iterator.previous())
                iterator.leave();
            // The loop stops on fromNode without leaving it, so it is left here.
            iterator.leave();
            // The cursor sits just before fromNode, so the new node takes its slot below the nodes
            // removed next.
            iterator.add(pathTraversal.getToNode());
            iterator.previous();
            iterator.show();
            iterator.enter();

            iterator.last();
            while(pathTraversal.getToNode() != iterator.previous()) {
                iterator.hide(true);
                iterator.remove();
            }
            onComplete(pathTraversal);
        } else {
            TraversalPhaseInfo<PathNode> stepInfo = new TraversalPhaseInfo<PathNode>(TraversalPhaseInfo.TRAVERSING);

            iterator.last();
            while(pathTraversal.getFromNode() != iterator.previous())
                stepInfo.toLeave.add(iterator.current());
            // Adds fromNode itself, where the loop stopped.
            stepInfo.toLeave.add(iterator.current());

            // The target is reported before it is on the path; it is inserted only when the
            // listener runs the Runnable.
            stepInfo.toShow.add(pathTraversal.getToNode());
            stepInfo.toEnter.add(pathTraversal.getToNode());

            getOnNextPhaseListener().onNextPhase(pathTraversal, stepInfo, new Runnable() {
                @Override
                public void run() {
                    Path<PathNode>.PathIterator iterator = pathTraversal.getPath().pathIterator();

                    iterator.last();
                    while(pathTraversal.getFromNode() != iterator.previous())
                        iterator.leave();
                    iterator.leave();
                    iterator.add(pathTraversal.getToNode());
                    iterator.previous();
                    iterator.show();
                    iterator.enter();

                    TraversalPhaseInfo<PathNode> stepInfo = new TraversalPhaseInfo<PathNode>(TraversalPhaseInfo.CLEANING);

                    iterator.last();
                    // Collects the nodes above the new one: the old fromNode and everything that
                    // was above it.
                    while(pathTraversal.getToNode() != iterator.previous())
                        stepInfo.toHide.add(iterator.current());

                    getOnNextPhaseListener().onNextPhase(pathTraversal, stepInfo, new Runnable() {
                        @Override
                        public void run() {
                            Path<PathNode>.PathIterator iterator = pathTraversal.getPath().pathIterator();

                            iterator.last();
                            while(pathTraversal.getToNode() != iterator.previous()) {
                                iterator.hide(true);
                                iterator.remove();
                            }
                            onComplete(pathTraversal);
                        }
                    });
                }
            });
        }
    }
}
