/*
 * Shows the daily horoscope text for the sign saved in AppPreferences, with Today, Tomorrow and
 * Yesterday tabs that each fetch JSON from a URL in AppConstants on a background WorkToDo task.
 * onCreateView wires the views, highlights Today, schedules a midnight broadcast and starts the
 * first Today fetch; the tab listeners then start later fetches. A task's request code picks both
 * the get*SignInfo call run off the main thread and the display* method that parses the reply on
 * the main thread into the shared contentText view. The three boolean flags record the highlighted
 * tab, so tapping it again does nothing.
 */
package com.lanmedex.fragment;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mireno.astroapp.constants.AppConstants;
import com.mireno.astroapp.db.AppPreferences;
import com.mireno.astroapp.utility.MyReceiver;
import com.mireno.astroapp.utility.Util;
import com.lanmedex.astroapp.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentMySign extends Fragment {
	TextView contentText;
	Button btToday, btTomorrow, btYesterday, share;
	/**
	 * myHoro caches the last Today text parsed by displayData, so the Today tab can show it again
	 * without a new request; current_sign holds the sign name read from preferences.
	 */
	String myHoro, current_sign;
	public String selectedSign;
	/**
	 * sign_array, sign_displayname and the sign_image typed array are indexed in parallel, so
	 * position tt in one names the same sign in the others.
	 */
	public String[] sign_displayname = null;
	public String displayName;
	TextView textViewsignName;

	public String[] sign_array;
	Timer timer;
	int current_pos = 0;

	/**
	 * Set only through the three button*Clicked methods, each of which makes one flag true and the
	 * other two false; a tab listener does nothing while its own flag is already true.
	 */
	boolean todayChecked;
	boolean tomorrowChecked;
	boolean yesterChecked;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.mysign_new, container, false);

		share = (Button) view.findViewById(R.id.button_share);

		textViewsignName = (TextView) view
				.findViewById(R.id.textView_mysign_name);

		sign_array = getActivity().getResources().getStringArray(
				R.array.sign_array);

		contentText = (TextView) view.findViewById(R.id.content_text);
		btToday = (Button) view.findViewById(R.id.button_today);
		btTomorrow = (Button) view.findViewById(R.id.button_tomorrow);
		btYesterday = (Button) view.findViewById(R.id.button_yesterday);
		// Today is marked selected before the first fetch starts, so a tap on Today while that
		// fetch runs does not start a second request.
		buttonTodayClicked();
		// Runs on every view creation; because the PendingIntent always uses request code 0 and
		// the same intent, a later call replaces the alarm set earlier rather than adding another.
		setAlarm();

		sign_displayname = getActivity().getResources().getStringArray(
				R.array.sign_array_displayname);

		// The image lookup below reads this local index; it stays 0, the first image, when the
		// saved sign matches no entry in sign_array.
		int current_pos = 0;
		String savedSign = new AppPreferences(getActivity())
				.getStringData(AppConstants.KEY_SELECTED_SIGN);

		// With no saved choice the code falls back to aries, which must be an entry of sign_array
		// for the name and first fetch below to happen.
		if (savedSign == null) {
			savedSign = "aries";
		}

		current_sign = savedSign;
		// Linear search for the saved sign; on a match the name is shown and the Today fetch
		// starts, otherwise the title keeps its layout text and nothing is fetched.
		for (int tt = 0; tt < sign_array.length; tt++) {

			if (current_sign.equals(sign_array[tt])) {

				current_pos = tt;
				selectedSign = sign_array[tt];
				displayName = sign_displayname[tt];

				textViewsignName.setText(displayName);
				if (isConnected()) {
					new WorkToDo(getActivity(), sign_array[tt], 1).execute();

				} else {
					Toast.makeText(getActivity(),
							"Check Internet Connection.",
							Toast.LENGTH_LONG).show();

				}
				break;

			}
		}

		btToday.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Today shows myHoro as cached by displayData. It fetches again only while that is
				// null, when no Today fetch has succeeded yet.
				if (!todayChecked) {
					buttonTodayClicked();
					if (myHoro == null && isConnected()) {
						new WorkToDo(getActivity(), selectedSign, 1).execute();
					} else {
						contentText.setText(myHoro);
					}
				}

			}
		});

		btTomorrow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike Today, the highlight moves only when online, so an offline tap leaves the
				// old tab and text in place; each switch to this tab fetches again because its
				// text is not cached.
				if (!tomorrowChecked) {
					if (isConnected()) {
						buttonTomorrowClicked();

						new WorkToDo(getActivity(), selectedSign, 3)
								.execute();

					} else {
						Toast.makeText(getActivity(),
								"Check Internet Connection.",
								Toast.LENGTH_LONG).show();

					}
				}

			}

		});

		btYesterday.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!yesterChecked) {
					if (isConnected()) {
						buttonYesterdayClicked();

						new WorkToDo(getActivity(), selectedSign, 2)
								.execute();
					} else {
						Toast.makeText(getActivity(),
								"Check Internet Connection.",
								Toast.LENGTH_LONG).show();

					}
				}

			}
		});

		share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shares whatever text is showing, which comes from the most recently completed
				// fetch.
				String share_content = ((TextView) view
						.findViewById(R.id.content_text)).getText().toString();
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_TEXT, share_content);
				startActivity(Intent.createChooser(shareIntent, "Share Via"));
			}

		});

		ImageView sign_img = (ImageView) view.findViewById(R.id.mysignimage);

		// The TypedArray must be recycled after use; getResourceId returns -1 when the index has
		// no resource.
		TypedArray imgs = getResources().obtainTypedArray(R.array.sign_image);

		sign_img.setImageResource(imgs.getResourceId(current_pos, -1));
		imgs.recycle();

		return view;
	}



	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	public void buttonTodayClicked() {

		todayChecked = true;
		tomorrowChecked = false;
		yesterChecked = false;
		btToday.setBackgroundColor(Color.parseColor("#ff9b00"));
		btTomorrow.setBackgroundColor(Color.parseColor("#de8701"));
		btYesterday.setBackgroundColor(Color.parseColor("#de8701"));

	}

	public void buttonTomorrowClicked() {
		todayChecked = false;
		tomorrowChecked = true;
		yesterChecked = false;
		btToday.setBackgroundColor(Color.parseColor("#de8701"));
		btTomorrow.setBackgroundColor(Color.parseColor("#ff9b00"));
		btYesterday.setBackgroundColor(Color.parseColor("#de8701"));

	}

	public void buttonYesterdayClicked() {
		todayChecked = false;
		tomorrowChecked = false;
		yesterChecked = true;
		btToday.setBackgroundColor(Color.parseColor("#de8701"));
		btTomorrow.setBackgroundColor(Color.parseColor("#de8701"));
		btYesterday.setBackgroundColor(Color.parseColor("#ff9b00"));
	}

	// Request codes: 1 = today, 2 = yesterday, 3 = tomorrow
	class WorkToDo extends AsyncTask<Void, Void, String> {
		private String current_sign = null;

		private Context context;
		int REQ_CODE;
		/**
		 * progress is created in onPreExecute and read in onPostExecute; context must be a live
		 * activity for the dialog to show.
		 */
		private ProgressDialog progress;

		public WorkToDo(Context context, String sign, int REQ_CODE) {
			this.current_sign = sign;
			this.context = context;
			this.REQ_CODE = REQ_CODE;

		}

		@Override
		protected void onPreExecute() {
			// Shown on the context passed in. It is dismissed in onPostExecute whatever the
			// result, unless the screen has gone by then and taken the dialog with it.
			progress = ProgressDialog.show(context, "Daily Astro",
					"fetching data");
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {
			String res = null;
			// An unknown code leaves res null, and the switch in onPostExecute ignores that code
			// as well.
			switch (REQ_CODE) {
			case 1:
				res = getTodaySignInfo(current_sign);

				break;

			case 2:

				res = getYesterdaySignInfo(current_sign);

				break;

			case 3:

				res = getTomorrowSignInfo(current_sign);

				break;

			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// When the fragment has been detached, the result is dropped before anything touches
			// contentText or getActivity(), both of which the display methods use.
			if (!isAdded()) {
				return;
			}
			progress.dismiss();

			switch (REQ_CODE) {
			case 1:
				try {
					displayData(result);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;

			case 2:

				try {
					displayDataPrevious(result);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;

			case 3:

				try {
					displayDataTomorrow(result);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			}

		}

	}

	private void setAlarm() {
		// Aims at the next local midnight: on 14 March at 15:30 the fields become 15 March
		// 00:00:00, and a lenient Calendar turns 31 January plus one into 1 February. MILLISECOND
		// is never set, so it keeps the current millisecond.
		Calendar c = Calendar.getInstance();
		Calendar cal = Calendar.getInstance(TimeZone.getDefault(),
				Locale.getDefault());
		cal.set(Calendar.MONTH, c.get(Calendar.MONTH));
		cal.set(Calendar.YEAR, c.get(Calendar.YEAR));
		cal.set(Calendar.DATE, c.get(Calendar.DATE) + 1);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);

		Intent myIntent = new Intent(getActivity(), MyReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity()
				.getApplicationContext(), 0, myIntent, 0);
		AlarmManager alarmManager = (AlarmManager) getActivity()
				.getApplicationContext()
				.getSystemService(Context.ALARM_SERVICE);
		// RTC does not wake a sleeping device, so MyReceiver gets the broadcast when the device is
		// next awake.
		alarmManager.set(AlarmManager.RTC, cal.getTimeInMillis(), pendingIntent);

	}

	/**
	 * Blocking GET of the tomorrow URL with the sign appended. Returns the body, decoded in the
	 * platform default charset, on HTTP 200. Returns null on any other status or I/O failure,
	 * because the thrown IOException is caught at once. Must run off the main thread, as it does
	 * in WorkToDo.
	 */
	public String getTomorrowSignInfo(String sign) {
		HttpClient httpclient = new DefaultHttpClient();

		String responseString = null;

		try {
			HttpResponse response = httpclient.execute(new HttpGet(
					AppConstants.URL_TO_HIT_TOMORROW_HOROSCOPE
							+ sign));

			StatusLine statusLine = response.getStatusLine();
			if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				response.getEntity().writeTo(out);
				out.close();
				responseString = out.toString();
			} else {
				// Closes the connection.
				response.getEntity().getContent().close();
				throw new IOException(statusLine.getReasonPhrase());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		// Logs the body, or the text null on failure.
		Log.e("TOMORROW RESPONSE ", "" + responseString);
		return responseString;
	}

	/**
	 * Same contract as getTomorrowSignInfo against the previous-day URL, without the log line.
	 */
	public String getYesterdaySignInfo(String sign) {
		HttpClient httpclient = new DefaultHttpClient();

		String responseString = null;

		try {
			HttpResponse response = httpclient.execute(new HttpGet(
					AppConstants.URL_TO_HIT_PREVIOUS_HOROSCOPE
							+ sign));

			StatusLine statusLine = response.getStatusLine();
			if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				response.getEntity().writeTo(out);
				out.close();
				responseString = out.toString();
			} else {
				// Closes the connection.
				response.getEntity().getContent().close();
				throw new IOException(statusLine.getReasonPhrase());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return responseString;
	}

	/**
	 * Same contract against today's URL; a null return makes displayData do nothing, so myHoro
	 * keeps its old value.
	 */
	public String getTodaySignInfo(String sign) {
		HttpClient httpclient = new DefaultHttpClient();

		String responseString = null;

		try {
			HttpResponse response = httpclient.execute(new HttpGet(
					AppConstants.URL_TO_HIT + sign));

			StatusLine statusLine = response.getStatusLine();
			if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				response.getEntity().writeTo(out);
				out.close();
				responseString = out.toString();
			} else {
				// Closes the connection.
				response.getEntity().getContent().close();
				throw new IOException(statusLine.getReasonPhrase());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return responseString;
	}

	/**
	 * Expects an object whose product array holds objects with the AppConstants.SIGN_CONTENT key;
	 * each element overwrites the text, so the last one is what shows and is cached in myHoro. A
	 * missing key throws JSONException out to onPostExecute after earlier elements were already
	 * shown. Unlike the other two tabs, it does not apply Util.setTypeface.
	 */
	public void displayData(String result) throws JSONException {
		if (result != null) {
			JSONObject jObject = new JSONObject(result);
			JSONArray jsonArray1 = jObject.getJSONArray("product");
			for (int i = 0; i < jsonArray1.length(); i++) {
				JSONObject jsonObject = (JSONObject) jsonArray1.get(i);
				myHoro = jsonObject.getString(AppConstants.SIGN_CONTENT);
				if (myHoro != null) {
					contentText.setText(myHoro);
				}
			}
		}
	}

	/**
	 * Parses the same shape as displayData but keeps no cache, and applies Util.setTypeface after
	 * each element; getActivity() is non-null here because onPostExecute checks isAdded() first.
	 */
	public void displayDataTomorrow(String result) throws JSONException {
		if (result != null) {
			JSONObject jObject = new JSONObject(result);
			JSONArray jsonArray1 = jObject.getJSONArray("product");
			for (int i = 0; i < jsonArray1.length(); i++) {
				JSONObject jsonObject = (JSONObject) jsonArray1.get(i);
				contentText.setText(jsonObject.getString(AppConstants.SIGN_CONTENT));
				Util.setTypeface(getActivity().getApplicationContext(), contentText);
			}
		}

	}

	/**
	 * Same parsing as displayDataTomorrow, used for the yesterday reply; a null result leaves the
	 * current text unchanged.
	 */
	public void displayDataPrevious(String result) throws JSONException {
		if (result != null) {
			JSONObject jObject = new JSONObject(result);
			JSONArray jsonArray1 = jObject.getJSONArray("product");
			for (int i = 0; i < jsonArray1.length(); i++) {
				JSONObject jsonObject = (JSONObject) jsonArray1.get(i);
				contentText.setText(jsonObject.getString(AppConstants.SIGN_CONTENT));
				Util.setTypeface(getActivity().getApplicationContext(), contentText);
			}
		}

	}

	/**
	 * Looks the image up through the activity's view tree rather than the fragment's root, so it
	 * finds R.id.mysignimage only while that view is attached.
	 */
	private void setSignImage(int current_pos) {
		ImageView sign_img = (ImageView) getActivity().findViewById(
				R.id.mysignimage);
		TypedArray imgs = getResources().obtainTypedArray(R.array.sign_image);
		sign_img.setImageResource(imgs.getResourceId(current_pos, -1));
		imgs.recycle();

	}

	/**
	 * Returns true as soon as any network reports CONNECTED, and false when the service or its
	 * list is unavailable.
	 */
	public boolean isConnected() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo info[] = connectivityManager.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
