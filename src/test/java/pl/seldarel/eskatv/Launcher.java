/*
 * Runs the whole app in Robolectric with native graphics. AppHost starts the portal on a free port
 * and launches Main, and the looper is then driven until the home player reports PLAYING or 20
 * seconds pass. Afterwards the test prints whether it plays and from which source, dumps the
 * visible view tree and saves a PNG of the decor view under target.
 */
package pl.seldarel.eskatv;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

import pl.beldaro.common.views.TextureViewPlayer;
import pl.seldarel.eskatv.activities.Main;
import pl.seldarel.eskatv.views.EskaTvPlayer;

/**
 * The start: runs the app from its manifest against the stand-in TV portal until the home screen
 * plays, then prints the visible views and writes a screenshot. Run it with
 * mvn -B -q test -Dtest=Launcher (the default test run leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	public void start() throws Exception {
		// Sends the app's log output to the console beside the printed report.
		ShadowLog.stream = System.out;
		AppHost.startPortal(0);
		Main main = AppHost.startApp().get();
		View root = main.getWindow().getDecorView();
		// The player is looked up again on each check because it exists only once the home screen
		// is built.
		boolean playing = AppHost.run(root, () -> {
			EskaTvPlayer player = main.findViewById(R.id.eskaTVPlayer);
			return player != null && player.getPlayer().getPlayerState().getValue() == TextureViewPlayer.PlayerState.PLAYING;
		}, 20000);

		System.out.println("== " + (playing ? "The home screen plays " + ((EskaTvPlayer) main.findViewById(R.id.eskaTVPlayer)).getPlayer().getDataSource() : "The home screen does not play"));
		System.out.println("== Visible views:");
		print(root, "");

		// The bitmap takes the decor view's laid-out size; a zero width or height would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/eskatv-screenshot.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== Screenshot: " + file);
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		// Resource names are looked up only for ids with a nonzero package byte; generated ids
		// have none and print as "-".
		String id = view.getId() > 0 && (view.getId() >>> 24) != 0 ? view.getResources().getResourceEntryName(view.getId()) : "-";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getName() + " id=" + id + text + " VISIBLE");
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
