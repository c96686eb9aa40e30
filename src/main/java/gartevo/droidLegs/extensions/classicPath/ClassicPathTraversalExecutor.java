/*
 * Applies a PathTraversal to its path of PathNode entries through a PathIterator, adding or
 * removing nodes and driving each node's leave, show, enter and hide steps. Each node's
 * Relationship decides what happens to the nodes around it, and it is read for the configuration
 * returned by the named provider. An exclusive relationship makes entered nodes beneath a node
 * leave or stay not entered, and a hiding relationship makes visible nodes beneath it hide. Each
 * walk starts with onStart and ends with onComplete. When a phase listener is set, the same work
 * is split into three steps chained through Runnables, and the listener must run each Runnable for
 * the traversal to go on; steps two and three recompute their walks from the path as it then
 * stands.
 */
package gartevo.droidLegs.extensions.classicPath;

import android.content.res.Configuration;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.path.Path;
import gartevo.droidLegs.extensions.path.PathTraversal;
import gartevo.droidLegs.extensions.path.PathTraversalExecutor;

/**
 * Implements well-known (classic) behaviour of the visible paths stack like navigation.
 */
public class ClassicPathTraversalExecutor extends PathTraversalExecutor<PathNode> {

    /**
     * Kept as a Provider, so each getRelationship call passes whatever Configuration get() returns
     * at that moment, including calls made inside the later phase runnables, rather than one
     * captured at injection.
     */
    @Inject
    @Named(value = "current")
    Provider<Configuration> currentConfigurationProvider;

    /**
     * FORWARD pushes toNode, BACKWARD pops the top node (no toNode) or everything above toNode,
     * and REPLACE swaps fromNode for toNode. Any other type is ignored, and neither onStart nor
     * onComplete is called. Without a phase listener the change is applied at once. With one,
     * phase 1 only reports, phase 2 applies leave, show and enter, and phase 3 hides.
     */
    @Override
    protected void doExecute(PathTraversal<PathNode> traversal) {
        if (traversal.getType() == PathTraversal.FORWARD) {
            forward(traversal);
        } else {
            if (traversal.getType() == PathTraversal.BACKWARD) {
                if (traversal.getToNode() == null) {
                    backward(traversal);
                } else {
                    backwardTo(traversal);
                }
            }
            if (traversal.getType() == PathTraversal.REPLACE) {
                replace(traversal);
            }
        }
    }

