/*
 * Runs the fruit-jumping game on a SurfaceView: surfaceCreated starts a GameThread given this view
 * and its holder, and update, slide and onDraw are the per-frame steps, with currentState,
 * viewState and currentView deciding which of them apply. initialiseGame resets or loads progress
 * from the fruit_list SharedPreferences, and initialiseLevel builds a fresh player, timer, score
 * and screen objects. setUpItems fills a pool from the saved item counts, and createItems moves
 * random picks from that pool into the live list as the player climbs. processLevel banks score
 * and credit, decides pass or fail, prepares the next level and starts the slide to the billboard.
 */
package sikk.android.jumpingJeffLite;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.Vector;

public class GameView extends SurfaceView implements SurfaceHolder.Callback{
	
	/**
	 * Created in the constructor, so its Runnables run on the thread that built the view; the loop
	 * uses it to reach GameActivity's display methods.
	 */
	private Handler handler;
	
	/**
	 * slideCounter counts pixels moved in the current screen transition; previousHeight is scratch
	 * for the cloud and item spawners.
	 */
	private int previousHeight,slideCounter;
	private int x,y;
	
	/**
	 * Scratch values shared by onDraw, update and the spawners rather than locals.
	 */
	private int index, num, length;
	/**
	 * Upper bound on items placed per spawn, set to level + 1, so at level 2 each spawn places 1
	 * to 3 pool items.
	 */
	private int itemsPerJump;
	private int itemsLeft;
	
	private Cloud c;
	private Item item;
	private SpecialItem special_item;
	
	private Vector<Cloud> clouds;
	/**
	 * items holds the placed objects that are updated and drawn; levelItems is the pool still
	 * waiting to be placed.
	 */
	private Vector<Item> items, levelItems;
	
	/**
	 * viewState names the slide in progress, or NO_SLIDING; currentView is the screen being shown
	 * or slid to.
	 */
	public int viewState, currentView;
	public static int canvasX, canvasY;
	
	public static Context context;
	public int level;
	
	private int levelFruitCollected;
	private int levelScore, goalScore;
	private int totalScore, totalFruitCollected;
	public static int fruitCollected;
	private int levelState, highestLevel;
	
	private Random r;

	// Game components
	public Player player;
	public Background background;
	public int currentState;
	public Timer timer;
	public boolean isPaused;
    private Score score;
    
    private Billboard billboard;
    private Bank bank;
    
    // Game loop
  	private GameThread thread;
  	
  	// Item counts
  	private int numApple, numBanana, numGrape, numMandarin, numOrange, numPear, 
			numMango, numMelon, numKiwifruit, numPlum, numStrawberry, numWatermelon,
			numApricot, numAvocado, numCherry, numCoconut, numPineapple,
			numTime, numTwin, numSlowMotion, numTimeFreeze, numDoubleCredit;
	
	/**
	 * Preferences file holding item counts, level, credit, totals, highest level and level_state.
	 */
	private SharedPreferences fruitItems;
	
	private int credit;

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
			
		GameView.context = context;
		
        // Registers this view for surface lifecycle callbacks, which create and stop the loop
        // thread.
        getHolder().addCallback(this);
        
        setFocusable(true);
        
        fruitItems = context.getSharedPreferences(context.getString(R.string.fruit_list), 
        		Context.MODE_PRIVATE);
        
        r = new Random();
        
        handler = new Handler();
        
