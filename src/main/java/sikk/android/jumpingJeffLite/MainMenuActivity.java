/*
 * Runs the main menu, with a background task doing the loading. That task shows the splash layout
 * and loads the menu sounds and the bird and monkey MediaPlayers off the UI thread. It then swaps
 * in the main layout, binds the views, reads the saved preferences and starts the ambience unless
 * muted. The lifecycle methods cancel and restart that task, save the mute flag, pause and release
 * the players, and refresh the continue button from the saved level. Clicks are told apart by
 * comparing button text with string resources, and either launch GameActivity with a game_state
 * extra or show the instructions and stats overlays. SoundManager.mute is static state that the
 * menu persists under the "sound" key.
 */
package sikk.android.jumpingJeffLite;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MainMenuActivity extends Activity {
	/**
	 * Preferences file named by R.string.fruit_list. It stays null until the load task finishes,
	 * and onResume and onPause test that null to know whether the menu views exist yet.
	 */
	private SharedPreferences fruitItems;
	private String name;
	private Button new_game_button;
	private Button continue_game_button;
	private Button instructions_button;
	private Button stats_button;
	private Button sound;
	private Button no_sound;

	/**
	 * Created on the background thread, so null until loading completes; released in onDestroy.
	 */
	private MediaPlayer bird;
	private MediaPlayer monkey;

	private RelativeLayout instructions;
	private TextView instructions_text;
	private TextView instructions_start;
	private TextView instructions_move;

	private RelativeLayout stats;
	private TextView textview_level;
	private TextView textview_fruit;
	private TextView textview_score;
	private TextView textview_date;
	private TextView textview_signature;

	/**
	 * Replaced with a fresh instance whenever loading must run again, because an AsyncTask
	 * instance can execute only once.
	 */
	private LoadTask loadTask;

	/**
	 * All layout and sound setup is deferred to LoadTask, so no menu view exists when onCreate
	 * returns.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		loadTask = new LoadTask();
		loadTask.execute();
	}

	protected void onResume() {
		super.onResume();

		// A load that onPause cancelled starts again.
		if (loadTask.isCancelled()) {
			loadTask = new LoadTask();
			loadTask.execute();
		}

		// Before the task finishes the buttons and players are null, so this refresh is skipped;
		// onPostExecute performs the same setup itself.
		if (fruitItems != null) {
			// Level 0 means there is no saved game, and a level past LITE_LEVELS is outside the
			// lite game. For example, if LITE_LEVELS were 5, a saved level of 3 enables continue
			// and 6 disables it.
			if (fruitItems.getInt("level", 0) == 0
					|| fruitItems.getInt("level", 0) > GameConstants.LITE_LEVELS) {
				continue_game_button
						.setBackgroundResource(R.drawable.button_disabled);
				continue_game_button.setEnabled(false);
			} else {
				continue_game_button
						.setBackgroundResource(R.drawable.button_selector);
				continue_game_button.setEnabled(true);
			}

			if (!SoundManager.mute) {
				// Rewinds first so both sounds restart from the beginning each time the menu
				// returns.
				bird.seekTo(0);
				bird.start();
				monkey.seekTo(0);
				monkey.start();
			}
		}
	}

	protected void onPause() {
		super.onPause();

		// Only a running task is cancelled, and onResume starts a new one exactly when this task
		// reports cancelled.
		if (loadTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
			loadTask.cancel(true);
		}

		if (fruitItems != null) {
			SharedPreferences.Editor editor = fruitItems.edit();
			// commit writes the mute flag synchronously under "sound", and onPostExecute reads it
			// back on the next load.
			editor.putBoolean("sound", SoundManager.mute);
			editor.commit();
		}

		if (bird != null) {
			if (bird.isPlaying()) {
				bird.pause();
			}
		}

		if (monkey != null) {
			if (monkey.isPlaying()) {
				monkey.pause();
			}
		}
	}

	protected void onDestroy() {
		super.onDestroy();

		if (bird != null) {
			bird.release();
		}

		if (monkey != null) {
			monkey.release();
		}

		// The shared sounds are cleaned up only when loading ran to completion.
		if (loadTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
			SoundManager.cleanup();
		}
	}

	public void onClick(View view) {
		// The click sound plays before dispatch, for every button routed here.
		SoundManager.playSound(SoundManager.BUTTON_CLICK);

		// Buttons are identified by their visible label, so a label must equal its string resource
		// exactly or the click does nothing.
		name = ((Button) view).getText().toString();

		if (name.equals(getString(R.string.new_game))) {
			Intent i = new Intent(this, GameActivity.class);
			i.putExtra("game_state", GameConstants.STATE_NEW_GAME);
			startActivity(i);
		}

		else if (name.equals(getString(R.string.continue_game))) {
			Intent i = new Intent(this, GameActivity.class);
			i.putExtra("game_state", GameConstants.STATE_CONTINUE_GAME);
			startActivity(i);
		}

		else if (name.equals(getString(R.string.instructions))) {
			displayInstructions();
		} else if (name.equals(getString(R.string.stats))) {
			displayStats();
		}

		else if (name.equals(getString(R.string.back))) {
			// Back hides both overlays whichever one is open, then restarts the ambience from the
			// start unless muted.
			instructions.setVisibility(View.INVISIBLE);
			stats.setVisibility(View.INVISIBLE);

			if (!SoundManager.mute) {
				bird.seekTo(0);
				bird.start();
				monkey.seekTo(0);
				monkey.start();
			}
		}
	}

	public void onClickSound(View view) {
		// Flips the shared flag first, so the click sound plays only when sound is being switched
		// on.
		SoundManager.mute = !SoundManager.mute;

		if (!SoundManager.mute) {
			SoundManager.playSound(SoundManager.SOUND_BUTTON_CLICK);
		}

		showSound();
	}

	/**
	 * Shows the one sound button matching the flag. Muting also pauses both players, which start
	 * again only from onResume, back or the load task.
	 */
	private void showSound() {
		if (!SoundManager.mute) {
			sound.setVisibility(View.VISIBLE);
			no_sound.setVisibility(View.INVISIBLE);
		} else {
			no_sound.setVisibility(View.VISIBLE);
			sound.setVisibility(View.INVISIBLE);

			if (bird.isPlaying()) {
				bird.pause();
			}
			if (monkey.isPlaying()) {
				monkey.pause();
			}
		}
	}

	private void displayInstructions() {
		instructions.setVisibility(View.VISIBLE);

		String instructions = "Jeff the monkey is very hungry but all of the bigger monkeys will not share their fruit with Jeff so he has to get his own.\nJeff cannot reach the fruit above so he got a pogo stick but needs your help to collect the fruit.\n\nWill you help Jeff?";
		instructions_text.setText(instructions);

		instructions_start.setText("Flick Jeff up to start:");

		instructions_move.setText("Tilt to move Jeff left and right:");
	}

	private void displayStats() {
		// highest_level 0 picks the fail sound, and any other value picks the pass sound.
		int highest_level = fruitItems.getInt("highest_level", 0);

		if (highest_level == 0) {
			SoundManager.playSound(SoundManager.STATS_VIEW_FAIL);
		} else {
			SoundManager.playSound(SoundManager.STATS_VIEW_PASS);
		}

		stats.setVisibility(View.VISIBLE);
		textview_level.setText(Integer.toString(fruitItems.getInt(
				"highest_level", 0)));
		textview_fruit.setText(Integer.toString(fruitItems.getInt(
				"total_fruit", 0)));
		textview_score.setText(Integer.toString(fruitItems.getInt(
				"total_score", 0)));
		// A missing date shows as a single space.
		textview_date.setText(fruitItems.getString("date", " "));
		textview_signature.setText(getString(R.string.sikk_apps));
	}

	/**
	 * Splash, background loading and view setup. Each stage rechecks isCancelled, so a cancel from
	 * onPause stops the work between steps.
	 */
	private class LoadTask extends AsyncTask<Void, Integer, Void> {
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground, so the splash is visible during
			// loading.
			setContentView(R.layout.splashscreen);
		}

		/**
		 * Writes the players into the activity's fields. onPostExecute reads them on the UI thread
		 * only after this method returns.
		 */
		protected Void doInBackground(Void... params) {
			if (!isCancelled()) {
				SoundManager.getInstance();
				SoundManager.initSounds(MainMenuActivity.this);
				SoundManager.loadMenuSounds();

				if (!isCancelled()) {
					bird = MediaPlayer.create(MainMenuActivity.this, R.raw.bird);
					monkey = MediaPlayer.create(MainMenuActivity.this,
							R.raw.monkey);
				}
			}
			return null;
		}

		protected void onPostExecute(Void params) {
			if (!isCancelled()) {
				setContentView(R.layout.main);

				// These preferences hold level, stats and the mute flag.
				fruitItems = getSharedPreferences(getString(R.string.fruit_list),
						MODE_PRIVATE);

				new_game_button = (Button) findViewById(R.id.button_new_game);
				continue_game_button = (Button) findViewById(R.id.button_continue);
				instructions_button = (Button) findViewById(R.id.button_instructions);
				stats_button = (Button) findViewById(R.id.button_stats);
				sound = (Button) findViewById(R.id.button_sound);
				no_sound = (Button) findViewById(R.id.button_no_sound);

				// Level 0, or a level at or above LITE_LEVELS, disables continue here.
				if (fruitItems.getInt("level", 0) == 0
						|| fruitItems.getInt("level", 0) >= GameConstants.LITE_LEVELS) {
					continue_game_button
							.setBackgroundResource(R.drawable.button_disabled);
					continue_game_button.setEnabled(false);
				} else {
					continue_game_button
							.setBackgroundResource(R.drawable.button_selector);
					continue_game_button.setEnabled(true);
				}

				if (!isCancelled()) {
					new_game_button.startAnimation(AnimationUtils.loadAnimation(
							MainMenuActivity.this, R.anim.new_game_button));
					continue_game_button.startAnimation(AnimationUtils
							.loadAnimation(MainMenuActivity.this,
									R.anim.continue_button));
					instructions_button.startAnimation(AnimationUtils
							.loadAnimation(MainMenuActivity.this,
									R.anim.instructions_button));
					stats_button.startAnimation(AnimationUtils.loadAnimation(
							MainMenuActivity.this, R.anim.stats_button));

					if (!isCancelled()) {
						instructions = (RelativeLayout) findViewById(R.id.instructions_layout);
						instructions_text = (TextView) findViewById(R.id.textview_instructions_text);
						instructions_start = (TextView) findViewById(R.id.textview_instructions_start);
						instructions_move = (TextView) findViewById(R.id.textview_instructions_move);

						stats = (RelativeLayout) findViewById(R.id.stats_layout);
						textview_level = (TextView) findViewById(R.id.textView_level);
						textview_fruit = (TextView) findViewById(R.id.textView_fruit);
						textview_score = (TextView) findViewById(R.id.textView_score);
						textview_date = (TextView) findViewById(R.id.textView_date);
						textview_signature = (TextView) findViewById(R.id.textView_signature);

						if (!isCancelled()) {
							// Restores the saved mute flag, defaulting to sound on, before showing
							// the matching button and starting the ambience.
							SoundManager.mute = fruitItems.getBoolean("sound", false);
							showSound();

							if (!SoundManager.mute) {
								bird.start();
								monkey.start();
							}
						}
					}
				}
			}
		}
	}
}
