/*
 * Base for every fruit and special item: holds position and size, shifts the item each frame by
 * the player's vertical motion so the scene scrolls past the jumper, flags contact with the player
 * or its twin, and tracks whether it is on screen. Subclasses supply drawing, scores, sounds and
 * grouping; setLocation comes first, then update and needsToBeDrawn each frame.
 */
package sikk.android.jumpingJeffLite;

import android.graphics.Canvas;

public abstract class Item {
	protected int currentX, currentY;
	protected int width, height;
	/**
	 * Set on contact and never cleared in this class.
	 */
	protected boolean collision = false;
	protected boolean displayedScore = false;
	protected int displayScoreCount = 0;
	protected int displayScoreMax = 10; 
	private boolean drawMe;
	/**
	 * Spawn height from setLocation, restored when the player reaches maxY.
	 */
	private int startY;
	
	public void update(Player player){
		// Nothing moves or collides while the player waits to be flicked.
		if(Player.state != GameConstants.STATE_STARTING){	
			if(isCollision(player))
				collision = true;
			else {
				if(player.hasSlowMotion == true)
				{
					// Slow motion scales the per-frame displacement by slowMotionRate.
					currentY = (int) (currentY - (player.dy * GameConstants.dt 
							+ GameConstants.constant * GameConstants.gravity * GameConstants.dt * GameConstants.dt) * GameConstants.slowMotionRate);
				}
				else
				{
					currentY = (int) (currentY - (player.dy * GameConstants.dt 
							+ GameConstants.constant * GameConstants.gravity * GameConstants.dt * GameConstants.dt));
				}
				
				if(player.playerHeight >= player.maxY)
					currentY = startY;
			}
			
			drawMe = false;
			
			// Visible while any part overlaps the range 0 to canvasY.
			if(currentY + height >= 0 && currentY <= GameView.canvasY)
				drawMe = true;
		}
	}
	
	public boolean isCollision(Player player){
		// True when the player's top-left corner lies in the item's box or the item's corner lies
		// in the player's box, then the same two tests for an active twin.
		return ((currentX <= player.currentX 						&& player.currentX <= currentX + width 						&&
				currentY <= player.currentY 							&& player.currentY <= currentY + height) 				||
				(player.currentX <= currentX 							&& currentX <= player.currentX + player.width 			&&
				player.currentY <= currentY 							&& currentY <= player.currentY + player.height) 		||
				(player.hasTwin 									&& currentX <= player.twinX 							&&
				player.twinX <= currentX + width 					&& currentY <= player.twinY 							&&
				player.twinY <= currentY + height) 					||
				(player.hasTwin 									&& player.twinX <= currentX 							&&
				currentX <= player.twinX + player.width 			&& player.twinY <= currentY 							&&
				currentY <= player.twinY + player.height));
	}

	public abstract void draw(Canvas canvas);
	
	public abstract void playCollisionSound();

	public int getWidth() {
		return width;
	}
	
	public void setWidthAndHeight(int width, int height) {
		this.width = width;
		this.height = height;
	}
	
	public int getHeight(){
		return height;
	}

	public void setLocation(int currentX, int currentY){
		this.currentX = currentX;
		this.currentY = currentY;
		
		startY = currentY;
	}
	
	public abstract int getScore();
	
	public abstract Item createGroupMember();

	public abstract int getNumberOfItemsInGroup();

	public boolean isCollided(){
		return collision;
	}
	
	public boolean hasDisplayedScore(){
		return displayedScore;
	}
	
	public abstract void drawScore(Canvas canvas);
	
	public boolean needsToBeDrawn(){
		return drawMe;
	}	
}
