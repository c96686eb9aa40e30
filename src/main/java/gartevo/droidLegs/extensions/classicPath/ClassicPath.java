/*
 * Path subclass whose traversal executor arrives by field injection; getPathTraversalExecutor
 * casts that raw executor to the node-typed interface without a check, and yields null if the
 * object has not been injected.
 */
package gartevo.droidLegs.extensions.classicPath;

import android.content.res.Configuration;

import javax.inject.Inject;

import gartevo.droidLegs.extensions.path.Path;
import gartevo.droidLegs.extensions.path.PathTraversalExecutor;

public class ClassicPath<PathNodeType extends PathNode> extends Path<PathNodeType>{
    @Inject ClassicPathTraversalExecutor _traversalExecutor;

    @Override
    public PathTraversalExecutor<PathNodeType> getPathTraversalExecutor() {
        return (PathTraversalExecutor<PathNodeType>)_traversalExecutor;
    }

    public void applyConfiguration(Configuration configuration){
        throw new RuntimeException("Method not implemented yet!");
    }
}
