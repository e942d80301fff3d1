package com.evrorex.tp005;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command, not a test of the suite: starts the server stand-in, launches the
 * screen named by -Dscreen (default MainActivity) with the extras of -Dextras ("a=b,c=d"), lets the
 * replies arrive, prints the visible texts of the screen and writes target/screen.png.
 * Run: mvn -q test -Dtest=StartScreen -Dscreen=com.evrorex.tp005.index.MainActivity -Dextras=index=Index18
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

	@Test
	public void start() throws Exception {
		TestSite.start();
		String screen = System.getProperty("screen", "com.evrorex.tp005.index.MainActivity");
		Class<? extends Activity> type = Class.forName(screen).asSubclass(Activity.class);
		Intent intent = new Intent();
		for (String extra : System.getProperty("extras", "").split(",")) {
			int eq = extra.indexOf('=');
			if (eq > 0) {
				intent.putExtra(extra.substring(0, eq).trim(), extra.substring(eq + 1));
			}
		}
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		TestSite.settle();
		// Picasso hands loaded images over after a short delay on the main looper's clock
		for (int i = 0; i < 3; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
			TestSite.settle();
		}

		View decor = activity.getWindow().getDecorView();
		int width = decor.getWidth() > 0 ? decor.getWidth() : 480;
		int height = decor.getHeight() > 0 ? decor.getHeight() : 800;
		decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, width, height);
		System.out.println("== " + screen + " " + intent.getExtras());
		printTexts(decor);

		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		decor.draw(new Canvas(bitmap));
		File png = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== " + png.getAbsolutePath() + " " + width + "x" + height);
	}

	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				System.out.println(text.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
