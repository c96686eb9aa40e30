/*
 * Keeps back-press listeners grouped by integer priority and offers each press to them until one
 * reports it handled; the module also provides itself to Dagger as the singleton BackButton.
 */
package gartevo.droidLegs.extensions.backButton;

import android.util.SparseArray;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;

import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;

@Module(library = true, complete = true)
public class BackButtonExtension implements BackButton, Extension {
    SparseArray<ArrayList<OnPressedListener>> _listeners;
    public BackButtonExtension(){
        _listeners = new SparseArray<>();
    }

    @Override
    public boolean onPressed(){
        // SparseArray keeps keys in ascending order, so walking indices downward asks the highest
        // priority first, and within one priority the latest registered listener first; with
        // priorities 0 and 5, all of 5's listeners run before any of 0's.
        for(int i = _listeners.size() - 1; i >= 0; i--){
            ArrayList<OnPressedListener> currentPriorityListeners = _listeners.get(_listeners.keyAt(i));
            for(int j = currentPriorityListeners.size() - 1; j >= 0; j--){
                if(currentPriorityListeners.get(j).onPressed())
                    return true;
            }
        }
        // Reached when there are no listeners or every one returned false.
        return false;
    }

    @Override
    public void registerOnBackPressedListener(OnPressedListener listener){ registerOnBackPressedListener(listener, 0); }
    @Override
    public void registerOnBackPressedListener(OnPressedListener listener, int priority){
        ArrayList<OnPressedListener> currentPriorityListeners = _listeners.get(priority);
        if(currentPriorityListeners == null){
            currentPriorityListeners = new ArrayList<>();
            _listeners.put(priority, currentPriorityListeners);
        }else{
            // A listener already at this priority is not added twice, though it may still be
            // registered under other priorities.
            if(currentPriorityListeners.indexOf(listener) != -1)
                return;
        }
        currentPriorityListeners.add(listener);
    }
    @Override
    public void unregisterOnBackPressedListener(OnPressedListener listener){ unregisterOnBackPressedListener(listener, 0); }
    @Override
    public void unregisterOnBackPressedListener(OnPressedListener listener, int priority){
        ArrayList<OnPressedListener> currentPriorityListeners = _listeners.get(priority);
        // An unknown priority is ignored; an emptied list stays in the array and is simply skipped
        // by onPressed.
        if(currentPriorityListeners != null)
            currentPriorityListeners.remove(listener);
    }

    @Provides
    @Singleton BackButton providesBackButton(){
        // Returning this means the injected BackButton and this extension share one listener
        // registry.
        return this;
    }

    @Override
    public void init() {

    }
}
