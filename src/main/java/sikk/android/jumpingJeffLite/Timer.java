/*
 * Counts down whole seconds on the java.util.Timer background thread. Each run of the task lowers
 * the count unless paused and rebuilds the string that draw shows. A looping tick-tock MediaPlayer
 * covers the last ten seconds. A freeze pauses the count and sets isFrozen, which blocks other
 * pause and resume calls until unfreezeTimer runs.
 */
package sikk.android.jumpingJeffLite;

import android.graphics.Canvas;
import android.media.MediaPlayer;

import java.util.TimerTask;

public class Timer extends java.util.Timer{
	/**
	 * The field is static, so each new Timer replaces the player used by the one before it.
	 */
	public static MediaPlayer sound;
	private String time;
	private volatile int currentTime;
	private boolean isPaused;
	private boolean isFrozen;
	
	private int x = (GameView.canvasX / 2) - GameConstants.dpToPixels(10);
	private int y = GameConstants.dpToPixels(30);
	
	public Timer(int t){
		super();
		time = String.valueOf(t);
		currentTime = t;
		isPaused = false;
		isFrozen = false;
		
		sound = MediaPlayer.create(GameView.context, R.raw.tick_tock);
		sound.setLooping(true);
	}
	
	public void draw(Canvas canvas){
		// The shadow is drawn 2 px down and to the right first, so the main digits sit on top of
		// it.
		canvas.drawText(time,x+2,y+2,GameConstants.timer_shadow);
		canvas.drawText(time,x,y,GameConstants.timer_paint);
	}
	
	public void startTime(){
		// The first run comes without delay, so a Timer(60) shows 59 as soon as it starts.
		this.schedule(new timerTask(), 0, 1000);
	}
	
	public void stopTime(){
		// A cancelled java.util.Timer can't schedule again, so a new Timer is needed afterwards.
		this.cancel();
		if(sound.isPlaying()){
			sound.stop();
		}
	}
	
	public void pauseTime(){
		if(!isPaused && !isFrozen){
			isPaused = true;
			if(sound.isPlaying()){
				sound.pause();
			}
		}
	}
	
	public void resumeTime(){
		if(isPaused && !isFrozen){
			isPaused = false;
			// The ticking starts again only when 10 or fewer seconds remain.
			if(!SoundManager.mute && currentTime <= 10){
				sound.start();
			}
		}
	}
	
	public void freezeTimer(){
		GameConstants.timer_paint = GameConstants.timer_frozen;
		// pauseTime does nothing once frozen, so it has to run before isFrozen is set.
		pauseTime();
		isFrozen = true;
	}
	
	public void unfreezeTimer(){
		GameConstants.timer_paint = GameConstants.timer_normal;
		// The flag is cleared first because resumeTime ignores a frozen timer.
		isFrozen = false;
		resumeTime();
	}
	
	public class timerTask extends TimerTask{
		@Override
		public void run() {
			if(!isPaused){
				if(!SoundManager.mute){
					addTime(-1);
					time = String.valueOf(currentTime);
					
					// ticking sound plays during the last ten seconds
					if(currentTime == 10){
						sound.seekTo(0);
						sound.start();
					}
					else if(currentTime == 0){
						sound.pause();
					}
					else if(currentTime > 10 && sound.isPlaying()){
						// Example: the ticking starts at 10, then a bonus of 30 raises the count
						// to 40; at the next tick (39) the sound pauses.
						sound.pause();
					}
				}
				else{
					// When muted, the count goes down without touching the MediaPlayer.
					addTime(-1);
					time = String.valueOf(currentTime);
				}
			}
		}
	}
	
	public int getTime(){
		return currentTime; 
	}

	public synchronized void addTime(int dt) {
		// The tick and a time bonus change the count on different threads, so both come here. The
		// drawn text keeps the old value until the next tick.
		currentTime += dt;
	}
}
