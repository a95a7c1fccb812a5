package com.lanmedex.astroapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.lanmedex.fragment.FragmentChangeSign;
import com.lanmedex.fragment.FragmentMySign;
import com.lanmedex.fragment.FragmentSettings;
import com.lanmedex.fragment.FragmentSign;
import com.mireno.astroapp.constants.AppConstants;
import com.mireno.astroapp.db.AppPreferences;

/**
 * Hosts every screen in content_frame: the sign list until a sign is stored, that sign's
 * horoscope after.
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// A re-created activity gets its fragment back from the saved state.
		if (savedInstanceState == null) {
			String sign = new AppPreferences(this)
					.getStringData(AppConstants.KEY_SELECTED_SIGN);
			Fragment first = sign == null ? new FragmentSign()
					: new FragmentMySign();
			getSupportFragmentManager().beginTransaction()
					.add(R.id.content_frame, first).commit();
		}
	}

	public void switchContent(Fragment fragment) {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, fragment).commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_my_sign:
			switchContent(new FragmentMySign());
			return true;
		case R.id.menu_change_sign:
			switchContent(new FragmentChangeSign());
			return true;
		case R.id.menu_settings:
			switchContent(new FragmentSettings());
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
