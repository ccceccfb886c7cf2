/*
 * Starts MID with its own loop running and waits until it reaches the main menu (5), then draws
 * that screen to target/screen.png for viewing; native graphics mode makes the bitmap hold real
 * pixels.
 */
package com.brivovel.astg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start: MID's own loop carries the logo through Loading into the main menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	@Test
	public void midReachesMainMenu() throws Exception {
		Robolectric.buildActivity(MID.class).setup();
		// Up to 600 × 50 ms = 30 s, idling the main looper so its posted work runs.
		for (int i = 0; i < 600 && MC.canvasIndex != 5; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The loop is paused so it does not change the game while the screen is drawn.
		MC.isPause = true;
		System.out.println("MC.canvasIndex = " + MC.canvasIndex);
		Bitmap b = Bitmap.createBitmap(MC.SCREEN_W, MC.SCREEN_H, Bitmap.Config.ARGB_8888);
		FullVar.fullVar.FullVar_Draw(new Canvas(b), MC.mc.paint);
		FileOutputStream out = new FileOutputStream("target/screen.png");
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		assertEquals(5, MC.canvasIndex);
	}
}
