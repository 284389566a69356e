/*
 * Holds the three tree layers and the log for the billboard screen, placed one canvas width to the
 * right. slide moves them with Background's parallax fractions, and draw paints them farthest
 * first.
 */
package sikk.android.jumpingJeffLite;

import android.graphics.Canvas;

public class Billboard 
{
	private float currentTreeY3 = 0;	
	private float currentTreeX3 = 0;
	
	private float currentTreeY2 = 0;	
	private float currentTreeX2 = 0;
	
	private float currentTreeY1 = 0;	
	private float currentTreeX1 = 0;
	
	private float currentLogY = 0;
	private float currentLogX = 0;

	public Billboard()
	{		
		// Trees and log start bottom-aligned with the canvas, with their left edges at canvasX,
		// just past the right edge of the visible area.
		currentTreeX3 = GameView.canvasX;
		currentTreeY3 = GameView.canvasY - GameActivity.tree3.getHeight();
				
		currentTreeX2 = GameView.canvasX;		
		currentTreeY2 = GameView.canvasY - GameActivity.tree2.getHeight();	
		
		currentTreeX1 = GameView.canvasX;
		currentTreeY1 = GameView.canvasY - GameActivity.tree1.getHeight();
		
		currentLogX = GameView.canvasX;
		currentLogY = GameView.canvasY - GameConstants.LOG_HEIGHT;		
	}
			
	
	public void slide(int dX)
	{		
		// Float division, as in Background: dX = 7 moves tree3 by 1.75 and tree2 by 3.5.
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
