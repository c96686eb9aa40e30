/*
 * The single activity inflates the main layout and points the shared PathView at its containers.
 * It opens the splash screen when there is no path yet or no channel chosen. All back presses are
 * routed through the injected BackButton. While the activity is started, its listener runs a
 * NavigateBack command and falls back to Exit if that navigation fails. Fields are filled by
 * Main$$InjectAdapter and must be set before onCreate uses them.
 */
package pl.seldarel.eskatv.activities;

import android.app.Activity;
import android.os.Bundle;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.backButton.BackButton;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;
import gartevo.signals.SignalListener;

import pl.beldaro.common.commands.Command;
import pl.beldaro.common.commands.Exit;
import pl.beldaro.common.commands.NavigateBack;
import pl.beldaro.common.commands.NavigateToScreen;
import pl.beldaro.common.path.PathView;
import pl.seldarel.eskatv.R;
import pl.seldarel.eskatv.model.Model;
import pl.seldarel.eskatv.model.Screen;

public class Main extends Activity {

	@Inject Path<PathNode> path;
	@Inject PathView pathView;
	@Inject Model model;
	@Inject Provider<NavigateToScreen> navigateTo;
	@Inject Provider<NavigateBack> navigateBackProvider;
	@Inject Provider<Exit> exitProvider;
	@Inject BackButton backButton;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		initView();

		// Example: on a first launch path.size() is 0, so SPLASH_SCREEN is opened. A restored path
		// whose model has a null channel also restarts at the splash screen.
		if(path.size() == 0 || model.channel.getValue() == null)
			navigateTo.get().init(Screen.SPLASH_SCREEN).run();
	}

	protected void initView(){
		pl.seldarel.eskatv.views.Main mainView = (pl.seldarel.eskatv.views.Main) findViewById(R.id.mainView);
		// Containers are set before init or createPathNodeViews so that node views go into this
		// activity's freshly inflated layout.
		pathView.setContainer(mainView.getContainer());
		pathView.setOverlayContainer(mainView.getOverlayContainer());

		// A PathView that already holds a path rebuilds its node views into the new containers
		// instead of starting again from path.
		if(pathView.getPath() == null)
			pathView.init(path);
		else
			pathView.createPathNodeViews();
	}

	/**
	 * A NavigateBack is fetched from the provider on each press. The failure listener is attached
	 * before run, so a failed back navigation runs Exit. The method returns true whatever the
	 * outcome.
	 */
	protected BackButton.OnPressedListener onBackPressedListener = new BackButton.OnPressedListener() {
		@Override public boolean onPressed() {
			NavigateBack navigateBack = navigateBackProvider.get();
			navigateBack.getOnFailed().add(new SignalListener<Command<Void, Void>>() {
				@Override public void onSignal(Command<Void, Void> signal) {
					exitProvider.get().run();
				}
			});
			navigateBack.run();
			return true;
		}
	};

	@Override
	protected void onStart() {
		super.onStart();
		// The listener is registered in onStart and removed in onStop, so back presses reach it
		// only while the activity is visible.
		backButton.registerOnBackPressedListener(onBackPressedListener);
	}

	@Override
	protected void onStop() {
		super.onStop();
		backButton.unregisterOnBackPressedListener(onBackPressedListener);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so Android's default finish is skipped. Leaving the
		// activity depends on the listener's Exit path.
		backButton.onPressed();
	}
}
