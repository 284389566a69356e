/*
 * Moves one cloud bitmap vertically against the player's motion and tracks whether it overlaps the
 * canvas. setLocation fixes its position and reset row, update shifts it by the player's per-step
 * displacement, and needsToBeDrawn reports the last visibility result.
 */
package sikk.android.jumpingJeffLite;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Cloud 
{
	public static int CLOUD_TYPES = 4;
	
	private int currentCloudX;
	private float currentCloudY = 0;	
	
	private boolean drawMe;
	
	private Bitmap cloudImage;
	private int startY;	
	
	public Cloud(int cloudIndex)
	{
		// set image
		
		if (cloudIndex == 0)
		{
			cloudImage = GameActivity.cloud1Small;
		}
		else if (cloudIndex == 1)
		{
			cloudImage = GameActivity.cloud1;
		}
		else if (cloudIndex == 2)
		{
			cloudImage = GameActivity.cloud2Small;
		}
		else if (cloudIndex == 3)
		{
			cloudImage = GameActivity.cloud2;
		}		
	}
	
	public void update(Player player)
	{
		// In the starting state nothing moves and drawMe keeps its earlier value.
		if (Player.state != GameConstants.STATE_STARTING)
		{
			if (player.hasSlowMotion)
			{
				// The shift is dy*dt + constant*gravity*dt*dt. With dy 10 and dt 0.1 that is 1 +
				// 0.075 = 1.075, or about 0.269 in slow motion.
				currentCloudY -= ((player.dy * GameConstants.dt)
					   + (GameConstants.constant * GameConstants.gravity * GameConstants.dt * GameConstants.dt))
					   * GameConstants.slowMotionRate;
			}
			else
			{
				currentCloudY -= 
					   (player.dy * GameConstants.dt)
					   + (GameConstants.constant * GameConstants.gravity * GameConstants.dt * GameConstants.dt);
			}
			
			// Reaching maxY snaps the cloud back to the row set by setLocation.
			if (player.playerHeight >= player.maxY)
			{
				currentCloudY = startY;
			}
						
			drawMe = false;
			
			// check if on screen			
			if ((0 <= currentCloudY + cloudImage.getHeight()) && (currentCloudY <= GameView.canvasY))
			{
				drawMe = true;
			}
		}
	}
	
	public void draw(Canvas c)
	{		
		c.drawBitmap(cloudImage, currentCloudX, currentCloudY, null);				
	}

	public void setLocation(int currentX, int currentY)
	{
		currentCloudX = currentX;
		currentCloudY = currentY;
		
		startY = currentY;
	}

	public int getImageWidth() 
	{
		return cloudImage.getWidth();
	}

	public boolean needsToBeDrawn() 
	{
		return drawMe;
	}
}
