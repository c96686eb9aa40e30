package pl.beldaro.common.boot;

import dagger.ObjectGraph;
import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Named;

import gartevo.droidLegs.extensions.Extension;

import pl.beldaro.common.commands.NavigateBack;
import pl.beldaro.common.commands.NavigateToScreen;
import pl.beldaro.common.commands.NavigateToScreenPhone;
import pl.beldaro.common.commands.NavigateToURL;
import pl.beldaro.common.commands.NavigateToWebBrowser;

/**
 * Lists the command classes so they can be obtained from the root graph by class.
 */
@dagger.Module(complete = false, injects = {Commands.class, NavigateToScreenPhone.class, NavigateBack.class, NavigateToWebBrowser.class}, library = true)
public class Commands implements Extension {

    @Inject
    @Named("root")
    ObjectGraph injector;

    @Override
    public void init() {
    }

    @Provides
    NavigateToScreen provideNavigateTo() {
        // Resolved from the root graph, so NavigateToScreen always yields NavigateToScreenPhone.
        // Changing the implementation means changing this line.
        return injector.get(NavigateToScreenPhone.class);
    }

    @Provides
    NavigateToURL provideNavigateToUrl() {
        return injector.get(NavigateToWebBrowser.class);
    }
}
