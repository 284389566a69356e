/*
 * A collectible power-up. When collected, addToGame first ends the player's current timed effect
 * and then starts the effect chosen by type on the player, the background or the timer.
 * removeFromGame undoes the background slow motion or the timer freeze only once the player's
 * matching flag has gone false. The item gives 0 points by default, draws no score text and costs
 * a fixed 10000.
 */
package sikk.android.jumpingJeffLite;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class SpecialItem extends Item{
	private Bitmap image;
	public static int score = 0;
	public static int numberInGroup = 1;
	public boolean used = false;
	public int type;
	public int jumps;
	
	public SpecialItem(Bitmap i, int t){
		super();
		// Marks the score as already shown, so no score text is drawn; this matches drawScore,
		// which draws nothing.
		displayedScore = true;
		image = i;
		type = t;
		// Three jumps is the length that addToGame passes to every timed effect.
		jumps = 3;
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
		SoundManager.playSound(SoundManager.SPECIAL_COLLECT);
	}
	
	public static int getPrice(){
		return 10000;
	}
	
	// Only one special effect is active at a time: clear the current one before applying the new type
	public void addToGame(GameView gv){
		 if(gv.player.hasTwin){
			 gv.player.removeTwin();
		 }
		 else if(gv.player.hasSlowMotion){
			 gv.player.removeSlowMotion();
			 gv.background.removeSlowMotion();
		 }
		 else if(gv.player.hasTimeFreeze){
			 gv.player.removeTimeFreeze();
			 gv.timer.unfreezeTimer();
		 }else if (gv.player.hasDoubleCredit) {
			gv.player.removeDoubleCredit();
		}
		 // Set before the effect is applied, so the item counts as consumed even when type matches
		 // none of the cases below.
		 used = true;
		 playCollisionSound();
		 // TIME adds 30 seconds. The other types last for the given jumps (3). Any other value only
		 // plays the sound.
		 if(type == GameConstants.TIME){
			 gv.timer.addTime(30);
		 }else if (type == GameConstants.TWIN){
			 gv.player.addTwin(jumps);
		 }else if (type == GameConstants.SLOW_MOTION){ 
			 gv.player.addSlowMotion(jumps);
			 gv.background.addSlowMotion();
		 }else if (type == GameConstants.TIME_FREEZE){ 
			 gv.player.addTimeFreeze(jumps);
			 gv.timer.freezeTimer();
		 }else if (type == GameConstants.DOUBLE_CREDIT) {
			gv.player.addDoubleCredit(jumps);
		}
	}
	
	public void removeFromGame(GameView gv) {
		// If the player still has slow motion or time freeze, the background or timer stays
		// changed.
		if(type == GameConstants.SLOW_MOTION && !gv.player.hasSlowMotion){
			 gv.background.removeSlowMotion();
		 }
		 else if(type == GameConstants.TIME_FREEZE && !gv.player.hasTimeFreeze){
			 gv.timer.unfreezeTimer();
		 }
	}
	
	@Override
	public void draw(Canvas canvas){
		canvas.drawBitmap(image,currentX,currentY,null);
	}

	@Override
	public void drawScore(Canvas canvas) {
		return;
	}

	@Override
	public Item createGroupMember() {
		// Returns null because a special item always comes alone (numberInGroup is 1).
		return null;
	}
}
