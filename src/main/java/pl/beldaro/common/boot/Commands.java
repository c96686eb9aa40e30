/*
 * Module and extension that makes the command classes obtainable from the root graph. It also
 * binds two command types to concrete choices: NavigateToScreen to NavigateToScreenPhone, and
 * NavigateToURL to NavigateToWebBrowser. Both provider methods look the concrete class up in the
 * injected root graph at the moment they are called.
 */
package pl.beldaro.common.boot;

import dagger.ObjectGraph;
import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Named;

import gartevo.droidLegs.extensions.Extension;

import pl.beldaro.common.commands.Exit;
import pl.beldaro.common.commands.NavigateBack;
import pl.beldaro.common.commands.NavigateToEskaGo;
import pl.beldaro.common.commands.NavigateToGooglePlay;
import pl.beldaro.common.commands.NavigateToScreen;
import pl.beldaro.common.commands.NavigateToScreenPhone;
import pl.beldaro.common.commands.NavigateToURL;
import pl.beldaro.common.commands.NavigateToWebBrowser;
import pl.beldaro.common.commands.NavigateUp;
import pl.beldaro.common.commands.SendEmail;
import pl.beldaro.common.commands.ShareUrl;
import pl.beldaro.common.commands.ShowMessageDialog;
import pl.beldaro.common.commands.SideMenuClose;
import pl.beldaro.common.commands.SideMenuOpen;
import pl.beldaro.common.commands.SideMenuToggle;
import pl.beldaro.common.commands.WarmupChrome;

/**
 * Listing each command in injects makes it an entry point that ObjectGraph.get can look up by
 * class.
 */
@dagger.Module(complete = false, injects = {Commands.class, NavigateToScreenPhone.class, NavigateBack.class, NavigateToWebBrowser.class,
        NavigateToScreen.class, NavigateToURL.class, NavigateUp.class, Exit.class, NavigateToEskaGo.class, NavigateToGooglePlay.class,
        SendEmail.class, ShareUrl.class, ShowMessageDialog.class, SideMenuOpen.class, SideMenuClose.class, SideMenuToggle.class,
        WarmupChrome.class}, library = true)
public class Commands implements Extension {

    // The root graph, set by member injection. Both provide methods dereference it, so it must be
    // set before they run.
    @Inject
    @Named("root")
    ObjectGraph injector;

    @Override
    public void init() {
    }

    @Provides
    NavigateToScreen provideNavigateTo() {
        return injector.get(NavigateToScreenPhone.class);
    }

    @Provides
    NavigateToURL provideNavigateToUrl() {
        return injector.get(NavigateToWebBrowser.class);
    }
}
