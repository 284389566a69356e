/*
 * Holds shared numeric codes and tuning values, and builds the text paints and score strings. init
 * stores the Context, creates the paints from an asset font and reads the score strings.
 * calculateScaleFactor turns SCREEN_WIDTH and SCREEN_HEIGHT into scale factors, the log height,
 * the slide speed and the time step. Both must run before any code that reads those fields, such
 * as the constructor of Background.
 */
package sikk.android.jumpingJeffLite;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;

public class GameConstants 
{	
	/**
	 * Screen codes; the SLIDING values below name moves between these screens, and NO_SLIDING
	 * means none.
	 */
	public static final int GAME = 0;
	public static final int BILLBOARD = 1;
	public static final int BANK = 2;
	
	public static final int SLIDING_GAME_TO_BILLBOARD = 1;
	public static final int SLIDING_BILLBOARD_TO_GAME = 2;
	public static final int SLIDING_BILLBOARD_TO_BANK = 3;
	public static final int SLIDING_BANK_TO_BILLBOARD = 4;
	public static final int NO_SLIDING = 0;	
	
	/**
	 * Names in each group share one value, so these constants cannot be told apart by value.
	 */
	public static  final int APPLE = 0;
	public static  final int APRICOT = 0;	
	
	public static final int AVOCADO = 1;
	public static final int BANANA = 1;
	public static final int TWIN = 1;
	
	public static final int GRAPE = 2;
	public static final int KIWIFRUIT = 2;
	public static final int CHERRY = 2;
	
	public static final int COCONUT = 3;
	public static final int MANDARIN = 3;
	public static final int PLUM = 3;
	
	public static final int PINEAPPLE = 4;
	public static final int ORANGE = 4;
	public static final int STRAWBERRY = 4;
	
	public static final int WATERMELON = 5;
	public static final int PEAR = 5;
	
	public static final int MANGO = 0;
	public static final int MELON = 1;
	
	public static final int DOUBLE_CREDIT = 4;
	
		
	/**
	 * States compared against Player.state and GameView.currentState.
	 */
	public static final int STATE_STARTING = 1;
	public static final int STATE_CLIMBING = 2;
	public static final int STATE_FALLING = 3;
	public static final int STATE_RUNNING = 4;
	public static final int STATE_LEVEL_FINISHED = 5;
	public static final int STATE_LEVEL_PASSED = 6;
	public static final int STATE_LEVEL_FAILED = 7;
	public static final int STATE_NEW_GAME = 8;
	public static final int STATE_CONTINUE_GAME = 9;
	
	/**
	 * Reference size for the scale factors: a 480 by 800 screen gives 1.5 across and about 1.667
	 * down.
	 */
	private static final double BASELINE_HEIGHT = 480d;
	
	private static final double BASELINE_WIDTH = 320d;

	public static double SCREEN_SCALE_X;
	
	public static double SCREEN_SCALE_Y;

	/**
	 * Logical density of the display.
	 */
	public static int DENSITY;
	
	/**
	 * Density value used for the "ldpi" resource
	 * qualifier.
	 */
	public static int LDPI = 120;

	/**
	 * Density value used for the "mdpi" resource
	 * qualifier.
	 */
	public static int MDPI = 160;

	/**
	 * Density value used for the "hdpi" resource
	 * qualifier.
	 */
	public static int HDPI = 240;
	
	public static int XHDPI = 320;
	
	public static int SMALL_WIDTH = 240;
	
	public static int NORMAL_WIDTH = 320;
	
	public static int LARGE_WIDTH = 480;
	
	public static int XLARGE_WIDTH = 640;

	public static int SCREEN_WIDTH;

	public static int SCREEN_HEIGHT;
	
	public static int SLIDE_SPEED;

	public static int TILT_SENSITIVITY = 2;
	
	public static int ITEM_HEIGHT = 200;
	
	public static int GOAL_SCORE_INCREMENT = 2000;
	
	public static int TIME_INCREMENT_PER_LEVEL = 5;
	
	public static int TIME_BASE = 25;
	
	/**
	 * Time step per update, set by calculateScaleFactor to 0.1 times SCREEN_SCALE_Y.
	 */
	public static  double dt;
	
	/**
	 * This is set only by calculateScaleFactor, to 40, 60 or 90 pixels depending on screen height.
	 */
	public static  int LOG_HEIGHT;
			
	public static Paint item_paint,timer_normal,timer_frozen,timer_shadow;
	
	public static Paint timer_paint;
	
	public static Paint score_paint;
	
	public static Paint goal_paint;
	
	private static Typeface font;
	
	private static int fontsize;

	public static double gravity = 15;

	public static double jumpEnergy = 1.25;

	/**
	 * Cloud multiplies constant, gravity and dt squared to get the acceleration part of each
	 * step's displacement.
	 */
	public static double constant = 0.5;
	
	/**
	 * Vertical speeds are multiplied by this in slow motion and Background divides by it again, so
	 * it must not be zero.
	 */
	public static double slowMotionRate = 0.25;

