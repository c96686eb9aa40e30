package gartevo.droidLegs.extensions.path;

/**
 * Unchecked, so callers of execute are not forced to catch it. It is thrown when a traversal fails
 * validation.
 */
public class PathTraversalException extends RuntimeException {

	private static final long serialVersionUID = -8696742214407801640L;
	
	/**
	 * Not checked for null; every constructor stores whatever it is given.
	 */
	private PathTraversal<?> _pathTraversal;
	
	/**
     * Constructs a new instance with a null message and no cause.
     * @param pathTraversal				the PathTraversal object that caused the exception.
     */
    public PathTraversalException(PathTraversal<?> pathTraversal)
    {
        super();
        _pathTraversal = pathTraversal;
    }
    
    /**
     * Constructs a new instance with the specified detail message.
     * @param pathTraversal				the PathTraversal object that caused the exception.
     */
    public PathTraversalException(PathTraversal<?> pathTraversal, String detailMessage)
    {
        super(detailMessage);
        _pathTraversal = pathTraversal;
    }
    
    /**
     * Constructs a new instance with the specified cause.
     * @param pathTraversal				the PathTraversal object that caused the exception.
     */
    public PathTraversalException(PathTraversal<?> pathTraversal, Throwable throwable)
    {
        super(throwable);
        _pathTraversal = pathTraversal;
    }

    /**
     * Constructs a new instance with the specified detail message and cause.
     * @param pathTraversal				the PathTraversal object that caused the exception.
     */
    public PathTraversalException(PathTraversal<?> pathTraversal, String detailMessage, Throwable throwable)
    {
        super(detailMessage, throwable);
        _pathTraversal = pathTraversal;
    }
    
    /**
     * Returns the PathTraversal object that caused the exception to be thrown.
     * Can be used in exception handling logic to know what navigation was causing the exception.
     * @return the PathTraversal object that caused the exception to be thrown.
     */
    public PathTraversal<?> getPathTraversal()
    {
    	return _pathTraversal;
    }

}
