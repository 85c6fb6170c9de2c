/*
 * A list screen that is started for a result. Its rows come from the timer_items string array. A
 * tap finishes it with RESULT_OK and the zero-based row position, so the caller can map that index
 * to a timer length. Leaving with back keeps the activity's default cancelled result.
 */
package com.norvotec.islamicsongs.islamic.songs.ringtones.islammusic.islamicsongs2015.freeislamicringtone.activities;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norvotec.islamicsongs.islamic.songs.ringtones.islammusic.islamicsongs2015.freeislamicringtone.R;

/**
 * The sleep-timer picker: picking a choice returns its position in the extra "time".
 */
public class TimerItemsActivity extends ListActivity {

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.timer_items)));
	}

	@Override protected void onListItemClick(ListView l, View v, int position, long id) {
		// In the test, position 2 leads to a 05:00 countdown, position 7 to "--:--" and position 8
		// to "00:00".
		setResult(RESULT_OK, new Intent().putExtra("time", position));
		finish();
	}
}
