/*
 * Drives the TagDispatch activity with NDEF-discovered intents under Robolectric. For each one it
 * checks that the activity finishes with RESULT_OK, and takes the text it logged under the
 * "Runtime" tag. The NFC feature is enabled before the activity is built. Each test hands messages
 * in through read, which returns only the last log entry.
 */
package com.priritix.deviceapis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TagDispatchTest {
	/**
	 * Built per test instance, so every test gets a freshly set-up activity.
	 */
	private final ActivityController<TagDispatch> reader = start();

	private static ActivityController<TagDispatch> start() {
		// This must run before buildActivity, so the activity's setup already finds the NFC
		// feature.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
		return Robolectric.buildActivity(TagDispatch.class).setup();
	}

	/** Hands the reader a tag with these messages and gives what it logged as read. */
	private String read(NdefMessage... messages) {
		Intent tag = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED);
		tag.putExtra(NfcAdapter.EXTRA_TAG, ShadowNfcAdapter.createMockTag());
		tag.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, messages);
		// The intent is delivered to the running activity as a new intent, not through a fresh
		// launch.
		reader.newIntent(tag);
		assertTrue(reader.get().isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(reader.get()).getResultCode());
		List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("Runtime");
		return log.get(log.size() - 1).msg;
	}

	@Test
	public void readsTheTextRecordsOfATagAndCloses() {
		ShadowNfcAdapter adapter = shadowOf(NfcAdapter.getDefaultAdapter(reader.get()));
		assertSame(reader.get(), adapter.getEnabledActivity());
		// Foreground dispatch must use a mutable PendingIntent, so the system can add the tag
		// extras to it.
		assertTrue((shadowOf(adapter.getIntent()).getFlags() & PendingIntent.FLAG_MUTABLE) != 0);

		byte[] text = "Nível".getBytes(StandardCharsets.UTF_16);
		byte[] utf16 = new byte[3 + text.length];
		// NDEF text status byte: the top bit marks UTF-16 and the low six bits give the language
		// code length, 2 for "pt". Java's UTF_16 encoder also puts a byte-order mark in front of
		// the text, which the reader must skip to log "Nível".
		utf16[0] = (byte) 0x82;
		utf16[1] = 'p';
		utf16[2] = 't';
		System.arraycopy(text, 0, utf16, 3, text.length);
		String read = read(new NdefMessage(NdefRecord.createTextRecord("en", "Level 3.20 m"), NdefRecord.createUri("https://example.org")),
				new NdefMessage(new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, new byte[0], utf16)));
		assertTrue(read, read.startsWith(NfcAdapter.ACTION_NDEF_DISCOVERED + "\n\nTAG: "));
		// The URI record in the first message is absent from the log, so only text records are
		// reported, each labelled by its message and record index.
		assertTrue(read, read.endsWith("\n\nNdefMessage[0], NdefRecord[0]:\n\"Level 3.20 m\"\n\nNdefMessage[1], NdefRecord[0]:\n\"Nível\""));
	}

	@Test
	public void aMalformedRecordStopsTheParsing() {
		// A text record with an empty payload. The expected log ends at "first", so the reader
		// stops at it and never logs "after".
		NdefRecord empty = new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, new byte[0], new byte[0]);
		String read = read(new NdefMessage(NdefRecord.createTextRecord("en", "first"), empty, NdefRecord.createTextRecord("en", "after")));
		assertTrue(read, read.endsWith("NdefRecord[0]:\n\"first\""));
	}
}
