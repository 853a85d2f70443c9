/*
 * Shows an NFC reading dialog, waits for a tag while it is in the foreground, then returns a text
 * summary of that tag to the caller as the activity result. onCreate builds the pending intent,
 * intent filters and tech lists, which onResume passes to the adapter and onPause withdraws. Tags
 * therefore reach onNewIntent only while the dialog is visible. Touching the dialog ends it with
 * RESULT_OK and no extras.
 */
package com.priritix.deviceapis;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcF;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.genexus.android.core.base.services.Services;
import com.priritix.R;

import java.util.Arrays;

public class TagDispatch extends Activity {
	private static NfcAdapter nfcAdapter;
	public PendingIntent pendingIntent;
	private String[][] techLists;
	private IntentFilter[] intentFilters;
	private String lastTagInfo;
	public static int requestCode = 6432;
	
	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.nfctagreader_dialog);
		Services.Log.warning("onCreate");
		nfcAdapter = NfcAdapter.getDefaultAdapter(this);

		if (nfcAdapter != null) {
			// SINGLE_TOP delivers a dispatched tag to onNewIntent of this running instance instead
			// of starting a new activity.
			Intent intent = new Intent(this, getClass());
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The intent must be mutable because the system adds the tag extras to it at dispatch
			// time.
			pendingIntent = PendingIntent.getActivity(this, requestCode, intent,
					PendingIntent.FLAG_MUTABLE);
			//try enable for any intent
			IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
			try {
				ndef.addDataType("*/*");


				intentFilters = new IntentFilter[] { ndef };
			} catch (Exception e) {
				Log.e("TagDispatch", e.toString());
			}
			
			// Lets the adapter match NfcF tags by technology.
			techLists = new String[][] { new String[] { NfcF.class.getName() } };
		}
		
		// Touching the dialog's root view closes it.
		View v = this.findViewById(R.id.entire_view);
		if (v != null) {
			v.getRootView().setOnTouchListener((View view, MotionEvent motionEvent)-> {
				Services.Log.warning("setOnTouchListener");
				setResult(RESULT_OK);
				finish();
				return true;
			});
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		Services.Log.warning("onNewIntent");
		String tagInfo;
		// intent action and tag description
		tagInfo = intent.getAction() + "\n\n"
				+ ((Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG))
						.toString();

		// raw ndef messages
		Parcelable[] rawMessages = intent
				.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
		if (rawMessages != null) {
			byte[] payload;
			String enc, text;
			int langCodeLen;
			try {
				for (int i = 0; i < rawMessages.length; i++) {
					NdefMessage ndef = (NdefMessage) rawMessages[i];
					NdefRecord[] records = ndef.getRecords();
					for (int j = 0; j < records.length; j++) {
						if (records[j].getTnf() == NdefRecord.TNF_WELL_KNOWN) {
							if (Arrays.equals(records[j].getType(),
									NdefRecord.RTD_TEXT)) {

								payload = records[j].getPayload();
								// The first payload byte is the status byte. Bit 7 selects the
								// encoding and bits 0–5 give the language code length. For
								// example, 0x02 means UTF-8 with a 2-byte code, so the text starts
								// at index 3.
								enc = (payload[0] & 0x80) == 0 ? "UTF-8"
										: "UTF-16";
								langCodeLen = payload[0] & 0x3f;

								text = new String(payload, langCodeLen + 1,
										payload.length - langCodeLen - 1, enc);

								tagInfo += "\n\n" + "NdefMessage[" + i + "], "
										+ "NdefRecord[" + j + "]:" + "\n\""
										+ text + "\"";
							}
						}
					}
				}
			} catch (Exception e) {
				Log.e("TagDispatch", e.toString());
			}
		}

		lastTagInfo = tagInfo;
		Services.Log.warning(lastTagInfo);
		// The caller reads the summary from the "tagInfo" extra.
		this.setResult(RESULT_OK, new Intent().putExtra("tagInfo", lastTagInfo));
		finish();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Foreground dispatch must be turned off before the activity leaves the foreground. It is
		// paired with enabling it in onResume.
		if (nfcAdapter != null)
			nfcAdapter.disableForegroundDispatch(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (nfcAdapter != null)
			nfcAdapter.enableForegroundDispatch(this, pendingIntent,
					intentFilters, techLists);
	}
}
