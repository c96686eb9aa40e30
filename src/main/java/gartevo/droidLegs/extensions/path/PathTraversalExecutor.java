package gartevo.droidLegs.extensions.path;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A PathNode traversal executor. Provides functionality for running and monitoring traversals.
 * 
 * @see PathTraversal
 */
public abstract class PathTraversalExecutor<PathNodeType extends PathNode> {
	private PathTraversal<PathNodeType> _currentTraversal;
	private OnNextPhaseListener<PathNodeType> _stepByStepListener;
	private CopyOnWriteArrayList<OnPathTraversalListener<PathNodeType>> _onPathTraversalListeners = new CopyOnWriteArrayList<OnPathTraversalListener<PathNodeType>>();
	/**
	 * FIFO queue. Traversals added while one is running are validated only when taken off the
	 * queue, so a stale one can throw at that point.
	 */
	private ArrayList<PathTraversal<PathNodeType>> _pendingTraversals = new ArrayList<PathTraversal<PathNodeType>>();
	
	/**
	 * Returns the currently executing traversal or null if nothing is currently executing.
	 */
	public PathTraversal<PathNodeType> getCurrentTraversal(){
		return _currentTraversal;
	}
	
	/**
	 * Cancels all pending traversals.
	 */
	public void cancelPendingTraversals(){
		_pendingTraversals.clear();
	}
	
	/**
	 * Adds the specified PathTraversal to the execution queue. Will check if the requested traversal is valid (for example
	 * if it is legal to move forward to the specified node). If a traversal is currently
	 * executing, will add the traversal to execute after the current transition is complete.
	 */
	public void execute(PathTraversal<PathNodeType> traversal){
		// Queuing happens before any checks, so an invalid traversal passes silently here.
		if(_currentTraversal != null){
			_pendingTraversals.add(traversal);
			return;
		}
		if(traversal.getType() == PathTraversal.BACKWARD){
			if(traversal.getToNode() != null){
				if(!traversal.getPath().hasNode(traversal.getToNode())) throw new PathTraversalException(traversal, "Cannot traverse backward to node, whis is not in the backstack.");
				// Going back to the node already on top is a no-op. doExecute, onStart and
				// onComplete are not called, and the next queued traversal runs instead.
				if(traversal.getToNode() == traversal.getPath().getNodeAt(traversal.getPath().size() - 1)){
					if(_pendingTraversals != null && _pendingTraversals.size() > 0)
						execute(_pendingTraversals.remove(0));
					return;
				}
			} else {
				// Going back on an empty path is likewise a no-op that moves on to the queue.
				if(traversal.getPath().size() < 1){
					if(_pendingTraversals != null && _pendingTraversals.size() > 0)
						execute(_pendingTraversals.remove(0));
					return;
				}
			}
		} else if(traversal.getType() == PathTraversal.FORWARD){
			// A forward target must be non-null and not already in the path, so a node appears in
			// the path at most once.
			if(traversal.getToNode() == null) throw new PathTraversalException(traversal, "Cannot traverse forward to null.");
			if(traversal.getPath().hasNode(traversal.getToNode())) throw new PathTraversalException(traversal, "Cannot traverse forward to node, which is in the backstack.");
		} else if(traversal.getType() == PathTraversal.REPLACE){
			// REPLACE needs distinct from and to nodes. The from node must be in the path and the
			// to node must not be.
			if(traversal.getFromNode() == null) throw new PathTraversalException(traversal, "Cannot replace null node.");
			if(traversal.getToNode() == null) throw new PathTraversalException(traversal, "Cannot replace node with null.");
			if(!traversal.getPath().hasNode(traversal.getFromNode())) throw new PathTraversalException(traversal, "Cannot replace node which is not in the backstack.");
			if(traversal.getPath().hasNode(traversal.getToNode())) throw new PathTraversalException(traversal, "Cannot replace node with another node from the backstack.");
			if(traversal.getToNode() == traversal.getFromNode()) throw new PathTraversalException(traversal, "Cannot replace node with itself.");
		}
		
		// Set before doExecute so any execute call made during it is queued. doExecute must
		// eventually lead to onComplete, otherwise the queue never drains.
		this._currentTraversal = traversal;
		doExecute(traversal);
	}
	
