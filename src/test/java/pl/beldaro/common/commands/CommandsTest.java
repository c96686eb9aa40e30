/*
 * Tests the library's commands through the test app's object graph. Most tests get a command with
 * graph.get(), give it its inputs through init(), run it, and check its CommandStatus along with
 * its effect on the path, on started intents, on dialogs or on signals. Robolectric records
 * started intents on the application shadow, so nextStarted() shows what a command launched.
 * Screen descriptions are registered before each test. The pager test also maps a view class to a
 * presenter whose Dagger binding is supplied here. The last tests build SingleRunCommand instances
 * directly to check how several users share one task.
 */
package pl.beldaro.common.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import dagger.MembersInjector;
import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.inject.Provider;

import gartevo.data.ValueObject;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.PathContext;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.beldaro.common.TestApplication;
import pl.beldaro.common.model.Screen;
import pl.beldaro.common.presenters.ScreenPagerPresenter;
import pl.beldaro.common.views.ScreenPager;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class CommandsTest {

	/**
	 * Creating a Screen with a type that is already in use throws, as ScreenDescriptionsTest
	 * checks. These type names therefore have to differ from those of every other Screen loaded in
	 * the same run.
	 */
	private static final Screen PAGER = new Screen("COMMANDS_PAGER");
	private static final Screen PAGE_A = new Screen("COMMANDS_PAGE_A");
	private static final Screen PAGE_B = new Screen("COMMANDS_PAGE_B");
	private static final Screen LIST = new Screen("COMMANDS_LIST");
	private static final Screen DETAILS = new Screen("COMMANDS_DETAILS");

	/**
	 * Robolectric sets up a new application for each test, so state held in the graph does not
	 * carry over from one test to the next.
	 */
	private final TestApplication app = (TestApplication) RuntimeEnvironment.getApplication();
	private final ObjectGraph graph = app.graph();

	@Before
	public void describeScreens() {
		// PAGER names PAGE_A as its default subscreen, and both pages name PAGER as their parent,
		// which makes them its subscreens. LIST and DETAILS have no parent and are top-level
		// screens.
		app.screens().addScreen(PAGER, null, PAGE_A, 0, "pager");
		app.screens().addScreen(PAGE_A, PAGER, null, 0, "page a");
		app.screens().addScreen(PAGE_B, PAGER, null, 0, "page b");
		app.screens().addScreen(LIST, null, null, 0, "list");
		app.screens().addScreen(DETAILS, null, null, 0, "details");
	}

	/**
	 * Tests whose commands start intents or show dialogs call this first. Without a started
	 * activity SendEmail fails, as a later test checks.
	 */
	private Activity startActivity() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Takes the next intent the application shadow recorded, or null if nothing was started. Each
	 * call uses up one intent.
	 */
	private Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void navigateToScreenPutsTheScreenWithItsArgumentsOnThePath() {
		Bundle arguments = new Bundle();
		// The status is read right after run(), so this command has to complete within run().
		NavigateToScreen command = graph.get(NavigateToScreen.class).init(LIST, arguments);
		command.run();

		assertEquals(CommandStatus.COMPLETE, command.getStatus().getValue());
		assertEquals("COMMANDS_LIST", app.path().getLastNode().getType());
		// The node must hold this same Bundle instance, not a copy of it.
		assertSame(arguments, app.path().getLastNode().getArguments());
	}

	/** A caller's pager screen: its view is a ScreenPager, its presenter extends ScreenPagerPresenter. */
	public static class Pager extends FrameLayout implements ScreenPager {
		/**
		 * The page the pager shows. The tests read it to see which page the presenter turned to.
		 */
		final ValueObject<Screen> type = new ValueObject<>();
		final Signal<View> hide = new Signal<>();
		final Signal<View> show = new Signal<>();

		public Pager(Context context) { super(context); }
		@Override public ValueObject<Screen> getCurrentScreenType() { return type; }
		@Override public View getCurrentScreen() { return null; }
		@Override public Signal<View> getOnScreenHide() { return hide; }
		@Override public Signal<View> getOnScreenShow() { return show; }
	}

	public static class PagerPresenter extends ScreenPagerPresenter<Pager> {
		/**
		 * Ties the presenter to the PAGER screen, the screen whose pages this test turns.
		 */
		@Override protected Screen getScreenType() { return PAGER; }
	}

	/**
	 * Dagger's binding for CommandsTest$PagerPresenter, written by hand as a caller has to: a
	 * reflective one reads the inherited @Named field under a key nothing provides.
	 */
	public static final class PagerPresenter$$InjectAdapter extends Binding<PagerPresenter>
			implements Provider<PagerPresenter>, MembersInjector<PagerPresenter> {
		/**
		 * The members binding of ScreenPagerPresenter, which fills the inherited fields of a
		 * PagerPresenter.
		 */
		private Binding<ScreenPagerPresenter> supertype;

		public PagerPresenter$$InjectAdapter() {
			// The provide key is the nested class name and the members key adds the "members/"
			// prefix. The members key matches the entry that TestExtension's module lists for this
			// class.
			super(PagerPresenter.class.getName(), "members/" + PagerPresenter.class.getName(), NOT_SINGLETON, PagerPresenter.class);
		}

		@Override
		@SuppressWarnings("unchecked")
		public void attach(Linker linker) {
			// Asks for the superclass's members binding the way Dagger asks for a supertype,
			// passing false for mustHaveInjections and true for library.
			supertype = (Binding<ScreenPagerPresenter>) linker.requestBinding("members/pl.beldaro.common.presenters.ScreenPagerPresenter",
					PagerPresenter.class, getClass().getClassLoader(), false, true);
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			injectMembersBindings.add(supertype);
		}

		@Override
		public PagerPresenter get() {
			// Builds the object with the no-argument constructor and only then injects it, so the
			// constructor cannot use injected fields.
			PagerPresenter result = new PagerPresenter();
			injectMembers(result);
			return result;
		}

		@Override
		public void injectMembers(PagerPresenter object) {
			// All injection goes through the supertype binding; PagerPresenter declares no
			// injected fields of its own.
			supertype.injectMembers(object);
		}
	}

	@Test
	public void aSubscreenOpensItsPagerOnThatPageAndLaterOnlyTurnsThePage() {
		Activity activity = startActivity();
		// Ties the Pager view class to PagerPresenter. The later checks on pager.type rely on a
		// presenter being built for the pager once the pager is attached.
		app.viewPresenterMap().map(Pager.class, PagerPresenter.class);

		// Navigating to a subscreen puts a node for its parent on the path, not a node for PAGE_B,
		// as the next assertion checks.
		graph.get(NavigateToScreen.class).init(PAGE_B).run();
		PathNode node = app.path().getLastNode();
		assertEquals("COMMANDS_PAGER", node.getType());

		// The path view gives a node's view a context that carries the node.
		PathContext context = new PathContext(activity);
		context.registerService(PathContext.PATH_NODE_SERVICE, node);
		Pager pager = new Pager(context);
		// Once the view is attached, the pager must show PAGE_B, the page the navigation asked
		// for, although the node's type is the pager's.
		activity.setContentView(pager);
		assertEquals(PAGE_B, pager.type.getValue());

		NavigateToScreen toPageA = graph.get(NavigateToScreen.class).init(PAGE_A);
		toPageA.run();
		assertEquals(CommandStatus.COMPLETE, toPageA.getStatus().getValue());
		assertEquals(PAGE_A, pager.type.getValue());
		// Going to a sibling page while the pager's node is last turns the page instead of pushing
		// a node. The same node stays last and the path still holds one node.
		assertSame(node, app.path().getLastNode());
		assertEquals(1, app.path().size());
	}

	@Test
	public void upGoesBackToTheEarlierScreen() {
		graph.get(NavigateToScreen.class).init(LIST).run();
		graph.get(NavigateToScreen.class).init(DETAILS).run();

		// The two navigations leave two top-level nodes on the path. Up must remove DETAILS and
		// leave only LIST.
		NavigateUp up = graph.get(NavigateUp.class);
		up.run();

		assertEquals(CommandStatus.COMPLETE, up.getStatus().getValue());
		assertEquals(1, app.path().size());
		assertEquals("COMMANDS_LIST", app.path().getLastNode().getType());
	}

	@Test
	public void backFailsWhenNoScreenIsBeforeTheLast() {
		graph.get(NavigateToScreen.class).init(LIST).run();

		// With only one node there is no earlier screen to go back to. The command fails and
		// leaves the path as it was.
		NavigateBack back = graph.get(NavigateBack.class);
		back.run();

		assertEquals(CommandStatus.FAILED, back.getStatus().getValue());
		assertEquals(1, app.path().size());
	}

	@Test
	public void exitFinishesTheCurrentActivity() {
		Activity activity = startActivity();

		Exit exit = graph.get(Exit.class);
		// Exit finishes the activity started above, which Robolectric reports through
		// isFinishing().
		exit.run();

		assertTrue(activity.isFinishing());
		assertEquals(CommandStatus.COMPLETE, exit.getStatus().getValue());
	}

	@Test
	public void navigateToUrlIsTheWebBrowserCommandAndOpensTheUrl() {
		startActivity();
		NavigateToURL command = graph.get(NavigateToURL.class).init("http://127.0.0.1/news?id=3");

		command.run();

		// What the graph returns for NavigateToURL has to be a NavigateToWebBrowser, the command
		// that starts the ACTION_VIEW intent checked below.
		assertTrue(command instanceof NavigateToWebBrowser);
		assertEquals(CommandStatus.COMPLETE, command.getStatus().getValue());
		Intent intent = nextStarted();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("http://127.0.0.1/news?id=3"), intent.getData());
	}

	@Test
	public void navigateToUrlWithoutAUrlFailsAndOpensNothing() {
		startActivity();
		// A null URL must fail the command without starting an intent, so nextStarted() returns
		// null.
		NavigateToURL command = graph.get(NavigateToURL.class).init(null);

		command.run();

		assertEquals(CommandStatus.FAILED, command.getStatus().getValue());
		assertNull(nextStarted());
	}

	@Test
	public void withoutEskaGoInstalledItsStorePageOpens() {
		// No activity is started and no app handles the launch action, so the command falls back
		// to the store page. The intent still carries FLAG_ACTIVITY_NEW_TASK, which Android
		// requires for starting an activity from a context that is not an activity.
		graph.get(NavigateToEskaGo.class).run();

		Intent intent = nextStarted();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("market://details?id=pl.eskago"), intent.getData());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void anInstalledEskaGoIsLaunchedByItsActionWithATimestamp() {
		ComponentName eskaGo = new ComponentName("pl.eskago", "pl.eskago.Main");
		// An activity with a filter for the launch action lets the package manager resolve that
		// action, so the command launches the app instead of opening the store.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(eskaGo);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(eskaGo, new IntentFilter("pl.eskago.LAUNCH"));
		// The time is taken before run(), so the "timestamp" extra the command adds can be no
		// earlier than this.
		long before = System.currentTimeMillis();

		graph.get(NavigateToEskaGo.class).run();

		Intent intent = nextStarted();
		assertEquals("pl.eskago.LAUNCH", intent.getAction());
		assertTrue(intent.getLongExtra("timestamp", 0) >= before);
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void withoutAStoreAppGooglePlayOpensTheStoreWebsite() {
		ComponentName browser = new ComponentName("org.browser", "org.browser.Main");
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("https");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
		// With checkActivities(true), the shadow throws when no activity resolves an intent. Only
		// the https browser is registered, so a store-app intent cannot resolve and the command
		// must fall back to the store website.
		shadowOf(app).checkActivities(true);

		graph.get(NavigateToGooglePlay.class).init("pl.radio").run();

		assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=pl.radio"), nextStarted().getData());
	}

	@Test
	public void sendEmailStartsAMailToTheReceiverWithSubjectAndMessage() {
		startActivity();
		// The three init() arguments are the receiver, the subject and the message. They must come
		// out as a mailto URI and two extras on an ACTION_SENDTO intent.
		SendEmail command = graph.get(SendEmail.class).init("news@example.pl", "Hello", "A message");

		command.run();

		assertEquals(CommandStatus.COMPLETE, command.getStatus().getValue());
		Intent intent = nextStarted();
		assertEquals(Intent.ACTION_SENDTO, intent.getAction());
		assertEquals(Uri.parse("mailto:news@example.pl"), intent.getData());
		assertEquals("Hello", intent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("A message", intent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void clonedCommandsKeepWhatInitGaveThem() {
		startActivity();

		// clone() must carry over what init() set: running only the clone still yields the
		// receiver, subject and message.
		graph.get(SendEmail.class).init("news@example.pl", "Hello", "A message").clone().run();
		Intent intent = nextStarted();
		assertEquals(Uri.parse("mailto:news@example.pl"), intent.getData());
		assertEquals("Hello", intent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("A message", intent.getStringExtra(Intent.EXTRA_TEXT));

		// The same check for a dialog command: the clone shows the message given to the original's
		// init().
		graph.get(ShowMessageDialog.class).init("Saved").clone().run();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Saved", shadowOf(dialog).getMessage().toString());
		dialog.cancel();
	}

	@Test
	public void sendEmailWithNoActivityFails() {
		// No activity was started here, and this two-argument init() gives no message. The command
		// must fail and start nothing.
		SendEmail command = graph.get(SendEmail.class).init("news@example.pl", "Hello");

		command.run();

		assertEquals(CommandStatus.FAILED, command.getStatus().getValue());
		assertNull(nextStarted());
	}

	@Test
	public void shareUrlOffersTheUrlAndTitleThroughTheChooser() {
		startActivity();

		graph.get(ShareUrl.class).init("A title", "http://127.0.0.1/a").run();

		Intent chooser = nextStarted();
		// The send intent comes wrapped in a chooser. The inner intent sits in EXTRA_INTENT, with
		// the URL as its text and the title as its subject.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, shared.getAction());
		assertEquals("http://127.0.0.1/a", shared.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("A title", shared.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void showMessageDialogShowsTheMessageAndIsCancelledWithTheDialog() {
		startActivity();
		ShowMessageDialog command = graph.get(ShowMessageDialog.class).init("Saved");

		command.run();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Saved", shadowOf(dialog).getMessage().toString());
		dialog.cancel();
		// A Dialog delivers its cancel callback through a message on the main looper. The looper
		// is idled so the command can see the cancel before its status is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(CommandStatus.CANCELLED, command.getStatus().getValue());
	}

	@Test
	public void showMessageDialogWithoutAMessageFailsAndShowsNoDialog() {
		startActivity();
		// The cast picks the init() overload that takes a String.
		ShowMessageDialog command = graph.get(ShowMessageDialog.class).init((String) null);

		command.run();

		assertEquals(CommandStatus.FAILED, command.getStatus().getValue());
		assertNull(ShadowDialog.getLatestDialog());
	}

	/**
	 * Builds a listener that appends a fixed name, so one list records which signal fired and in
	 * what order.
	 */
	private static SignalListener<Void> record(final List<String> heard, final String name) {
		return new SignalListener<Void>() {
			@Override
			public void onSignal(Void message) {
				heard.add(name);
			}
		};
	}

	@Test
	public void sideMenuCommandsFireTheirOwnSignalsWhichTheGraphShares() {
		List<String> heard = new ArrayList<>();
		// Listeners are added through one graph.get() result, and the commands are run through
		// another. The test passes only if both results expose the same signal objects.
		graph.get(SideMenuOpen.class).openMenuSignal.add(record(heard, "open"));
		graph.get(SideMenuClose.class).closeMenuSignal.add(record(heard, "close"));
		graph.get(SideMenuToggle.class).toggleMenuSignal.add(record(heard, "toggle"));

		graph.get(SideMenuToggle.class).run();
		graph.get(SideMenuOpen.class).run();
		graph.get(SideMenuClose.class).run();

		// Each command must fire only its own signal, once, in the order the commands ran.
		assertEquals(Arrays.asList("toggle", "open", "close"), heard);
	}

	@Test
	public void warmupChromeFailsWithNoCustomTabsBrowserConnected() {
		WarmupChrome command = graph.get(WarmupChrome.class);

		command.run();

		// No custom tabs client is connected in the test environment, so the field stays null and
		// run() fails.
		assertNull(command.customTabsClient);
		assertEquals(CommandStatus.FAILED, command.getStatus().getValue());
	}

	/** A task that ends when the test says so. */
	public static class Fetch extends Command<String, Void> {
		@Override public Command<String, Void> clone() { return new Fetch(); }
	}

	/** A caller's command that shares one running Fetch with every other SharedFetch. */
	public static class SharedFetch extends SingleRunCommand<String, Void> {
		/**
		 * The task class is set in the constructor, before any run(). A later test replaces it
		 * with a class the command cannot build a task from.
		 */
		SharedFetch() { _taskClass = Fetch.class; }
		@Override public Command<String, Void> clone() { return new SharedFetch(); }
	}

	@Test
	public void singleRunCommandsShareOneTaskAndAllGetItsResult() {
		// Two separate objects that do not come from the graph, so any sharing must come from
		// SingleRunCommand itself, keyed by the task class.
		SharedFetch first = new SharedFetch();
		SharedFetch second = new SharedFetch();
		first.run();
		second.run();
		// _task is the task each user attached to. Both users must hold the very same instance,
		// which stays RUNNING until the test completes it.
		Command<String, Void> task = first._task;
		assertSame(task, second._task);
		assertEquals(CommandStatus.RUNNING, task.getStatus().getValue());

		// Completing the shared task once must deliver "news" to every user and complete each of
		// them.
		task.dispatchOnComplete("news");

		assertEquals("news", first.getResult());
		assertEquals("news", second.getResult());
		assertEquals(CommandStatus.COMPLETE, second.getStatus().getValue());
	}

	@Test
	public void aSingleRunCommandWhoseTaskCannotBeBuiltFails() {
		SharedFetch command = new SharedFetch();
		// Changing the field after construction still makes run() fail, which shows the task is
		// built during run() and not in the constructor.
		command._taskClass = Command.class;

		command.run();

		assertEquals(CommandStatus.FAILED, command.getStatus().getValue());
	}

	@Test
	public void theSharedTaskIsCancelledOnlyWhenItsLastUserCancels() {
		SharedFetch first = new SharedFetch();
		SharedFetch second = new SharedFetch();
		first.run();
		second.run();
		Command<String, Void> task = first._task;

		// The shared task stays RUNNING while any user is left. Cancelling the second, and last,
		// user must cancel both the task and that user.
		first.cancel();
		assertEquals(CommandStatus.RUNNING, task.getStatus().getValue());
		second.cancel();

		assertEquals(CommandStatus.CANCELLED, task.getStatus().getValue());
		assertEquals(CommandStatus.CANCELLED, second.getStatus().getValue());
	}
}
