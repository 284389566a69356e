/*
 * Collectible item worth 300 points, handed out in groups of three. It draws its bitmap at its
 * current position and plays the rare-collect sound on collision. Its score label is shown for
 * displayScoreMax frames, after which it is marked as displayed.
 */
package sikk.android.jumpingJeffLite;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class RareItem extends Item {
	
	public int type;
	private Bitmap image;
	public static int score = 300;
	public static int numberInGroup = 3;
	
	public RareItem(Bitmap i, int t){
		image = i;
		type = t;
		setWidthAndHeight(image.getWidth(), image.getHeight());
	}

	@Override
	public int getScore() {
		return score;
	}

	@Override
	public int getNumberOfItemsInGroup() {
		return numberInGroup;
	}

	@Override
	public void playCollisionSound() {
		SoundManager.playSound(SoundManager.FRUIT_COLLECT_RARE);
	}

	/**
	 * Value of a whole group: 300 * 3 = 900 with the default statics.
	 */
	public static int getPrice(){
		return (score*numberInGroup);
	}
	
	@Override
	public void draw(Canvas canvas) {
		canvas.drawBitmap(image, currentX, currentY, null);
	}

	@Override
	public void drawScore(Canvas canvas){	
		if(displayScoreCount<displayScoreMax){
			canvas.drawText(GameConstants.rare_score, currentX, currentY, GameConstants.item_paint);
			displayScoreCount = displayScoreCount + 1;	
		}else{
			displayedScore = true;
		}
	}

	@Override
	public Item createGroupMember() {
		// New members share this item's bitmap and type.
		return new RareItem(image, type);
	}

}
