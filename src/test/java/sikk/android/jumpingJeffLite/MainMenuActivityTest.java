/*
 * Checks the main menu under Robolectric: the splash that gives way to the menu once loading
 * finishes, the sound toggle and its saved setting, the instructions and stats overlays, and the
 * intents sent by New Game and Continue. Most tests get a menu from menu(), which launches through
 * Launcher and waits for a shown button; GameActivityTest also uses menu(), text(), click() and
 * soundPool() from here. State is shared through the "fruit_list" preferences and the static
 * SoundManager fields.
 */
package sikk.android.jumpingJeffLite;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.View;
import android.widget.TextView;
import host.Launcher;
import host.SoundFiles;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("fruit_list", 0);
	}

	@Test
	public void launchShowsSplashThenMenuWithAmbienceEvenIfPausedWhileLoading() {
		// Gives the shadow media player the WAV lengths so the ambience players can be created;
		// Launcher does this itself, but this test builds the activity directly.
		SoundFiles.install();
		List<Runnable> background = new ArrayList<>();
		// Holds the splash loader's work back, so the splash can be checked and the activity
		// paused and resumed before that work runs.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		ActivityController<MainMenuActivity> launch = Robolectric.buildActivity(MainMenuActivity.class).setup();
		MainMenuActivity menu = launch.get();
		assertEquals(R.id.splashscreen_layout, shadowOf(menu).getContentView().getId());
		assertNull(menu.findViewById(R.id.button_new_game));

		launch.pause().resume();
		// Once the loader's work runs and the looper idles, the menu replaces the splash; with no
		// saved level, Continue is disabled while the bird and monkey ambience play.
		background.forEach(Runnable::run);
		Launcher.waitFor(() -> menu.findViewById(R.id.button_new_game) != null);
		assertEquals("New Game", text(menu, R.id.button_new_game));
		assertEquals("Continue", text(menu, R.id.button_continue));
		assertEquals("Instructions", text(menu, R.id.button_instructions));
		assertEquals("Stats", text(menu, R.id.button_stats));
		assertFalse(menu.findViewById(R.id.button_continue).isEnabled());
		assertTrue(player(menu, "bird").isPlaying());
		assertTrue(player(menu, "monkey").isPlaying());
	}

	@Test
	public void continueIsEnabledForASavedLevel() {
		// Any saved level enables Continue.
		prefs.edit().putInt("level", 3).commit();
		MainMenuActivity menu = menu();
		assertTrue(menu.findViewById(R.id.button_continue).isEnabled());
	}

	@Test
	public void soundToggleMutesUnmutesAndIsSavedForTheNextLaunch() {
		ActivityController<?> first = Launcher.launch();
		MainMenuActivity menu = (MainMenuActivity) first.get();
		// Muting stops both ambience players and swaps the sound button for the no-sound button.
		menu.findViewById(R.id.button_sound).performClick();
		assertTrue(SoundManager.mute);
		assertEquals(View.VISIBLE, menu.findViewById(R.id.button_no_sound).getVisibility());
		assertEquals(View.INVISIBLE, menu.findViewById(R.id.button_sound).getVisibility());
		assertFalse(player(menu, "bird").isPlaying());
		assertFalse(player(menu, "monkey").isPlaying());

		menu.findViewById(R.id.button_no_sound).performClick();
		assertFalse(SoundManager.mute);
		assertEquals(View.VISIBLE, menu.findViewById(R.id.button_sound).getVisibility());
		// Unmuting plays the button sound through the shared pool.
		assertTrue(shadowOf(soundPool()).wasResourcePlayed(R.raw.sound_button));

		menu.findViewById(R.id.button_sound).performClick();
		// The mute setting is saved under "sound" when the menu pauses; the static flag is cleared
		// so the next launch must read it back from preferences.
		first.pause();
		assertTrue(prefs.getBoolean("sound", false));
		SoundManager.mute = false;
		MainMenuActivity next = menu();
		assertTrue(SoundManager.mute);
		assertEquals(View.VISIBLE, next.findViewById(R.id.button_no_sound).getVisibility());
		assertFalse(player(next, "bird").isPlaying());
	}

	@Test
	public void instructionsOpenAndBackCloses() {
		MainMenuActivity menu = menu();
		menu.findViewById(R.id.button_instructions).performClick();
		View overlay = menu.findViewById(R.id.instructions_layout);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		assertTrue(text(menu, R.id.textview_instructions_text).startsWith("Jeff the monkey is very hungry"));
		assertEquals("Flick Jeff up to start:", text(menu, R.id.textview_instructions_start));
		assertEquals("Tilt to move Jeff left and right:", text(menu, R.id.textview_instructions_move));
		click(overlay, "Back");
		assertEquals(View.INVISIBLE, overlay.getVisibility());
	}

	@Test
	public void statsShowSavedRecordsWithApplauseOrCrickets() {
		// With no records, stats plays crickets rather than applause and shows level 0; saved
		// records bring applause and show their values.
		MainMenuActivity empty = menu();
		empty.findViewById(R.id.button_stats).performClick();
		assertTrue(shadowOf(soundPool()).wasResourcePlayed(R.raw.crickets));
		assertFalse(shadowOf(soundPool()).wasResourcePlayed(R.raw.applause));
		assertEquals("0", text(empty, R.id.textView_level));

		prefs.edit().putInt("highest_level", 4).putInt("total_fruit", 37).putInt("total_score", 5200)
				.putString("date", "01-March-2026").commit();
		MainMenuActivity menu = menu();
		menu.findViewById(R.id.button_stats).performClick();
		View overlay = menu.findViewById(R.id.stats_layout);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		assertTrue(shadowOf(soundPool()).wasResourcePlayed(R.raw.applause));
		assertEquals("4", text(menu, R.id.textView_level));
		assertEquals("37", text(menu, R.id.textView_fruit));
		assertEquals("5200", text(menu, R.id.textView_score));
		assertEquals("01-March-2026", text(menu, R.id.textView_date));
		assertEquals("Sikk Apps", text(menu, R.id.textView_signature));
		click(overlay, "Back");
		assertEquals(View.INVISIBLE, overlay.getVisibility());
	}

	@Test
	public void newGameAndContinueStartTheGame() {
		prefs.edit().putInt("level", 2).commit();
		MainMenuActivity menu = menu();
		menu.findViewById(R.id.button_new_game).performClick();
		Intent newGame = shadowOf(menu).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), newGame.getComponent().getClassName());
		// Both buttons start GameActivity and differ only in the game_state extra; 0 is read if
		// the extra is missing.
		assertEquals(GameConstants.STATE_NEW_GAME, newGame.getIntExtra("game_state", 0));
		menu.findViewById(R.id.button_continue).performClick();
		assertEquals(GameConstants.STATE_CONTINUE_GAME, shadowOf(menu).getNextStartedActivity().getIntExtra("game_state", 0));
	}

	static MainMenuActivity menu() {
		return (MainMenuActivity) Launcher.launch().get();
	}

	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps the shown button with this label under root. */
	static void click(View root, String label) {
		ArrayList<View> found = new ArrayList<>();
		root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		// Takes the first view whose text contains the label, ignoring case; if nothing matches,
		// get(0) throws IndexOutOfBoundsException.
		found.get(0).performClick();
	}

	private static MediaPlayer player(MainMenuActivity menu, String name) {
		// The ambience players are private fields named after their sounds and are read by
		// reflection.
		return ReflectionHelpers.getField(menu, name);
	}

	static SoundPool soundPool() {
		// SoundManager's static pool, whose shadow records which resources were played.
		return ReflectionHelpers.getStaticField(SoundManager.class, "sound_pool");
	}
}