	public static double MAX_SPEED = 5;

	public static int LITE_LEVELS = 5;
	
	public static final int TIME = 0;

	public static final int SLOW_MOTION = 2;

	public static final int TIME_FREEZE = 3;
	
	private static Context context;

	public static String basic_score;
	
	public static String rare_score;
	
	public static String very_rare_score;
	
	public static void init(Context c)
	{
		// The context must be stored first, because dpToPixels reads the display density through
		// it.
		context = c;
		
		font = Typeface.createFromAsset(context.getAssets(),"font/segoepr.ttf");
				
		// fontsize is reused: it is 18 dp for item_paint, then 30 dp for the three timer paints.
		fontsize = dpToPixels(18);
		
		item_paint = new Paint();
		item_paint.setAntiAlias(true);
		item_paint.setColor(Color.GREEN);
		item_paint.setTextSize(fontsize);
		item_paint.setTypeface(font);
		
		fontsize = dpToPixels(30);
		
		timer_normal = new Paint();
		timer_normal.setAntiAlias(true);			
		// The gradient runs from yellow at y 0 to red at 25 dp and mirrors beyond that, so the
		// text color depends on the row where it is drawn.
		timer_normal.setShader(new LinearGradient(0,0,0,dpToPixels(25),Color.rgb(255,255,0),Color.rgb(255,0,0),Shader.TileMode.MIRROR));
		timer_normal.setTextSize(fontsize);
		timer_normal.setTypeface(font);
		
		// timer_paint refers to the same Paint object as timer_normal, not to a copy.
		timer_paint = timer_normal;
		
		timer_shadow = new Paint();
		timer_shadow.setAntiAlias(true);
		timer_shadow.setColor(Color.BLACK);
		timer_shadow.setTextSize(fontsize);
		timer_shadow.setTypeface(font);
		
		timer_frozen = new Paint();
		timer_frozen.setAntiAlias(true);			
		timer_frozen.setShader(new LinearGradient(0,0,0,dpToPixels(25),Color.rgb(0,255,255),Color.rgb(0,180,255),Shader.TileMode.MIRROR));
		timer_frozen.setTextSize(fontsize);
		timer_frozen.setTypeface(font);

		score_paint = new Paint();
		score_paint.setAntiAlias(true);			
		score_paint.setShader(new LinearGradient(0,0,0,dpToPixels(25),Color.rgb(255,255,255),Color.rgb(0,210,0),Shader.TileMode.MIRROR));
		
		goal_paint = new Paint();
		goal_paint.setAntiAlias(true);			
		goal_paint.setShader(new LinearGradient(0,0,0,dpToPixels(25),Color.rgb(255,255,255),Color.rgb(0,0,0),Shader.TileMode.MIRROR));
		
		
		// BasicItem draws basic_score beside an item once it is collected.
		basic_score = context.getResources().getString(R.string.basic_item_score);
		rare_score = context.getResources().getString(R.string.rare_item_score);
		very_rare_score = context.getResources().getString(R.string.very_rare_item_score);
	}

	/**
	 * SCREEN_WIDTH and SCREEN_HEIGHT must be set first. For an 800-high screen, SCREEN_SCALE_Y is
	 * about 1.667, LOG_HEIGHT is 90 and dt is about 0.167.
	 */
	public static void calculateScaleFactor()
	{
		SCREEN_SCALE_X = SCREEN_WIDTH / BASELINE_WIDTH;
		
		SCREEN_SCALE_Y = SCREEN_HEIGHT / BASELINE_HEIGHT;
		
				
		// Shorter screens get a fixed vertical scale of 0.9 instead of the ratio, so a 400-high
		// screen uses 0.9 rather than 0.833.
		if (SCREEN_HEIGHT < BASELINE_HEIGHT)
		{
			LOG_HEIGHT = 40;
			
			SCREEN_SCALE_Y = 0.9;
		}
		else if (SCREEN_HEIGHT == BASELINE_HEIGHT)
		{
			LOG_HEIGHT = 60;
		}
		
		if (SCREEN_HEIGHT > BASELINE_HEIGHT)
		{
			LOG_HEIGHT = 90;
		}
		
		
		
		// The cast truncates before multiplying, so a slide moves whole tens of pixels. Scale 1.5
		// gives 10, scale 2.25 gives 20, and anything under 1 also gives 10.
		SLIDE_SPEED = Math.max(1, (int) SCREEN_SCALE_X) * 10;
				
		dt = 0.1 * SCREEN_SCALE_Y;
	}
	
	/**
	 * Convert incoming dp pixels to pixels of logical density
	 * of the display.
	 */
	public static int dpToPixels(int dp)
	{
		// If init has not set context yet, this throws a NullPointerException.
		final float scale = context.getResources().getDisplayMetrics().density;
		
		// Rounds half up: 25 dp at density 1.5 gives 37.5 + 0.5, which is cast to 38.
		return (int) (dp * scale + 0.5f);
	}
}
