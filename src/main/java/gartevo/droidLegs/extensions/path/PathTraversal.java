package gartevo.droidLegs.extensions.path;

/**
 * Encapsulates a traversal through the paths structure. This class is used only to store
 * the traversal information and not the traversal algorithms (which exist in Path<PathNodeType> class).
 * 
 * Never use this class directly. The way to transition to a different state is with the Path<PathNodeType> class.
 * 
 *
 * @param <PathNodeType>	the subtype of PathNode this object will operate with.
 * @see Path
 */
public class PathTraversal<PathNodeType extends PathNode> {
	/**
	 * Denotes the type of the transition when navigating forward.
	 */
	public static final int FORWARD = 1;
	
	/**
	 * Denotes the type of the transition when navigating backward.
	 */
	public static final int BACKWARD = 2;
	
	/**
	 * Denotes the type of the transition when a PathNode is being replaced with another PathNode.
	 */
	public static final int REPLACE = 3;
	
	/**
	 * Expected to be FORWARD, BACKWARD or REPLACE. Nothing here checks it;
	 * PathTraversalExecutor.execute validates only those three types.
	 */
	private int _type;
	private Path<PathNodeType> _path;
	/**
	 * For BACKWARD a null toNode is accepted and means no specific target. FORWARD and REPLACE
	 * require it to be non-null.
	 */
	private PathNodeType _toNode;
	/**
	 * Checked only for REPLACE, where it must be in the path and differ from toNode.
	 */
	private PathNodeType _fromNode;
	
	/**
	 * Creates a new PathTraversal object.
	 * @param path			a path object representing the backstack and the PathNodes
	 * @param type			the type of the transition
	 * @param toNode		the PathNode we are going to (final state of the system)
	 * @param fromNode		the PathNode we are leaving from (initial state)
	 */
	public PathTraversal(Path<PathNodeType> path, int type, PathNodeType toNode, PathNodeType fromNode){
		// Chains through the shorter constructors, so fields not passed stay null.
		this(path, type, toNode);
		_fromNode = fromNode;
	}
	
	/**
	 * Creates a new PathTraversal object.
	 * @param path			a path object representing the backstack and the PathNodes
	 * @param type			the type of the transition
	 * @param toNode		the PathNode we are going to
	 */
	public PathTraversal(Path<PathNodeType> path, int type, PathNodeType toNode){
		this(path, type);
		_toNode = toNode;
	}
	
	/**
	 * Creates a new PathTraversal object.
	 * @param path			a path object representing the backstack and the PathNodes
	 * @param type			the type of the transition
	 */
	public PathTraversal(Path<PathNodeType> path, int type){
		_type = type;
		_path = path;
	}
	
	/**
	 * Returns the type of the transition.
	 * @return the type of the transition.
	 */
	public int getType(){
		return _type;
	}
	/**
	 * Returns a path object representing the backstack and the PathNode elements.
	 * @return a path object representing the backstack and the PathNode elements.
	 */
	public Path<PathNodeType> getPath(){
		return _path;
	}
	
	/**
	 * Returns the PathNode we are going to (the final state of the system).
	 * @return the PathNode we are going to (the final state of the system).
	 */
	public PathNodeType getToNode(){
		return _toNode;
	}
	
	/**
	 * Returns the PathNode we are leaving from (initial state).
	 * @return the PathNode we are leaving from (initial state).
	 */
	public PathNodeType getFromNode(){
		return _fromNode;
	}
}
