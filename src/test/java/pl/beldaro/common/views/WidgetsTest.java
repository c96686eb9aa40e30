/*
 * Robolectric tests for the common widgets, each run inside a fresh Page activity that inflates
 * test_widgets under an AppCompat theme. A test looks up one widget and hooks a listener, usually
 * built by into() so each signal lands in a list in arrival order. It then clicks or calls the
 * widget and asserts on those lists, the child views and their layout params. Work that a widget
 * posts to the main looper runs only when idle() drains it, so tests call it between acting and
 * asserting where it matters. The last two tests drive a TextureViewPlayer that gets a hand-made
 * SurfaceTexture and Robolectric's media info.
 */
package pl.beldaro.common.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager.SimpleOnPageChangeListener;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.beldaro.common.activities.CommonActivity;
import pl.beldaro.common.views.TextureViewPlayer.PlayerState;
import pl.beldaro.common.views.widget.GenericViewHolder;
import pl.beldaro.common.views.widget.RecyclerView;
import pl.beldaro.common.views.widget.ScrollView;
import pl.beldaro.common.views.widget.Scrollable;
import pl.beldaro.common.views.widget.TabMenu;
import pl.beldaro.common.views.widget.Toolbar;
import pl.beldaro.common.views.widget.ViewHolderView;
import pl.beldaro.common.views.widget.ViewPager;
import pl.seldarel.eskatv.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetsTest {

	/** A caller's activity, showing the widgets from a layout under an AppCompat theme. */
	public static class Page extends CommonActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// The theme is set before super.onCreate and setContentView so the layout's widgets
			// are inflated under AppCompat attributes.
			setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat);
			super.onCreate(savedInstanceState);
			setContentView(R.layout.test_widgets);
		}
	}

	/** The item layout's root, as TabMenu requires. */
	public static class Tab extends TextView implements TabMenu.TabMenuItem {
		/**
		 * The two-argument constructor is the one LayoutInflater calls when it builds this view
		 * from XML.
		 */
		public Tab(Context context, AttributeSet attrs) { super(context, attrs); }
		/**
		 * Reports the View's own selected flag, which the tab test reads after
		 * TabMenu.setSelection.
		 */
		@Override public boolean getSelected() { return isSelected(); }
		@Override public String getName() { return getText().toString(); }
		@Override public void setName(String name) { setText(name); }
	}

	/**
	 * The recycler test's adapter builds it in code, so only the Context constructor is needed;
	 * setItem shows the bound string as text, which the test reads back.
	 */
	public static class Row extends TextView implements ViewHolderView<String> {
		public Row(Context context) { super(context); }
		@Override public void setItem(String item) { setText(item); }
	}

	/**
	 * setup() takes the activity through create, start, resume and becoming visible, so its layout
	 * is attached before a test looks views up; each call makes a new activity.
	 */
	private static Page page() {
		return Robolectric.buildActivity(Page.class).setup().get();
	}

	/**
	 * Runs every task queued on the main looper so far, for widgets that post their work instead
	 * of doing it at once.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Appends each message in arrival order, so a test can assert both how many signals fired and
	 * in what order.
	 */
	private static <T> SignalListener<T> into(final List<T> received) {
		return new SignalListener<T>() {
			@Override
			public void onSignal(T message) {
				received.add(message);
			}
		};
	}

	@Test
	public void toolbarSignalsItsNavigationActionAndItsMenuItems() {
		Toolbar toolbar = (Toolbar) page().findViewById(R.id.test_toolbar);
		List<Integer> navigation = new ArrayList<>();
		List<Integer> items = new ArrayList<>();
		toolbar.getOnToolbarClicked().add(into(navigation));
		toolbar.getOnMenuItemClicked().add(into(items));

		// The navigation button is reached as an ImageButton child rather than by id; the
		// assertion below expects exactly one signal from these clicks.
		for (int i = 0; i < toolbar.getChildCount(); i++)
			if (toolbar.getChildAt(i) instanceof ImageButton)
				toolbar.getChildAt(i).performClick();
		// Share has an action view, so its click goes through that TextView, while settings is
		// triggered as if picked from the menu; both must reach getOnMenuItemClicked.
		TextView share = (TextView) toolbar.getMenu().findItem(R.id.test_share).getActionView();
		share.performClick();
		toolbar.getMenu().performIdentifierAction(R.id.test_settings, 0);
		idle();

		assertNotNull(toolbar.getNavigationIcon());
		assertEquals(Arrays.asList(Toolbar.ACTION_BACK), navigation);
		assertEquals("Share", share.getText().toString());
		// The ids arrive in the order the two items were triggered.
		assertEquals(Arrays.asList(R.id.test_share, R.id.test_settings), items);
	}

	@Test
	public void tabMenuLaysOutItsTabsWithDividersAndSignalsTheTabClicked() {
		TabMenu tabs = (TabMenu) page().findViewById(R.id.test_tabs);
		List<Integer> clicked = new ArrayList<>();
		tabs.getOnItemClicked().add(into(clicked));

		// Three names give five children, with a divider between each pair of tabs: tab, divider,
		// tab, divider, tab, so child 4 is the tab "TV".
		tabs.setTabs(new String[] {"News", "Radio", "TV"});
		tabs.setSelection(1);
		tabs.getChildAt(4).performClick();

		assertEquals(5, tabs.getChildCount());
		// Child 1 is the first divider, expected to be 2 pixels wide.
		assertEquals(2, tabs.getChildAt(1).getLayoutParams().width);
		Tab radio = (Tab) tabs.getChildAt(2);
		assertEquals("Radio", radio.getName());
		// Tabs get a fixed width and no weight, so they do not stretch to share the row.
		assertEquals(60, radio.getLayoutParams().width);
		assertEquals(0, ((LinearLayout.LayoutParams) radio.getLayoutParams()).weight, 0);
		// Selection index 1 is the second tab, which sits at child 2 once dividers are counted.
		assertTrue(radio.getSelected());
		assertFalse(((Tab) tabs.getChildAt(0)).getSelected());
		// The signal carries the tab index, not the child index: clicking child 4 signals 2.
		assertEquals(Arrays.asList(2), clicked);
	}

	@Test
	public void scrollViewHoldsItsContentInOneContainerUnderAReplaceableSpacer() {
		Page page = page();
		ScrollView scroll = (ScrollView) page.findViewById(R.id.test_scroll);
		final List<Integer> scrolled = new ArrayList<>();
		scroll.addOnScrollChangedListener(new Scrollable.OnScrollChangedListener() {
			@Override
			public void onScrollChanged(int dx, int dy, int x, int y) {
				scrolled.addAll(Arrays.asList(dx, dy, x, y));
			}
		});

		// The second setSpacer replaces the first rather than adding to it, so the top padding
		// below is 20, not 50 or 70.
		scroll.setSpacer(50);
		scroll.setSpacer(20);
		// From rest at 0, scrolling to y 40 reports dx 0, dy 40, x 0, y 40 in one call.
		scroll.scrollTo(0, 40);

		// The scroll view's only child is its content container, into which the layout's text view
		// was moved.
		assertEquals(1, scroll.getChildCount());
		assertSame(page.findViewById(R.id.test_scroll_text), scroll.getContentViewGroup().getChildAt(0));
		assertEquals(20, scroll.getContentViewGroup().getPaddingTop());
		assertEquals(Arrays.asList(0, 40, 0, 40), scrolled);
	}

	@Test
	public void recyclerViewBindsItemsThroughGenericViewHolders() {
		RecyclerView list = (RecyclerView) page().findViewById(R.id.test_list);
		final List<String> items = Arrays.asList("News", "Radio");

		// The support library adapter is named in full because RecyclerView here is the widget
		// subclass imported above.
		list.setAdapter(new android.support.v7.widget.RecyclerView.Adapter<GenericViewHolder<String, Row>>() {
			@Override
			public GenericViewHolder<String, Row> onCreateViewHolder(ViewGroup parent, int viewType) {
				return new GenericViewHolder<>(new Row(parent.getContext()));
			}

			@Override
			public void onBindViewHolder(GenericViewHolder<String, Row> holder, int position) {
				// The test expects the holder to hand the item to its Row, whose text is read back
				// below.
				holder.setItem(items.get(position));
			}

			@Override
			public int getItemCount() {
				return items.size();
			}
		});
		list.setSpacer(30);
		// Layout is posted, so the rows exist only after the looper runs.
		idle();

		assertEquals(2, list.getChildCount());
		assertEquals("Radio", ((Row) list.getChildAt(1)).getText().toString());
		// On a list the spacer becomes the list's own top padding, whereas in the scroll view it
		// pads the content container.
		assertEquals(30, list.getPaddingTop());
	}

	@Test
	public void viewPagerReportsAPageOnceItRestsThere() {
		ViewPager pager = (ViewPager) page().findViewById(R.id.test_pager);
		final List<Integer> selected = new ArrayList<>();
		pager.setOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selected.add(position);
			}
		});
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return 3;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view = new View(container.getContext());
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		});
		// Idling lets the pager settle on its first page, which it is expected to report as 0 even
		// though nothing selected it.
		idle();

		// Without smooth scrolling the pager jumps straight to page 2 and rests there, so it is
		// reported without another idle.
		pager.setCurrentItem(2, false);

		assertEquals(Arrays.asList(0, 2), selected);
	}

	@Test
	public void contentPreloaderShowsAMessageWithTryAgainOrTheProgress() {
		ContentPreloader preloader = (ContentPreloader) page().findViewById(R.id.test_preloader);
		TextView message = (TextView) preloader.findViewById(R.id.message);
		View progress = preloader.findViewById(R.id.indeterminateProgressBar);
		View tryAgain = preloader.findViewById(R.id.tryAgainButton);
		List<Void> tries = new ArrayList<>();
		preloader.getOnTryAgainClicked().add(into(tries));

		// The text is read as HTML, so the bold tags drop out of the shown string; true asks for
		// the try-again button.
		preloader.showMessage("<b>No</b> connection", true);
		tryAgain.performClick();
		assertEquals("No connection", message.getText().toString());
		assertEquals(View.GONE, progress.getVisibility());
		// One click gives one signal, carrying a Void message.
		assertEquals(1, tries.size());

		// Switching to the progress shows it, hides the try-again button and sets the message's
		// bottom padding to the ContentPreloader_spacing dimension.
		preloader.showPreloader("Loading");
		assertEquals(View.VISIBLE, progress.getVisibility());
		assertEquals(View.GONE, tryAgain.getVisibility());
		assertEquals(preloader.getResources().getDimensionPixelOffset(R.dimen.ContentPreloader_spacing), message.getPaddingBottom());
	}

	@Test
	public void commonActivitySignalsEachIntentOnceAfterTheNextResume() {
		Intent launch = new Intent("launch");
		// Only create() runs here, so the listener is in place before the first resume delivers
		// the launch intent.
		ActivityController<Page> controller = Robolectric.buildActivity(Page.class, launch).create();
		List<Intent> intents = new ArrayList<>();
		Signal<Intent> onNewIntent = controller.get().getOnNewIntent();
		onNewIntent.add(into(intents));

		// Pausing after the first resume means the next intent arrives while the activity is
		// paused.
		controller.start().resume().pause();
		Intent again = new Intent("again");
		controller.newIntent(again);
		// Only the launch intent so far: an intent that arrives while paused waits for the next
		// resume.
		assertEquals(1, intents.size());
		// The first resume delivers "again"; the later resume finds nothing new, so each intent is
		// signalled exactly once.
		controller.resume().pause().resume();

		assertEquals(2, intents.size());
		assertEquals("launch", intents.get(0).getAction());
		assertEquals("again", intents.get(1).getAction());
	}

	private static TextureViewPlayer playerWithASurface() {
		// MediaInfo takes a duration and a preparation delay in milliseconds, so a player given a
		// source needs 100 ms of looper time to prepare.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3600000, 100));
		TextureViewPlayer player = new TextureViewPlayer(page());
		// No window hands out a surface here, so the player is given one directly.
		player.setSurfaceTexture(new SurfaceTexture(0));
		return player;
	}

	@Test
	public void aPlayerWithNoSourceWaitsForOneThroughRepeatedStarts() {
		TextureViewPlayer player = playerWithASurface();

		// Starting twice with no source must not leave the idle state.
		player.start();
		player.start();

		assertEquals(PlayerState.IDLE, player.getPlayerState().getValue());
	}

	@Test
	public void aPauseWhilePreparingHoldsOnceThePlayerIsPreparedAndStartResumes() {
		TextureViewPlayer player = playerWithASurface();
		player.setDataSource("http://127.0.0.1/live.m3u8");
		// Setting a source starts preparation at once, which shows as buffering.
		assertEquals(PlayerState.BUFFERING, player.getPlayerState().getValue());

		player.pausePlayback();
		// One second of looper time passes the 100 ms preparation delay, so the player prepares
		// while the pause is held.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The underlying MediaPlayer is private, so it is read by reflection to check what it
		// actually does.
		MediaPlayer mediaPlayer = ReflectionHelpers.getField(player, "mMediaPlayer");
		assertEquals(PlayerState.PAUSED, player.getPlayerState().getValue());
		assertFalse(mediaPlayer.isPlaying());

		// After a held pause, start resumes playback on the already prepared player.
		player.start();
		assertEquals(PlayerState.PLAYING, player.getPlayerState().getValue());
		assertTrue(mediaPlayer.isPlaying());
	}
}
