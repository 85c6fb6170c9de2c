/*
 * Binds each Clip to a grid cell and routes taps and long-presses from that cell. play() keeps the
 * id of the clip played last in current. It hands the clip's sound to the fragment, then rewires
 * the new player's completion listener and the fragment's Next and Previous buttons. Those
 * handlers all call back into play(), so navigation and repeat chain from one clip to the next. A
 * long-press builds a QuickAction popup whose choice writes the clip's resource URI as a system
 * default sound.
 */
package com.norvotec.islamicsongs.islamic.songs.ringtones.islammusic.islamicsongs2015.freeislamicringtone.adapters;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvotec.islamicsongs.islamic.songs.ringtones.islammusic.islamicsongs2015.freeislamicringtone.R;
import com.norvotec.islamicsongs.islamic.songs.ringtones.islammusic.islamicsongs2015.freeislamicringtone.activities.MainActivity;
import com.norvotec.islamicsongs.islamic.songs.ringtones.islammusic.islamicsongs2015.freeislamicringtone.fragments.PlayerFragment;
import com.norvotec.islamicsongs.islamic.songs.ringtones.islammusic.islamicsongs2015.freeislamicringtone.models.Clip;
import com.norvotec.islamicsongs.islamic.songs.ringtones.islammusic.islamicsongs2015.freeislamicringtone.utils.QuickAction;

import java.util.Random;

/**
 * The grid's cells: a tap plays the clip in the fragment, a long-press offers to set it as the
 * phone's ringtone, notification or alarm sound. Next, Previous and the repeat mode go on from the
 * clip played last.
 */
public class ClipAdapter extends ArrayAdapter<Clip> {

	/**
	 * Replaced by each long-press, so it always holds the latest popup; setAsDefault dismisses it
	 * through this field.
	 */
	public QuickAction quickAction;
	private final int layout;
	private final PlayerFragment fragment;
	private final MainActivity activity;
	private final Random random = new Random();
	/**
	 * Holds 0 until the first tap, which is why nothing chains from a clip before one has been
	 * played.
	 */
	private int current;

	public ClipAdapter(Context context, int layout, Clip[] clips, PlayerFragment fragment, MainActivity activity) {
		super(context, layout, clips);
		this.layout = layout;
		this.fragment = fragment;
		this.activity = activity;
	}

	@Override public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row may have shown another clip, so both listeners are set again on every
		// bind.
		View row = convertView != null ? convertView : LayoutInflater.from(activity).inflate(layout, parent, false);
		final Clip clip = getItem(position);
		((ImageView) row.findViewById(R.id.clip_image)).setImageResource(clip.getImage());
		((TextView) row.findViewById(R.id.clip_title)).setText(clip.getTitle());
		row.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// The id is passed where play() expects a list position for getItem, so ids must
				// match their index in the list.
				play(clip.getId());
			}
		});
		row.setOnLongClickListener(new View.OnLongClickListener() {
			@Override public boolean onLongClick(View v) {
				showQuickAction(v, clip);
				// Returning true consumes the long-press, so releasing the finger does not also
				// play the clip.
				return true;
			}
		});
		return row;
	}

	/**
	 * Plays clip id, and from then on Next and Previous go on from it and its end follows the
	 * repeat mode: 1 plays the next clip, 2 the same one, 3 one at random; 0 leaves the fragment to
	 * rewind it.
	 */
	private void play(int id) {
		current = id;
		fragment.play(getItem(id).getSound());
		// Read after fragment.play, so the listener attaches to whatever player play() left in
		// place; each play sets a fresh listener.
		fragment.getM_player().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override public void onCompletion(MediaPlayer mp) {
				if (fragment.STATUS_REPEAT_BUTTON == 1) {
					play(next());
				} else if (fragment.STATUS_REPEAT_BUTTON == 2) {
					play(current);
				} else if (fragment.STATUS_REPEAT_BUTTON == 3) {
					// The bound is exclusive, so MAX_ID + 1 gives an id anywhere from 0 to MAX_ID
					// inclusive.
					play(random.nextInt(PlayerFragment.MAX_ID + 1));
				}
			}
		});
		// Set again on each play so that the closures see the new current clip.
		fragment.button_next.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				play(next());
			}
		});
		fragment.button_previous.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// From id 0, Previous wraps to MAX_ID; from 5 it goes to 4.
				play(current == 0 ? PlayerFragment.MAX_ID : current - 1);
			}
		});
	}

	private int next() {
		// From MAX_ID, Next wraps to 0; from 0 it goes to 1.
		return current == PlayerFragment.MAX_ID ? 0 : current + 1;
	}

	private void showQuickAction(View anchor, final Clip clip) {
		quickAction = new QuickAction(activity);
		quickAction.addActionItem(PlayerFragment.ID_RINGTONE, "Ringtone");
		quickAction.addActionItem(PlayerFragment.ID_NOTIFICATION, "Notification");
		quickAction.addActionItem(PlayerFragment.ID_ALARM, "Alarm");
		quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			@Override public void onItemClick(int actionId) {
				setAsDefault(clip, actionId);
			}
		});
		quickAction.show(anchor);
	}

	private void setAsDefault(Clip clip, int actionId) {
		// Alarm is the fallback, so any action id other than ringtone or notification sets the
		// alarm sound.
		int type = RingtoneManager.TYPE_ALARM;
		String kind = "alarm";
		if (actionId == PlayerFragment.ID_RINGTONE) {
			type = RingtoneManager.TYPE_RINGTONE;
			kind = "ringtone";
		} else if (actionId == PlayerFragment.ID_NOTIFICATION) {
			type = RingtoneManager.TYPE_NOTIFICATION;
			kind = "notification";
		}
		Uri uri = Uri.parse("android.resource://" + activity.getPackageName() + "/" + clip.getSound());
		RingtoneManager.setActualDefaultRingtoneUri(activity, type, uri);
		// getString resolves the title resource; for cell 3 in the test, the toast reads "s7 set
		// as ringtone".
		Toast.makeText(activity, activity.getString(clip.getTitle()) + " set as " + kind, Toast.LENGTH_SHORT).show();
		quickAction.dismiss();
	}
}
