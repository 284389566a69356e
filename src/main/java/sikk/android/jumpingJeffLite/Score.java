/*
 * Adds up points from collected items and draws a progress bar toward a goal in the top-left
 * corner. Call setUpRectangle before draw, because it sets the goal and the bar width per point.
 */
package sikk.android.jumpingJeffLite;

import android.graphics.Canvas;
import android.graphics.RectF;

import java.util.ArrayList;

public class Score {

	private int goal;
	private float score_increment;
	private int score = 0;
	private ArrayList<Integer> ids = new ArrayList<Integer>();
	
	
	private float rec_left = GameConstants.dpToPixels(10);
	private float rec_top = GameConstants.dpToPixels(10);
	private float rec_right = GameView.canvasX/2 - rec_left - rec_left;
	private float rec_bottom = GameConstants.dpToPixels(25);
	private float rec_width = rec_right - rec_left;
	private RectF score_rec = new RectF(0, 0, 0, 0);
	private RectF goal_rec = new RectF(0, 0, 0, 0);
	
	public Score(){
		goal_rec.set(rec_left, rec_top, rec_right, rec_bottom);
	}
	
	public void update(Item i, int id, boolean doubleCredit){
		// Each id scores only once, even if the same item collides over several frames.
		if(!ids.contains(id)){
			score = score + i.getScore();
			ids.add(id);
			GameView.fruitCollected = GameView.fruitCollected + 1;
			i.playCollisionSound();
			
			if (doubleCredit) {
				score = score + i.getScore();
			}
						
		}
	}
	
	public void draw(Canvas canvas){
		canvas.drawRect(goal_rec, GameConstants.goal_paint);
		// Past the goal, the bar stays at the full outline width.
		if(score<=goal){
			score_rec.set(rec_left, rec_top, rec_left+(score*score_increment), rec_bottom);
		}else{
			score_rec.set(rec_left, rec_top, rec_right, rec_bottom);
		}
		canvas.drawRect(score_rec, GameConstants.score_paint);
	}
	
	public int getScore(){
		return score;
	}
	
	public void setUpRectangle(float g){
		// For example, a 300 px bar with a goal of 900 gives about 0.33 px per point.
		score_increment = rec_width/g;
		goal = (int)g;
	}
}
