/*
 * The common collectable item: it draws one bitmap, reports a fixed score and group size, plays
 * the basic collect sound, and copies itself to build groups.
 */
package sikk.android.jumpingJeffLite;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class BasicItem extends Item 
{
	/**
	 * These are static and not final, so changing them affects every BasicItem and getPrice.
	 */
	public static int score = 100;
	public static int numberInGroup = 5;
		
	public int type;	
	private Bitmap image;

	public BasicItem(Bitmap i, int t)
	{
		image = i;
		type = t;
		
		setWidthAndHeight(image.getWidth(), image.getHeight());
	}
	
	@Override
	public int getScore() {
		return score;
	}
	
	@Override
	public int getNumberOfItemsInGroup()
	{
		return numberInGroup;
	}

	@Override
	public void playCollisionSound()
	{
		SoundManager.playSound(SoundManager.FRUIT_COLLECT_BASIC);
	}	
	
	public static int getPrice()
	{
		// With the defaults, 100 times 5 gives 500.
		return score * numberInGroup;
	}
	
	@Override
	public void draw(Canvas c) 
	{
		c.drawBitmap(image, currentX, currentY, null);	
	}	

	@Override
	public void drawScore(Canvas c)
	{
		// The text is drawn on displayScoreMax calls, after which later calls set displayedScore
		// instead.
		if (displayScoreCount < displayScoreMax)
		{
			c.drawText(GameConstants.basic_score, currentX, currentY, GameConstants.item_paint);
			displayScoreCount++;
		}
		else
		{
			displayedScore = true;
		}
	}

	@Override
	public Item createGroupMember() 
	{		
		// The copy shares the same Bitmap object and type.
		return new BasicItem(image, type);
	}
}
