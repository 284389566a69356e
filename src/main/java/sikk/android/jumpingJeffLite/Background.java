/*
 * Draws and moves the layered scenery behind the player: a full backdrop, a building, three tree
 * layers and a log. update shifts each layer vertically at its own speed according to
 * Player.state, slide shifts them sideways by fractions of one offset, and draw paints them back
 * to front. The vertical speeds are scaled once by GameConstants.SCREEN_SCALE_Y in the
 * constructor, and the slow-motion pair may then scale them again.
 */
package sikk.android.jumpingJeffLite;

import android.graphics.Canvas;

public class Background 
{
	private float currentBuildingY = 0;	
	/**
	 * Vertical step per update for the building; the trees start at 1, 2 and 3, so the building
	 * moves slowest and tree1 fastest.
	 */
	private float dY = 0.5f;
	
	private float currentBuildingX = 0;	
	
	private float currentTreeY3 = 0;	
	private float treeDY3 = 1;
	
	private float currentTreeX3 = 0;
	
	private float currentTreeY2 = 0;
	private float treeDY2 = 2;
	
	private float currentTreeX2 = 0;
	
	private float currentTreeY1 = 0;
	private float treeDY1 = 3;
	
	private float currentTreeX1 = 0;
	
	private float currentLogY = 0;
	private float currentLogX = 0;

	/**
	 * Guards addSlowMotion and removeSlowMotion so the speeds are scaled by slowMotionRate at most
	 * once and are divided back only after that.
	 */
	private boolean hasSlowMotion = false;
	
	public int startLogY;
	
	
	private int startBuildingY, startTreeY3, startTreeY2, startTreeY1;

	/**
	 * Bottom-aligns every layer with the canvas: with canvasY 480 and a tree1 of height 200,
	 * startTreeY1 is 280. GameView.canvasY, the GameActivity bitmaps and
	 * GameConstants.calculateScaleFactor must be ready before this runs.
	 */
	public Background()
	{
		startBuildingY = GameView.canvasY - GameActivity.building.getHeight();
		currentBuildingY = startBuildingY;

		startTreeY3 = GameView.canvasY - GameActivity.tree3.getHeight();
		currentTreeY3 = startTreeY3;

		startTreeY2 = GameView.canvasY - GameActivity.tree2.getHeight();
		currentTreeY2 = startTreeY2;

		startTreeY1 = GameView.canvasY - GameActivity.tree1.getHeight();
		currentTreeY1 = startTreeY1;

		startLogY = GameView.canvasY - GameConstants.LOG_HEIGHT;
		currentLogY = startLogY;
		
		dY = (float) (dY * GameConstants.SCREEN_SCALE_Y);
		
		treeDY3 = (float) (treeDY3 * GameConstants.SCREEN_SCALE_Y);
		treeDY2 = (float) (treeDY2 * GameConstants.SCREEN_SCALE_Y);
		treeDY1 = (float) (treeDY1 * GameConstants.SCREEN_SCALE_Y);
	}
	
	public void update(Player player)
	{
		// While climbing, the layers sink (Y grows). While falling, they rise but are clamped at
		// their start rows, so the scenery never goes above its bottom-aligned place. Any other
		// state leaves the layers where they are.
		switch(Player.state)
		{
			case GameConstants.STATE_STARTING:
				// Returning here also skips the log placement below.
				return;
				
			case GameConstants.STATE_CLIMBING:				
				currentBuildingY += dY;
				currentTreeY3 += treeDY3;
				currentTreeY2 += treeDY2;
				currentTreeY1 += treeDY1;								
				break;
				
			case GameConstants.STATE_FALLING:
			{
				currentBuildingY -= dY;
				if (currentBuildingY <= startBuildingY)
				{
					currentBuildingY = startBuildingY;
				}
				
				currentTreeY3 -= treeDY3;
				if (currentTreeY3 <= startTreeY3)
				{
					currentTreeY3 = startTreeY3;
				}
				
				currentTreeY2 -= treeDY2;
				if (currentTreeY2 <= startTreeY2)
				{
					currentTreeY2 = startTreeY2;
				}
				
				currentTreeY1 -= treeDY1;
				if (currentTreeY1 <= startTreeY1)
				{
					currentTreeY1 = startTreeY1;
				}
				
				break;
			}
		}
		
		// The log sits at its start row only while playerHeight is at least maxY. Otherwise its
		// top is set to the canvas bottom, which puts it just out of view.
		if (player.playerHeight >= player.maxY)
		{
			currentLogY = startLogY;
		}
		else
		{
			currentLogY = GameView.canvasY;
		}
	}
			
	
	/**
	 * The building stays at x 0, tree3 moves a quarter of dX and tree2 half of it: dX -8 moves
	 * tree3, tree2 and tree1 by -2, -4 and -8.
	 */
	public void slide(float dX)
	{		
		currentTreeX3 += dX / 4f;
		currentTreeX2 += dX / 2f;
		currentTreeX1 += dX;
		currentLogX += dX;
	}
	
	public void draw(Canvas c)
	{		
		c.drawBitmap(GameActivity.bkground, 0, 0, null);
		
		c.drawBitmap(GameActivity.building, currentBuildingX, currentBuildingY, null);
		
		c.drawBitmap(GameActivity.tree3, currentTreeX3, currentTreeY3, null);
		c.drawBitmap(GameActivity.tree2, currentTreeX2, currentTreeY2, null);
		c.drawBitmap(GameActivity.tree1, currentTreeX1, currentTreeY1, null);		
		
		c.drawBitmap(GameActivity.log, currentLogX, currentLogY, null);				
	}

	/**
	 * With treeDY1 at 3 and slowMotionRate 0.25, slow motion gives 0.75 per update, and
	 * removeSlowMotion divides it back to 3.
	 */
	public void addSlowMotion() {
		if (!hasSlowMotion)
		{
			dY  = (float) (dY * GameConstants.slowMotionRate);
			treeDY3 = (float) (treeDY3 * GameConstants.slowMotionRate);
			treeDY2 = (float) (treeDY2 * GameConstants.slowMotionRate);
			treeDY1 = (float) (treeDY1 * GameConstants.slowMotionRate);
			
			hasSlowMotion = true;
		}		
	}
	
	public void removeSlowMotion() {
		if (hasSlowMotion)
		{
			dY  = (float) (dY / GameConstants.slowMotionRate);			
			treeDY3 = (float) (treeDY3 / GameConstants.slowMotionRate);
			treeDY2 = (float) (treeDY2 / GameConstants.slowMotionRate);
			treeDY1 = (float) (treeDY1 / GameConstants.slowMotionRate);
			
			hasSlowMotion = false;
		}		
	}
}