        isPaused = false;
	}
	
	/*
     * Surface Methods
     */
    @Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    	// Kept static so items and spawners can bound positions to the visible surface.
    	canvasX = width;
    	canvasY = height;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A terminated Thread cannot be started again, so a new one is built after the surface was
		// destroyed.
		if(thread == null || thread.getState() == Thread.State.TERMINATED)
			thread = new GameThread(getHolder(), this);
		
		// start the game loop
        thread.setRunning(true);
        thread.start();
        
        GameActivity.startGameMusic();
	}
		
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// timer is null until initialiseLevel has run.
		if(timer != null)
			timer.stopTime();
		
		// Interrupting and then joining blocks until the loop thread has ended, so nothing draws
		// to the destroyed surface.
		thread.interrupt();
    	try {
			thread.join();
		} catch (InterruptedException e) {
			// Restores the interrupt flag that join cleared, for code further up the stack.
			Thread.currentThread().interrupt();
		}	
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {	
	    // Touches are taken only while not paused and until the drag is released, which starts the
	    // game. Returning false leaves the event unconsumed.
	    if(currentState != GameConstants.STATE_RUNNING && isPaused == false){
	    	int eventaction = event.getAction();
		    
		    if(eventaction == MotionEvent.ACTION_DOWN){ 	
		    	// The drag and release below act only while player.isTouched() is true, so a drag
		    	// has to begin with this check.
		    	player.checkWithinBounds((int)event.getX(), (int)event.getY());		
		    }
		    else if(eventaction == MotionEvent.ACTION_MOVE){
		    	if(player.isTouched()){
		    		player.setCurrentX((int)event.getX());
		    		player.setCurrentY((int)event.getY());
		    	}
		    }		    
		    else if(eventaction == MotionEvent.ACTION_UP){
		    	if(player.isTouched()){
		  	    	player.setCurrentX((int)event.getX());
		 	    	player.setCurrentY((int)event.getY());
		 	    	player.setTouched(false);
		 	    	// Releasing the player sets the shared Player.state to STATE_RUNNING, copies it
		 	    	// here and starts the level timer.
		 	    	Player.state = GameConstants.STATE_RUNNING;
		    		currentState = Player.state;
		    		timer.startTime();
		    	}
		    }
		    
		    return true;
	    }
	    else
	    	return false;
	}	
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Drawing order sets layering: background, clouds, items, player, score and timer, then
		// billboard and bank paint over what came before.
		background.draw(canvas);
	
		if(currentView == GameConstants.GAME){
			length = clouds.size();
			for(int i = 0; i < length; i++){			
				Cloud c = clouds.get(i);
				
				if(c.needsToBeDrawn() == true)
					c.draw(canvas);
			}
	
			length = items.size();
			for(int i = 0; i < length; i++){			
				Item item = items.get(i);
				
				// A collided item draws its score until hasDisplayedScore is true, after which it
				// draws nothing.
				if(item.needsToBeDrawn() == true){
					if(item.isCollided() == false)
						item.draw(canvas);
					else if(item.hasDisplayedScore() == false)
						item.drawScore(canvas);
				}
			}		
		}
						
		player.draw(canvas);
		
		if(currentView == GameConstants.GAME){
			score.draw(canvas);
			timer.draw(canvas);
		}
		
		billboard.draw(canvas);
				
		bank.draw(canvas);
	}
	
	public void update()
	{	
		// While the timer is non-zero everything moves. At zero, each call stops the timer, sets
		// STATE_LEVEL_FINISHED and plays GAME_END instead.
		if(timer.getTime() != 0){
			player.update();							
			background.update(player);

			length = clouds.size();
			for(int i = 0; i < length; i++){			
				Cloud cloud = clouds.get(i);
				cloud.update(player);
			}
			
			length = items.size();
			for(int i = 0; i < length; i++){			
				item = items.get(i);
				item.update(player);
			
				if(item.isCollided() == true){			
					// On frames where used is false the special item is added to the game and its
					// type is shown; once used is true it is removed, and the indicator is cleared
					// when the player has no twin, slow motion, time freeze or double credit
					// active.
					if(item instanceof SpecialItem){
						special_item = (SpecialItem)item;
						if(special_item.used == false){
							special_item.addToGame(this);
							handler.post(new Runnable(){		
								public void run(){		
									GameActivity.displayActiveSpecialItem(special_item.type);
								}		
							});
						}
						else{		
							special_item.removeFromGame(this);
							if(!(player.hasTwin || player.hasSlowMotion || player.hasTimeFreeze || player.hasDoubleCredit)){
								handler.post(new Runnable(){		
									public void run(){		
										GameActivity.displayActiveSpecialItem(-1);
									}		
								});
							}
						}
					}
					else			
						score.update(item, i, player.hasDoubleCredit);	
				}
			}
			
			// Spawning only happens when the player reports it, and then both items and clouds are
			// tried.
			if(player.createItems() == true){
				createItems();
				createClouds();
			}
		}
		else{
			timer.stopTime();
			currentState = GameConstants.STATE_LEVEL_FINISHED;
			
			SoundManager.playSound(SoundManager.GAME_END);
		}
	}
	
	/**
	 * Each call moves every layer by SLIDE_SPEED: towards the billboard or bank slides left, back
	 * towards the game or billboard slides right. currentView is set to the screen being slid to.
	 */
	public void slide(){		
		if(viewState == GameConstants.SLIDING_GAME_TO_BILLBOARD){
			background.slide(-GameConstants.SLIDE_SPEED);
			player.slide(-GameConstants.SLIDE_SPEED);
			billboard.slide(-GameConstants.SLIDE_SPEED);
			bank.slide(-GameConstants.SLIDE_SPEED);
			
			currentView = GameConstants.BILLBOARD;

			// slideCounter is 0 only on the first step of a transition, so the sounds and hiding
			// run once per slide.
			if(slideCounter == 0){
				GameActivity.stopGameMusic();
				SoundManager.playSound(SoundManager.HAMMER);
				SoundManager.playSound(SoundManager.DRILL);
				
				handler.post(new Runnable(){		
					public void run(){		
						GameActivity.hideGameObjects();
					}		
				});			
			}
		}
		else if(viewState == GameConstants.SLIDING_BILLBOARD_TO_GAME){
			background.slide(GameConstants.SLIDE_SPEED);
			player.slide(GameConstants.SLIDE_SPEED);
			billboard.slide(GameConstants.SLIDE_SPEED);
			bank.slide(GameConstants.SLIDE_SPEED);
			
			currentView = GameConstants.GAME;

			if(slideCounter == 0){
				handler.post(new Runnable(){		
					public void run(){		
						GameActivity.hideBillboard();
					}		
				});
				
				SoundManager.playSound(SoundManager.HAMMER);
				SoundManager.playSound(SoundManager.DRILL);
			}
		}
		else if(viewState == GameConstants.SLIDING_BILLBOARD_TO_BANK){
			background.slide(-GameConstants.SLIDE_SPEED);
			player.slide(-GameConstants.SLIDE_SPEED);
			billboard.slide(-GameConstants.SLIDE_SPEED);
			bank.slide(-GameConstants.SLIDE_SPEED);
			
			currentView = GameConstants.BANK;

			if(slideCounter == 0){
				handler.post(new Runnable(){		
					public void run(){		
						GameActivity.hideBillboard();
					}		
				});
				
				SoundManager.playSound(SoundManager.HAMMER);
				SoundManager.playSound(SoundManager.DRILL);
			}
		}
		else if(viewState == GameConstants.SLIDING_BANK_TO_BILLBOARD){
			background.slide(GameConstants.SLIDE_SPEED);
			player.slide(GameConstants.SLIDE_SPEED);
			billboard.slide(GameConstants.SLIDE_SPEED);
			bank.slide(GameConstants.SLIDE_SPEED);
			
			currentView = GameConstants.BILLBOARD;

			if(slideCounter == 0){
				handler.post(new Runnable(){		
					public void run(){		
						GameActivity.hideBank();
					}		
				});
				
				SoundManager.playSound(SoundManager.HAMMER);
				SoundManager.playSound(SoundManager.DRILL);
			}
		}
		
		// Example: with canvasX 480 and a SLIDE_SPEED of 20, the counter runs 0, 20, ... 460; the
		// call at 460 reaches the else branch, so 24 calls move the layers 480 px, one screen
		// width.
		if(slideCounter < canvasX - GameConstants.SLIDE_SPEED){
			slideCounter = slideCounter + GameConstants.SLIDE_SPEED;
		}
		else{
			if(viewState == GameConstants.SLIDING_GAME_TO_BILLBOARD
					|| viewState == GameConstants.SLIDING_BANK_TO_BILLBOARD){
				handler.post(new Runnable(){		
					public void run(){		
						GameActivity.displayBillboard(level, levelScore, levelFruitCollected, levelState);
					}		
				});
			}
			else if(viewState == GameConstants.SLIDING_BILLBOARD_TO_BANK){
				handler.post(new Runnable(){		
					public void run(){		
						GameActivity.displayBank();
					}		
				});
			}
			else if(viewState == GameConstants.SLIDING_BILLBOARD_TO_GAME){
				handler.post(new Runnable(){		
					public void run(){		
						GameActivity.displayGameObjects();
					}		
				});
				
				// Fills the item pool for the new level before play resumes.
				setUpItems();
				
				GameActivity.startGameMusic();		
			}
			
			slideCounter = 0;
			viewState = GameConstants.NO_SLIDING;	
		}
	}
	
	/**
	 * Ignored until a loop thread exists and while currentState is STATE_STARTING, the value
	 * initialiseLevel sets.
	 */
	public void moveX(int distanceX){		
		if(thread != null){
			if(currentState != GameConstants.STATE_STARTING && player != null){
				player.moveX(distanceX);
			}
		}
	}
	
	/**
	 * STATE_NEW_GAME resets saved progress to one each of the six basic fruits, no other items,
	 * level 0 and no credit. STATE_CONTINUE_GAME resumes from the saved level.
	 */
	public void initialiseGame(){
		if(currentState == GameConstants.STATE_NEW_GAME){
			level = 0;
			credit = 0;			
			SharedPreferences.Editor editor = fruitItems.edit();
			
			editor.putInt("apple",1);
			editor.putInt("banana",1);
			editor.putInt("grapes",1);
			editor.putInt("mandarin",1);
			editor.putInt("orange",1);
			editor.putInt("pear",1);
			editor.putInt("mango",0);
			editor.putInt("melon",0);
			editor.putInt("kiwifruit",0);
			editor.putInt("plum",0);
			editor.putInt("strawberry",0);
			editor.putInt("watermelon",0);
			editor.putInt("apricot",0);
			editor.putInt("avocado",0);
			editor.putInt("cherry",0);
			editor.putInt("coconut",0);
			editor.putInt("pineapple",0);
			editor.putInt("time",0);
			editor.putInt("twin",0);
			editor.putInt("slow_motion",0);
			editor.putInt("time_freeze",0);
			editor.putInt("double_credit",0);
			editor.putInt("level", level);
			editor.putInt("credit", credit);
			
		    // commit writes synchronously, so the reset is stored before the first level starts.
		    editor.commit();
		}
		else if(currentState == GameConstants.STATE_CONTINUE_GAME){
			level = fruitItems.getInt("level", 0);
			// processLevel stores the level before undoing a failed one. So after a failed level, a
			// saved 3 becomes 2 here, and initialiseLevel's increment replays level 3.
			if(fruitItems.getInt("level_state", GameConstants.STATE_LEVEL_FAILED) == GameConstants.STATE_LEVEL_FAILED)
				level--;
			
			credit = fruitItems.getInt("credit", 0);
		}
	}

	public void initialiseLevel(){
		currentState = GameConstants.STATE_STARTING;
		// Incremented here, so a new game at level 0 plays level 1 and a continued game plays the
		// saved level plus one.
		level++;
		goalScore = GameConstants.GOAL_SCORE_INCREMENT * level;
		fruitCollected = 0;
		viewState = GameConstants.NO_SLIDING;
		currentView = GameConstants.GAME;		
		slideCounter = 0;
		
		background = new Background();
		player = new Player();
		score = new Score();
		// Allowed time grows by TIME_INCREMENT_PER_LEVEL with each level.
		timer = new Timer(GameConstants.TIME_BASE + level * GameConstants.TIME_INCREMENT_PER_LEVEL);
		billboard = new Billboard();
		bank = new Bank();
		
		// Fresh empty lists; levelItems stays empty until setUpItems fills it.
		clouds = new Vector<Cloud>();
		items = new Vector<Item>();
	    levelItems = new Vector<Item>();
		
		itemsPerJump = level + 1;
		
		score.setUpRectangle(goalScore);
		
		handler.post(new Runnable(){		
			public void run(){		
				GameActivity.displayLevel(level);
				GameActivity.displayActiveSpecialItem(-1);
			}		
		});
	}
	
	public void processLevel(){
		// Read before initialiseLevel below replaces score, and kept in fields for
		// displayBillboard.
		levelScore = score.getScore();
		levelFruitCollected = fruitCollected;
	
		credit = fruitItems.getInt("credit", 0);
		credit = credit + levelScore;

		totalScore = fruitItems.getInt("total_score", 0);
		totalScore = totalScore + levelScore;
		
		totalFruitCollected = fruitItems.getInt("total_fruit", 0);
		totalFruitCollected = totalFruitCollected + fruitCollected;
		
		SharedPreferences.Editor editor = fruitItems.edit();
		editor.putInt("credit", credit);
		// The level is stored before the fail decrement, which the continue path in initialiseGame
		// relies on.
		editor.putInt("level", level);
		editor.putInt("total_score", totalScore);
		editor.putInt("total_fruit", totalFruitCollected);

		// Passing needs levelScore of at least GOAL_SCORE_INCREMENT times the level.
		if(levelScore >= goalScore){
			levelState = GameConstants.STATE_LEVEL_PASSED;

			highestLevel = fruitItems.getInt("highest_level", 0);
			
			// highest_level and its date change only when this level beats the stored best.
			if(highestLevel < level){
				editor.putInt("highest_level", level);
				
		    	SimpleDateFormat sdfDateTime = new SimpleDateFormat("dd-MMMM-yyyy", Locale.US);
		    	editor.putString("date", sdfDateTime.format(new Date(System.currentTimeMillis())));
			}
		}
		else{
			levelState = GameConstants.STATE_LEVEL_FAILED;
			// Failing level 3 makes this 2, so initialiseLevel's increment brings it back to 3 and
			// the level is replayed.
			level--;
		}		
		
		editor.putInt("level_state", levelState);		
		editor.commit();
		// GameActivity saves its fields when it stops, so they must hold the new credit.
		GameActivity.getItemNumbers();
		
		// The next level is prepared before the slide, so the billboard slides in beside fresh
		// objects.
		initialiseLevel();
		
		// Beyond LITE_LEVELS no slide starts; viewState is reset on the handler's thread before
		// linking out.
		if(level > GameConstants.LITE_LEVELS){
			handler.post(new Runnable(){		
				public void run(){
					viewState = GameConstants.NO_SLIDING;
					GameActivity.linkToAppProFromGame();
				}		
			});
		}
		else
			viewState = GameConstants.SLIDING_GAME_TO_BILLBOARD;		
	}	
	
	public void setUpItems(){
		// Defaults match the counts a new game stores: one of each basic fruit and none of the
		// rest.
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
		
		// Each second argument is the index determineItem maps to that item.
		createItem(numApple, 0);
		createItem(numBanana, 1);
		createItem(numGrape, 2);
		createItem(numMandarin, 3);
		createItem(numOrange, 4);
		createItem(numPear, 5);
		
        createItem(numMango, 6);
		createItem(numMelon, 7);
		createItem(numKiwifruit, 8);
		createItem(numPlum, 9);
		createItem(numStrawberry, 10);
		createItem(numWatermelon, 11);
		
		createItem(numApricot, 12);
		createItem(numAvocado, 13);
		createItem(numCherry, 14);
		createItem(numCoconut, 15);
		createItem(numPineapple, 16);
		
		createItem(numTime, 17);
		createItem(numTwin, 18);
		createItem(numSlowMotion, 19);
		createItem(numTimeFreeze, 20);
		createItem(numDoubleCredit, 21);	
	}
	
	private void createClouds(){		
		previousHeight = player.getPreviousMaxHeight();
		
		// Clouds spawn only once the previous maximum height is at or beyond canvasY*20 pixels
		// above the origin.
		if(previousHeight <= -(canvasY*20)){
			c = new Cloud(r.nextInt(Cloud.CLOUD_TYPES));
			
			// Keeps the whole cloud inside the width; y lies up to a quarter of the height further
			// up, so -16000 gives -16000 to -19999, with Math.abs giving nextInt a positive bound.
			x = r.nextInt(canvasX - c.getImageWidth());
			y = previousHeight - r.nextInt(Math.abs(previousHeight/4));
			
			c.setLocation(x,y);
			clouds.add(c);
		}
	}
	
	private void createItems(){
		previousHeight = player.getPreviousMaxHeight();

		// No items spawn until the previous maximum height reaches ITEM_HEIGHT.
		if(previousHeight <= GameConstants.ITEM_HEIGHT){	
			itemsLeft = levelItems.size();
			
			if(itemsLeft != 0){
				// Between 1 and itemsPerJump picks, fewer if the pool runs out first.
				num = r.nextInt(itemsPerJump) + 1;
				
				for(int j = 0; j < num; j++){	
					if(itemsLeft == 0)
						break;
					
					// Removing the random pick places each pool item at most once per refill.
					index = r.nextInt(itemsLeft);
					item = levelItems.remove(index);
					itemsLeft--;
					
					x = r.nextInt(canvasX - item.getWidth());	
					// y lies up to half the height further up, so -1000 gives -1000 to -1499.
					y = previousHeight - r.nextInt(Math.abs(previousHeight/2));
				
					item.setLocation(x, y);
					items.add(item);
					
					// Further group members share x and are stacked upward by each member's
					// height; they are not counted against num.
					length = item.getNumberOfItemsInGroup();
					
					if(length > 1){
						for(int i = 1; i < length; i++){
							item = item.createGroupMember();
									
							y -= item.getHeight();
							item.setLocation(x, y);
							items.add(item);
						}
					}
				}	
			}
		}
	}
	
	/**
	 * Adds num new items of one kind to the pool; zero or a negative count adds nothing.
	 */
	private void createItem(int num, int fruit){
		for(int i = 0; i < num; i++)
			levelItems.add(determineItem(fruit));
	}
	
	// Maps an item index (0-21) to a new item; the second argument is the type within its class
	private Item determineItem(int i){
		// Indices outside 0 to 21 give null.
		return (i == 0 ?	
					new BasicItem(GameActivity.apple,GameConstants.APPLE) : 
				i == 1 ?	
					new BasicItem(GameActivity.banana,GameConstants.BANANA) :
				i == 2 ?	
					new BasicItem(GameActivity.grape,GameConstants.GRAPE) : 	
				i == 3 ?	
					new BasicItem(GameActivity.mandarin,GameConstants.MANDARIN) : 
				i == 4 ?	
					new BasicItem(GameActivity.orange,GameConstants.ORANGE) :
				i == 5 ?	
					new BasicItem(GameActivity.pear,GameConstants.PEAR) :
					
				i == 6 ?	
					new RareItem(GameActivity.mango,GameConstants.MANGO) :
				i == 7 ?	
					new RareItem(GameActivity.melon,GameConstants.MELON) :
				i == 8 ?	
					new RareItem(GameActivity.kiwifruit,GameConstants.KIWIFRUIT) :
				i == 9 ?	
					new RareItem(GameActivity.plum,GameConstants.PLUM) :
				i == 10 ?	
					new RareItem(GameActivity.strawberry,GameConstants.STRAWBERRY) :
				i == 11 ?	
					new RareItem(GameActivity.watermelon,GameConstants.WATERMELON) :
					
				i == 12 ?	
					new VeryRareItem(GameActivity.apricot,GameConstants.APRICOT) :
				i == 13 ?	
					new VeryRareItem(GameActivity.avocado,GameConstants.AVOCADO) :
				i == 14 ?	
					new VeryRareItem(GameActivity.cherry,GameConstants.CHERRY) :
				i == 15 ?	
					new VeryRareItem(GameActivity.coconut,GameConstants.COCONUT) :
				i == 16 ?	
					new VeryRareItem(GameActivity.pineapple,GameConstants.PINEAPPLE) :
					
				i == 17 ?	
					new SpecialItem(GameActivity.time,GameConstants.TIME) :	
				i == 18 ?	
					new SpecialItem(GameActivity.twin,GameConstants.TWIN) :	
				i == 19 ?	
					new SpecialItem(GameActivity.slowMotion,GameConstants.SLOW_MOTION) :
				i == 20 ?	
					new SpecialItem(GameActivity.timeFreeze,GameConstants.TIME_FREEZE) :
				i == 21 ?	
					new SpecialItem(GameActivity.doubleCredit,GameConstants.DOUBLE_CREDIT) :
				null);
	}
}
