package pl.seldarel.eskatv;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

import dagger.ObjectGraph;
import gartevo.droidLegs.DroidLegs;
import gartevo.droidLegs.extensions.Extension;
import pl.seldarel.eskatv.activities.Main;
import tvportal.TvPortalServer;

/**
 * The host's part of running the app in Robolectric, as a device would do it: the stand-in TV portal
 * on 127.0.0.1, a surface for each TextureView and media info for the MediaPlayer.
 */
public class AppHost {

	/**
	 * Starts the portal at the port (0 for a free one) and points the app's API at it.
	 */
	public static TvPortalServer startPortal(int port) throws IOException {
		TvPortalServer portal = new TvPortalServer(Paths.get("stubs/tvportal/channel.xml"));
		System.setProperty("eskatv.apiServer", portal.start(port));
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3600000, 100));
		return portal;
	}

	public static ActivityController<Main> startApp() {
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		run(controller.get().getWindow().getDecorView(), () -> false, 300);
		return controller;
	}

	/**
	 * The running application's root graph, which DroidLegs keeps to itself.
	 */
	public static ObjectGraph graph() {
		DroidLegs droidLegs = ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "droidLegs");
		List<Extension> extensions = ReflectionHelpers.getField(droidLegs, "_extensions");
		return ReflectionHelpers.getField(extensions.get(0), "_injector");
	}

	/**
	 * Runs the main looper, handing surfaces to new TextureViews, until the condition holds or the
	 * time is up; returns the condition.
	 */
	public static boolean run(View root, BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			giveSurfaces(root);
			if (condition.getAsBoolean())
				return true;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		} while (System.currentTimeMillis() < end);
		return condition.getAsBoolean();
	}

	private static void giveSurfaces(View view) {
		if (view instanceof TextureView && ((TextureView) view).getSurfaceTexture() == null
				&& ((TextureView) view).getSurfaceTextureListener() != null && view.isAttachedToWindow()) {
			SurfaceTexture surface = new SurfaceTexture(0);
			((TextureView) view).setSurfaceTexture(surface);
			((TextureView) view).getSurfaceTextureListener().onSurfaceTextureAvailable(surface, view.getWidth(), view.getHeight());
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				giveSurfaces(((ViewGroup) view).getChildAt(i));
	}
}
