/*
 * A single collectible worth 1500 points that plays the very-rare collect sound. After it is
 * collected, drawScore shows its score text at the item's position for displayScoreMax frames and
 * then sets displayedScore. With the defaults, its price works out to 1500 × 1 = 1500.
 */
package sikk.android.jumpingJeffLite;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class VeryRareItem extends Item{
	private Bitmap image;
	public static int score = 1500;
	public static int numberInGroup = 1;
	public int type;
	
	public VeryRareItem(Bitmap i, int t){
		super();
		image = i;
		type = t;
		setWidthAndHeight(image.getWidth(), image.getHeight());
	}
	
	@Override
	public int getScore(){
		return score;
	}
	
	@Override
	public int getNumberOfItemsInGroup(){
		return numberInGroup;
	}
	
	@Override
	public void playCollisionSound(){
		SoundManager.playSound(SoundManager.FRUIT_COLLECT_VERY_RARE);
	}
	
	public static int getPrice(){
		return score * numberInGroup;
	}

	@Override
	public Item createGroupMember() {
		// Returns null because the group size is 1, so no other member is ever created.
		return null;
	}
	
	@Override
	public void draw(Canvas canvas){
		canvas.drawBitmap(image,currentX,currentY,null);
	}
	
	@Override
	public void drawScore(Canvas canvas){
		if(displayScoreCount < displayScoreMax){
			canvas.drawText(GameConstants.very_rare_score, currentX, currentY,GameConstants.item_paint);
			displayScoreCount++;
		}
		else{
			displayedScore = true;
		}
	}
}
