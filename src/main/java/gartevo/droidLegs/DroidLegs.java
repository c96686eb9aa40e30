package gartevo.droidLegs;

import android.util.Log;

import dagger.ObjectGraph;

import java.util.ArrayList;

import gartevo.droidLegs.extensions.Extension;
import gartevo.droidLegs.extensions.rootInjectorProvider.RootInjectorProvider;

/**
 * <p>
 *  DroidLegs object that builds your object graph based on the passed extensions.
 * </p>
 */
public class DroidLegs {
	private boolean _initStarted		= false;
	private boolean _initCompleted		= false;
	private boolean _logWarnings		= false;

	private ArrayList<Extension> _extensions			= new ArrayList<Extension>();

	/**
	 * Instantiates a new droid legs object.
	 */
	public DroidLegs() {
	}

	/**
	 * Instantiates a new droid legs object.
	 *
	 * @param logWarnings set to true to log injection failures
	 */
	public DroidLegs(boolean logWarnings) {
		_logWarnings = logWarnings;
	}

	/**
	 * <p>
	 *  Add an extension to the DroidLegs extension collection.
	 *  The extensions will be used in building of the object graph and will contribute their modules
	 *  and be activated during init.
	 * </p>
	 * 
	 * @param extensionToAdd the extension to add
	 * */
	public void addExtensions(Extension extensionToAdd) {
        // Extensions are fixed once init starts, because the object graph is built from this list
        // only once.
        if(_initStarted) {
            throw new Error("Extensions cannot be added after init!");
        }
        // Equality uses equals, and an equal extension added twice throws instead of being
        // ignored.
        for(Extension extension : _extensions) {
            if(extension.equals(extensionToAdd)) {
                throw new Error("Extension already added!");
            }
        }
        _extensions.add(extensionToAdd);
    }

	/*
	 * Called once. Second time will cause an error to be thrown. Builds the object graph and calls all the
	 * extensions' init methods.
	 *
	 */
	public void init() {
        if(_initStarted) {
            throw new Error("DroidLegs init() method has been called already!");
        }
        _initStarted = true;

        //Prepare root injector provider
        RootInjectorProvider injectorProvider = new RootInjectorProvider();
        // The root injector provider goes first, so it is in the graph and is injected and
        // initialized before every added extension.
        _extensions.add(0, injectorProvider);

        //Build object graph
        ObjectGraph injector = ObjectGraph.create(_extensions.toArray());
        // The graph is handed over only after it exists, because the graph is built from this same
        // provider.
        injectorProvider.setInjector(injector);

        //Inject collected types
        for(int i = 0; i < _extensions.size(); i++ ) {
			// A failed injection is skipped, and logged only when logWarnings is set, so the
			// remaining extensions are still injected.
			try {
				injector.inject(_extensions.get(i));
			} catch (IllegalArgumentException e) {
				if (_logWarnings) {
					Log.w("DroidLegs", "Extension " + _extensions.get(i).getClass().getName() + " injection failed: " + e);
				}
			}
		}

        //Run initial setups
        for(int i = 0; i < _extensions.size(); i++ ) {
        	// Init runs only after every extension has been injected, in list order.
        	_extensions.get(i).init();
        }
        // If an extension's init throws, this stays false while getInitializing returns true, and
        // init cannot be called again.
        _initCompleted = true;
    }

	/**
	 * Returns true if init method was called.
	 *
	 * @return the value of init started flag
	 */
	public boolean getInitializing() {
        return _initStarted;
    }

	/**
	 * Returns true if init has completed.
	 *
	 * @return the value of init completed flag
	 */
	public boolean getInitialized() {
        return _initCompleted;
    }
}
