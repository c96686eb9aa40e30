/*
 * Dagger module that supplies new ClassicPath instances under raw and PathNode-typed keys, each
 * filled through the injected root ObjectGraph; it must itself be injected before either provide
 * method runs, or injector is null.
 */
package gartevo.droidLegs.extensions.classicPath;

import dagger.Module;
import dagger.ObjectGraph;
import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Named;

import gartevo.droidLegs.extensions.Extension;

@Module(
        complete = false,
        library = true,
        injects = {ClassicPathExtension.class, ClassicPathTraversalExecutor.class, ClassicPath.class}
)
public class ClassicPathExtension implements Extension{
    @Inject @Named("root") ObjectGraph injector;

    @Override
    public void init() {

    }

    @Provides ClassicPath provideClassicPath(){
        ClassicPath<PathNode> path = new ClassicPath();
        // Injecting through the root graph fills the executor and the inherited Path fields.
        injector.inject(path);
        return path;
    }

    @Provides ClassicPath<PathNode> provideTypedClassicPath(){
        ClassicPath<PathNode> path = new ClassicPath();
        injector.inject(path);
        return path;
    }
}
