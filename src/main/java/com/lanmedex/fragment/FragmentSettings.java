/*
 * Lets the user switch four notification preferences and choose a notification tone, keeping each
 * ToggleButton, its status label and an AppPreferences boolean in step. onCreateView stores true
 * for the notification and auto-update keys when they are not yet set, then reads all four keys
 * into the toggles and labels. onClick writes each later tap back to its key, and onActivityResult
 * saves the tone picker's choice as a URI string.
 */
package com.lanmedex.fragment;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.mireno.astroapp.constants.AppConstants;
import com.mireno.astroapp.db.AppPreferences;
import com.lanmedex.astroapp.R;

public class FragmentSettings extends Fragment implements OnClickListener {
	/**
	 * Each toggle pairs with the TextView of the same suffix and with one AppPreferences key. The
	 * label reads Active when on and a description when off, and onCreateView and onClick must use
	 * the same strings for the label to match the saved state.
	 */
	ToggleButton notification, ringtone, vibrate, autoUpdate;
	AppPreferences appPreferences;
	LinearLayout layoutRingtone;
	TextView tvnotification, tvringtone, tvvibrate, tvautoUpdate;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_settings, container,
				false);

		notification = (ToggleButton) view
				.findViewById(R.id.toggleButton_enable_notification);
		ringtone = (ToggleButton) view
				.findViewById(R.id.toggleButton_notification_ringtone);
		vibrate = (ToggleButton) view
				.findViewById(R.id.toggleButton_notification_vibrate);
		autoUpdate = (ToggleButton) view
				.findViewById(R.id.toggleButton_notification_autoupdate);

		layoutRingtone = (LinearLayout) view
				.findViewById(R.id.layout_choose_ringtone);

		tvnotification = (TextView) view
				.findViewById(R.id.textview_notification_active);
		tvautoUpdate = (TextView) view
				.findViewById(R.id.textView_autoupdate_active);
		tvringtone = (TextView) view.findViewById(R.id.textView_ringtone_active);
		tvvibrate = (TextView) view.findViewById(R.id.textView_vibrate_active);

		vibrate.setOnClickListener(this);
		notification.setOnClickListener(this);
		ringtone.setOnClickListener(this);
		autoUpdate.setOnClickListener(this);
		// Created before the defaults below, which read and write through it; onClick and
		// onActivityResult also use it, so both depend on the view having been created first.
		appPreferences = new AppPreferences(getActivity());

		// Only these two keys get a first-run default of true; ringtone and vibrate start from
		// whatever getBooleanData returns for a key that was never set.
		if (!appPreferences
				.notificationIsSet(AppConstants.SETTING_NOTIFICATION)) {
			appPreferences.putBooleanData(AppConstants.SETTING_NOTIFICATION,
					true);
		}
		if (!appPreferences
				.autoUpdateIsSet(AppConstants.SETTING_NOTIFICATION_AUTOUPDATE)) {
			appPreferences
					.putBooleanData(
							AppConstants.SETTING_NOTIFICATION_AUTOUPDATE,
							true);
		}
		// /************** CHECKS FOR NOTIFICATION SWITCH ************************/
		if (appPreferences
				.getBooleanData(AppConstants.SETTING_NOTIFICATION)) {
			notification.setChecked(true);
			tvnotification.setText("Active");

		} else {
			notification.setChecked(false);
			tvnotification.setText("Show Notification");
		}

		// /************** CHECKS FOR AUTO-UPDATE NOTIFICATION
		// SWITCH ************************/
		if (appPreferences
				.getBooleanData(AppConstants.SETTING_NOTIFICATION_AUTOUPDATE)) {
			autoUpdate.setChecked(true);
			tvautoUpdate.setText("Active");
		} else {
			autoUpdate.setChecked(false);
			tvautoUpdate.setText("Automatically update daily astro everyday");
		}

		// /************** CHECKS FOR RINGTONE NOTIFICATION
		// SWITCH ************************/
		if (appPreferences
				.getBooleanData(AppConstants.SETTING_NOTIFICATION_RINGTONE)) {
			ringtone.setChecked(true);
			tvringtone.setText("Active");
		} else {
			ringtone.setChecked(false);
			tvringtone.setText("Ring on incoming notification");
		}

		// /************** CHECKS FOR VIBRATE NOTIFICATION
		// SWITCH ************************/
		if (appPreferences
				.getBooleanData(AppConstants.SETTING_NOTIFICATION_VIBRATE)) {
			vibrate.setChecked(true);
			tvvibrate.setText("Active");
		} else {
			vibrate.setChecked(false);
			tvvibrate.setText("Vibration on incoming notification");
		}

		/*************** CLICK LISTenER FOR RINGTONE SELECTION ********************/
		layoutRingtone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request code 5 must match the check in onActivityResult; a null existing URI
				// opens the picker with no current tone marked.
				Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
				intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
						RingtoneManager.TYPE_NOTIFICATION);
				intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE,
						"Select Tone");
				intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
						(Uri) null);
				startActivityForResult(intent, 5);
			}
		});

		return view;
	}

	@Override
	public void onClick(View v) {

		// Runs after the toggle has already flipped itself, so isChecked() gives the new state,
		// and that state is what gets stored.
		switch (v.getId()) {
		case R.id.toggleButton_enable_notification:
			if (notification.isChecked()) {

				appPreferences.putBooleanData(
						AppConstants.SETTING_NOTIFICATION, true);
				tvnotification.setText("Active");
			} else {
				appPreferences.putBooleanData(
						AppConstants.SETTING_NOTIFICATION, false);
				tvnotification.setText("Show Notification");

			}

			break;
		case R.id.toggleButton_notification_ringtone:
			if (ringtone.isChecked()) {
				appPreferences.putBooleanData(
						AppConstants.SETTING_NOTIFICATION_RINGTONE, true);
				tvringtone.setText("Active");
			} else {
				appPreferences.putBooleanData(
						AppConstants.SETTING_NOTIFICATION_RINGTONE, false);
				tvringtone.setText("Ring on incoming notification");

			}

			break;
		case R.id.toggleButton_notification_vibrate:

			if (vibrate.isChecked()) {
				appPreferences.putBooleanData(
						AppConstants.SETTING_NOTIFICATION_VIBRATE, true);
				tvvibrate.setText("Active");
			} else {
				appPreferences.putBooleanData(
						AppConstants.SETTING_NOTIFICATION_VIBRATE, false);
				tvvibrate.setText("Vibration on incoming notification");

			}
			break;

		case R.id.toggleButton_notification_autoupdate:

			if (autoUpdate.isChecked()) {
				appPreferences.putBooleanData(
						AppConstants.SETTING_NOTIFICATION_AUTOUPDATE, true);
				tvautoUpdate.setText("Active");
			} else {
				appPreferences.putBooleanData(
						AppConstants.SETTING_NOTIFICATION_AUTOUPDATE, false);
				tvautoUpdate.setText("Automatically update daily astro everyday");

			}
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		Log.e("for result", "called");
		// Other request codes are ignored, and a null intent or null picked URI leaves the stored
		// tone unchanged.
		if (requestCode == 5) {
			if (intent != null) {
				Uri uri = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
				if (uri != null) {
					Log.e("RINGTONE URI", uri.toString() + "");
					// Saved as text; each pick overwrites the previous value under this key.
					appPreferences.putStringData(AppConstants.SETTING_NOTIFICATION_RINGTONE_URI, uri.toString());
				}
			}
		}

	}

}