    /**
     * Pushes toNode on top of the path, and only toNode's relationship decides the side effects.
     * If it is exclusive, the run of entered nodes at the top leaves before the push. If it hides
     * previous ones, the run of visible nodes under it is hidden afterwards with hide(false),
     * since those nodes stay in the path.
     */
    protected void forward(final PathTraversal<PathNode> traversal) {
        onStart(getCurrentTraversal());
        final Path<PathNode>.PathIterator iterator = traversal.getPath().pathIterator();
        // Read once here, and the phase runnables capture these two final values, so phases 2 and
        // 3 use the relationship as it was when forward ran.
        final PathNode.Relationship nodeRelationship = traversal.getToNode().getRelationship(currentConfigurationProvider.get());
        final boolean exclusive = nodeRelationship.exclusive;
        final boolean hidesPrevious = nodeRelationship.hidesPrevious;
        if (getOnNextPhaseListener() == null) {
            if (exclusive && iterator.hasNext()) {
                iterator.last();
                // The first previous() after last() returns the top node, and the loop stops at
                // the first node that is not entered. Example, bottom to top: A entered, B not, C
                // entered, D entered; D and C leave, B ends the walk, and A stays entered.
                while (iterator.hasPrevious() && iterator.previous().getEntered()) {
                    iterator.leave();
                }
            }

            // add() after last() appends toNode, and previous() then returns the new node, so
            // show() and enter() act on it; the node is shown before it is entered.
            iterator.last();
            iterator.add(traversal.getToNode());
            iterator.previous();
            iterator.show();
            iterator.enter();

            if (hidesPrevious) {
                // previous() right after last() returns toNode again, so the hide loop begins with
                // the node just below it and stops at the first node already hidden.
                iterator.last();
                iterator.previous();

                while (iterator.hasPrevious() && iterator.previous().getVisible()) {
                    iterator.hide(false);
                }
            }

            onComplete(traversal);
        } else { //Step by step
            // Phase 1 only records. It mirrors the leave walk and lists toNode for show and enter,
            // but leaves the path untouched; the hide list waits for phase 2, once toNode is on
            // the path.
            final TraversalPhaseInfo<PathNode> stepInfo = new TraversalPhaseInfo<>(TraversalPhaseInfo.TRAVERSING);
            if (exclusive && iterator.hasNext()) {
                iterator.last();
                while (iterator.hasPrevious() && iterator.previous().getEntered()) {
                    // current() is the node that previous() just returned in the loop condition.
                    stepInfo.toLeave.add(iterator.current());
                }
            }
            stepInfo.toShow.add(traversal.getToNode());
            stepInfo.toEnter.add(traversal.getToNode());

            // Nothing more happens until the listener runs this Runnable, and onComplete is only
            // reached through phase 3.
            getOnNextPhaseListener().onNextPhase(traversal, stepInfo, new Runnable() {
                @Override
                public void run() {
                    //Phase 2
                    Path<PathNode>.PathIterator iterator = traversal.getPath().pathIterator();
                    // Phase 2 opens a new iterator because the phase-1 recording walk moved the
                    // old one. It repeats the leave walk and the push on the path as it stands
                    // when run.
                    if (exclusive && iterator.hasNext()) {
                        iterator.last();
                        while (iterator.hasPrevious() && iterator.previous().getEntered()) {
                            iterator.leave();
                        }
                    }

                    iterator.last();
                    iterator.add(traversal.getToNode());
                    iterator.previous();
                    iterator.show();
                    iterator.enter();

                    // Built after toNode is added, so the hide walk sees the updated path; the
                    // same last() then previous() pair skips toNode itself.
                    final TraversalPhaseInfo<PathNode> stepInfo = new TraversalPhaseInfo<>(TraversalPhaseInfo.CLEANING);
                    if (hidesPrevious) {
                        iterator.last();
                        iterator.previous();
                        while (iterator.hasPrevious() && iterator.previous().getVisible()) {
                            stepInfo.toHide.add(iterator.current());
                        }
                    }
                    getOnNextPhaseListener().onNextPhase(traversal, stepInfo, new Runnable() {
                        // Initialised when phase 2 constructs this Runnable, not when phase 3
                        // runs; phase 3 positions it with last() before using it.
                        Path<PathNode>.PathIterator iterator = traversal.getPath().pathIterator();

                        @Override
                        public void run() {
                            //Phase 3
                            if (hidesPrevious) {
                                iterator.last();
                                iterator.previous();
                                while (iterator.hasPrevious() && iterator.previous().getVisible()) {
                                    iterator.hide(false);
                                }
                            }
                            onComplete(traversal);
                        }
                    });
                }
            });
        }

    }

