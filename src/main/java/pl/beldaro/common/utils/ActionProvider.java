/*
 * Converts an action object into a Command: a Screen becomes a NavigateToScreen taken from the
 * provider and initialised with it, a Command is cloned, and anything else, null included, gives
 * null.
 */
package pl.beldaro.common.utils;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import pl.beldaro.common.commands.Command;
import pl.beldaro.common.commands.NavigateToScreen;
import pl.beldaro.common.model.Screen;

@Singleton
public class ActionProvider {
    @Inject
    Provider<NavigateToScreen> navigateToScreenProvider;
    
    public Command getAction(Object action) {
        return 
                action instanceof Screen ? navigateToScreenProvider.get().init((Screen)action)
                        : (action instanceof Command ? ((Command)action).clone() : null);
    }
}
