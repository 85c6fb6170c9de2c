/*
 * Builds a screen that plays short audio clips from a grid of 54 entries, with a seek bar,
 * play/pause, stop, a repeat-mode button, a sleep timer and an ad banner. The grid adapter gets
 * this fragment, and play swaps in a new MediaPlayer for the chosen raw resource, starts it and
 * begins a progress loop that reposts itself through the shared Handler every second while audio
 * plays. The sleep timer duration is picked in TimerItemsActivity, and onActivityResult turns the
 * returned index into milliseconds and starts a CounterClass. That timer shows mm:ss on each tick
 * and calls stop when it ends. The player, timer and handler are fields shared by all these paths,
 * and onDestroyView ends all three.
 */
package com.norvotec.islamicsongs.islamic.songs.ringtones.islammusic.islamicsongs2015.freeislamicringtone.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.norvotec.islamicsongs.islamic.songs.ringtones.islammusic.islamicsongs2015.freeislamicringtone.R;
import com.norvotec.islamicsongs.islamic.songs.ringtones.islammusic.islamicsongs2015.freeislamicringtone.activities.MainActivity;
import com.norvotec.islamicsongs.islamic.songs.ringtones.islammusic.islamicsongs2015.freeislamicringtone.activities.TimerItemsActivity;
import com.norvotec.islamicsongs.islamic.songs.ringtones.islammusic.islamicsongs2015.freeislamicringtone.adapters.ClipAdapter;
import com.norvotec.islamicsongs.islamic.songs.ringtones.islammusic.islamicsongs2015.freeislamicringtone.models.Clip;
import com.norvotec.islamicsongs.islamic.songs.ringtones.islammusic.islamicsongs2015.freeislamicringtone.models.PlayClip;
import com.norvotec.islamicsongs.islamic.songs.ringtones.islammusic.islamicsongs2015.freeislamicringtone.utils.QuickAction;

import java.util.concurrent.TimeUnit;