    /**
     * Pops the top node. Below it, the scan goes down to the first node whose relationship hides
     * previous ones, or to the bottom. Every hidden node in that range is shown from the bottom
     * up, but only the nodes from the first exclusive one upward are entered; nodes beneath an
     * exclusive node stay not entered.
     */
    protected void backward(final PathTraversal<PathNode> traversal) {
        onStart(getCurrentTraversal());
        final Path<PathNode>.PathIterator iterator = traversal.getPath().pathIterator();
        if (getOnNextPhaseListener() == null) {
            // On an empty path every step is skipped, and only onStart and onComplete run.
            if (iterator.hasNext()) {
                boolean nextIsExclusive = false;
                PathNode node = null, firstNodeToEnter = null;
                if (iterator.last().getEntered()) {
                    iterator.leave();
                }
                // This previous() returns the top node again, so the scan below starts with the
                // node under it.
                iterator.previous();
                // firstNodeToEnter follows each node until one is exclusive, and the scan stops
                // after including a node that hides previous ones. Example, bottom to top: A, B
                // exclusive, C, D popped; C and then B become firstNodeToEnter, and the scan runs
                // on to A.
                while (iterator.hasPrevious()) {
                    node = iterator.previous();
                    if (!nextIsExclusive) {
                        firstNodeToEnter = node;
                    }
                    final PathNode.Relationship nodeRelationship = node.getRelationship(currentConfigurationProvider.get());
                    nextIsExclusive = nextIsExclusive || nodeRelationship.exclusive;
                    if (nodeRelationship.hidesPrevious) {
                        break;
                    }
                }
                // next() returns node again, making it current for show() and enter(). node stays
                // null when the top node was the only one, which skips the upward walk.
                if (node != null) {
                    iterator.next();
                }
                // Reused as a flag for nodes still below firstNodeToEnter, which are shown but not
                // entered. In the A, B, C, D example, A is only shown, while B and C are shown and
                // entered.
                nextIsExclusive = true;
                while (node != null) {
                    if (!node.getVisible()) {
                        iterator.show();
                    }
                    if (node == firstNodeToEnter) {
                        nextIsExclusive = false;
                    }
                    if (!nextIsExclusive && !node.getEntered()) {
                        iterator.enter();
                    }
                    node = iterator.next();
                    // Stops once next() has returned the top node, which is about to be removed
                    // and so is neither shown nor entered.
                    if (!iterator.hasNext()) {
                        break;
                    }
                }
                // The popped node gets hide(true) only if it is visible, and is then removed.
                final PathNode lastNode = iterator.last();
                if (lastNode.getVisible()) {
                    iterator.hide(true);
                }
                iterator.remove();
            }
            onComplete(traversal);
        } else {
            // Phase 1 runs the same scans on the unchanged path and only records. node is reset to
            // null after the top is consumed, so a single-node path reports nothing to show or
            // enter.
            final TraversalPhaseInfo<PathNode> stepInfo = new TraversalPhaseInfo<>(TraversalPhaseInfo.TRAVERSING);

            boolean nextIsExclusive = false;
            PathNode node = null, firstNodeToEnter = null;
            if (iterator.hasNext()) {
                node = iterator.last();
                if (node.getEntered()) {
                    stepInfo.toLeave.add(node);
                }
                iterator.previous();
                node = null;
            }
            while (iterator.hasPrevious()) {
                node = iterator.previous();
                if (!nextIsExclusive) {
                    firstNodeToEnter = node;
                }
                final PathNode.Relationship nodeRelationship = node.getRelationship(currentConfigurationProvider.get());
                nextIsExclusive = nextIsExclusive || nodeRelationship.exclusive;
                if (nodeRelationship.hidesPrevious) {
                    break;
                }
            }
            if (node != null) {
                iterator.next();
            }
            nextIsExclusive = true;
            while (node != null) {
                if (!node.getVisible()) {
                    stepInfo.toShow.add(node);
                }
                if (node == firstNodeToEnter) {
                    nextIsExclusive = false;
                }
                if (!nextIsExclusive && !node.getEntered()) {
                    stepInfo.toEnter.add(node);
                }
                node = iterator.next();
                if (!iterator.hasNext()) {
                    break;
                }
            }


            // When run, phase 2 recomputes the scans from the path instead of replaying the
            // recorded lists. It then leaves the top node and shows and enters the nodes below.
            getOnNextPhaseListener().onNextPhase(traversal, stepInfo, new Runnable() {
                @Override
                public void run() {
                    //Phase 2
                    boolean nextIsExclusive = false;
                    PathNode node = null, firstNodeToEnter = null;
                    final Path<PathNode>.PathIterator iterator = traversal.getPath().pathIterator();
                    if (iterator.hasNext()) {
                        node = iterator.last();
                        if (node.getEntered()) {
                            iterator.leave();
                        }
                        iterator.previous();
                        node = null;
                    }
                    while (iterator.hasPrevious()) {
                        node = iterator.previous();
                        if (!nextIsExclusive) {
                            firstNodeToEnter = node;
                        }
                        final PathNode.Relationship nodeRelationship = node.getRelationship(currentConfigurationProvider.get());
                        nextIsExclusive = nextIsExclusive || nodeRelationship.exclusive;
                        if (nodeRelationship.hidesPrevious) {
                            break;
                        }
                    }
                    if (node != null) {
                        iterator.next();
                    }
                    nextIsExclusive = true;
                    while (node != null) {
                        if (!node.getVisible()) {
                            iterator.show();
                        }
                        if (node == firstNodeToEnter) {
                            nextIsExclusive = false;
                        }
                        if (!nextIsExclusive && !node.getEntered()) {
                            iterator.enter();
                        }
                        node = iterator.next();
                        if (!iterator.hasNext()) {
                            break;
                        }
                    }

                    final TraversalPhaseInfo<PathNode> stepInfo = new TraversalPhaseInfo<>(TraversalPhaseInfo.CLEANING);
                    // True whenever the path has any node, on either side of the cursor, so an
                    // empty path reports nothing to hide.
                    if (iterator.hasPrevious() || iterator.hasNext()) {
                        final PathNode lastNode = iterator.last();
                        if (lastNode.getVisible()) {
                            stepInfo.toHide.add(lastNode);
                        }
                    }
                    getOnNextPhaseListener().onNextPhase(traversal, stepInfo, new Runnable() {
                        @Override
                        public void run() {
                            //Phase 3
                            Path<PathNode>.PathIterator iterator = traversal.getPath().pathIterator();
                            // Phase 3 hides the current top node with hide(true) and removes it;
                            // on an empty path it goes straight to onComplete.
                            if (iterator.hasNext()) {
                                iterator.last();
                                iterator.hide(true);
                                iterator.remove();
                            }
                            onComplete(traversal);
                        }
                    });
                }
            });
        }

    }

