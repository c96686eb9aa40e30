/*
 * Base for tests that run the app. A portal server is started before each test and stopped after
 * it, and subclasses assign controller. main(), player(), playing() and waitFor all read the
 * current activity through that controller, so they can be used only after it is set.
 */
package pl.seldarel.eskatv.activities;

import org.junit.After;
import org.junit.Before;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import pl.beldaro.common.views.TextureViewPlayer.PlayerState;
import pl.seldarel.eskatv.AppHost;
import pl.seldarel.eskatv.R;
import pl.seldarel.eskatv.views.EskaTvPlayer;
import tvportal.TvPortalServer;

/**
 * Tests of the app as it runs from its manifest, against the stand-in TV portal on 127.0.0.1.
 */
public abstract class RunningApp {

	protected TvPortalServer portal;
	protected ActivityController<Main> controller;

	@Before
	public void startPortal() throws Exception {
		portal = AppHost.startPortal(0);
	}

	@After
	public void stopPortal() {
		portal.stop();
	}

	protected Main main() {
		return controller.get();
	}

	protected boolean waitFor(BooleanSupplier condition) {
		return AppHost.run(main().getWindow().getDecorView(), condition, 10000);
	}

	protected EskaTvPlayer player() {
		return main().findViewById(R.id.eskaTVPlayer);
	}

	protected boolean playing() {
		// The player view may not be in the layout yet, so null counts as not playing.
		return player() != null && player().getPlayer().getPlayerState().getValue() == PlayerState.PLAYING;
	}
}
