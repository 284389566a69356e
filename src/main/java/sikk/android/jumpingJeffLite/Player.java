/*
 * Simulates the player sprite's bounce and sideways movement on the game canvas. Before the flick
 * the sprite rests on the log and can be dragged with setCurrentX and setCurrentY. Once state
 * leaves STATE_STARTING, each update applies gravity, bounces off the log line, switches sprites
 * and counts down power-up jumps. playerHeight is the unclamped position, while currentY is where
 * the sprite is drawn and is pinned at maxY near the top. moveX applies tilt only after the first
 * landing and keeps a twin and the player in separate halves.
 */
package sikk.android.jumpingJeffLite;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Player {
	// STATE_STARTING waits to be flicked, STATE_CLIMBING moves up, STATE_FALLING falls
	public static int state;
	private int margin = 5;
	/**
	 * Unclamped vertical position in canvas pixels. It keeps rising past maxY while currentY stays
	 * pinned there.
	 */
	public int playerHeight;

	private Bitmap currentSprite = GameActivity.sprite1;
	public int width = currentSprite.getWidth();
	public int height = currentSprite.getHeight();
	private int oldY = 0;
	public double dy = 0;
	/**
	 * Velocity gained per update from gravity, computed once at construction.
	 */
	public double tempdy = GameConstants.gravity * GameConstants.dt * GameConstants.SCREEN_SCALE_Y;

	public int currentX;
	public int currentY;
	public int twinX;
	public int twinY;
	private int canvasX = GameView.canvasX;
	/**
	 * Highest drawn y, which puts the sprite's centre at one third of the canvas height.
	 */
	public int maxY = (GameView.canvasY / 3) - (height / 2);
	/**
	 * Landing line: the log's top edge moved down by 10 dp.
	 */
	private int logHeight = (GameView.canvasY - GameConstants.LOG_HEIGHT)
			+ GameConstants.dpToPixels(10);
	/**
	 * Smallest playerHeight seen, that is, the highest point reached. It starts at MAX_VALUE so
	 * the first update replaces it.
	 */
	private int previousMaxY = Integer.MAX_VALUE;
	private boolean isTouched = false;
	private boolean createItems = false;

	public boolean acceptTiltData = false;

	public boolean hasTwin = false;
	private int twinJumps = 0;

	public boolean hasSlowMotion = false;
	private int slowMotionJumps = 0;

	public boolean hasTimeFreeze = false;
	private int timeFreezeJumps = 0;

	public boolean hasDoubleCredit = false;
	private int doubleCreditJumps = 0;

	public Player() {
		state = GameConstants.STATE_STARTING;

		currentX = (GameView.canvasX / 2) - (width / 2);
		currentY = logHeight - (height);
	}

	public void update() {
		if (state != GameConstants.STATE_STARTING) {
			// Going below the log line counts as a landing. Position snaps back to the line, and
			// dy is scaled by jumpEnergy and reversed; for example, dy 20 with jumpEnergy 0.9
			// becomes -18.
			if (playerHeight > logHeight - (height)) {
				playerHeight = logHeight - (height);
				currentY = playerHeight;

				dy *= GameConstants.jumpEnergy;
				dy = -dy;

				currentSprite = GameActivity.sprite2;

				createItems = true;

				acceptTiltData = true;

				SoundManager.playSound(SoundManager.JUMP);

				// Each active power-up loses one jump per landing and switches off when its count
				// reaches zero.
				if (hasTwin) {
					twinJumps--;

					if (twinJumps == 0) {
						hasTwin = false;
					}
				}

				if (hasSlowMotion) {
					slowMotionJumps--;

					if (slowMotionJumps == 0) {
						hasSlowMotion = false;
					}
				}

				if (hasTimeFreeze) {
					timeFreezeJumps--;

					if (timeFreezeJumps == 0) {
						hasTimeFreeze = false;
					}
				}

				if (hasDoubleCredit) {
					doubleCreditJumps--;

					if (doubleCreditJumps == 0) {
						hasDoubleCredit = false;
					}
				}
			} else {
				// The velocity added per update is capped at MAX_SPEED.
				if (tempdy > GameConstants.MAX_SPEED) {
					dy += GameConstants.MAX_SPEED;
				} else {
					dy += tempdy;
				}

				if (hasSlowMotion) {
					// Step is dy*dt + constant*g*dt*dt; slow motion multiplies the whole step by
					// slowMotionRate.
					playerHeight += ((dy * GameConstants.dt + GameConstants.constant
							* GameConstants.gravity * GameConstants.dt * GameConstants.dt) * GameConstants.slowMotionRate);
				} else {
					playerHeight += (dy * GameConstants.dt + GameConstants.constant
							* GameConstants.gravity * GameConstants.dt
							* GameConstants.dt);
				}

				currentY = playerHeight;

				createItems = false;
			}

			// A larger y than last update means falling, otherwise rising.
			if (oldY < playerHeight) {
				state = GameConstants.STATE_FALLING;
				currentSprite = GameActivity.sprite4;
			} else {
				state = GameConstants.STATE_CLIMBING;
				currentSprite = GameActivity.sprite3;
			}

			oldY = playerHeight;

			if (previousMaxY > playerHeight) {
				previousMaxY = playerHeight;
			}

			// Above maxY the sprite is drawn at maxY while playerHeight keeps changing.
			if (playerHeight <= maxY) {
				currentY = maxY;
			} else if (playerHeight > logHeight - (height)) {
				currentY = logHeight - (height);
			}

			if (hasTwin) {
				twinY = currentY;
			}
		}
	}

	public void slide(int dX) {
		currentX += dX;
	}

	public void draw(Canvas canvas) {
		canvas.drawBitmap(currentSprite, currentX, currentY, null);

		if (hasTwin) {
			canvas.drawBitmap(currentSprite, twinX, twinY, null);
		}
	}

	public void checkWithinBounds(int x, int y) {
		if (currentX <= x && x <= currentX + width && currentY <= y
				&& y <= currentY + height) {
			isTouched = true;
		}
	}

	public void addTwin(int jumps) {
		hasTwin = true;
		// Adds to any jumps still left, so picking up the power-up again extends it.
		twinJumps += jumps;
		twinY = currentY;
		// The twin starts at the quarter mark and the player at three quarters, one in each half.
		twinX = canvasX / 4;
		currentX = (canvasX / 4) * 3;
	}

	public void addSlowMotion(int jumps) {
		hasSlowMotion = true;
		slowMotionJumps += jumps;
	}

	public void addTimeFreeze(int jumps) {
		hasTimeFreeze = true;
		timeFreezeJumps += jumps;
	}

	public void addDoubleCredit(int jumps) {
		hasDoubleCredit = true;
		doubleCreditJumps += jumps;
	}

	public void removeTwin() {
		hasTwin = false;
		twinJumps = 0;
	}

	public void removeSlowMotion() {
		hasSlowMotion = false;
		slowMotionJumps = 0;
	}

	public void removeTimeFreeze() {
		hasTimeFreeze = false;
		timeFreezeJumps = 0;
	}

	public void removeDoubleCredit() {
		hasDoubleCredit = false;
		doubleCreditJumps = 0;
	}

	public void moveX(int newX) {
		// Tilt is ignored until the first landing sets acceptTiltData.
		if (acceptTiltData) {
			currentX += newX;

			if (hasTwin) {
				twinX += newX;

				// With a twin, the twin is clamped to the left half and the player to the right
				// half, each kept margin pixels from its outer edge.
				if (twinX < margin) {
					twinX = margin;
				} else if (twinX > (canvasX / 2) - width) {
					twinX = (canvasX / 2) - width;
				}

				if (currentX < (canvasX / 2)) {
					currentX = canvasX / 2;
				} else if (currentX > canvasX - width - margin) {
					currentX = canvasX - width - margin;
				}
			}

			else {
				if (currentX < margin) {
					currentX = margin;
				} else if (currentX > canvasX - width - margin) {
					currentX = canvasX - width - margin;
				}
			}
		}
	}

	public void setCurrentX(int currentX) {
		// Dragging repositions the player only before the flick.
		if (state == GameConstants.STATE_STARTING) {
			// Treats the touch x as the sprite centre, then clamps it. For example, with canvasX
			// 480, width 40 and x 100, currentX becomes 80.
			if (currentX - (width / 2) < margin) {
				this.currentX = margin;
			} else if (currentX > canvasX - width - margin) {
				this.currentX = canvasX - width - margin;
			} else {
				this.currentX = currentX - (width / 2);
			}
		}
	}

	public void setCurrentY(int currentY) {
		if (state == GameConstants.STATE_STARTING) {
			// Treats the touch y as the sprite centre. A drop at or below the landing line places
			// the sprite 25 pixels above it, and playerHeight follows so update starts from there.
			if (currentY - (height / 2) <= maxY) {
				this.currentY = maxY;
			} else if (currentY >= logHeight - (height)) {
				this.currentY = logHeight - (height) - 25;
			} else {
				this.currentY = currentY - (height / 2);
			}

			playerHeight = this.currentY;
		}
	}

	public void setTouched(boolean isTouched) {
		this.isTouched = isTouched;
	}

	/**
	 * Returns the smallest playerHeight seen, which is the highest point of the climb.
	 */
	public int getPreviousMaxHeight() {
		return previousMaxY;
	}

	public boolean isTouched() {
		return isTouched;
	}

	/**
	 * True only on the update in which a landing happened.
	 */
	public boolean createItems() {
		return createItems;
	}
}
