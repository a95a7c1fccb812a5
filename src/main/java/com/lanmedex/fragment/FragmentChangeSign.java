/*
 * Lets the user pick one of the twelve zodiac signs from a grid of row layouts. Each click stores
 * that sign's lowercase name under the selected-sign preference key, then asks the hosting
 * MainActivity to swap in a fresh FragmentMySign. The shared AppPreferences instance is created
 * once per view inflation. All twelve listeners follow the same store-then-navigate order, so the
 * new choice is already committed when the swap is requested.
 */
package com.lanmedex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mireno.astroapp.constants.AppConstants;
import com.mireno.astroapp.db.AppPreferences;
import com.lanmedex.astroapp.MainActivity;
import com.lanmedex.astroapp.R;

/**
 * Sign picker screen. It keeps no state beyond the view references and one preferences helper.
 */
public class FragmentChangeSign extends Fragment {
	/**
	 * The twelve rows, bound in onCreateView from ids ll1 through ll12 in zodiac order: ll1 is
	 * Aries and ll12 is Pisces.
	 */
	LinearLayout layoutAries,layoutTaurus,layoutGemini,layoutCancer,layoutLeo,layoutVirgo,layoutLibra,layoutScorpio,layoutSagittarius,layoutCapricorn,layoutAquarius,layoutPisces;
	/**
	 * Shared by every click listener below. It is rebuilt each time the view is recreated.
	 */
	AppPreferences appPreferences;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.change_sign, container, false);
		// getActivity() is non-null here because onCreateView runs while the fragment is attached.
		appPreferences=new AppPreferences(getActivity());

		// findViewById returns null if an id is missing from change_sign. That would make the
		// matching setOnClickListener call below throw.
		layoutAries=(LinearLayout)view.findViewById(R.id.ll1);
		layoutTaurus=(LinearLayout)view.findViewById(R.id.ll2);
		layoutGemini=(LinearLayout)view.findViewById(R.id.ll3);
		layoutCancer=(LinearLayout)view.findViewById(R.id.ll4);
		layoutLeo=(LinearLayout)view.findViewById(R.id.ll5);
		layoutVirgo=(LinearLayout)view.findViewById(R.id.ll6);
		layoutLibra=(LinearLayout)view.findViewById(R.id.ll7);
		layoutScorpio=(LinearLayout)view.findViewById(R.id.ll8);
		layoutSagittarius=(LinearLayout)view.findViewById(R.id.ll9);
		layoutCapricorn=(LinearLayout)view.findViewById(R.id.ll10);
		layoutAquarius=(LinearLayout)view.findViewById(R.id.ll11);
		layoutPisces=(LinearLayout)view.findViewById(R.id.ll12);

		// Aquarius row (ll11).
		layoutAquarius.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// commit() writes synchronously, so the value is saved before the screen switch
				// below. A later tap overwrites it with the new sign.
				appPreferences.putStringData(AppConstants.KEY_SELECTED_SIGN,"aquarius");


				// A new instance is built per click, so nothing carries over from a previously
				// shown FragmentMySign.
				Fragment newContent = new FragmentMySign();
				// If the fragment is detached (getActivity() is null) or hosted by another
				// activity, the sign is still saved but no navigation happens.
				if (getActivity() != null
						&& getActivity() instanceof MainActivity) {
					MainActivity mainActivity = (MainActivity) getActivity();
					mainActivity.switchContent(newContent);
				}
			}
		});

		// Aries row (ll1). It follows the same save-then-switch steps as the Aquarius handler, as
		// do all the handlers below.
		layoutAries.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				appPreferences.putStringData(AppConstants.KEY_SELECTED_SIGN,"aries");
				Fragment newContent = new FragmentMySign();
				if (getActivity() != null
						&& getActivity() instanceof MainActivity) {
					MainActivity mainActivity = (MainActivity) getActivity();
					mainActivity.switchContent(newContent);
				}
			}
		});
		// The stored strings are the lowercase English sign names, for example "cancer". Any code
		// reading KEY_SELECTED_SIGN must expect this exact spelling.
		layoutCancer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				appPreferences.putStringData(AppConstants.KEY_SELECTED_SIGN,"cancer");
				Fragment newContent = new FragmentMySign();
				if (getActivity() != null
						&& getActivity() instanceof MainActivity) {
					MainActivity mainActivity = (MainActivity) getActivity();
					mainActivity.switchContent(newContent);
				}
			}
		});
		layoutCapricorn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				appPreferences.putStringData(AppConstants.KEY_SELECTED_SIGN,"capricorn");
				Fragment newContent = new FragmentMySign();
				if (getActivity() != null
						&& getActivity() instanceof MainActivity) {
					MainActivity mainActivity = (MainActivity) getActivity();
					mainActivity.switchContent(newContent);
				}
			}
		});
		layoutGemini.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				appPreferences.putStringData(AppConstants.KEY_SELECTED_SIGN,"gemini");
				Fragment newContent = new FragmentMySign();
				if (getActivity() != null
						&& getActivity() instanceof MainActivity) {
					MainActivity mainActivity = (MainActivity) getActivity();
					mainActivity.switchContent(newContent);
				}
			}
		});
		layoutLeo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				appPreferences.putStringData(AppConstants.KEY_SELECTED_SIGN,"leo");
				Fragment newContent = new FragmentMySign();
				if (getActivity() != null
						&& getActivity() instanceof MainActivity) {
					MainActivity mainActivity = (MainActivity) getActivity();
					mainActivity.switchContent(newContent);
				}
			}
		});
		// Libra row (ll7).
		layoutLibra.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				appPreferences.putStringData(AppConstants.KEY_SELECTED_SIGN,"libra");
				Fragment newContent = new FragmentMySign();
				if (getActivity() != null
						&& getActivity() instanceof MainActivity) {
					MainActivity mainActivity = (MainActivity) getActivity();
					mainActivity.switchContent(newContent);
				}
			}
		});
		layoutPisces.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				appPreferences.putStringData(AppConstants.KEY_SELECTED_SIGN,"pisces");
				Fragment newContent = new FragmentMySign();
				if (getActivity() != null
						&& getActivity() instanceof MainActivity) {
					MainActivity mainActivity = (MainActivity) getActivity();
					mainActivity.switchContent(newContent);
				}
			}
		});
		// Sagittarius row (ll9). Its stored value is the longest, "sagittarius".
		layoutSagittarius.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				appPreferences.putStringData(AppConstants.KEY_SELECTED_SIGN,"sagittarius");
				Fragment newContent = new FragmentMySign();
				if (getActivity() != null
						&& getActivity() instanceof MainActivity) {
					MainActivity mainActivity = (MainActivity) getActivity();
					mainActivity.switchContent(newContent);
				}
			}
		});
		layoutScorpio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				appPreferences.putStringData(AppConstants.KEY_SELECTED_SIGN,"scorpio");
				Fragment newContent = new FragmentMySign();
				if (getActivity() != null
						&& getActivity() instanceof MainActivity) {
					MainActivity mainActivity = (MainActivity) getActivity();
					mainActivity.switchContent(newContent);
				}
			}
		});
		layoutTaurus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				appPreferences.putStringData(AppConstants.KEY_SELECTED_SIGN,"taurus");
				Fragment newContent = new FragmentMySign();
				if (getActivity() != null
						&& getActivity() instanceof MainActivity) {
					MainActivity mainActivity = (MainActivity) getActivity();
					mainActivity.switchContent(newContent);
				}
			}
		});
		// Virgo row (ll6). It is the last of the twelve listeners set up before the view is
		// returned.
		layoutVirgo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				appPreferences.putStringData(AppConstants.KEY_SELECTED_SIGN,"virgo");
				Fragment newContent = new FragmentMySign();
				if (getActivity() != null
						&& getActivity() instanceof MainActivity) {
					MainActivity mainActivity = (MainActivity) getActivity();
					mainActivity.switchContent(newContent);
				}
			}
		});
		return view;
	}

}
