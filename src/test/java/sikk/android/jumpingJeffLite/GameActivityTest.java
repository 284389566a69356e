/*
 * Drives GameActivity end to end under Robolectric. Each test opens the main menu, taps a button,
 * and builds the game from the intent that tap started. It then waits until the GameView and its
 * level label are ready. The game loop runs on its own thread, so the tests poll with
 * Launcher.waitFor, which idles the main looper between real sleeps, and they change or read game
 * state only while holding the view's SurfaceHolder lock. State is shared through the "fruit_list"
 * preferences, static fields such as Player.state and GameView.fruitCollected, and two
 * GameConstants values that some tests lower so a level ends soon after the flick.
 */
package sikk.android.jumpingJeffLite;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;
import host.Launcher;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sikk.android.jumpingJeffLite.MainMenuActivityTest.click;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	/**
	 * The app's "fruit_list" preferences, where the game keeps level, level_state, credit, fruit
	 * counts and records; tests seed them before starting and read them afterwards.
	 */
	private SharedPreferences prefs;
	/**
	 * The running game's controller, or null once leave() has taken it through pause, stop and
	 * destroy; tearDown checks null so a game is shut down at most once.
	 */
	private ActivityController<GameActivity> game;
	private GameActivity activity;
	private GameView view;

	@Before
	public void setUp() {
		// Opened under the name the activities use, so values committed here are the ones the menu
		// and game read and write.
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("fruit_list", 0);
	}

	@After
	public void tearDown() throws InterruptedException {
		// A test that already left has set game to null; otherwise the game is left here before
		// the next test starts.
		if (game != null)
			leave();
		// Tests lower these static constants to end a level quickly, and statics outlive the test,
		// so they are set back to 25 and 2000 here.
		GameConstants.TIME_BASE = 25;
		GameConstants.GOAL_SCORE_INCREMENT = 2000;
	}

	@Test
	public void newGameLoadsEvenIfPausedWhileLoadingThenStartsLevelOneWithProgressReset() {
		// Seeds a game in progress (level 4, 700 credit, 3 apples, 2 kiwifruit) so the test can
		// see New Game wipe it down to one apple.
		prefs.edit().putInt("level", 4).putInt("credit", 700).putInt("apple", 3).putInt("kiwifruit", 2).commit();
		MainMenuActivity menu = MainMenuActivityTest.menu();
		menu.findViewById(R.id.button_new_game).performClick();
		List<Runnable> loader = new ArrayList<>();
		// Captures the loader's background work instead of running it, so the activity can be
		// paused and resumed while loading is still pending.
		ShadowPausedAsyncTask.overrideExecutor(loader::add);
		game = Robolectric.buildActivity(GameActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
		game.pause().resume();
		activity = game.get();
		ProgressBar progress = activity.findViewById(R.id.progressBar_loading);
		assertEquals(100, progress.getMax());

		// Runs the captured work; its progress updates are posted to the main looper and stepped
		// through one task at a time below.
		loader.forEach(Runnable::run);
		stepTo(progress, 20);
		assertEquals("Loading sounds…", text(R.id.textview_loading));
		stepTo(progress, 40);
		assertEquals("Loading music…", text(R.id.textview_loading));
		stepTo(progress, 80);
		assertEquals("Loading pictures…", text(R.id.textview_loading));

		// Level 1 starts with a 30-second timer, and saved progress is reset to level 0, credit 0,
		// one apple and no kiwifruit.
		waitForLevel();
		assertEquals("1", text(R.id.textView_level));
		assertEquals(30, view.timer.getTime());
		assertEquals(0, prefs.getInt("level", -1));
		assertEquals(0, prefs.getInt("credit", -1));
		assertEquals(1, prefs.getInt("apple", -1));
		assertEquals(0, prefs.getInt("kiwifruit", -1));
	}

	@Test
	public void continueReplaysAFailedLevelAndGoesOnAfterAPass() throws InterruptedException {
		// level_state 7 marks a failed level, so Continue replays level 3; after leaving, state 6
		// marks a pass and Continue moves on to level 4.
		prefs.edit().putInt("level", 3).putInt("level_state", 7).commit();
		start(R.id.button_continue);
		assertEquals("3", text(R.id.textView_level));
		leave();

		prefs.edit().putInt("level_state", 6).commit();
		start(R.id.button_continue);
		assertEquals("4", text(R.id.textView_level));
	}

	@Test
	public void flickBouncesHigherTiltsCollectsFruitAndCountsDown() throws InterruptedException {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// Both sensors are added to the shadow sensor manager before the game starts, so they are
		// present when it sets up tilt.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
		shadowOf(sensors).addSensor(accelerometer);
		shadowOf(sensors).addSensor(magnetometer);
		start(R.id.button_new_game);
		Player jeff = view.player;
		int x = jeff.currentX;
		flick();
		// Tilting right after the flick must not move Jeff, because tilt counts only once he has
		// landed.
		tilt(sensors, accelerometer, magnetometer);
		assertEquals("no tilt before the first landing", x, jeff.currentX);

		// Two climbs are awaited; a smaller peak means higher on screen, since y grows downward.
		Launcher.waitFor(() -> Player.state == GameConstants.STATE_CLIMBING);
		int firstPeak = peak();
		Launcher.waitFor(() -> Player.state == GameConstants.STATE_CLIMBING);
		assertTrue("each bounce goes higher", peak() < firstPeak);
		tilt(sensors, accelerometer, magnetometer);
		assertNotEquals(x, jeff.currentX);

		Vector<Item> items = ReflectionHelpers.getField(view, "items");
		// Items are spawned in whole groups of BasicItem.numberInGroup, so the count must be a
		// positive multiple of it.
		assertTrue(items.size() > 0 && items.size() % BasicItem.numberInGroup == 0);
		Item fruit = items.get(0);
		// The fruit is moved onto Jeff under the holder lock, as every change to game state in
		// these tests is while the loop runs.
		synchronized (view.getHolder()) {
			fruit.setLocation(jeff.currentX, jeff.currentY);
		}
		// The loop first marks the collision, then counts the fruit in the static
		// GameView.fruitCollected.
		Launcher.waitFor(fruit::isCollided);
		Launcher.waitFor(() -> GameView.fruitCollected > 0);
		synchronized (view.getHolder()) {
			Score score = ReflectionHelpers.getField(view, "score");
			// The score must equal BasicItem.score for each collected fruit, read under the lock
			// so it matches the count.
			assertEquals(BasicItem.score * GameView.fruitCollected, score.getScore());
		}
		assertTrue(view.timer.getTime() < 30);
	}

	@Test
	public void pauseStopsLoopAndTimerResumesAfterTheScreenPausedAndGoBackSavesCounts() throws InterruptedException {
		// A passed level 1 (state 6) with 2 apples, so Continue starts the next level and the
		// apple count must survive leaving.
		prefs.edit().putInt("level", 1).putInt("level_state", 6).putInt("apple", 2).commit();
		start(R.id.button_continue);
		flick();
		View pause = activity.findViewById(R.id.button_pause);
		pause.performClick();
		assertTrue(view.isPaused);
		assertEquals(R.drawable.play, shadowOf(pause.getBackground()).getCreatedFromResId());
		// Gives the loop 50 ms to see the pause; then 1.2 seconds of real time must change neither
		// Jeff's height nor the timer.
		Thread.sleep(50);
		int height = view.player.playerHeight, time = view.timer.getTime();
		Thread.sleep(1200);
		assertEquals(height, view.player.playerHeight);
		assertEquals(time, view.timer.getTime());

		pause.performClick();
		assertFalse(view.isPaused);
		assertEquals(R.drawable.pause, shadowOf(pause.getBackground()).getCreatedFromResId());
		Launcher.waitFor(() -> view.timer.getTime() < time);
		MediaPlayer music = ReflectionHelpers.getStaticField(GameActivity.class, "background");
		shadowOf(music).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE); // as a device's
		// An activity pause and resume followed by unpausing the game must leave the background
		// music playing.
		game.pause().resume();
		pause.performClick();
		assertFalse(view.isPaused);
		assertTrue(music.isPlaying());

		activity.findViewById(R.id.button_go_back).performClick();
		assertTrue(activity.isFinishing());
		// Go Back finishes the activity, but double_credit reaches the preferences only once the
		// game is paused, stopped and destroyed.
		assertFalse(prefs.contains("double_credit"));
		leave();
		assertEquals(2, prefs.getInt("apple", 0));
		assertTrue(prefs.contains("double_credit"));
	}

	@Test
	public void passedLevelIsScoredShownOnTheBillboardAndNextStartsTheNextLevel() {
		// A time base of -4 ends the level soon after the flick, and a goal increment of 0 makes
		// the goal 0, so any score passes.
		GameConstants.TIME_BASE = -4;
		GameConstants.GOAL_SCORE_INCREMENT = 0;
		start(R.id.button_new_game);
		flick();
		View billboard = waitForBillboard();
		// The level's score is saved as both total_score and credit; the record keeps level 1 and
		// a date such as 01-March-2026.
		int score = prefs.getInt("total_score", -1);
		assertEquals(score, prefs.getInt("credit", -1));
		assertEquals(1, prefs.getInt("highest_level", 0));
		assertTrue(prefs.getString("date", "").matches("\\d\\d-\\w+-\\d{4}"));
		assertEquals(1, prefs.getInt("level", 0));
		// Level 1 with state 6 is what Continue later reads as a passed level 1.
		assertEquals(6, prefs.getInt("level_state", 0));
		assertEquals("1", text(R.id.textView_level_number));
		assertEquals(String.valueOf(score), text(R.id.textView_level_score));
		assertEquals(String.valueOf(prefs.getInt("total_fruit", -1)), text(R.id.textView_fruit_collected));
		assertEquals("0", text(R.id.textView_goal_score));
		assertTrue(((CheckBox) activity.findViewById(R.id.chechkBox_pass)).isChecked());
		assertFalse(((CheckBox) activity.findViewById(R.id.chechkBox_fail)).isChecked());
		assertEquals(View.GONE, activity.findViewById(R.id.button_retry).getVisibility());

		// Next hides the billboard and starts level 2.
		click(billboard, "Next");
		Launcher.waitFor(() -> activity.findViewById(R.id.textView_level).isShown());
		assertEquals(View.GONE, billboard.getVisibility());
		assertEquals("2", text(R.id.textView_level));
		assertEquals(6, ((Vector<?>) ReflectionHelpers.getField(view, "levelItems")).size());
	}

	@Test
	@Config(qualifiers = "w240dp-h320dp") // narrower than the 320-pixel baseline
	public void failedLevelOffersRetryOfTheSameLevelAndMainMenuLeavesKeepingTheCredit() throws InterruptedException {
		// Only the time is lowered, so the goal stays at 2000 and the single apple scored below,
		// worth 100, fails the level.
		GameConstants.TIME_BASE = -4;
		start(R.id.button_new_game);
		// Scores one apple under the holder lock, so the failed level still earns 100 credit.
		synchronized (view.getHolder()) {
			((Score) ReflectionHelpers.getField(view, "score")).update(new BasicItem(GameActivity.apple, 0), 0, false);
		}
		flick();
		View billboard = waitForBillboard();
		assertEquals(100, prefs.getInt("credit", -1));
		// State 7 records the failure; highest_level stays 0 because no level was passed.
		assertEquals(7, prefs.getInt("level_state", 0));
		assertEquals(0, prefs.getInt("highest_level", 0));
		assertEquals("1", text(R.id.textView_level_number));
		assertEquals("2000", text(R.id.textView_goal_score));
		assertTrue(((CheckBox) activity.findViewById(R.id.chechkBox_fail)).isChecked());
		assertEquals(View.GONE, activity.findViewById(R.id.button_next).getVisibility());

		// Retry replays level 1; failing again and choosing Main Menu finishes the activity.
		click(billboard, "Retry");
		Launcher.waitFor(() -> activity.findViewById(R.id.textView_level).isShown());
		assertEquals("1", text(R.id.textView_level));

		flick();
		click(waitForBillboard(), "Main Menu");
		assertTrue(activity.isFinishing());
		leave();
		assertEquals("the level's credit outlives the stop", 100, prefs.getInt("credit", -1));
	}

	@Test
	public void passingTheLastLiteLevelOffersTheUpgradeInsteadOfTheBillboard() {
		// Continues from a passed level 4, so level 5 starts; -24 ends it soon after the flick,
		// and passing it brings the upgrade offer.
		prefs.edit().putInt("level", 4).putInt("level_state", 6).commit();
		GameConstants.TIME_BASE = -24;
		GameConstants.GOAL_SCORE_INCREMENT = 0;
		start(R.id.button_continue);
		assertEquals("5", text(R.id.textView_level));
		flick();
		Launcher.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog upgrade = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Buy Jumping Jeff Pro to get more levels?", shadowOf(upgrade).getMessage());
		assertEquals(View.GONE, activity.findViewById(R.id.billboard_layout).getVisibility());
		// The billboard stays hidden and viewState is 0 while the dialog is up.
		assertEquals(0, view.viewState);

		// Yes opens a store page for the full app's package with ACTION_VIEW; No returns to the
		// main menu. The looper is idled after each click because dialog button handlers run from
		// a posted message.
		upgrade.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().endsWith("?id=sikk.android.jumpingJeff"));
		upgrade.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MainMenuActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void bankSellsFruitWithinCreditAndLimitAndBoughtFruitJoinTheNextLevel() {
		// A passed level 1 with 1400 credit, 5 bananas and 2 double credits, so the bank opens
		// with limits already reached and spending room left.
		prefs.edit().putInt("level", 1).putInt("level_state", 6).putInt("credit", 1400).putInt("banana", 5)
				.putInt("double_credit", 2).commit();
		GameConstants.TIME_BASE = -9;
		GameConstants.GOAL_SCORE_INCREMENT = 0;
		start(R.id.button_continue);
		flick();
		click(waitForBillboard(), "Bank");
		View bank = activity.findViewById(R.id.bank_layout);
		Launcher.waitFor(bank::isShown);
		int credit = prefs.getInt("credit", 0);
		assertEquals(String.valueOf(credit), text(R.id.textView_credit));
		// Each owned item adds 20 out of 100, so 5 is the cap: 1 apple reads 20, 5 bananas read
		// 100, and 2 double credits read 40.
		assertEquals(20, bar(R.id.progressBar_apple));
		assertEquals(100, bar(R.id.progressBar_banana));
		assertEquals(40, bar(R.id.progressBar_double_credit));

		// At 5 bananas a purchase is refused and the credit is left unchanged.
		activity.findViewById(R.id.button_buy_banana).performClick();
		assertEquals("refused at 5", 100, bar(R.id.progressBar_banana));
		assertEquals(String.valueOf(credit), text(R.id.textView_credit));
		activity.findViewById(R.id.button_buy_apple).performClick();
		activity.findViewById(R.id.button_buy_kiwifruit).performClick();
		assertEquals(40, bar(R.id.progressBar_apple));
		assertEquals(20, bar(R.id.progressBar_kiwifruit));
		// The apple and kiwifruit cost 500 and 900; what remains is less than the 500 a second
		// apple needs, so that purchase is refused.
		credit -= 500 + 900;
		activity.findViewById(R.id.button_buy_apple).performClick();
		assertEquals("refused without the credit", 40, bar(R.id.progressBar_apple));
		assertEquals(String.valueOf(credit), text(R.id.textView_credit));

		// Cherry and time freeze are not sold: each opens a dialog offering the full app, and the
		// time-freeze bar stays at 0.
		activity.findViewById(R.id.button_buy_cherry).performClick();
		assertEquals("Would you like to buy Jumping Jeff Pro to get this rare fruit?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		activity.findViewById(R.id.button_buy_time_freeze).performClick();
		assertEquals("Would you like to buy Jumping Jeff Pro to get this awesome upgrade?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(0, bar(R.id.progressBar_time_freeze));

		// Back returns to the billboard and saves the purchases: 2 apples, 1 kiwifruit and the
		// reduced credit.
		click(bank, "Back");
		View billboard = activity.findViewById(R.id.billboard_layout);
		Launcher.waitFor(billboard::isShown);
		assertEquals(View.GONE, bank.getVisibility());
		assertEquals(2, prefs.getInt("apple", 0));
		assertEquals(1, prefs.getInt("kiwifruit", 0));
		assertEquals(credit, prefs.getInt("credit", -1));

		click(billboard, "Next");
		Launcher.waitFor(() -> activity.findViewById(R.id.textView_level).isShown());
		// 2 apples, 5 bananas, one each of grape, mandarin, orange and pear, 1 kiwifruit, 2 double credits
		assertEquals(14, ((Vector<?>) ReflectionHelpers.getField(view, "levelItems")).size());
	}

	@Test
	public void specialItemsApplyOneEffectAtATimeAndUndoOnlyEndedOnes() {
		// Special item types 0 to 4 are added in turn under the holder lock; type 0 brings the
		// timer to 60.
		start(R.id.button_new_game);
		synchronized (view.getHolder()) {
			Player jeff = view.player;
			special(0).addToGame(view);
			assertEquals(60, view.timer.getTime());

			// Type 1 gives Jeff a twin; on a canvas 320 wide, for example, the twin stands at 80
			// and Jeff at 240.
			special(1).addToGame(view);
			assertTrue(jeff.hasTwin);
			assertEquals(GameView.canvasX / 4, jeff.twinX);
			assertEquals(GameView.canvasX / 4 * 3, jeff.currentX);

			// Adding slow motion ends the twin, and removing it restores the background only after
			// Jeff's own slow motion is gone.
			SpecialItem slowMotion = special(2);
			slowMotion.addToGame(view);
			assertFalse("a new effect ends the last", jeff.hasTwin);
			assertTrue(jeff.hasSlowMotion);
			assertTrue(backgroundSlowed());
			slowMotion.removeFromGame(view);
			assertTrue("kept while Jeff still has it", backgroundSlowed());
			jeff.removeSlowMotion();
			slowMotion.removeFromGame(view);
			assertFalse(backgroundSlowed());

			// Removing the time freeze keeps the frozen timer paint; it goes back to normal only
			// when double credit replaces the freeze.
			SpecialItem freeze = special(3);
			freeze.addToGame(view);
			assertTrue(jeff.hasTimeFreeze);
			assertSame(GameConstants.timer_frozen, GameConstants.timer_paint);
			freeze.removeFromGame(view);
			assertSame(GameConstants.timer_frozen, GameConstants.timer_paint);

			special(4).addToGame(view);
			assertFalse(jeff.hasTimeFreeze);
			assertSame(GameConstants.timer_normal, GameConstants.timer_paint);
			assertTrue(jeff.hasDoubleCredit);
		}
	}

	@Test
	public void scoreCountsEachFruitOnceByKindAndTwiceWithDoubleCredit() {
		// A game is started so that GameActivity's static fruit fields exist for the items built
		// below.
		start(R.id.button_new_game);
		Score score = new Score();
		// A second apple adds nothing: 100 for the apple, 300 more for the mango, then 1500 for
		// the apricot, doubled to 3000 by the true flag, making 3400.
		score.update(new BasicItem(GameActivity.apple, 0), 0, false);
		score.update(new BasicItem(GameActivity.apple, 0), 0, false);
		assertEquals(100, score.getScore());
		score.update(new RareItem(GameActivity.mango, 0), 1, false);
		assertEquals(400, score.getScore());
		score.update(new VeryRareItem(GameActivity.apricot, 0), 2, true);
		assertEquals(3400, score.getScore());
		// The static counter shows three distinct fruit, because the repeated apple is not
		// counted.
		assertEquals(3, GameView.fruitCollected);
	}

	/**
	 * Opens the menu, taps the given button, builds the game from the intent that tap started, and
	 * waits for the level.
	 */
	private void start(int button) {
		MainMenuActivity menu = MainMenuActivityTest.menu();
		menu.findViewById(button).performClick();
		game = Robolectric.buildActivity(GameActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
		activity = game.get();
		waitForLevel();
	}

	/** Runs the loader's progress updates on the main thread up to this value. */
	private static void stepTo(ProgressBar progress, int value) {
		while (progress.getProgress() < value) {
			// An idle looper before the target is reached means the loader stopped reporting, so
			// the test fails instead of spinning.
			assertFalse("the loader stopped", shadowOf(Looper.getMainLooper()).isIdle());
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		// Checks that progress lands exactly on the value rather than jumping past it.
		assertEquals(value, progress.getProgress());
	}

	private void waitForLevel() {
		// The game view appears only after loading, so it is polled for; the level is ready once
		// the timer exists and the level label is filled.
		Launcher.waitFor(() -> activity.findViewById(R.id.gameView) != null);
		view = activity.findViewById(R.id.gameView);
		Launcher.waitFor(() -> view.timer != null && !text(R.id.textView_level).isEmpty());
	}

	/** Leaves the game as Android does; the surface goes once the loop has seen the pause. */
	private void leave() throws InterruptedException {
		game.pause();
		// 50 ms of real time, because the loop runs on its own thread and Robolectric's looper
		// cannot advance it.
		Thread.sleep(50);
		game.stop().destroy();
		game = null;
	}

	/** Drags Jeff up and lets go. */
	private void flick() {
		// Presses Jeff's centre, drags straight up to y 0, and releases there.
		int x = view.player.currentX + view.player.width / 2, y = view.player.currentY + view.player.height / 2;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, 0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 0, 0));
	}

	/** The device rolled about 30 degrees, as its accelerometer and magnetometer read it. */
	private static void tilt(SensorManager sensors, Sensor accelerometer, Sensor magnetometer) {
		// With gravity split as -4.9 on x and 8.5 on z, atan(4.9 / 8.5) comes to about 30 degrees.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] {-4.9f, 0f, 8.5f}).build());
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(magnetometer).setValues(new float[] {0f, 20f, -40f}).build());
	}

	/** The highest point of the bounce under way. */
	private int peak() {
		// Waits for the climb to turn into a fall, when the bounce's maximum height has been
		// recorded.
		Launcher.waitFor(() -> Player.state == GameConstants.STATE_FALLING);
		return view.player.getPreviousMaxHeight();
	}

	private View waitForBillboard() {
		View billboard = activity.findViewById(R.id.billboard_layout);
		// The billboard layout exists from the start and is only shown when a level ends.
		Launcher.waitFor(billboard::isShown);
		return billboard;
	}

	private SpecialItem special(int type) {
		// Every type uses the same time picture; only the type number picks the effect.
		return new SpecialItem(GameActivity.time, type);
	}

	private boolean backgroundSlowed() {
		// Reads the private hasSlowMotion flag of the view's background by reflection.
		return ReflectionHelpers.getField(view.background, "hasSlowMotion");
	}

	private int bar(int id) {
		return ((ProgressBar) activity.findViewById(id)).getProgress();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