/**
 * Fragment holding one MediaPlayer at a time in m_player; every playback, seek and timer method
 * works on whichever instance play last created.
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD) public class PlayerFragment extends Fragment {

	/**
	 * Grid data, also returned by getClip_data; each entry's Clip id equals its index, 0 to 53.
	 */
	Clip[] clip_data;
	/**
	 * Starts as an unprepared player so the field is non-null before the first clip; play releases
	 * and replaces it on each selection.
	 */
	private MediaPlayer m_player;
	private View view;
	public Button buttonPlayStop;
	public SeekBar seekBar;
	public Button settings;
	int resourceId;
	public ClipAdapter adapter;
	private GridView gridView, m_grid;
	public Button button_repeat;
	private Button m_contextMenuCaller;
	public int currentFragment;
	private String[] mTimes;
	/**
	 * Passed to MainActivity.backFragment by the settings button.
	 */
	public static final int ENTREE = 0;
	private TextView TimeTextView;
	private Button cancel;
	/**
	 * Request code for the timer picker; onActivityResult ignores results with any other code.
	 */
	public static final int TIME_REQUEST = 1;
	int result_timer;
	/**
	 * Sleep timer length in ms: 0 means no timer, 1 marks the untimed "--:--" choice, which is
	 * never counted down, and any other value is counted down.
	 */
	private long millisInFuture;
	public Button button_set_timer, button_next, button_previous;
	public Button stop;
	private CountDownTimer mCountDownTimer;
	private  String     time;
	/**
	 * Field initializers run before onCreateView sets millisInFuture, so this first timer has a
	 * length of 0; onActivityResult replaces it each time a duration is chosen.
	 */
	CounterClass timer = new CounterClass(millisInFuture, 1000);
	/**
	 * Static, set to 53 in onCreateView, the highest Clip id in clip_data.
	 */
	public static int MAX_ID = 0;
	/**
	 * Repeat mode from 0 to 3, cycled by the repeat button and wrapping from 3 back to 0.
	 */
	public int STATUS_REPEAT_BUTTON;
	public final static int ID_RINGTONE = 1;
	public final static int ID_NOTIFICATION = 2;
	public final static int ID_ALARM = 3;
	NumberPicker np;
	ImageView music_playing;
	/**
	 * Set to "pause" when the user pauses and to "stop" when playback resumes; the progress loop
	 * reads it to decide whether a non-playing player is rewound to 0 or keeps its position.
	 */
	String is_pause_stop="stop";
	@Nullable @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Hide the status bar.
			this.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		view = inflater.inflate(R.layout.fragment_player, container, false);
		// 104 PlayClip objects are made, but only indices 0 to 53 are handed to clips below.
		pc = new PlayClip[104];
		for (int i = 0; i < pc.length; i++)
			pc[i] = new PlayClip();
		// Each Clip gets its id, title string, raw audio resource, image and a PlayClip; the
		// images repeat im1 to im6 in order.
		clip_data = new Clip[] {

				new Clip(0, R.string.s01, R.raw.p000, R.drawable.im1, pc[0]),
				new Clip(1, R.string.s02, R.raw.p00, R.drawable.im2, pc[1]),
				new Clip(2, R.string.s03, R.raw.p001, R.drawable.im3, pc[2]),
				new Clip(3, R.string.s7, R.raw.p007, R.drawable.im4, pc[3]),
				new Clip(4, R.string.clip48, R.raw.s048, R.drawable.im5, pc[4]),
				new Clip(5, R.string.s04, R.raw.p002, R.drawable.im6, pc[5]),

				new Clip(6, R.string.clip3, R.raw.p02, R.drawable.im1, pc[6]),
				new Clip(7, R.string.s8, R.raw.p008, R.drawable.im2, pc[7]),
				new Clip(8, R.string.clip4, R.raw.s003, R.drawable.im3, pc[8]),
				new Clip(9, R.string.s05, R.raw.p003, R.drawable.im4, pc[9]),

				new Clip(10, R.string.s9, R.raw.p009, R.drawable.im5, pc[10]),
				new Clip(11, R.string.s4, R.raw.p004, R.drawable.im6, pc[11]),
				new Clip(12, R.string.s06, R.raw.p04, R.drawable.im1, pc[12]),
				new Clip(13, R.string.clip1, R.raw.s044, R.drawable.im2, pc[13]),
				new Clip(14, R.string.clip49, R.raw.s049, R.drawable.im3, pc[14]),
				new Clip(15, R.string.clip16, R.raw.s014, R.drawable.im4, pc[15]),
				new Clip(16, R.string.clip2, R.raw.s001, R.drawable.im5, pc[16]),
				new Clip(17, R.string.clip15, R.raw.s013, R.drawable.im6, pc[17]),
				new Clip(18, R.string.clip5, R.raw.s047, R.drawable.im1, pc[18]),
				new Clip(19, R.string.clip17, R.raw.s015, R.drawable.im2, pc[19]),
				new Clip(20, R.string.clip6, R.raw.s004, R.drawable.im3, pc[20]),
				new Clip(21, R.string.clip8, R.raw.s006, R.drawable.im4, pc[21]),
				new Clip(22, R.string.clip7, R.raw.s005, R.drawable.im5, pc[22]),
				new Clip(23, R.string.clip18, R.raw.s016, R.drawable.im6, pc[23]),
				new Clip(24, R.string.clip9, R.raw.s007, R.drawable.im1, pc[24]),
				new Clip(25, R.string.clip19, R.raw.s046, R.drawable.im2, pc[25]),
				new Clip(26, R.string.clip10, R.raw.s008, R.drawable.im3, pc[26]),
				new Clip(27, R.string.clip20, R.raw.s043, R.drawable.im4, pc[27]),
				new Clip(28, R.string.clip11, R.raw.s009, R.drawable.im5, pc[28]),
				new Clip(29, R.string.clip21, R.raw.s017, R.drawable.im6, pc[29]),
				new Clip(30, R.string.clip12, R.raw.s010, R.drawable.im1, pc[30]),
				new Clip(31, R.string.clip22, R.raw.s018, R.drawable.im2, pc[31]),
				new Clip(32, R.string.clip23, R.raw.s019, R.drawable.im3, pc[32]),
				new Clip(33, R.string.clip24, R.raw.s020, R.drawable.im4, pc[33]),
				new Clip(34, R.string.clip25, R.raw.s045, R.drawable.im5, pc[34]),
				new Clip(35, R.string.clip26, R.raw.s021, R.drawable.im6, pc[35]),
				new Clip(36, R.string.clip27, R.raw.s022, R.drawable.im1, pc[36]),
				new Clip(37, R.string.clip28, R.raw.s023, R.drawable.im2, pc[37]),
				new Clip(38, R.string.clip29, R.raw.s024, R.drawable.im3, pc[38]),
				new Clip(39, R.string.clip30, R.raw.s025, R.drawable.im4, pc[39]),
				new Clip(40, R.string.clip31, R.raw.s026, R.drawable.im5, pc[40]),
				new Clip(41, R.string.clip32, R.raw.s027, R.drawable.im6, pc[41]),
				new Clip(42, R.string.clip33, R.raw.s028, R.drawable.im1, pc[42]),
				new Clip(43, R.string.clip34, R.raw.s029, R.drawable.im2, pc[43]),
				new Clip(44, R.string.clip35, R.raw.s030, R.drawable.im3, pc[44]),
				new Clip(45, R.string.clip36, R.raw.s031, R.drawable.im4, pc[45]),
				new Clip(46, R.string.clip37, R.raw.s032, R.drawable.im5, pc[46]),
				new Clip(47, R.string.clip38, R.raw.s033, R.drawable.im6, pc[47]),
				new Clip(48, R.string.clip39, R.raw.s034, R.drawable.im1, pc[48]),
				new Clip(49, R.string.clip40, R.raw.s035, R.drawable.im2, pc[49]),
				new Clip(50, R.string.clip41, R.raw.s036, R.drawable.im3, pc[50]),
				new Clip(51, R.string.clip42, R.raw.s037, R.drawable.im4, pc[51]),
				new Clip(52, R.string.clip43, R.raw.s038, R.drawable.im5, pc[52]),
				new Clip(53, R.string.clip44, R.raw.s039, R.drawable.im6, pc[53]),
		};

		// Must equal the id of the last entry in clip_data.
		MAX_ID = 53;
		adapter = new ClipAdapter(getActivity(), R.layout.row, clip_data, this, (MainActivity)getActivity());
		settings = (Button) view.findViewById(R.id.settings);
		AdView mAdView = (AdView) view.findViewById(R.id.adView);

		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		gridView = (GridView) view.findViewById(R.id.grid);
		gridView.setAdapter(adapter);


		// Unprepared placeholder; initViews reads its duration, and play releases it on the first
		// clip choice.
		m_player = new MediaPlayer();

		// Digital-style font used for the countdown display.
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/digital_7.ttf");
		TimeTextView = (TextView) view.findViewById(R.id.TimeTextView);
		stop = (Button) view.findViewById(R.id.media_stop);
		stop.setOnClickListener(new View.OnClickListener() {

			@Override public void onClick(View v) {
				stop();
			}
		});

		TimeTextView.setText("00:00");
		TimeTextView.setTypeface(tf);
		// Start with no sleep timer.
		millisInFuture = 0;
		button_set_timer = (Button) view.findViewById(R.id.button_set_timer);
		button_next = (Button) view.findViewById(R.id.buttonnext);
		button_previous = (Button) view.findViewById(R.id.buttonprevious);
		button_repeat = (Button) view.findViewById(R.id.buttonrepeat);
		music_playing = (ImageView) view.findViewById(R.id.is_playing);
		button_set_timer.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				((MainActivity) getActivity()).TIMER = 0;
				getmodal();
			}
		});

		settings.setOnClickListener(new View.OnClickListener() {

			@Override public void onClick(View v) {
				((MainActivity) getActivity()).backFragment(ENTREE);
			}
		});
		countAd = 1;
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
			mCountDownTimer.start();
		}

		// initViews reads both view and m_player, so it must run after inflation and player
		// creation.
		initViews();
		STATUS_REPEAT_BUTTON = 0;
		button_repeat.setOnClickListener(new View.OnClickListener() {

			@Override public void onClick(View v) {
				// Cycles through: no repeat, repeat all, repeat one, shuffle
				if (STATUS_REPEAT_BUTTON == 3) {
					STATUS_REPEAT_BUTTON = 0;
				} else {
					STATUS_REPEAT_BUTTON += 1;
				}
				if(STATUS_REPEAT_BUTTON == 0){
					button_repeat.setBackgroundResource(R.drawable.no_repeat);
				}
				if(STATUS_REPEAT_BUTTON == 1){
					button_repeat.setBackgroundResource(R.drawable.repeat_all);
				}
				if(STATUS_REPEAT_BUTTON == 2){
					button_repeat.setBackgroundResource(R.drawable.repeat_one);
				}
				if(STATUS_REPEAT_BUTTON == 3){
					button_repeat.setBackgroundResource(R.drawable.shuffle);
				}
				System.out.println("STATUS_REPEAT_BUTTON : "+STATUS_REPEAT_BUTTON);
			}
		});
		np = new NumberPicker(getActivity());
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes the adapter's quick action popup if it is open; any exception from this check is
		// ignored so pausing never fails here.
		try {
			if (adapter.quickAction.isOn == 1)
				adapter.quickAction.dismiss();

		} catch (Exception e) {
		}
	}

	public MediaPlayer getM_player() {
		return m_player;
	}

	private void initViews() {
		buttonPlayStop = (Button) view.findViewById(R.id.ButtonPlayStop);
		buttonPlayStop.setBackgroundResource(R.drawable.button_selector_play);
		seekBar = (SeekBar) view.findViewById(R.id.seekBar);
		// Seek bar units are milliseconds of the current player; play resets the maximum for each
		// new clip.
		seekBar.setMax(m_player.getDuration());


		// Returning false lets the SeekBar still handle the touch itself, while seekChange moves
		// playback to the bar's progress.
		seekBar.setOnTouchListener(new View.OnTouchListener() {
			@Override public boolean onTouch(View v, MotionEvent event) {
				seekChange(v);
				return false;
			}
		});
	}

	private final Handler handler = new Handler();

	public Clip[] getClip_data() {
		return clip_data;
	}

	/**
	 * Toggles play and pause; it is wired to the play button only inside play, so it never runs
	 * before a clip is chosen.
	 */
	private void buttonClick() {
		if (m_player.isPlaying()) {
			m_player.pause();
			buttonPlayStop.setBackgroundResource(R.drawable.play);
			is_pause_stop="pause";
		} else if(! m_player.isPlaying()) {
			m_player.start();
			// The progress loop stops reposting once playback stops, so resuming has to start it
			// again.
			startPlayProgressUpdater();
			buttonPlayStop.setBackgroundResource(R.drawable.pause);
			is_pause_stop="stop";
		}
	}

	/**
	 * Seeks only while audio plays; moving the thumb while paused does not change the playback
	 * position.
	 */
	private void seekChange(View v) {
		if (m_player.isPlaying()) {
			SeekBar sb = (SeekBar) v;
			m_player.seekTo(sb.getProgress());
		}
	}

	/**
	 * Pushes the current position to the seek bar, then reposts itself after 1000 ms for as long
	 * as the player is playing. When it finds the player not playing, the loop ends and the flag
	 * chooses the reset: "stop" rewinds to 0, and "pause" keeps the current position. Example: a
	 * clip ends on its own after the user last pressed play, so the flag is "stop" and the next
	 * call rewinds the player and the bar to 0.
	 */
	public void startPlayProgressUpdater() {
		seekBar.setProgress(m_player.getCurrentPosition());

		if (m_player.isPlaying()) {
			Runnable notification = new Runnable() {
				public void run() {
					startPlayProgressUpdater();
				}
			};
			handler.postDelayed(notification, 1000);
		}
		// Not playing with the flag at "stop" (the clip ended or stop was used): rewind, show the
		// play icon and clear the bar.
		if(!m_player.isPlaying() && is_pause_stop=="stop"){
			m_player.pause();
			m_player.seekTo(0);
			buttonPlayStop.setBackgroundResource(R.drawable.play);
			seekBar.setProgress(0);
			System.out.println("TEST 1");

		}
		// Paused by the user: keep the position and show it on the bar.
		if(!m_player.isPlaying() && is_pause_stop=="pause"){
			m_player.pause();
			buttonPlayStop.setBackgroundResource(R.drawable.play);
			seekBar.setProgress(m_player.getCurrentPosition());
			System.out.println("TEST 2");
		}

	}

	/**
	 * Turns the picker's index into a sleep duration: 0 to 6 map to 30 s up to 60 min, 7 is
	 * untimed and 8 or any other value turns the timer off. Each case cancels the running timer
	 * first, so only the newly built one counts down. A missing "time" extra reads as 0, which
	 * means 30 s. Example: index 2 shows "05:00" and sets 300000 ms, then a new CounterClass
	 * starts and calls stop five minutes later. A result other than RESULT_OK changes nothing and
	 * leaves MainActivity.TIMER at 0.
	 */
	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == PlayerFragment.TIME_REQUEST) {
			if (resultCode == Activity.RESULT_OK) {
				result_timer = data.getIntExtra("time", 0);
				switch (result_timer) {

					case 0:
						timer.cancel();
						TimeTextView.setText("00:30");
						millisInFuture = 30000;
						button_set_timer.setBackgroundResource(R.drawable.timer_actif);
						break;
					case 1:
						timer.cancel();
						TimeTextView.setText("00:60");
						millisInFuture = 60000;
						button_set_timer.setBackgroundResource(R.drawable.timer_actif);
						break;
					case 2:
						timer.cancel();
						TimeTextView.setText("05:00");
						millisInFuture = 300000;
						button_set_timer.setBackgroundResource(R.drawable.timer_actif);
						break;
					case 3:
						timer.cancel();
						TimeTextView.setText("10:00");
						millisInFuture = 600000;
						button_set_timer.setBackgroundResource(R.drawable.timer_actif);
						break;
					case 4:
						timer.cancel();
						TimeTextView.setText("15:00");
						millisInFuture = 900000;
						button_set_timer.setBackgroundResource(R.drawable.timer_actif);
						break;
					case 5:
						timer.cancel();
						TimeTextView.setText("30:00");
						millisInFuture = 1800000;
						button_set_timer.setBackgroundResource(R.drawable.timer_actif);
						break;
					case 6:
						timer.cancel();
						TimeTextView.setText("60:00");
						millisInFuture = 3600000;
						button_set_timer.setBackgroundResource(R.drawable.timer_actif);
						break;
					case 7:
						timer.cancel();
						TimeTextView.setText("--:--");
						millisInFuture = 1;
						button_set_timer.setBackgroundResource(R.drawable.timer_actif);
						break;
					case 8:
						timer.cancel();
						TimeTextView.setText("00:00");
						millisInFuture = 0;
						button_set_timer.setBackgroundResource(R.drawable.timer_inactif);
						break;
					default:
						timer.cancel();
						TimeTextView.setText("00:00");
						millisInFuture = 0;
						button_set_timer.setBackgroundResource(R.drawable.timer_inactif);
				}

				// A CountDownTimer's length is fixed when it is built, so a new timer is created
				// for each choice instead of reusing the old one.
				if (m_player != null) {
					timer = new CounterClass(millisInFuture, 1000);

					// With no timer chosen, looping is turned off; the marker value 1 keeps the
					// timer unstarted and shows "--:--"; any real duration starts the countdown.
					if (millisInFuture == 0) {
						m_player.setLooping(false);
					} else if (millisInFuture == 1) {
						timer.cancel();
						TimeTextView.setText("--:--");
					} else {
						timer.start();
					}
				} else if (m_player == null) {
					Toast.makeText(getActivity(), "No mediaplayer", Toast.LENGTH_SHORT).show();
				}
				((MainActivity) getActivity()).TIMER = 1;
			}
		}
	}

	/**
	 * Opens the duration picker; its answer arrives in onActivityResult under TIME_REQUEST, and
	 * nothing opens if m_player is null.
	 */
	private void getmodal() {
		if (m_player != null) {
			Intent i = new Intent(getActivity(), TimerItemsActivity.class);
			startActivityForResult(i, PlayerFragment.TIME_REQUEST);
		}

		TextView t = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.cities_layout, null)
				.findViewById(R.id.country_name);
	}







	@Override public void onStop() {
		super.onStop();
	}

	/**
	 * The player, timer and progress updates made with this view end with it.
	 */
	@Override public void onDestroyView() {
		super.onDestroyView();
		// Removing every pending callback ends the progress loop so it cannot reach the player
		// released below.
		handler.removeCallbacksAndMessages(null);
		timer.cancel();
		m_player.release();
	}

	/**
	 * Used by the stop button and by CounterClass.onFinish. It rewinds and keeps the player
	 * prepared rather than releasing it, so the play button can start again from 0. It also
	 * cancels the sleep timer and resets the display, and is_pause_stop is left as it was.
	 */
	public void stop() {
		m_player.pause();
		m_player.seekTo(0);
		timer.cancel();
		TimeTextView.setText("00:00");
		seekBar.setProgress(0);
		m_player.setLooping(false);
		buttonPlayStop.setBackgroundResource(R.drawable.play);
	}

	/**
	 * Each clip gets a new MediaPlayer from its raw resource. The previous one is stopped if it
	 * was playing, and released.
	 */
	public void play(int resourceId) {
		this.resourceId = resourceId;
		if (m_player.isPlaying()) {
			m_player.stop();

		}
		// The old player is released before a new one is created, so only one instance holds audio
		// resources at a time.
		m_player.release();

		// MediaPlayer.create returns a player that is already prepared, so start can be called
		// right away.
		m_player = MediaPlayer.create(getActivity(), resourceId);
		m_player.start();
		seekBar.setMax(m_player.getDuration());
		startPlayProgressUpdater();
		// The listener is attached again in the same way as in initViews, and seeking now uses the
		// new player.
		seekBar.setOnTouchListener(new View.OnTouchListener() {
			@Override public boolean onTouch(View v, MotionEvent event) {
				seekChange(v);
				return false;
			}
		});

		buttonPlayStop.setBackgroundResource(R.drawable.pause);
		// This is the only place the play/pause button gets a click action.
		buttonPlayStop.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				buttonClick();
			}
		});

	}

	private void showMessage(String message) {
		new AlertDialog.Builder(getActivity()).setMessage(message).show();
	}

	QuickAction quickAction;
	private static int countAd = 0;

	/**
	 * Sleep timer that ticks every 1000 ms, updates the countdown text and stops playback when it
	 * runs out.
	 */
	@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.GINGERBREAD) public class CounterClass
			extends CountDownTimer {
		public CounterClass(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.GINGERBREAD) @Override
		public void onTick(long millisUntilFinished) {
			// Formats the remaining time as minutes within the hour and seconds within the minute,
			// so whole hours are dropped. Example: 305000 ms gives 5 minutes and 305 - 300 = 5
			// seconds, shown as "05:05".
			String ms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
					TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
					- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
			TimeTextView.setText(ms);
		}

		/**
		 * When time runs out, playback stops through stop and the timer button goes back to its
		 * inactive image.
		 */
		@Override public void onFinish() {
			TimeTextView.setText("00:00");
			stop();
			button_set_timer.setBackgroundResource(R.drawable.timer_inactif);
		}
	}

	PlayClip[] pc;
}
