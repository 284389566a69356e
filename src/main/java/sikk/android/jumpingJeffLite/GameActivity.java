/*
 * Loads the game's sounds, music and bitmaps on a background task behind a loading screen, then
 * swaps in the game layout and passes the GameView the start state read from the intent extra
 * "game_state". Accelerometer and magnetic field readings are turned into a roll angle that moves
 * the game view sideways. Static methods let the game view drive the overlays: the end-of-level
 * billboard, the bank where credit buys fruit, level and special-item indicators, and the
 * background music. Item counts and credit are kept in static fields that are read from and
 * written to one shared preferences file. The static overlay and music methods use context, game
 * and the media players set during loading, so they only work once the load task has finished.
 */
package sikk.android.jumpingJeffLite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Registered for the accelerometer and the magnetic field in onStart and removed in onStop. onStop
 * also calls finish, so the activity ends whenever it stops being visible.
 */
public class GameActivity extends Activity implements SensorEventListener{

	/*----SENSORS----*/
	private SensorManager sensorManager;
	/**
	 * inR and outR hold 3x3 rotation matrices as 9 floats in row order. inR comes from
	 * getRotationMatrix, and outR receives the remapped matrix.
	 */
	private float[] inR = new float[9];
	private float[] outR = new float[9];
	/**
	 * Latest accelerometer and magnetometer readings. Each sensor event replaces only its own
	 * array, so a rotation matrix always combines the newest reading of each sensor.
	 */
	private float[] gravity = new float[3];
    private float[] geomag = new float[3];
	/**
	 * Azimuth, pitch and roll in radians, filled by getOrientation. Only index 2, the roll, is
	 * used.
	 */
	private float[] orientVals = new float[3];
	/**
	 * Roll in degrees divided by TILT_SENSITIVITY and cast to int, which is the step passed to
	 * gameView.moveX.
	 */
	private int tilt = 0;
	
	/*----BANK VARIABLES----*/
	private int basic = BasicItem.getPrice();
	/**
	 * Prices are read once when the activity is constructed. A basic price applies to the six
	 * basic fruit buttons and a rare price to the six rare ones.
	 */
	private int rare = RareItem.getPrice();
	/**
	 * Each item count is capped at 5, and each item adds 20 to its progress bar, so a full count
	 * of 5 gives 5 * 20 = 100.
	 */
	private static final int MAX = 5;
	private static final int PROGRESS = 20;
	public static SharedPreferences fruitItems;
	/**
	 * Counts per item, public and static so other classes can read and change them. getItemNumbers
	 * fills them, and saveItemNumbers and the bank change or store them.
	 */
	public static int numApple, numBanana, numGrape, numMandarin, numOrange, numPear, numKiwifruit, numMango, numMelon, numPlum, numStrawberry, numWatermelon, numApricot, numAvocado, numCherry, numCoconut, numPineapple;
	public static int numTime, numTwin, numSlowMotion, numTimeFreeze, numDoubleCredit;
	/**
	 * id is the last bank button pressed. rotation is the display rotation read once in onCreate,
	 * and it picks the axis remapping in onSensorChanged.
	 */
	private int id, rotation;
	/**
	 * Bank credit, loaded and saved together with the item counts under the "credit" key.
	 */
	private static int credit;
	/**
	 * Bank progress bars, looked up again on each displayBank call and used by onClickBank to show
	 * purchases.
	 */
	private static ProgressBar apple_progress, banana_progress, grape_progress, mandarin_progress, orange_progress, pear_progress, kiwifruit_progess, mango_progess, melon_progess, plum_progess, strawberry_progess, watermelon_progess, apricot_progess, avocado_progess, cherry_progess, coconut_progess, pineapple_progess, time_progress_bar, twin_progress_bar, slow_motion_progress_bar, time_freeze_progress_bar, double_credit_progress_bar;
	private static TextView credit_textView;
	private static RelativeLayout bank;
	/**
	 * Set to this activity in onCreate. The static methods use it for preferences, resources,
	 * dialogs, animations and starting activities.
	 */
	private static Context context;

	/*----VIEW COMPONENTS----*/
	private static GameView gameView;
	/**
	 * Start state from the intent, handed to gameView.currentState once the game layout is in
	 * place.
	 */
	private int gameState;
	private ProgressBar pb;
	/**
	 * Root of the game layout. The billboard and bank views are found inside it by the static
	 * display methods.
	 */
	private static FrameLayout game;
	private TextView loading_text;
	private static Button go_back_button, pause_button;
	private static TextView level_textview, score, level, fruit, goal;
	private static ImageView active_special_item;
	private static RelativeLayout billboard;
	private static Button next, retry;
	private static CheckBox pass_box, fail_box;
	/**
	 * Created in the load task, paused in onPause and released and set to null in onDestroy.
	 */
	private static MediaPlayer background, pass, fail;
	
