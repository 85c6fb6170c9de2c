/*
 * Robolectric tests that drive the whole app through MainActivity. Every media source is given a
 * ten-minute length, and each new MediaPlayer first points at an empty "none" source. The tests
 * tap grid cells and player buttons, advance the main looper clock, and then check the shadow
 * player's source, state and position alongside the fragment's seek bar, time text and button
 * icons. The timer picker runs as its own controller, and its result is fed back to MainActivity
 * by hand.
 */
package com.norvotec.islamicsongs.islamic.songs.ringtones.islammusic.islamicsongs2015.freeislamicringtone.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.norvotec.islamicsongs.islamic.songs.ringtones.islammusic.islamicsongs2015.freeislamicringtone.R;
import com.norvotec.islamicsongs.islamic.songs.ringtones.islammusic.islamicsongs2015.freeislamicringtone.fragments.PlayerFragment;
import com.norvotec.islamicsongs.islamic.songs.ringtones.islammusic.islamicsongs2015.freeislamicringtone.models.Clip;
import com.norvotec.islamicsongs.islamic.songs.ringtones.islammusic.islamicsongs2015.freeislamicringtone.utils.QuickAction;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Every clip lasts ten minutes here, longer than the five-minute sleep timer. */
	private static final int DURATION = 600000;

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before public void startApp() {
		// Every data source reports DURATION milliseconds, so each clip can be played to its end
		// by idling the clock.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
		// A player with no source reports a duration of 0, as on a device; the shadow needs media info for it.
		DataSource none = DataSource.toDataSource("none");
		// Without this entry, a player with only the "none" source would have no media info for
		// the shadow to report.
		ShadowMediaPlayer.addMediaInfo(none, new ShadowMediaPlayer.MediaInfo(0, 0));
		// Each created player starts on "none", so getSourceResId reads 0 until a clip is set.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.doSetDataSource(none));
		// setup() runs create, start and resume, so the fragment and grid exist before any test
		// begins.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	private PlayerFragment player() {
		// Looked up on every call, because settings and recreate put a new fragment in the
		// container.
		return (PlayerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	private MediaPlayer media() {
		return player().getM_player();
	}

	private int source() {
		return shadowOf(media()).getSourceResId();
	}

	private View cell(int position) {
		// getChildAt indexes visible children, which match adapter positions only while the grid
		// is at its top.
		return ((GridView) activity.findViewById(R.id.grid)).getChildAt(position);
	}

	private void tap(int id) {
		activity.findViewById(id).performClick();
	}

	private void idle(long millis) {
		// Advances the looper clock and runs due tasks; shadow players move their position with
		// this clock.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private int background(int id) {
		// Reads which drawable resource a button's background came from, that is, which icon it
		// shows.
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private String time() {
		return ((TextView) activity.findViewById(R.id.TimeTextView)).getText().toString();
	}

	/** Opens the timer picker and picks the choice at position, or leaves it with back when -1. */
	private void pickTimer(int position) {
		tap(R.id.button_set_timer);
		assertEquals(0, activity.TIMER);
		// Pops the intent that the timer button started, to be used as the picker's request.
		Intent request = shadowOf(activity).getNextStartedActivity();
		TimerItemsActivity picker = Robolectric.buildActivity(TimerItemsActivity.class, request).setup().get();
		if (position < 0) {
			picker.onBackPressed();
		} else {
			// A negative position stands for back, which leaves the picker's result as cancelled.
			shadowOf(picker.getListView()).performItemClick(position);
		}
		assertTrue(picker.isFinishing());
		// receiveResult hands the picker's code and intent to MainActivity's onActivityResult.
		shadowOf(activity).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	private void choose(String item) {
		// The popup's content is the LinearLayout built by QuickAction, one Button per action.
		ViewGroup items = (ViewGroup) player().adapter.quickAction.getContentView();
		for (int i = 0; i < items.getChildCount(); i++) {
			Button button = (Button) items.getChildAt(i);
			if (button.getText().toString().equals(item)) {
				// Clicks every button whose text matches, not just the first.
				button.performClick();
			}
		}
	}

	@Test public void startShowsThePlayerFullScreen() {
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(54, ((GridView) activity.findViewById(R.id.grid)).getAdapter().getCount());
		assertEquals("clip48", ((TextView) cell(4).findViewById(R.id.clip_title)).getText().toString());
		ImageView image = cell(4).findViewById(R.id.clip_image);
		assertEquals(R.drawable.im5, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertEquals("00:00", time());
		TextView timeView = activity.findViewById(R.id.TimeTextView);
		assertEquals(Typeface.createFromAsset(activity.getAssets(), "fonts/digital_7.ttf"), timeView.getTypeface());
		assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
		assertTrue(activity.findViewById(R.id.adView).isShown());
	}

	@Test public void tappingAClipPlaysItsSound() {
		cell(3).performClick();
		assertEquals(R.raw.p007, source());
		assertTrue(media().isPlaying());
		assertEquals(DURATION, player().seekBar.getMax());
		assertEquals(R.drawable.pause, background(R.id.ButtonPlayStop));
		idle(3000);
		// After 3000 ms of clock, the bar has followed the player's position to 3000.
		assertEquals(3000, player().seekBar.getProgress());
		// A paused clip's player is let go when another clip is tapped.
		tap(R.id.ButtonPlayStop);
		MediaPlayer paused = media();
		cell(4).performClick();
		// END is the shadow state after release(), so the paused player was let go.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());
	}

	@Test public void playPauseResumesFromTheSamePlace() {
		cell(0).performClick();
		idle(2000);
		tap(R.id.ButtonPlayStop);
		assertFalse(media().isPlaying());
		assertEquals(R.drawable.play, background(R.id.ButtonPlayStop));
		int paused = media().getCurrentPosition();
		idle(5000);
		assertEquals(paused, media().getCurrentPosition());
		assertEquals(paused, player().seekBar.getProgress());
		tap(R.id.ButtonPlayStop);
		assertTrue(media().isPlaying());
		// A click itself takes a few milliseconds of the shadow's clock.
		int resumed = media().getCurrentPosition();
		// Resume must continue from the paused spot within 100 ms, not restart from zero.
		assertTrue(resumed >= paused && resumed < paused + 100);
	}

	@Test public void stopRewindsAndClearsTheTimer() {
		cell(0).performClick();
		pickTimer(2);
		idle(2000);
		tap(R.id.media_stop);
		// Ten seconds after stop, the cleared timer must not have moved the player or the time
		// text.
		idle(10000);
		assertFalse(media().isPlaying());
		assertEquals(0, media().getCurrentPosition());
		assertEquals(0, player().seekBar.getProgress());
		assertEquals(R.drawable.play, background(R.id.ButtonPlayStop));
		assertEquals("00:00", time());
	}

	@Test public void touchingTheSeekBarMovesThePlayer() {
		cell(0).performClick();
		SeekBar bar = player().seekBar;
		// The touch lands at the bar's centre, so progress should come out near half of DURATION,
		// well above its third (200000 ms).
		float x = bar.getWidth() / 2f, y = bar.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		// Runs the tasks that the touch posted before progress is read.
		idle(0);
		assertTrue(bar.getProgress() > DURATION / 3);
		assertEquals(bar.getProgress(), media().getCurrentPosition());
	}

	@Test public void aClipThatEndsIsRewound() {
		cell(0).performClick();
		// Idles 601000 ms, past the 600000 ms end, so the completion handling has run.
		idle(DURATION + 1000);
		assertFalse(media().isPlaying());
		assertEquals(0, media().getCurrentPosition());
		assertEquals(0, player().seekBar.getProgress());
		assertEquals(R.drawable.play, background(R.id.ButtonPlayStop));
	}

	@Test public void sleepTimerCountsDownAndStops() {
		cell(0).performClick();
		pickTimer(2);
		assertEquals(1, activity.TIMER);
		assertEquals("05:00", time());
		assertEquals(R.drawable.timer_actif, background(R.id.button_set_timer));
		// One minute into the five-minute timer, the text reads 04:00; 240000 ms more brings the
		// total to 300000 ms and stops playback.
		idle(60000);
		assertEquals("04:00", time());
		idle(240000);
		assertEquals("00:00", time());
		assertFalse(media().isPlaying());
		assertEquals(R.drawable.timer_inactif, background(R.id.button_set_timer));

		pickTimer(7);
		assertEquals("--:--", time());
		idle(10000);
		assertEquals("--:--", time());
		// Backing out leaves TIMER at 0 and keeps the "--:--" shown since pick 7.
		pickTimer(-1);
		assertEquals(0, activity.TIMER);
		assertEquals("--:--", time());
		pickTimer(8);
		assertEquals("00:00", time());
		assertEquals(R.drawable.timer_inactif, background(R.id.button_set_timer));
	}

	@Test public void settingsMakesAFreshPlayer() {
		cell(0).performClick();
		PlayerFragment old = player();
		MediaPlayer oldMedia = media();
		tap(R.id.settings);
		idle(0);
		assertNotSame(old, player());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(oldMedia).getState());
		// Source 0 means the new player holds only the "none" source, and its duration of 0 sets
		// the bar's max to 0.
		assertEquals(0, source());
		assertEquals(0, player().seekBar.getMax());
		assertEquals("00:00", time());
	}

	@Test public void longPressSetsTheClipAsDefaultSound() {
		String clips = "android.resource://" + activity.getPackageName() + "/";
		cell(3).performLongClick();
		QuickAction popup = player().adapter.quickAction;
		assertTrue(popup.isShowing());
		choose("Ringtone");
		// The ringtone URI must point at cell 3's raw resource under the app's package.
		assertEquals(Uri.parse(clips + R.raw.p007), RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
		assertEquals("s7 set as ringtone", ShadowToast.getTextOfLatestToast());
		assertFalse(popup.isShowing());
		assertEquals(0, popup.isOn);

		cell(4).performLongClick();
		choose("Alarm");
		assertEquals(Uri.parse(clips + R.raw.s048), RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM));

		cell(5).performLongClick();
		// Pausing the activity must close a popup that is still open.
		controller.pause();
		assertFalse(player().adapter.quickAction.isShowing());
	}

	@Test public void nextAndPreviousWrapAtBothEnds() {
		tap(R.id.buttonnext);
		// Before any cell is tapped, Next starts nothing, so the player keeps the "none" source.
		assertEquals(0, source());
		cell(0).performClick();
		tap(R.id.buttonprevious);
		// Previous from clip 0 wraps to the last clip; the two Next taps then wrap to clip 0 and
		// on to clip 1.
		assertEquals(R.raw.s039, source());
		assertTrue(media().isPlaying());
		tap(R.id.buttonnext);
		assertEquals(R.raw.p000, source());
		tap(R.id.buttonnext);
		assertEquals(R.raw.p00, source());
	}

	@Test public void repeatModesAtAClipsEnd() {
		cell(1).performClick();
		idle(DURATION + 1000);
		// In the default repeat mode, the clip stays put and stops at its end.
		assertEquals(R.raw.p00, source());
		assertFalse(media().isPlaying());

		tap(R.id.buttonrepeat);
		assertEquals(R.drawable.repeat_all, background(R.id.buttonrepeat));
		cell(1).performClick();
		// Repeat all: the end of clip 1 starts clip 2's sound.
		idle(DURATION);
		assertEquals(R.raw.p001, source());
		assertTrue(media().isPlaying());

		tap(R.id.buttonrepeat);
		assertEquals(R.drawable.repeat_one, background(R.id.buttonrepeat));
		MediaPlayer first = media();
		idle(DURATION);
		// Repeat one replays the same sound on a new player and releases the one that finished.
		assertNotSame(first, media());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertEquals(R.raw.p001, source());
		assertTrue(media().isPlaying());

		tap(R.id.buttonrepeat);
		assertEquals(R.drawable.shuffle, background(R.id.buttonrepeat));
		first = media();
		idle(DURATION);
		assertNotSame(first, media());
		assertTrue(media().isPlaying());
		// Shuffle picks a random clip, so the test only checks that the new source is one of the
		// clips' sounds.
		boolean known = false;
		for (Clip clip : player().getClip_data()) {
			known |= clip.getSound() == source();
		}
		assertTrue(known);
	}

	@Test public void rotatingLetsTheOldPlayerGo() {
		cell(0).performClick();
		pickTimer(2);
		MediaPlayer playing = media();
		controller.recreate();
		activity = controller.get();
		// 300000 ms covers the five-minute timer started before the rotation, so the released old
		// player must stay in END.
		idle(300000);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
		cell(1).performClick();
		// The rebuilt grid still drives the new fragment's player.
		assertEquals(R.raw.p00, source());
		assertTrue(media().isPlaying());
	}
}
