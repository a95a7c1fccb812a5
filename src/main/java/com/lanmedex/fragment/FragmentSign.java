/*
 * Shows twelve zodiac rows, swaps the touched row's icon while it is pressed, and on a tap stores
 * the matching entry of the sign_array resource in app preferences before replacing this screen
 * with FragmentMySign. onCreateView registers this fragment as both touch and click listener on
 * every row, and fills the icon fields, preference helper and sign array that the two callbacks
 * share. onTouch only changes images and then hands the event back to the row, so the row's normal
 * click detection still runs and onClick fires. onClick relies on the row order matching the order
 * of sign_array.
 */
package com.lanmedex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mireno.astroapp.constants.AppConstants;
import com.mireno.astroapp.db.AppPreferences;
import com.lanmedex.astroapp.R;

public class FragmentSign extends Fragment implements View.OnTouchListener,
		View.OnClickListener {
	/**
	 * Icon views, one per row. onTouch swaps their drawables, so onCreateView must find them
	 * before any touch arrives.
	 */
	ImageView aries, taurus, gemini, cancer, leo, virgo, libra, scorpio,
			sagittarius, capricorn, aquarius, pisces;
	View activityView;
	/**
	 * Created in onCreateView and used by onClick to save the chosen sign under
	 * AppConstants.KEY_SELECTED_SIGN.
	 */
	AppPreferences prefs;
	/**
	 * signArray is read from R.array.sign_array. onClick indexes it from 0 to 11, so the resource
	 * needs at least twelve entries.
	 */
	String[] signArray, signDisplayName;

	/**
	 * Empty public constructor, which the framework needs in order to recreate the fragment.
	 */
	public FragmentSign() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.select_sign, container, false);
		LinearLayout l1 = (LinearLayout) view.findViewById(R.id.ll1);
		LinearLayout l2 = (LinearLayout) view.findViewById(R.id.ll2);
		LinearLayout l3 = (LinearLayout) view.findViewById(R.id.ll3);
		LinearLayout l4 = (LinearLayout) view.findViewById(R.id.ll4);
		LinearLayout l5 = (LinearLayout) view.findViewById(R.id.ll5);
		LinearLayout l6 = (LinearLayout) view.findViewById(R.id.ll6);
		LinearLayout l7 = (LinearLayout) view.findViewById(R.id.ll7);
		LinearLayout l8 = (LinearLayout) view.findViewById(R.id.ll8);
		LinearLayout l9 = (LinearLayout) view.findViewById(R.id.ll9);
		LinearLayout l10 = (LinearLayout) view.findViewById(R.id.ll10);
		LinearLayout l11 = (LinearLayout) view.findViewById(R.id.ll11);
		LinearLayout l12 = (LinearLayout) view.findViewById(R.id.ll12);

		// Every row shares one touch listener, and onTouch tells rows apart by view id, so the ids
		// ll1 to ll12 must match its switch cases.
		l1.setOnTouchListener(FragmentSign.this);
		l2.setOnTouchListener(FragmentSign.this);
		l3.setOnTouchListener(FragmentSign.this);
		l4.setOnTouchListener(FragmentSign.this);
		l5.setOnTouchListener(FragmentSign.this);
		l6.setOnTouchListener(FragmentSign.this);
		l7.setOnTouchListener(FragmentSign.this);
		l8.setOnTouchListener(FragmentSign.this);
		l9.setOnTouchListener(FragmentSign.this);
		l10.setOnTouchListener(FragmentSign.this);
		l11.setOnTouchListener(FragmentSign.this);
		l12.setOnTouchListener(FragmentSign.this);

		// Clicks reach onClick only because onTouch passes each event on to the row's own
		// onTouchEvent.
		l1.setOnClickListener(FragmentSign.this);
		l2.setOnClickListener(FragmentSign.this);
		l3.setOnClickListener(FragmentSign.this);
		l4.setOnClickListener(FragmentSign.this);
		l5.setOnClickListener(FragmentSign.this);
		l6.setOnClickListener(FragmentSign.this);
		l7.setOnClickListener(FragmentSign.this);
		l8.setOnClickListener(FragmentSign.this);
		l9.setOnClickListener(FragmentSign.this);
		l10.setOnClickListener(FragmentSign.this);
		l11.setOnClickListener(FragmentSign.this);
		l12.setOnClickListener(FragmentSign.this);

		// imageView_N sits in row llN. onTouch relies on this pairing to change the icon of the
		// pressed row.
		aries = (ImageView) view.findViewById(R.id.imageView_1);
		taurus = (ImageView) view.findViewById(R.id.imageView_2);
		gemini = (ImageView) view.findViewById(R.id.imageView_3);
		cancer = (ImageView) view.findViewById(R.id.imageView_4);
		leo = (ImageView) view.findViewById(R.id.imageView_5);
		virgo = (ImageView) view.findViewById(R.id.imageView_6);
		libra = (ImageView) view.findViewById(R.id.imageView_7);
		scorpio = (ImageView) view.findViewById(R.id.imageView_8);
		sagittarius = (ImageView) view.findViewById(R.id.imageView_9);
		capricorn = (ImageView) view.findViewById(R.id.imageView_10);
		aquarius = (ImageView) view.findViewById(R.id.imageView_11);
		pisces = (ImageView) view.findViewById(R.id.imageView_12);

		// Both are set before the view is returned, so they exist by the time the user can tap a
		// row.
		prefs = new AppPreferences(getActivity());
		signArray = getActivity().getResources().getStringArray(
				R.array.sign_array);

		return view;
	}

	/**
	 * Shows the "h" icon while a row is held down and puts back the normal icon when the finger
	 * lifts or the touch is cancelled.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Logs the raw action code of every event, including moves, at error level.
		Log.e("Fragment", "event:" + event.getAction());
		// Only DOWN, UP and CANCEL change the icon. A MOVE leaves the pressed image in place.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			switch (v.getId()) {
			case R.id.ll1:
				aries.setImageResource(R.drawable.ic_haries);
				break;
			case R.id.ll2:
				taurus.setImageResource(R.drawable.ic_htaurus);
				break;
			case R.id.ll3:
				gemini.setImageResource(R.drawable.ic_hgemini);
				break;
			case R.id.ll4:
				cancer.setImageResource(R.drawable.ic_hcancer);
				break;
			case R.id.ll5:
				leo.setImageResource(R.drawable.ic_hleo);
				break;
			case R.id.ll6:
				virgo.setImageResource(R.drawable.ic_hvirgo);
				break;
			case R.id.ll7:
				libra.setImageResource(R.drawable.ic_hlibra);
				break;
			case R.id.ll8:
				scorpio.setImageResource(R.drawable.ic_hscorpio);
				break;
			case R.id.ll9:
				sagittarius.setImageResource(R.drawable.ic_hsagittarius);
				break;
			case R.id.ll10:
				capricorn.setImageResource(R.drawable.ic_hcapricorn);
				break;
			case R.id.ll11:
				aquarius.setImageResource(R.drawable.ic_haquarius);
				break;
			case R.id.ll12:
				pisces.setImageResource(R.drawable.ic_hpisces);
				break;
			default:
				break;
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			// CANCEL is handled together with UP, so a gesture that a parent takes over, such as a
			// scroll, does not leave the pressed icon showing.
			switch (v.getId()) {
			case R.id.ll1:
				aries.setImageResource(R.drawable.ic_aries);
				break;
			case R.id.ll2:
				taurus.setImageResource(R.drawable.ic_taurus);
				break;
			case R.id.ll3:
				gemini.setImageResource(R.drawable.ic_gemini);
				break;
			case R.id.ll4:
				cancer.setImageResource(R.drawable.ic_cancer);
				break;
			case R.id.ll5:
				leo.setImageResource(R.drawable.ic_leo);
				break;
			case R.id.ll6:
				virgo.setImageResource(R.drawable.ic_virgo);
				break;
			case R.id.ll7:
				libra.setImageResource(R.drawable.ic_libra);
				break;
			case R.id.ll8:
				scorpio.setImageResource(R.drawable.ic_scorpio);
				break;
			case R.id.ll9:
				sagittarius.setImageResource(R.drawable.ic_sagittarius);
				break;
			case R.id.ll10:
				capricorn.setImageResource(R.drawable.ic_capricorn);
				break;
			case R.id.ll11:
				aquarius.setImageResource(R.drawable.ic_aquarius);
				break;
			case R.id.ll12:
				pisces.setImageResource(R.drawable.ic_pisces);
				break;
			default:
				break;
			}
		}
		// The method returns the row's own result instead of true, which keeps its press and click
		// handling. Returning true without this call would stop onClick from firing.
		return v.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		// Nothing is put into this bundle. The selection reaches the next screen through
		// preferences, not through fragment arguments.
		Bundle args = new Bundle();
		// The array index is the row number minus one: a tap on ll5 stores signArray[4], the fifth
		// entry of sign_array.
		switch (v.getId()) {
		case R.id.ll1:
			prefs.putStringData(AppConstants.KEY_SELECTED_SIGN, signArray[0]);
			break;
		case R.id.ll2:
			prefs.putStringData(AppConstants.KEY_SELECTED_SIGN, signArray[1]);
			break;
		case R.id.ll3:
			prefs.putStringData(AppConstants.KEY_SELECTED_SIGN, signArray[2]);
			break;
		case R.id.ll4:
			prefs.putStringData(AppConstants.KEY_SELECTED_SIGN, signArray[3]);
			break;
		case R.id.ll5:
			prefs.putStringData(AppConstants.KEY_SELECTED_SIGN, signArray[4]);
			break;
		case R.id.ll6:
			prefs.putStringData(AppConstants.KEY_SELECTED_SIGN, signArray[5]);
			break;
		case R.id.ll7:
			prefs.putStringData(AppConstants.KEY_SELECTED_SIGN, signArray[6]);
			break;
		case R.id.ll8:
			prefs.putStringData(AppConstants.KEY_SELECTED_SIGN, signArray[7]);
			break;
		case R.id.ll9:
			prefs.putStringData(AppConstants.KEY_SELECTED_SIGN, signArray[8]);
			break;
		case R.id.ll10:
			prefs.putStringData(AppConstants.KEY_SELECTED_SIGN, signArray[9]);
			break;
		case R.id.ll11:
			prefs.putStringData(AppConstants.KEY_SELECTED_SIGN, signArray[10]);
			break;
		case R.id.ll12:
			prefs.putStringData(AppConstants.KEY_SELECTED_SIGN, signArray[11]);
			break;
		default:
			break;
		}

		Fragment fragment = new FragmentMySign();
		fragment.setArguments(args);

		// replace removes whatever fragment is in content_frame, this one included. commit only
		// schedules the change, so it runs after onClick returns. getActivity() is non-null only
		// while the fragment is attached.
		FragmentManager frgManager = getActivity().getSupportFragmentManager();
		frgManager.beginTransaction().replace(R.id.content_frame, fragment)
				.commit();
	}
}
