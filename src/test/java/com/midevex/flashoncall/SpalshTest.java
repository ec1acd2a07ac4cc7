/*
 * Checks that the splash screen stores its application context in Spalsh.appContext, ignores back,
 * and starts MainActivity and finishes only after two seconds of main-looper time.
 */
package com.midevex.flashoncall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpalshTest {

	@Test
	public void splashIgnoresBackAndOpensTheMainScreenAfterTwoSeconds() throws Exception {
		Hosts.start(false);
		Spalsh splash = Robolectric.buildActivity(Spalsh.class).setup().get();
		assertEquals(splash.getApplicationContext(), Spalsh.appContext);
		splash.onBackPressed();
		// Idling 1800 ms and then 200 more pins the hand-off to the 2000 ms mark: nothing has
		// started at 1800, and by 2000 MainActivity has started and the splash is finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
		assertFalse(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
