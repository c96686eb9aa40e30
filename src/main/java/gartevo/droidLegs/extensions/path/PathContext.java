/*
 * Wraps an Android Context as a DroidLegsContext and declares the string keys PATH_SERVICE and
 * PATH_NODE_SERVICE.
 */
package gartevo.droidLegs.extensions.path;

import android.content.Context;

import gartevo.droidLegs.DroidLegsContext;

public class PathContext extends DroidLegsContext {
    public static final String PATH_SERVICE = "pathService";
    public static final String PATH_NODE_SERVICE = "pathNodeService";

    public PathContext(Context baseContext) {
        super(baseContext);
    }
}
