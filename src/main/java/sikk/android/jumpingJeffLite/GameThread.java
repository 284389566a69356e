package sikk.android.jumpingJeffLite;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Game loop: updates, slides and draws once per frame, then sleeps out the rest of the frame
 * period.
 */
public class GameThread extends Thread
{
	private static final int MAX_FPS = 100;
	/**
	 * 10 ms per frame matches 100 frames per second.
	 */
	private static final int FRAME_PERIOD = 10;
	private static final int MAX_FRAME_SKIPS = 1;
	private SurfaceHolder surfaceHolder;
	private GameView gameView;
	private volatile boolean running = false;

	public GameThread(SurfaceHolder surfaceHolder, GameView gameView)
	{
		super();
		this.surfaceHolder = surfaceHolder;
		this.gameView = gameView;
	}

	public void setRunning(boolean run) 
	{
		running = run;
	}
	
	public boolean isRunning()
	{
		return running;
	}

	@Override
	public void run()
	{
		long beginTime; // the time when the cycle begun
		long timeDiff; // the time it took for the cycle to execute
		int sleepTime; // ms to sleep (<0 if we're behind)
		int framesSkipped; // number of frames being skipped

		// Game, level and item setup run on this thread before the first frame.
		gameView.initialiseGame();
		gameView.initialiseLevel();
		gameView.setUpItems();

		while (running && !isInterrupted())
		{
			if (!gameView.isPaused)
			{
				Canvas c = null;
				try
				{
					c = surfaceHolder.lockCanvas();
					// Update, slide, draw and level processing all happen while holding the
					// holder's lock.
					synchronized (surfaceHolder)
					{
						beginTime = System.currentTimeMillis();
						framesSkipped = 0; // resetting the frames skipped
						// update game state

						if (gameView.currentState == GameConstants.STATE_RUNNING)
						{
							gameView.update();
						}

						// if the view is sliding update that
						if (gameView.viewState != GameConstants.NO_SLIDING)
						{
							gameView.slide();
						}

						// render state to the screen
						// draws the canvas on the panel
						gameView.onDraw(c);

						// calculate how long did the cycle take

						timeDiff = System.currentTimeMillis() - beginTime;
						// calculate sleep time
						sleepTime = (int) (FRAME_PERIOD - timeDiff);

						if (sleepTime > 0)
						{
							// if sleepTime > 0 we're OK
							try
							{
								// send the thread to sleep for a short period
								Thread.sleep(sleepTime);
							}
							catch (InterruptedException e)
							{
								// Sets the flag again, so the loop's isInterrupted check ends it.
								interrupt();
							}
						}

						// If a frame overran while the game runs, at most one extra update runs
						// without drawing. For example, a 25 ms frame gives sleepTime -15; one
						// catch-up update runs and the remaining lag is dropped.
						while (sleepTime < 0
								&& framesSkipped < MAX_FRAME_SKIPS
								&& gameView.currentState == GameConstants.STATE_RUNNING)
						{
							// we need to catch up
							gameView.update(); // update w/o rendering
							sleepTime += FRAME_PERIOD; // add frame period to
							// check if in next
							// frame
							framesSkipped++;
						}

						if (gameView.currentState == GameConstants.STATE_LEVEL_FINISHED )
						{
							// Runs after the frame is drawn, inside the same lock.
							gameView.processLevel();		
						}					
						
					}
				} 
				finally 
				{
					if (c != null)
					{
						// In finally so a locked canvas is always posted, even if update or draw
						// throws.
						surfaceHolder.unlockCanvasAndPost(c);
					}
				}
			}
		}		
	}
}