    /**
     * REPLACE shares the backwardTo walks, which branch on the traversal type.
     */
    protected void replace(final PathTraversal<PathNode> traversal) {
        backwardTo(traversal);
    }

    /**
     * BACKWARD removes every node above toNode. REPLACE inserts toNode just below fromNode, then
     * removes fromNode and everything above it. Order: leave the dropped nodes, leave what the
     * kept node's exclusivity covers, show and enter upward, remove from the top, hide below
     * toNode.
     */
    protected void backwardTo(final PathTraversal<PathNode> traversal) {
        onStart(getCurrentTraversal());
        final Path<PathNode>.PathIterator iterator = traversal.getPath().pathIterator();
        boolean nextIsExclusive;
        boolean nextHidesPrevious;
        if (getOnNextPhaseListener() == null) {
            PathNode node = null;
            iterator.last();
            while (iterator.hasPrevious()) {
                node = iterator.previous();
                // BACKWARD stops on toNode without leaving it; REPLACE leaves fromNode too, then
                // stops.
                if (traversal.getType() == PathTraversal.BACKWARD && node == traversal.getToNode()) {
                    break;
                }
                if (node.getEntered()) {
                    iterator.leave();
                }
                if (traversal.getType() == PathTraversal.REPLACE && node == traversal.getFromNode()) {
                    break;
                }
            }
            // For REPLACE the incoming toNode's relationship governs the nodes below.
            if (traversal.getType() == PathTraversal.REPLACE) {
                node = traversal.getToNode();
            }

            // node is dereferenced here, so a BACKWARD traversal needs a non-empty path.
            PathNode.Relationship nodeRelationship = node.getRelationship(currentConfigurationProvider.get());
            nextIsExclusive = nodeRelationship.exclusive;
            nextHidesPrevious = nodeRelationship.hidesPrevious;

            // firstNodeToEnter starts at the kept node and moves down only until an exclusive
            // relationship is met; after that, entered nodes further down leave. The flags are
            // updated after each node's checks, so a node's own relationship affects only the
            // nodes beneath it.
            PathNode firstNodeToEnter = node;
            while (iterator.hasPrevious()) {
                node = iterator.previous();
                if (nextIsExclusive) {
                    if (node.getEntered()) {
                        iterator.leave();
                    }
                } else {
                    firstNodeToEnter = node;
                }

                // Under a hiding relationship, the first hidden node is the boundary. next() steps
                // back over it, so the upward walk starts just above it, and it is neither shown
                // nor entered.
                if (nextHidesPrevious && !node.getVisible()) {
                    iterator.next();
                    break;
                }

                nodeRelationship = node.getRelationship(currentConfigurationProvider.get());
                nextIsExclusive = nextIsExclusive || nodeRelationship.exclusive;
                nextHidesPrevious = nextHidesPrevious || nodeRelationship.hidesPrevious;
            }


            // Upward walk: every hidden node is shown, and nodes are entered only from
            // firstNodeToEnter up. Example, bottom to top: A, B, C exclusive, D, with BACKWARD to
            // C and no hiding. D leaves, C's exclusivity makes B and A leave, then A and B are
            // only shown, and C is shown and entered.
            nextIsExclusive = true;
            while (iterator.hasNext()) {
                node = iterator.next();
                // previous() backs over fromNode, so add() places toNode directly beneath it, and
                // the second previous() returns toNode for show() and enter(). The walk ends here
                // because fromNode and everything above it are removed next.
                if (traversal.getType() == PathTraversal.REPLACE && node == traversal.getFromNode()) {
                    iterator.previous();
                    iterator.add(traversal.getToNode());
                    iterator.previous();
                    iterator.show();
                    iterator.enter();
                    break;
                }
                if (!node.getVisible()) {
                    iterator.show();
                }
                if (node == firstNodeToEnter) {
                    nextIsExclusive = false;
                }
                if (!nextIsExclusive && !node.getEntered()) {
                    iterator.enter();
                }
                if (node == traversal.getToNode()) {
                    break;
                }
            }


            // Removes from the top down to toNode. For REPLACE this includes fromNode, which now
            // sits above toNode.
            iterator.last();
            while (iterator.hasPrevious()) {
                node = iterator.previous();
                if (node == traversal.getToNode()) {
                    // On reaching toNode, its own hidesPrevious replaces the accumulated flag for
                    // the hide walk below.
                    nextHidesPrevious = node.getRelationship(currentConfigurationProvider.get()).hidesPrevious;
                    break;
                }
                if (node.getVisible()) {
                    iterator.hide(true);
                }
                iterator.remove();
            }

            // Below toNode, once the flag is set, visible nodes get hide(false) until the first
            // hidden one. While it is unset, each node's own relationship can set it for the nodes
            // beneath. Example: toNode does not hide, B below it hides previous ones, and A below
            // B is visible; B stays visible and A is hidden.
            while (iterator.hasPrevious()) {
                node = iterator.previous();
                if (nextHidesPrevious) {
                    if (!node.getVisible()) {
                        break;
                    }
                    iterator.hide(false);
                }
                if (!nextHidesPrevious) {
                    nextHidesPrevious = node.getRelationship(currentConfigurationProvider.get()).hidesPrevious;
                }
            }

            onComplete(traversal);
        } else {
            // Phase 1 mirrors the walks but only records. For REPLACE, toNode is reported to show
            // and enter where fromNode stands.
            TraversalPhaseInfo<PathNode> stepInfo = new TraversalPhaseInfo<>(TraversalPhaseInfo.TRAVERSING);

            // Starting both flags at false makes the ORs below equal plain assignments.
            nextIsExclusive = false;
            nextHidesPrevious = false;

            PathNode node = null;

            iterator.last();
            while (iterator.hasPrevious()) {
                node = iterator.previous();
                if (traversal.getType() == PathTraversal.BACKWARD && node == traversal.getToNode()) {
                    break;
                }
                if (node.getEntered()) {
                    stepInfo.toLeave.add(node);
                }
                if (traversal.getType() == PathTraversal.REPLACE && node == traversal.getFromNode()) {
                    break;
                }
            }
            if (traversal.getType() == PathTraversal.REPLACE) {
                node = traversal.getToNode();
            }

            PathNode.Relationship nodeRelationship = node.getRelationship(currentConfigurationProvider.get());
            nextIsExclusive = nextIsExclusive || nodeRelationship.exclusive;
            nextHidesPrevious = nextHidesPrevious || nodeRelationship.hidesPrevious;

            PathNode firstNodeToEnter = node;
            while (iterator.hasPrevious()) {
                node = iterator.previous();
                if (nextIsExclusive) {
                    if (node.getEntered()) {
                        stepInfo.toLeave.add(node);
                    }
                } else {
                    firstNodeToEnter = node;
                }

                if (nextHidesPrevious && !node.getVisible()) {
                    iterator.next();
                    break;
                }

                nodeRelationship = node.getRelationship(currentConfigurationProvider.get());
                nextIsExclusive = nextIsExclusive || nodeRelationship.exclusive;
                nextHidesPrevious = nextHidesPrevious || nodeRelationship.hidesPrevious;
            }


            nextIsExclusive = true;
            while (iterator.hasNext()) {
                node = iterator.next();
                if (traversal.getType() == PathTraversal.REPLACE && node == traversal.getFromNode()) {
                    // Phase 1 does not insert toNode; the add() happens in phase 2.
                    stepInfo.toShow.add(traversal.getToNode());
                    stepInfo.toEnter.add(traversal.getToNode());
                    break;
                }
                if (!node.getVisible()) {
                    stepInfo.toShow.add(node);
                }
                if (node == firstNodeToEnter) {
                    nextIsExclusive = false;
                }
                if (!nextIsExclusive && !node.getEntered()) {
                    stepInfo.toEnter.add(node);
                }
                if (node == traversal.getToNode()) {
                    break;
                }
            }


            // Phase 2 rebuilds every walk from the path as it stands when the listener runs this,
            // performing the leaves, the REPLACE insertion, the shows and the enters.
            getOnNextPhaseListener().onNextPhase(traversal, stepInfo, new Runnable() {
                @Override
                public void run() {
                    //Phase 2
                    Path<PathNode>.PathIterator iterator = traversal.getPath().pathIterator();

                    PathNode node = null;

                    iterator.last();
                    while (iterator.hasPrevious()) {
                        node = iterator.previous();
                        if (traversal.getType() == PathTraversal.BACKWARD && node == traversal.getToNode()) {
                            break;
                        }
                        if (node.getEntered()) {
                            iterator.leave();
                        }
                        if (traversal.getType() == PathTraversal.REPLACE && node == traversal.getFromNode()) {
                            break;
                        }
                    }
                    if (traversal.getType() == PathTraversal.REPLACE) {
                        node = traversal.getToNode();
                    }

                    PathNode.Relationship nodeRelationship = node.getRelationship(currentConfigurationProvider.get());
                    boolean nextIsExclusive = nodeRelationship.exclusive;
                    boolean nextHidesPrevious = nodeRelationship.hidesPrevious;

                    PathNode firstNodeToEnter = node;
                    while (iterator.hasPrevious()) {
                        node = iterator.previous();
                        if (nextIsExclusive) {
                            if (node.getEntered()) {
                                iterator.leave();
                            }
                        } else {
                            firstNodeToEnter = node;
                        }

                        if (nextHidesPrevious && !node.getVisible()) {
                            iterator.next();
                            break;
                        }

                        nodeRelationship = node.getRelationship(currentConfigurationProvider.get());
                        nextIsExclusive = nextIsExclusive || nodeRelationship.exclusive;
                        nextHidesPrevious = nextHidesPrevious || nodeRelationship.hidesPrevious;
                    }


                    nextIsExclusive = true;
                    while (iterator.hasNext()) {
                        node = iterator.next();
                        if (traversal.getType() == PathTraversal.REPLACE && node == traversal.getFromNode()) {
                            iterator.previous();
                            iterator.add(traversal.getToNode());
                            iterator.previous();
                            iterator.show();
                            iterator.enter();
                            break;
                        }
                        if (!node.getVisible()) {
                            iterator.show();
                        }
                        if (node == firstNodeToEnter) {
                            nextIsExclusive = false;
                        }
                        if (!nextIsExclusive && !node.getEntered()) {
                            iterator.enter();
                        }
                        if (node == traversal.getToNode()) {
                            break;
                        }
                    }


                    // Records the visible nodes above toNode, which phase 3 removes, and then the
                    // run below toNode that phase 3 will hide. Nothing is removed here, so the
                    // cursor just moves past them.
                    TraversalPhaseInfo<PathNode> stepInfo = new TraversalPhaseInfo<>(TraversalPhaseInfo.CLEANING);
                    iterator.last();
                    while (iterator.hasPrevious()) {
                        node = iterator.previous();
                        if (node == traversal.getToNode()) {
                            nextHidesPrevious = node.getRelationship(currentConfigurationProvider.get()).hidesPrevious;
                            break;
                        }
                        if (node.getVisible()) {
                            stepInfo.toHide.add(node);
                        }
                    }

                    while (iterator.hasPrevious()) {
                        node = iterator.previous();
                        if (nextHidesPrevious) {
                            if (!node.getVisible()) {
                                break;
                            }
                            stepInfo.toHide.add(node);
                        }
                        if (!nextHidesPrevious) {
                            nextHidesPrevious = node.getRelationship(currentConfigurationProvider.get()).hidesPrevious;
                        }
                    }

                    // Phase 3 repeats the removal and hide walks on the path as it stands when
                    // run.
                    getOnNextPhaseListener().onNextPhase(traversal, stepInfo, new Runnable() {
                        @Override
                        public void run() {
                            //Phase 3
                            boolean nextHidesPrevious = false;
                            Path<PathNode>.PathIterator iterator = traversal.getPath().pathIterator();
                            PathNode node;


                            iterator.last();
                            while (iterator.hasPrevious()) {
                                node = iterator.previous();
                                if (node == traversal.getToNode()) {
                                    PathNode.Relationship nodeRelationship = node.getRelationship(currentConfigurationProvider.get());
                                    nextHidesPrevious = nodeRelationship.hidesPrevious;
                                    break;
                                }
                                if (node.getVisible()) {
                                    iterator.hide(true);
                                }
                                iterator.remove();
                            }

                            while (iterator.hasPrevious()) {
                                node = iterator.previous();
                                if (nextHidesPrevious) {
                                    if (!node.getVisible()) {
                                        break;
                                    }
                                    iterator.hide(false);
                                }
                                if (!nextHidesPrevious) {
                                    PathNode.Relationship nodeRelationship = node.getRelationship(currentConfigurationProvider.get());
                                    nextHidesPrevious = nodeRelationship.hidesPrevious;
                                }
                            }

                            onComplete(traversal);
                        }
                    });
                }
            });
        }

    }
}