	/*----MISC----*/
	private String name;
	/**
	 * The running loader. onPause cancels it and onResume starts a new one if it was cancelled.
	 */
	private LoadTask loadTask;
	
	//images
	public static Bitmap bkground;
	public static Bitmap building;
	public static Bitmap tree1;
	public static Bitmap tree2;
	public static Bitmap tree3;
	public static Bitmap log;
	public static Bitmap sprite1;
	public static Bitmap sprite2;
	public static Bitmap sprite3;
	public static Bitmap sprite4;
	public static Bitmap apple;
	public static Bitmap apricot;
	public static Bitmap avocado;
	public static Bitmap banana;
	public static Bitmap cherry;
	public static Bitmap coconut;
	public static Bitmap grape;
	public static Bitmap kiwifruit;
	public static Bitmap mandarin;
	public static Bitmap mango;
	public static Bitmap melon;
	public static Bitmap orange;
	public static Bitmap pear;
	public static Bitmap pineapple;
	public static Bitmap plum;
	public static Bitmap strawberry;
	public static Bitmap watermelon;
	public static Bitmap time;
	public static Bitmap twin;
	public static Bitmap slowMotion;
	public static Bitmap timeFreeze;
	public static Bitmap doubleCredit;
	public static Bitmap cloud1Small;
	public static Bitmap cloud1;
	public static Bitmap cloud2Small;
	public static Bitmap cloud2;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
		context = this;
		// Read only here, so the axis remapping keeps the rotation the display had when the
		// activity was created.
		rotation = getWindowManager().getDefaultDisplay().getRotation();
		// The launching intent must carry extras. getInt gives 0 if "game_state" is absent.
		gameState = getIntent().getExtras().getInt("game_state");
		loadTask = new LoadTask();
		// No content view is set here. The loader's onPreExecute shows the loading layout before
		// any work starts.
		loadTask.execute();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(gameView != null)
			gameView.isPaused = true;
		// Cancelling sets the flag that doInBackground checks between its loading steps, so a
		// paused load stops at the next step.
		if(loadTask.getStatus().equals(AsyncTask.Status.RUNNING))
			loadTask.cancel(true);
		// Each player is paused only if playing, so a resumed screen can start it again. onDestroy
		// releases them.
		if(background != null){
			if(background.isPlaying())
				background.pause();
		}
		if(pass != null){
			if(pass.isPlaying())
				pass.pause();
		}
		if(fail != null){
			if(fail.isPlaying())
				fail.pause();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A loader that onPause cancelled starts again.
		if(loadTask.isCancelled()){
			loadTask = new LoadTask();
			loadTask.execute();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The players are static, so they are dropped once released and no later screen calls them.
		if(background != null){
			background.release();
			background = null;
		}
		if(pass != null){
			pass.release();
			pass = null;
		}
		if(fail != null){
			fail.release();
			fail = null;
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		//unregister sensors
		sensorManager.unregisterListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
		sensorManager.unregisterListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD));
		
		//recycle bitmaps
		if(gameView != null){
			// clean and saveItemNumbers run only if loading finished, because gameView is null
			// until then and the bitmaps have not been decoded.
			clean();
			saveItemNumbers();
		}
		// Stopping always ends the activity, so coming back to the game means starting it again
		// through a new intent.
		finish();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		//register sensors
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_GAME);
		// Counts and credit are read before the bank or the game can use them.
		getItemNumbers();
	}	
	
	@Override
	public void onSensorChanged(SensorEvent sensorEvent) {
		
		switch(sensorEvent.sensor.getType()){
		case Sensor.TYPE_ACCELEROMETER:
			// The values are cloned because the system may reuse the event's array after this call
			// returns.
			gravity = sensorEvent.values.clone();
			break;
		case Sensor.TYPE_MAGNETIC_FIELD:
			geomag = sensorEvent.values.clone();
			break;
		}
		
		// getRotationMatrix returns false when the readings can't give a matrix, and then the
		// event is dropped without moving the view.
		boolean success = SensorManager.getRotationMatrix(inR, null,gravity, geomag); 
		
		if (success) { 
			 // For the 90 and 270 degree display rotations the axes are remapped so that roll
			 // follows the left-right tilt of the screen as the player holds it, not
			 // the device's natural orientation.
			 if(rotation == Surface.ROTATION_90){
				 SensorManager.remapCoordinateSystem(inR, SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X, outR);
				 inR = outR;
			 }else if(rotation == Surface.ROTATION_270){
				 SensorManager.remapCoordinateSystem(inR, SensorManager.AXIS_MINUS_Y, SensorManager.AXIS_X, outR);
				 inR = outR;
			 }
			// Roll, the rotation about the remapped axis, is written to orientVals[2] in radians.
			SensorManager.getOrientation(inR, orientVals);
			// Worked example: a roll of 0.5 rad is about 28.6 degrees, and with a sensitivity of 4
			// that becomes 7 after truncation toward zero. A tilt the other way gives a negative
			// step, such as -7.
			tilt = (int)(Math.toDegrees(orientVals[2]) / GameConstants.TILT_SENSITIVITY);
			if(gameView != null)
				gameView.moveX(tilt);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}

	public void onClick(View view){
		
		// The click sound plays for every button handled here, even one whose label matches no
		// branch.
		SoundManager.playSound(SoundManager.BUTTON_CLICK);
		
		// Buttons are told apart by their visible label, so each label must equal the matching
		// string resource. Next and retry both slide back to the game.
		name = ((Button)view).getText().toString();
		if(name.equals(getString(R.string.bank)))
			gameView.viewState = GameConstants.SLIDING_BILLBOARD_TO_BANK;
		else if(name.equals(getString(R.string.next)) || name.equals(getString(R.string.retry))){
			gameView.viewState = GameConstants.SLIDING_BILLBOARD_TO_GAME;
		}else if(name.equals(getString(R.string.main_menu))){
			// The game is marked paused before finish so the game view stops advancing while the
			// activity closes.
			gameView.isPaused = true;
			finish();
		}else if(name.equals(getString(R.string.back))){
			gameView.viewState = GameConstants.SLIDING_BANK_TO_BILLBOARD;
		}
	}
	
	public void onClickGoBack(View view){
		// Same exit as the main-menu label in onClick, but wired to its own handler.
		gameView.isPaused = true;
		SoundManager.playSound(SoundManager.BUTTON_CLICK);
		finish();
	}
	
	public void onClickPause(View view){
		SoundManager.playSound(SoundManager.BUTTON_CLICK);
		// The pause state, the timer and the music switch together, and the button shows the
		// action a second press will take.
		if(!gameView.isPaused){//if game is currently running then pause the game
			gameView.isPaused = true;
			// Pausing the timer keeps paused time from counting against the level.
			gameView.timer.pauseTime();
			pause_button.setBackgroundResource(R.drawable.play);
			if(background.isPlaying())
				background.pause();
		}else{//resume game
			gameView.isPaused = false;
			gameView.timer.resumeTime();
			pause_button.setBackgroundResource(R.drawable.pause);
			// On resume, music plays again only when sound is not muted.
			if(!SoundManager.mute)
				background.start();
		}
	}
	
	/**
	 * Each branch needs three things: a matching button id, a count below MAX and credit of at
	 * least the item's price. If any of them fails, no later branch can match that id, so the
	 * press changes nothing. Worked example: with credit 50, a basic price of 20 and numApple 2,
	 * buying an apple leaves credit 30, sets numApple to 3 and apple progress to 60.
	 */
	public void onClickBank(View view){
		SoundManager.playSound(SoundManager.BANK_BUTTON);
		id = view.getId();
		
		// (credit - basic) >= 0 is the same as credit >= basic, so credit never goes below zero
		// through a purchase.
		if(id == R.id.button_buy_apple && numApple < MAX && (credit - basic) >= 0){//basic items
			credit -= basic;
			apple_progress.setProgress(++numApple * PROGRESS);
		}else if(id == R.id.button_buy_banana && numBanana < MAX && (credit - basic) >= 0){
			credit -= basic;
			banana_progress.setProgress(++numBanana * PROGRESS);
		}else if(id == R.id.button_buy_grapes && numGrape < MAX && (credit - basic) >= 0){
			credit -= basic;
			grape_progress.setProgress(++numGrape * PROGRESS);
		}else if(id == R.id.button_buy_mandarin && numMandarin < MAX && (credit - basic) >= 0){
			credit -= basic;
			mandarin_progress.setProgress(++numMandarin * PROGRESS);
		}else if(id == R.id.button_buy_orange && numOrange < MAX && (credit - basic) >= 0){
			credit -= basic;
			orange_progress.setProgress(++numOrange * PROGRESS);
		}else if(id == R.id.button_buy_pear && numPear < MAX && (credit - basic) >= 0){
			credit -= basic;
			pear_progress.setProgress(++numPear * PROGRESS);
		}else if(id == R.id.button_buy_kiwifruit && numKiwifruit < MAX && (credit - rare) >= 0){//rare items
			credit -= rare;
			kiwifruit_progess.setProgress(++numKiwifruit * PROGRESS);
		}else if(id == R.id.button_buy_mango && numMango < MAX && (credit - rare) >= 0){
			credit -= rare;
			mango_progess.setProgress(++numMango * PROGRESS);
		}else if(id == R.id.button_buy_melon && numMelon < MAX && (credit - rare) >= 0){
			credit -= rare;
			melon_progess.setProgress(++numMelon * PROGRESS);
		}else if(id == R.id.button_buy_plum && numPlum < MAX && (credit - rare) >= 0){
			credit -= rare;
			plum_progess.setProgress(++numPlum * PROGRESS);
		}else if(id == R.id.button_buy_strawberry && numStrawberry < MAX && (credit - rare) >= 0){
			credit -= rare;
			strawberry_progess.setProgress(++numStrawberry * PROGRESS);
		}else if(id == R.id.button_buy_watermelon && numWatermelon < MAX && (credit - rare) >= 0){
			credit -= rare;
			watermelon_progess.setProgress(++numWatermelon * PROGRESS);
		}else if(id == R.id.button_buy_apricot ||
				id == R.id.button_buy_avocado ||
				id == R.id.button_buy_cherry ||
				id == R.id.button_buy_coconut ||
				id == R.id.button_buy_pineapple){//message if trying to buy premium item in the lite version
			// The five premium fruits can't be bought here, and the press only opens an upgrade
			// dialog.
			linkToAppProFromBank("Would you like to buy Jumping Jeff Pro to get this rare fruit?");
		}else if(id == R.id.button_buy_time ||
				id == R.id.button_buy_twin ||
				id == R.id.button_buy_slow_motion ||
				id == R.id.button_buy_time_freeze ||
				id == R.id.button_buy_double_credit){//message if trying to buy premium item in the lite version
			linkToAppProFromBank("Would you like to buy Jumping Jeff Pro to get this awesome upgrade?");
		}
		// The credit label is refreshed after every press, even when nothing was bought.
		credit_textView.setText(credit + "");
	}
	
	/**
	 * Requires loading to have finished, because game, context, pass and fail are set during
	 * loading. STATE_LEVEL_PASSED is treated as a pass and anything else as a fail.
	 */
	public static void displayBillboard(int level_int, int score_int, int items, int state){
		// All views are looked up again on each call inside game, which is only set once loading
		// has finished.
		billboard = (RelativeLayout)game.findViewById(R.id.billboard_layout);
		level = (TextView)game.findViewById(R.id.textView_level_number);
		score = (TextView)game.findViewById(R.id.textView_level_score);
		fruit = (TextView)game.findViewById(R.id.textView_fruit_collected);
		goal = (TextView)game.findViewById(R.id.textView_goal_score);
		pass_box = (CheckBox)game.findViewById(R.id.chechkBox_pass);
		fail_box = (CheckBox)game.findViewById(R.id.chechkBox_fail);
		next = (Button)game.findViewById(R.id.button_next);
		retry = (Button)game.findViewById(R.id.button_retry);
		
		billboard.setVisibility(View.VISIBLE);
		// The view is made visible before the animation starts, so the animation plays on a shown
		// view.
		billboard.startAnimation(AnimationUtils.loadAnimation(context, R.anim.billboard_in));
		
		if(state == GameConstants.STATE_LEVEL_PASSED){//level passed
			next.setVisibility(View.VISIBLE);
			retry.setVisibility(View.GONE);
			pass_box.setChecked(true);
			fail_box.setChecked(false);
			// On a pass the level and goal are shown for level_int minus one. For example,
			// level_int 4 shows level 3 and a goal of 3 * GOAL_SCORE_INCREMENT. A fail shows
			// level_int as given.
			level_int--;
			if(!SoundManager.mute)
				pass.start();
		}else{
			next.setVisibility(View.GONE);
			retry.setVisibility(View.VISIBLE);
			pass_box.setChecked(false);
			fail_box.setChecked(true);
			if(!SoundManager.mute)
				fail.start();
		}
		
		level.setText(level_int+"");
		score.setText(score_int+"");
		fruit.setText(items+"");
		// The goal is worked out from the level number shown, after any decrement above.
		goal.setText((level_int * GameConstants.GOAL_SCORE_INCREMENT)+"");
	}
	
	public static void hideBillboard(){
		// billboard is assigned in displayBillboard, so this needs that method to have run at
		// least once.
		billboard.setVisibility(View.GONE);
	}
	
	public static void displayBank(){
		// Bank views are looked up each time the bank opens, and onClickBank later relies on these
		// references.
		bank = (RelativeLayout)game.findViewById(R.id.bank_layout);
		credit_textView = (TextView)game.findViewById(R.id.textView_credit);
		apple_progress = (ProgressBar)game.findViewById(R.id.progressBar_apple);
		banana_progress = (ProgressBar)game.findViewById(R.id.progressBar_banana);
		grape_progress = (ProgressBar)game.findViewById(R.id.progressBar_grapes);
		mandarin_progress = (ProgressBar)game.findViewById(R.id.progressBar_mandarin);
		orange_progress = (ProgressBar)game.findViewById(R.id.progressBar_orange);
		pear_progress = (ProgressBar)game.findViewById(R.id.progressBar_pear);
		kiwifruit_progess = (ProgressBar)game.findViewById(R.id.progressBar_kiwifruit);
		mango_progess = (ProgressBar)game.findViewById(R.id.progressBar_mango);
		melon_progess = (ProgressBar)game.findViewById(R.id.progressBar_melon);
		plum_progess = (ProgressBar)game.findViewById(R.id.progressBar_plum);
		strawberry_progess = (ProgressBar)game.findViewById(R.id.progressBar_strawberry);
		watermelon_progess = (ProgressBar)game.findViewById(R.id.progressBar_watermelon);
		apricot_progess = (ProgressBar)game.findViewById(R.id.progressBar_apricot);
		avocado_progess = (ProgressBar)game.findViewById(R.id.progressBar_avocado);
		cherry_progess = (ProgressBar)game.findViewById(R.id.progressBar_cherry);
		coconut_progess = (ProgressBar)game.findViewById(R.id.progressBar_coconut);
		pineapple_progess = (ProgressBar)game.findViewById(R.id.progressBar_pineapple);
		time_progress_bar = (ProgressBar)game.findViewById(R.id.progressBar_time);
		twin_progress_bar = (ProgressBar)game.findViewById(R.id.progressBar_twin);
		slow_motion_progress_bar = (ProgressBar)game.findViewById(R.id.progressBar_slow_motion);
		time_freeze_progress_bar = (ProgressBar)game.findViewById(R.id.progressBar_time_freeze);
		double_credit_progress_bar = (ProgressBar)game.findViewById(R.id.progressBar_double_credit);
		
		//get item numbers
		getItemNumbers();
		
		bank.setVisibility(View.VISIBLE);
		SoundManager.playSound(SoundManager.BANK);
		
		credit_textView.setText(credit + "");
		
		//set item progress bars
		/*--BASIC FRUIT--*/
		apple_progress.setProgress(numApple * PROGRESS);
		banana_progress.setProgress(numBanana * PROGRESS);
		grape_progress.setProgress(numGrape * PROGRESS);
		mandarin_progress.setProgress(numMandarin * PROGRESS);
		orange_progress.setProgress(numOrange * PROGRESS);
		pear_progress.setProgress(numPear * PROGRESS);
		
		/*--RARE FRUIT--*/
		kiwifruit_progess.setProgress(numKiwifruit * PROGRESS);
		mango_progess.setProgress(numMango * PROGRESS);
		melon_progess.setProgress(numMelon * PROGRESS);
		plum_progess.setProgress(numPlum * PROGRESS);
		strawberry_progess.setProgress(numStrawberry * PROGRESS);
		watermelon_progess.setProgress(numWatermelon * PROGRESS);
		
		/*--PREMIUM FRUIT--*/
		apricot_progess.setProgress(numApricot * PROGRESS);
		avocado_progess.setProgress(numAvocado * PROGRESS);
		cherry_progess.setProgress(numCherry * PROGRESS);
		coconut_progess.setProgress(numCoconut * PROGRESS);
		pineapple_progess.setProgress(numPineapple * PROGRESS);
		
		/*--UPGRADE ITEMS--*/
		time_progress_bar.setProgress(numTime * PROGRESS);
		twin_progress_bar.setProgress(numTwin * PROGRESS);
		slow_motion_progress_bar.setProgress(numSlowMotion * PROGRESS);
		time_freeze_progress_bar.setProgress(numTimeFreeze * PROGRESS);
		double_credit_progress_bar.setProgress(numDoubleCredit * PROGRESS);
	}
	
	public static void hideBank(){
		// Saving on close makes the bank's purchases persist even if the activity is later stopped
		// before loading again.
		bank.setVisibility(View.GONE);
		saveItemNumbers();
	}
	
	public static void startGameMusic(){
		if(!SoundManager.mute){
			// Seeking to 0 makes each start play the track from the beginning. The player was set
			// to loop in the loader.
			background.seekTo(0);
			background.start();
		}
	}
	
	public static void stopGameMusic(){
		// When muted the music never started, so there is nothing to pause.
		if(!SoundManager.mute)
			background.pause();
	}
	
	public static void displayGameObjects(){
		go_back_button.setVisibility(View.VISIBLE);
		pause_button.setVisibility(View.VISIBLE);
		level_textview.setVisibility(View.VISIBLE);
	}
	
	public static void hideGameObjects(){
		go_back_button.setVisibility(View.GONE);
		pause_button.setVisibility(View.GONE);
		level_textview.setVisibility(View.GONE);
		// The special item indicator is hidden along with the other game controls, and
		// displayActiveSpecialItem shows it again.
		active_special_item.setVisibility(View.GONE);
	}
	
	public static void displayLevel(int level){
		level_textview.setText(level + "");
	}
	
	/**
	 * Each special item type selects its icon. Any other value hides the indicator.
	 */
	public static void displayActiveSpecialItem(int type){
		// The indicator is made visible first, and the final branch hides it again for an unknown
		// type.
		active_special_item.setVisibility(View.VISIBLE);
		if(type == GameConstants.TIME)
			active_special_item.setBackgroundResource(R.drawable.time);
		else if(type == GameConstants.TWIN)
			active_special_item.setBackgroundResource(R.drawable.twins);
		else if(type == GameConstants.SLOW_MOTION)
			active_special_item.setBackgroundResource(R.drawable.slow_motion);
		else if(type == GameConstants.TIME_FREEZE)
			active_special_item.setBackgroundResource(R.drawable.time_freeze);
		else if(type == GameConstants.DOUBLE_CREDIT)
			active_special_item.setBackgroundResource(R.drawable.double_credit);
		else 
			active_special_item.setVisibility(View.GONE);
	}
	
	/*----METHOD TO SAVE FRUIT & POWER-UP TOTALS USING SHARED PREFERENCES----*/
	public static void saveItemNumbers(){
		// The same preferences file name is used by getItemNumbers.
		fruitItems = context.getSharedPreferences(context.getString(R.string.fruit_list), MODE_PRIVATE);
		// The same preferences file name and keys are read by getItemNumbers, so a key renamed in
		// one place must be renamed in the other.
		SharedPreferences.Editor editor = fruitItems.edit();
		editor.putInt("apple", numApple);
		editor.putInt("banana", numBanana);
		editor.putInt("grapes", numGrape);
		editor.putInt("mandarin", numMandarin);
		editor.putInt("orange", numOrange);
		editor.putInt("pear", numPear);
		editor.putInt("mango", numMango);
		editor.putInt("melon", numMelon);
		editor.putInt("kiwifruit", numKiwifruit);
		editor.putInt("plum", numPlum);
		editor.putInt("strawberry", numStrawberry);
		editor.putInt("watermelon", numWatermelon);
		editor.putInt("apricot", numApricot);
		editor.putInt("avocado", numAvocado);
		editor.putInt("cherry", numCherry);
		editor.putInt("coconut", numCoconut);
		editor.putInt("pineapple", numPineapple);
		editor.putInt("time", numTime);
		editor.putInt("twin", numTwin);
		editor.putInt("slow_motion", numSlowMotion);
		editor.putInt("time_freeze", numTimeFreeze);
		editor.putInt("double_credit", numDoubleCredit);
		editor.putInt("credit", credit);
		
		// commit writes the values to storage on the calling thread before it returns.
		editor.commit();
	}
	
	/*----METHOD TO GET ITEM NUMBERS----*/
	public static void getItemNumbers(){
		// Default values decide the state on first run: one of each basic fruit, zero of every
		// other item and zero credit.
		fruitItems = context.getSharedPreferences(context.getString(R.string.fruit_list), MODE_PRIVATE);
		numApple = fruitItems.getInt("apple", 1);
		numBanana = fruitItems.getInt("banana", 1);
		numGrape = fruitItems.getInt("grapes", 1);
		numMandarin = fruitItems.getInt("mandarin", 1);
		numOrange = fruitItems.getInt("orange", 1);
		numPear = fruitItems.getInt("pear", 1);
		numMango = fruitItems.getInt("mango", 0);
		numMelon = fruitItems.getInt("melon", 0);
		numKiwifruit = fruitItems.getInt("kiwifruit", 0);
		numPlum = fruitItems.getInt("plum", 0);
		numStrawberry = fruitItems.getInt("strawberry", 0);
		numWatermelon = fruitItems.getInt("watermelon", 0);
		numApricot = fruitItems.getInt("apricot", 0);
		numAvocado = fruitItems.getInt("avocado", 0);
		numCherry = fruitItems.getInt("cherry", 0);
		numCoconut = fruitItems.getInt("coconut", 0);
		numPineapple = fruitItems.getInt("pineapple", 0);
		numTime = fruitItems.getInt("time", 0);
		numTwin = fruitItems.getInt("twin", 0);
		numSlowMotion = fruitItems.getInt("slow_motion", 0);
		numTimeFreeze = fruitItems.getInt("time_freeze", 0);
		numDoubleCredit = fruitItems.getInt("double_credit", 0);
		credit = fruitItems.getInt("credit", 0);
	}
	
	//link to pro version message method
	public void linkToAppProFromBank(String message){

		// The dialog is built on this activity. setCancelable(false) means the user must choose
		// Yes or No to close it.
		AlertDialog.Builder alertDialogBuilder= new AlertDialog.Builder(this);
			alertDialogBuilder.setTitle("Upgrade to Jumping Jeff Pro");
			alertDialogBuilder.setMessage(message)
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Yes opens the store page through ACTION_VIEW, and the system picks which
						// app handles it.
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=sikk.android.jumpingJeff"));
						// FLAG_ACTIVITY_NEW_TASK starts the viewer in its own task rather than on
						// top of this activity's task.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				})
				.setNegativeButton("No",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
	}
	
	public static void linkToAppProFromGame(){
		// Built on the static context, so it needs loading to have set that context and the
		// activity to still be showing.
		AlertDialog.Builder alertDialogBuilder= new AlertDialog.Builder(context);
			alertDialogBuilder.setTitle("Upgrade to Jumping Jeff Pro");
			alertDialogBuilder.setMessage("Buy Jumping Jeff Pro to get more levels?")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=sikk.android.jumpingJeff"));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				})
				.setNegativeButton("No",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						// No closes the dialog and also opens the main menu activity, leaving the
						// game.
						Intent intent = new Intent(context, MainMenuActivity.class);
						context.startActivity(intent);
					}
				});
		
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
	}
	
	/**
	 * Runs on the loader's background thread and reads DENSITY and the screen sizes that
	 * onPreExecute stored first.
	 */
	private void setUpImages(){
		
		// Resources come through the static context, which is this activity.
		Resources r = context.getResources();
		
		bkground = BitmapFactory.decodeResource(r, R.drawable.background);
		building = BitmapFactory.decodeResource(r, R.drawable.buildings);
		tree1 = BitmapFactory.decodeResource(r, R.drawable.tree1);
		tree2 = BitmapFactory.decodeResource(r, R.drawable.tree2);
		tree3 = BitmapFactory.decodeResource(r, R.drawable.tree3);
		log = BitmapFactory.decodeResource(r, R.drawable.log);
		sprite1 = BitmapFactory.decodeResource(r, R.drawable.sprite1);
		sprite2 = BitmapFactory.decodeResource(r, R.drawable.sprite2);
		sprite3 = BitmapFactory.decodeResource(r, R.drawable.sprite3);
		sprite4 = BitmapFactory.decodeResource(r, R.drawable.sprite4);
		apple = BitmapFactory.decodeResource(r, R.drawable.apple);
		apricot = BitmapFactory.decodeResource(r, R.drawable.apricot);
		avocado = BitmapFactory.decodeResource(r, R.drawable.avocado);
		banana = BitmapFactory.decodeResource(r, R.drawable.banana);
		cherry = BitmapFactory.decodeResource(r, R.drawable.cherry);
		coconut = BitmapFactory.decodeResource(r, R.drawable.coconut);
		grape = BitmapFactory.decodeResource(r, R.drawable.grape);
		kiwifruit = BitmapFactory.decodeResource(r, R.drawable.kiwifruit);
		mandarin = BitmapFactory.decodeResource(r, R.drawable.mandarin);
		mango = BitmapFactory.decodeResource(r, R.drawable.mango);
		melon = BitmapFactory.decodeResource(r, R.drawable.melon);
		orange = BitmapFactory.decodeResource(r, R.drawable.orange);
		pear = BitmapFactory.decodeResource(r, R.drawable.pear);
		pineapple = BitmapFactory.decodeResource(r, R.drawable.pineapple);
		plum = BitmapFactory.decodeResource(r, R.drawable.plum);
		strawberry = BitmapFactory.decodeResource(r, R.drawable.strawberry);
		watermelon = BitmapFactory.decodeResource(r, R.drawable.watermelon);
		time = BitmapFactory.decodeResource(r, R.drawable.time);
		twin = BitmapFactory.decodeResource(r, R.drawable.twins);
		slowMotion = BitmapFactory.decodeResource(r, R.drawable.slow_motion);
		timeFreeze = BitmapFactory.decodeResource(r, R.drawable.time_freeze);
		doubleCredit = BitmapFactory.decodeResource(r, R.drawable.double_credit);
		cloud1Small = BitmapFactory.decodeResource(r, R.drawable.cloud1small);
		cloud1 = BitmapFactory.decodeResource(r, R.drawable.cloud1);
		cloud2Small = BitmapFactory.decodeResource(r, R.drawable.cloud2small);
		cloud2 = BitmapFactory.decodeResource(r, R.drawable.cloud2);

		//scale background and level objects
		if((GameConstants.SCREEN_WIDTH > GameConstants.SMALL_WIDTH && GameConstants.DENSITY == GameConstants.LDPI) || 
				(GameConstants.SCREEN_WIDTH > GameConstants.NORMAL_WIDTH && GameConstants.DENSITY == GameConstants.MDPI) ||
				(GameConstants.SCREEN_WIDTH > GameConstants.LARGE_WIDTH && GameConstants.DENSITY == GameConstants.HDPI) || 
				(GameConstants.SCREEN_WIDTH > GameConstants.XLARGE_WIDTH && GameConstants.DENSITY == GameConstants.XHDPI)){
			
			// Background, buildings, the nearest tree layer and the log are stretched to exactly
			// the screen size.
			bkground = Bitmap.createScaledBitmap(bkground, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT, true);
			building = Bitmap.createScaledBitmap(building, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT, true);
			// The two farther tree layers get 55 pixels of width and 73 of height beyond the
			// screen.
			tree3 = Bitmap.createScaledBitmap(tree3, GameConstants.SCREEN_WIDTH + 55, GameConstants.SCREEN_HEIGHT + 73, true);
			tree2 = Bitmap.createScaledBitmap(tree2, GameConstants.SCREEN_WIDTH + 55, GameConstants.SCREEN_HEIGHT + 73, true);
			tree1 = Bitmap.createScaledBitmap(tree1, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT, true);
			log = Bitmap.createScaledBitmap(log, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT, true);
		}
	}
	
	private void clean(){
		// Recycles every decoded bitmap. The static fields still point to them afterwards, so
		// setUpImages has to decode them again before they can be drawn.
		bkground.recycle();
		building.recycle();
		tree1.recycle();
		tree2.recycle();
		tree3.recycle();
		log.recycle();
		sprite1.recycle();
		sprite2.recycle();
		sprite3.recycle();
		sprite4.recycle();
		apple.recycle();
		apricot.recycle();
		avocado.recycle();
		banana.recycle();
		cherry.recycle();
		coconut.recycle();
		grape.recycle();
		kiwifruit.recycle();
		mandarin.recycle();
		mango.recycle();
		melon.recycle();
		orange.recycle();
		pear.recycle();
		pineapple.recycle();
		plum.recycle();
		strawberry.recycle();
		watermelon.recycle();
		time.recycle();
		twin.recycle();
		slowMotion.recycle();
		timeFreeze.recycle();
		doubleCredit.recycle();
		cloud1Small.recycle();
		cloud1.recycle();
		cloud2Small.recycle();
		cloud2.recycle();
	}
	
	/**
	 * The loader has three stages. onPreExecute runs on the main thread and shows the loading view
	 * and display metrics. doInBackground loads sounds, music and images. onPostExecute inflates
	 * and shows the game layout and finds its views.
	 */
	private class LoadTask extends AsyncTask<Void, Integer, Void>{

		@Override
		protected void onPreExecute() {
			// The loading layout must be set before findViewById, or pb and loading_text would be
			// null for onProgressUpdate.
			setContentView(R.layout.loading);
			pb = (ProgressBar)findViewById(R.id.progressBar_loading);
			loading_text = (TextView)findViewById(R.id.textview_loading);
			
			//load display settings & calculate scale factors
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// These screen values must be stored before doInBackground, because setUpImages and
			// the scale factor both read them.
			GameConstants.DENSITY = dm.densityDpi;
			GameConstants.SCREEN_HEIGHT = dm.heightPixels;
			GameConstants.SCREEN_WIDTH = dm.widthPixels;
			GameConstants.calculateScaleFactor();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Cancellation is checked before each step, so a cancelled task skips every later step
			// but still returns normally.
			if(!isCancelled()){
				
				// Each publishProgress call moves the bar before its step runs: 20 for sounds, 40
				// for music, 60 for level sounds and 80 for images.
				publishProgress(20);
				SoundManager.loadGameSounds();
				
				if(!isCancelled()){
					publishProgress(40);
					background = MediaPlayer.create(context, R.raw.background);
					// Looping keeps the background track playing until it is paused or released.
					background.setLooping(true);
					
					if(!isCancelled()){
						publishProgress(60);
						// pass and fail are played by displayBillboard, so they must exist before
						// any level ends.
						pass = MediaPlayer.create(context, R.raw.pass);
						fail = MediaPlayer.create(context, R.raw.fail);
						
						if(!isCancelled()){
							publishProgress(80);
							setUpImages();
						}
						
					}
				}
			}
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Integer... values) {
			// The text is chosen by progress: 20 gives loading1, 40 and 60 give loading2, and 80
			// and above give loading3.
			pb.setProgress(values[0]);
			if(values[0] < 40){
				loading_text.setText(R.string.loading1);
			}else if(values[0] < 80){
				loading_text.setText(R.string.loading2);
			}else{
				loading_text.setText(R.string.loading3);
			}
		}

		@Override
		protected void onPostExecute(Void result) {
			if(!isCancelled()){
				// Runs on the main thread after the background loading, and only if the task was
				// not cancelled.
				GameConstants.init(context);
				if(!isCancelled()){
					//inflate the layout
					LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
					// Inflated with no parent and then set as the whole content view, replacing
					// the loading screen.
					View v = inflater.inflate(R.layout.game, null);
					publishProgress(100);
					
					//setup loaded content view
					setContentView(v);
					
					if(!isCancelled()){
						//initialize views
						gameView = (GameView)findViewById(R.id.gameView);
						// game must be set before any static display method runs, since they find
						// the billboard and bank inside it.
						game = (FrameLayout)findViewById(R.id.gameLayout);
						go_back_button = (Button)findViewById(R.id.button_go_back);
						pause_button = (Button)findViewById(R.id.button_pause);
						level_textview = (TextView)findViewById(R.id.textView_level);
						active_special_item = (ImageView)findViewById(R.id.imageview_active_special_item);
						
						// The start state from the intent reaches the game view only here, after
						// its view has been inflated.
						gameView.currentState = gameState;
						
					}
				}
			}
		}
	}
}
