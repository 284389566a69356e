/*
 * Holds the three tree layers and the log for the bank screen, placed two canvas widths to the
 * right. slide moves them with the same parallax fractions as Background, and draw paints them
 * farthest first.
 */
package sikk.android.jumpingJeffLite;

import android.graphics.Canvas;

public class Bank 
{
	private float currentTreeY3 = 0;	
	private float currentTreeX3 = 0;
	
	private float currentTreeY2 = 0;	
	private float currentTreeX2 = 0;
	
	private float currentTreeY1 = 0;	
	private float currentTreeX1 = 0;
	
	private float currentLogY = 0;
	private float currentLogX = 0;

	public Bank()
	{		
		// Each layer is bottom-aligned with the canvas like Background's start rows, with its left
		// edge at twice canvasX.
		currentTreeX3 = GameView.canvasX * 2;
		currentTreeY3 = GameView.canvasY - GameActivity.tree3.getHeight();
				
		currentTreeX2 = GameView.canvasX * 2;		
		currentTreeY2 = GameView.canvasY - GameActivity.tree2.getHeight();	
		
		currentTreeX1 = GameView.canvasX * 2;
		currentTreeY1 = GameView.canvasY - GameActivity.tree1.getHeight();
		
		currentLogX = GameView.canvasX * 2;
		currentLogY = GameView.canvasY - GameConstants.LOG_HEIGHT;		
	}
			
	
	public void slide(int dX)
	{		
		// Float division, as in Background: for dX = -10, tree3 moves -2.5 and tree2 moves -5.
		currentTreeX3 += dX / 4f;
		currentTreeX2 += dX / 2f;
		currentTreeX1 += dX;
		currentLogX += dX;
	}
	
	public void draw(Canvas c)
	{		
		c.drawBitmap(GameActivity.tree3, currentTreeX3, currentTreeY3, null);
		c.drawBitmap(GameActivity.tree2, currentTreeX2, currentTreeY2, null);
		c.drawBitmap(GameActivity.tree1, currentTreeX1, currentTreeY1, null);		
		
		c.drawBitmap(GameActivity.log, currentLogX, currentLogY, null);				
	}
}
