/*
 * A Path whose traversals run through an ExclusivePathTraversalExecutor, which is created on first
 * request and reused for every later traversal of this path.
 */
package gartevo.droidLegs.extensions.path;

public class ExclusivePath<PathNodeType extends PathNode> extends Path<PathNodeType> {
    private ExclusivePathTraversalExecutor _traversalExecutor;

    @Override
    public PathTraversalExecutor<PathNodeType> getPathTraversalExecutor() {
        if(_traversalExecutor == null)
            _traversalExecutor = new ExclusivePathTraversalExecutor();
        return (PathTraversalExecutor<PathNodeType>) _traversalExecutor;
    }
}
