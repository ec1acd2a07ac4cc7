/*
 * Robolectric tests of Callreceiver. Each test broadcasts a phone state as the system would, then
 * steps the main looper one task at a time to watch the flash loop open the camera in torch mode,
 * release it, and stop when the call leaves ringing. A fake contacts provider answers the contact
 * lookup. The stored call_state and inc_num values are checked across a ring, an answer, a second
 * ring and idle. The last test drives the same path through RegisterService's CallStateListener.
 */
package com.midevex.flashoncall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallreceiverTest {

	/** The host's contacts: one known number. */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The row's three values fill the caller's projection in order, so the lookup must ask
			// for exactly three columns.
			MatrixCursor cursor = new MatrixCursor(projection);
			// Only the known number yields a row; any other number gets an empty cursor, which
			// means no contact.
			if ("5551234".equals(uri.getLastPathSegment())) {
				cursor.addRow(new Object[] { 1, "5551234", "Alice" });
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// Offline, with a camera and flash, and every static app list reset.
		Hosts.start(false);
		// Registers the fake under the contacts authority so the receiver's lookup reaches it.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		// Every test starts with flash on call enabled.
		flag(true);
	}

	private void flag(boolean on) {
		// Writes the same key that PreferenceUtils uses for the call switch.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("flag", on).commit();
	}

	private String stored(String key) {
		return PreferenceManager.getDefaultSharedPreferences(app).getString(key, null);
	}

	private static Intent phoneState(String state, String number) {
		Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state);
		return number == null ? intent : intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
	}

	/** Sends the broadcast as the phone does and runs the main looper one task at a time until it is received. */
	private Callreceiver broadcast(String state, String number) {
		// Cleared first so the loop waits for this broadcast, not an earlier one with the same
		// state.
		Callreceiver.eventState = null;
		app.sendBroadcast(phoneState(state, number));
		while (!state.equals(Callreceiver.eventState)) {
			// Stepping one task at a time stops as soon as the receiver has run, so the flash
			// tasks it posts stay queued for the test to step.
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		// Returns the first receiver the shadow application holds for this intent, which the tests
		// treat as the one that handled it.
		return (Callreceiver) shadowOf(app).getReceiversForIntent(phoneState(state, number)).get(0);
	}

	private static void runOne() {
		shadowOf(Looper.getMainLooper()).runOneTask();
	}

	private static boolean torchOn(Camera camera) {
		// Counts as lit only with torch flash mode and a running preview; a null camera counts as
		// off.
		return camera != null && Camera.Parameters.FLASH_MODE_TORCH.equals(camera.getParameters().getFlashMode())
				&& shadowOf(camera).isPreviewing();
	}

	@Test
	public void ringingBlinksTheTorchUntilTheCallIsAnswered() {
		// The literal states equal the values of TelephonyManager's EXTRA_STATE constants.
		Callreceiver receiver = broadcast("RINGING", "5551234");
		// The contact lookup already ran inside onReceive, before any looper step.
		assertEquals("Alice", receiver.contactName);
		// The steps alternate: the first opens the torch, the next releases the camera and nulls
		// the field, and the next opens a fresh camera.
		runOne();
		Camera torch = receiver.camera;
		assertTrue(torchOn(torch));
		runOne();
		assertTrue(shadowOf(torch).isReleased());
		assertNull(receiver.camera);
		runOne();
		assertTrue(torchOn(receiver.camera));
		// Answering ends the loop: after one more step nothing is queued and the camera is
		// released.
		broadcast("OFFHOOK", null);
		runOne();
		assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
		assertNull(receiver.camera);
	}

	@Test
	public void withTheSettingOffTheTorchStaysOff() {
		// With the switch off, the ringing broadcast still arrives, but four steps never open a
		// camera.
		flag(false);
		Callreceiver receiver = broadcast("RINGING", "5551234");
		for (int i = 0; i < 4; i++) {
			runOne();
			assertNull(receiver.camera);
		}
		// Ends the ringing state, which the receiver keeps in static fields.
		broadcast("IDLE", null);
	}

	@Test
	public void callStatesAndTheLastNumberAreKept() {
		Callreceiver receiver = broadcast("RINGING", "5551234");
		// A ring that comes from idle is stored as the first call.
		assertEquals("FIRST_CALL_RINGING", stored("call_state"));
		assertEquals("5551234", stored("inc_num"));
		broadcast("OFFHOOK", null);
		assertEquals("OFFHOOK", stored("call_state"));
		// Off-hook carries no number, but the static number from the ring is kept.
		assertEquals("5551234", Callreceiver.incomingNumber);
		broadcast("RINGING", "5559876");
		// A ring while off-hook is stored as a second call.
		assertEquals("SECOND_CALL_RINGING", stored("call_state"));
		// The same receiver now records that the new number has no contact, while the name from
		// the first lookup stays.
		assertFalse(receiver.contactFound);
		assertEquals("Alice", receiver.contactName);
		broadcast("IDLE", null);
		assertEquals("IDLE", stored("call_state"));
		// Idle stores no_number in place of the last number.
		assertEquals("no_number", stored("inc_num"));
	}

	@Test
	public void theServiceHandsRingingCallsToTheSameFlash() {
		// Creating the service registers a CallStateListener with TelephonyManager.
		Robolectric.buildService(RegisterService.class).create();
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		CallStateListener listener = (CallStateListener) shadowOf(telephony).getListener();
		// The shadow calls the listener synchronously, so the preference is written before the
		// next line runs.
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5551234");
		assertEquals("FIRST_CALL_RINGING", stored("call_state"));
		// Taken before idle arrives, because the idle callback replaces the listener's receiver.
		Callreceiver ringing = listener.receiver;
		runOne();
		assertTrue(torchOn(ringing.camera));
		// Idle goes to a new receiver, yet the ringing receiver's loop stops on its next step and
		// releases its camera.
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
		assertEquals("IDLE", stored("call_state"));
		runOne();
		assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
		assertNull(ringing.camera);
	}
}