	/**
	 * Runs the specified traversal.
	 */
	protected abstract void doExecute(PathTraversal<PathNodeType> traversal);
	
	/**
	 * Sets the OnNextPhaseListener that will be called after each transition phase.
	 */
	public void setOnNextPhaseListener(OnNextPhaseListener<PathNodeType> listener){
		this._stepByStepListener = listener;
	}
	
	/**
	 * Gets the currently set OnNextPhaseListener that will be called after each transition phase.
	 * @return The currently set OnNextPhaseListener.
	 */
	public OnNextPhaseListener<PathNodeType> getOnNextPhaseListener(){
		return this._stepByStepListener;
	}
	
	/**
	 * Notifies the OnPathTraversalListener listeners this PathTraversalExecutor instance has started to execute a new transition.
	 * Do not use this function directly.
	 */
	protected void onStart(final PathTraversal<PathNodeType> traversal){
		for(OnPathTraversalListener<PathNodeType> listener : _onPathTraversalListeners)
			listener.onPathTraversalStart(traversal);
	}
	
	/**
	 * Notifies the OnPathTraversalListener listeners this PathTraversalExecutor instance has completed a transition.
	 * Do not use this function directly.
	 */
	protected void onComplete(final PathTraversal<PathNodeType> traversal){
		// Listeners run while _currentTraversal is still set, so an execute call from a listener
		// is queued and then picked up below.
		for(OnPathTraversalListener<PathNodeType> listener : _onPathTraversalListeners)
			listener.onPathTraversalComplete(traversal);
		this._currentTraversal = null;
		// Each queued traversal runs nested in this call, so a validation failure propagates out
		// of onComplete.
		if(_pendingTraversals != null && _pendingTraversals.size() > 0)
			execute(_pendingTraversals.remove(0));
	}

	/**
	 * Adds an OnPathTraversalListener listener that will be notified when a traversal starts and completes.
	 * @param listener The listener to add. If null, will do nothing.
	 */
	public void addOnPathTraversalListener(OnPathTraversalListener<PathNodeType> listener){
		// Adding the same listener twice (by equals) is ignored.
		if(listener != null && this._onPathTraversalListeners.indexOf(listener) == -1)
			this._onPathTraversalListeners.add(listener);
	}
	
	/**
	 * Removes an OnPathTraversalListener listener.
	 * @param listener The listener to remove. If null, will do nothing.
	 */
	public void removeOnPathTraversalListener(OnPathTraversalListener<PathNodeType> listener){
		if(listener != null)
			this._onPathTraversalListeners.remove(listener);
	}
	
	/**
	 * Interface that can be used to monitor the progression of a PathTransversal taking place.
	 */
	public static interface OnNextPhaseListener<PathNodeType extends PathNode> {
		/**
		 * This method is called after each phase is processed by the executor and before the next phase is processed.
		 */
		void onNextPhase(PathTraversal<PathNodeType> traversal, TraversalPhaseInfo<PathNodeType> phaseInfo, Runnable completePhase);
	}
	
	public static class TraversalPhaseInfo<PathNodeType extends PathNode>{
		/**
		 * Phase types for the type field below. The four lists name which nodes a phase leaves,
		 * hides, shows and enters.
		 */
		public final static int TRAVERSING = 1;
		public final static int CLEANING = 2;
		
		public int type;
		public ArrayList<PathNodeType> toLeave = new ArrayList<PathNodeType>();
		public ArrayList<PathNodeType> toHide = new ArrayList<PathNodeType>();
		public ArrayList<PathNodeType> toShow = new ArrayList<PathNodeType>();
		public ArrayList<PathNodeType> toEnter = new ArrayList<PathNodeType>();
		
		public TraversalPhaseInfo(int type){
			this.type = type;
		}
	}
	
	/**
	 * Interface that can be used to monitor (without influencing) the progression of a PathTransversal taking place.
	 */
	public static interface OnPathTraversalListener<PathNodeType extends PathNode> {
		/**
		 * This method is called when the traversal is initiated in the executor and before any work is done.
		 */
		void onPathTraversalStart(PathTraversal<PathNodeType> traversal);
		
		/**
		 * This method is called when the traversal is completed and all resources are cleared from the execution process.
		 */
		void onPathTraversalComplete(PathTraversal<PathNodeType> traversal);
	}
}
