package com.norvotec.islamicsongs.islamic.songs.ringtones.islammusic.islamicsongs2015.freeislamicringtone.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.norvotec.islamicsongs.islamic.songs.ringtones.islammusic.islamicsongs2015.freeislamicringtone.R;
import com.norvotec.islamicsongs.islamic.songs.ringtones.islammusic.islamicsongs2015.freeislamicringtone.fragments.PlayerFragment;

/**
 * The launcher activity: it shows the player fragment in its container.
 */
public class MainActivity extends FragmentActivity {

	/**
	 * 0 while the timer picker is open, 1 once a time has been picked.
	 */
	public int TIMER;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// After a rotation the fragment manager brings the player back itself.
		if (savedInstanceState == null) {
			backFragment(PlayerFragment.ENTREE);
		}
	}

	/**
	 * Puts fragment n in the container. ENTREE, the player, is the only one: it is made afresh,
	 * and the one it replaces lets its player go as its view is destroyed.
	 */
	public void backFragment(int n) {
		if (n == PlayerFragment.ENTREE) {
			getSupportFragmentManager().beginTransaction().replace(R.id.container, new PlayerFragment()).commit();
		}
	}
}
