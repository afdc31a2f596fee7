/*
 * Models a chain of square parts led by a head, where each frame the head moves first and then
 * each follower realigns to, turns toward and moves like the part just before it. The head changes
 * direction only through the turn methods, which allow only 90-degree turns. New parts are
 * appended behind the tail in a caller-chosen color, and when the last three parts share a non-red
 * color they can be flagged and then removed. Collisions and bounds use each part's inset Rect,
 * which is refreshed after every move.
 */
package com.telvemex.game.model;

import android.graphics.Color;
import android.graphics.Rect;

import com.telvemex.simpleandroidgdf.GameMainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The snake model will contain the list of SnakeParts and update each SnakePart.
 * 
 */
public class Snake {
	
	/**
	 * Index 0 is the head; order matters because each part follows the one at the index before it.
	 */
	public List<SnakePart> parts = new ArrayList<SnakePart>();
	private final SnakePart head;
	/**
	 * Distance per second of delta; parts do not move at any other speed.
	 */
	private static final int SNAKE_SPEED = 210;
	private static final int SNAKE_INITIAL_LENGTH = 3;
	private static final int PART_DIMENSION = 70;
	
	/**
	 * Neighbouring parts are placed PART_DIMENSION - PART_OVERLAP = 53 apart, so each pair
	 * overlaps by 17.
	 */
	private static final int PART_OVERLAP = 17;


	/**
	 * Builds a red head moving RIGHT plus three red followers placed one spacing to its left:
	 * Snake(500, 400) gives x = 500, 447, 394, 341.
	 */
	public Snake(int xLoc, int yLoc) {
		parts.add(new SnakePart(xLoc, yLoc, PART_DIMENSION, Color.RED, Direction.RIGHT));
		head = parts.get(0);
		head.setHead(true);
		for (int i = 0; i < SNAKE_INITIAL_LENGTH; i++) {
			addSnakePart(head.getColor());
		}
	}

	/**
	 * The head moves first, so each follower reacts to its leader's position from this same frame.
	 */
	public void update(float delta) {
		updatePart(delta, head);
		for (int i = 1; i < parts.size(); i++) {
			SnakePart currentPart = parts.get(i);
			SnakePart leaderPart = parts.get(i - 1);
			// Realignment runs before the turn check, so a part pulled sideways here can still
			// snap back behind its leader in the same call.
			correctAlignment(currentPart, leaderPart);
			updatePartDirection(currentPart, leaderPart);
			updatePart(delta, currentPart);
		}

	}

	/**
	 * Once a vertically moving follower has passed its leader's row, with the leader to one side,
	 * it snaps onto that row one spacing behind the leader and takes its horizontal direction;
	 * horizontal travel mirrors this with columns. Example: a follower at (300, 200) moving UP
	 * with its leader at (340, 205) becomes (287, 205) moving RIGHT.
	 */
	private void updatePartDirection(SnakePart currentPart, SnakePart leaderPart) {
		switch (currentPart.direction) {
		case UP:
			// Turn Right to chase leader
			if (leaderPart.getX() > currentPart.getX() && leaderPart.getY() > currentPart.getY()) {
				currentPart.setY(leaderPart.getY());
				currentPart.setX(leaderPart.getX() - PART_DIMENSION + PART_OVERLAP);
				currentPart.setDirection(Direction.RIGHT);
			}
			// Turn Left
			else if (leaderPart.getX() < currentPart.getX() && leaderPart.getY() > currentPart.getY()) {
				currentPart.setY(leaderPart.getY());
				currentPart.setX(leaderPart.getX() + PART_DIMENSION - PART_OVERLAP);
				currentPart.setDirection(Direction.LEFT);
			}
			break;
		case DOWN:
			if (leaderPart.getX() > currentPart.getX() && leaderPart.getY() < currentPart.getY()) {
				currentPart.setY(leaderPart.getY());
				currentPart.setX(leaderPart.getX() - PART_DIMENSION + PART_OVERLAP);
				currentPart.setDirection(Direction.RIGHT);
			} else if (leaderPart.getX() < currentPart.getX() && leaderPart.getY() < currentPart.getY()) {
				currentPart.setY(leaderPart.getY());
				currentPart.setX(leaderPart.getX() + PART_DIMENSION - PART_OVERLAP);
				currentPart.setDirection(Direction.LEFT);
			}
			break;
		case LEFT:
			if (leaderPart.getY() > currentPart.getY() && leaderPart.getX() > currentPart.getX()) {
				currentPart.setX(leaderPart.getX());
				currentPart.setY(leaderPart.getY() - PART_DIMENSION + PART_OVERLAP);
				currentPart.setDirection(Direction.DOWN);
			} else if (leaderPart.getY() < currentPart.getY() && leaderPart.getX() > currentPart.getX()) {
				currentPart.setX(leaderPart.getX());
				currentPart.setY(leaderPart.getY() + PART_DIMENSION - PART_OVERLAP);
				currentPart.setDirection(Direction.UP);
			}
			break;
		case RIGHT:
			if (leaderPart.getY() > currentPart.getY() && leaderPart.getX() < currentPart.getX()) {
				currentPart.setX(leaderPart.getX());
				currentPart.setY(leaderPart.getY() - PART_DIMENSION + PART_OVERLAP);
				currentPart.setDirection(Direction.DOWN);
			} else if (leaderPart.getY() < currentPart.getY() && leaderPart.getX() < currentPart.getX()) {
				currentPart.setX(leaderPart.getX());
				currentPart.setY(leaderPart.getY() + PART_DIMENSION - PART_OVERLAP);
				currentPart.setDirection(Direction.UP);
			}

			break;
		default:
			// Not Happening
			break;
		}
	}

	// When both parts move the same way, steer the follower back in line with its leader
	private void correctAlignment(SnakePart currentPart, SnakePart leaderPart) {
		if (leaderPart.getDirection() == currentPart.getDirection()) {
			// A follower off its leader's column turns sideways toward it; once it crosses that
			// column with the leader ahead, updatePartDirection turns it back behind the leader.
			// Equal coordinates leave the direction unchanged.
			if (leaderPart.getDirection() == Direction.DOWN || leaderPart.getDirection() == Direction.UP) {
				if (leaderPart.getX() < currentPart.getX()) {
					currentPart.setDirection(Direction.LEFT);
				} else if (leaderPart.getX() > currentPart.getX()) {
					currentPart.setDirection(Direction.RIGHT);
				}
			} else {
				if (leaderPart.getY() < currentPart.getY()) {
					currentPart.setDirection(Direction.UP);
				} else if (leaderPart.getY() > currentPart.getY()) {
					currentPart.setDirection(Direction.DOWN);
				}
			}
		}
	}

	/**
	 * Moves the part SNAKE_SPEED * delta along its direction, e.g. delta 0.016 moves it 3.36
	 * units.
	 */
	private void updatePart(float delta, SnakePart part) {
		switch (part.direction) {
		case UP:
			part.setY(part.getY() - SNAKE_SPEED * delta);
			break;
		case DOWN:
			part.setY(part.getY() + SNAKE_SPEED * delta);
			break;
		case LEFT:
			part.setX(part.getX() - SNAKE_SPEED * delta);
			break;
		case RIGHT:
			part.setX(part.getX() + SNAKE_SPEED * delta);
			break;
		default:
			break;
		}
		// Collision checks read the rect, so it must follow every position change.
		part.updateRect();
	}

	/**
	 * Needs at least one part in the list. The new part copies the tail's direction and sits one
	 * spacing behind it, against its travel: a tail at (341, 400) moving RIGHT gives a part at
	 * (288, 400).
	 */
	public void addSnakePart(int partColor) {

		SnakePart tailPart = parts.get(parts.size() - 1);
		float tailX = tailPart.getX();
		float tailY = tailPart.getY();
		SnakePart newPart = new SnakePart(0, 0, PART_DIMENSION, partColor, tailPart.getDirection());

		switch (tailPart.direction) {
		case UP:
			newPart.setX(tailX);
			newPart.setY(tailY + PART_DIMENSION - PART_OVERLAP);
			break;
		case DOWN:
			newPart.setX(tailX);
			newPart.setY(tailY - PART_DIMENSION + PART_OVERLAP);
			break;
		case LEFT:
			newPart.setX(tailX + PART_DIMENSION - PART_OVERLAP);
			newPart.setY(tailY);
			break;
		case RIGHT:
			newPart.setX(tailX - PART_DIMENSION + PART_OVERLAP);
			newPart.setY(tailY);
			break;
		default:
			break;
		}

		parts.add(newPart);
	}

	/**
	 * Needs at least three parts, since it reads index end - 2. Red never counts as a match.
	 * Colors RED, RED, RED, RED, BLUE, BLUE, BLUE flag indices 6, 5 and 4 and return true.
	 */
	public boolean partsMatch() {
		// Evaluates when a group of three same-colored snakeparts appears
        int end = parts.size() - 1;
        int len = parts.size();
		if ((parts.get(end).getColor() == parts.get(end - 1).getColor()) && (parts.get(end - 1).getColor() == parts.get(end - 2).getColor()) && (parts.get(end).getColor() != Color.RED)) {
			for (int i = len - 1; i > len - 4; i--) {
				parts.get(i).setMatched(true);
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Removes the last three parts, working from the end so the indices still to be removed stay
	 * valid; len 7 removes indices 6, 5 and 4. Needs at least three parts.
	 */
	public void removeMatch() {
		int len = parts.size();
		for (int i = len - 1; i > len - 4; i--) {
			parts.remove(i);
		}
	}

	public int getPartDimension() {
		return PART_DIMENSION;
	}

	public enum Direction {
		UP, DOWN, LEFT, RIGHT;
	}
	
	/**
	 * An inner class, so each part belongs to a Snake instance; Snake reads its private dimension
	 * field directly.
	 */
	public class SnakePart {
		
		private float x, y;
		private int dimension;
		private Direction direction;
		private int color;
		private int width;
		private int height;
		private Rect rect;
		/**
		 * Integer division makes this 23 for a dimension of 70, so the rect spans x + 23 to x +
		 * 47, which is 24 units wide.
		 */
		private final int rectOffset;
		private boolean isMatched = false;
		private boolean isHead = false;
		
		public SnakePart(float x, float y, int dimension, int color, Direction direction) {
            // Collision rect is inset by a third of the dimension on each side
            rectOffset = dimension / 3;
			this.x = x;
			this.y = y;
			this.dimension = dimension;
			width = dimension;
			height = dimension;
			this.direction = direction;
			this.color = color;
			// rect centered on the drawn part
			rect = new Rect((int) x + rectOffset, (int) y + rectOffset, (int) x + width - rectOffset,
                    (int) y + height - rectOffset);
		}

		/**
		 * Changes only x or y and leaves the rect untouched; updateRect must follow before the
		 * next collision check.
		 */
		public void update(float delta, float vel) {

			switch (direction) {
			case UP:
				y -= vel * delta;
				break;
			case DOWN:
				y += vel * delta;
				break;
			case LEFT:
				x -= vel * delta;
				break;
			case RIGHT:
				x += vel * delta;
				break;
			default:
				break;
			}
		}

		/**
		 * Reuses the same Rect, so a reference returned by getRect keeps following the part.
		 */
		public void updateRect() {
			rect.set((int) x + rectOffset, (int) y + rectOffset, (int) x + width - rectOffset,
                    (int) y + height - rectOffset);
		}

		public int getColor() {
			return color;
		}

		public void setColor(int color) {
			this.color = color;
		}

		public float getX() {
			return x;
		}

		public void setX(float x) {
			this.x = x;
		}

		public float getY() {
			return y;
		}

		public void setY(float y) {
			this.y = y;
		}

		public Direction getDirection() {
			return direction;
		}
		
		public boolean isUp() {
			
			return (direction == Direction.UP);
			
		}
		
		public boolean isDown() {
			
			return (direction == Direction.DOWN);
			
		}
		
		public boolean isLeft() {
			
			return (direction == Direction.LEFT);
			
		}
		
		public boolean isRight() {
			
			return (direction == Direction.RIGHT);
			
		}

		public void setDirection(Direction direction) {
			this.direction = direction;
		}

		/**
		 * Returns the part's own Rect object, so changes made through it affect this part's
		 * collision box.
		 */
		public Rect getRect() {
			return rect;
		}

		public int getWidth() {
			return width;
		}

		public void setWidth(int width) {
			this.width = width;
		}

		public boolean isMatched() {
			return isMatched;
		}

		public void setMatched(boolean isMatched) {
			this.isMatched = isMatched;
		}

		public boolean isHead() {
			return isHead;
		}

		public void setHead(boolean isHead) {
			this.isHead = isHead;
		}

	}
	
	/**
	 * True once the head is a full part width past the left edge or above the top, or once its
	 * top-left corner passes GAME_WIDTH or GAME_HEIGHT. Example: x = -71 with dimension 70 gives
	 * -1 < 0.
	 */
	public boolean isOutOfBounds() {
		return (head.getX() + head.dimension < 0 || head.getX() > GameMainActivity.GAME_WIDTH || head.getY() < -head.dimension
				|| head.getY() > GameMainActivity.GAME_HEIGHT);
	}
	
	/**
	 * Skips the head and the two parts right behind it. Rect.intersect shrinks the part's rect to
	 * the overlap when it returns true, and the rect is rebuilt at its next updateRect.
	 */
	public boolean ateSelf() {
		for (int i = 3; i < parts.size(); i++) {
			if (parts.get(i).getRect().intersect(head.getRect())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Each turn method accepts only a 90-degree turn, so a request to reverse or to keep moving on
	 * the same axis is ignored.
	 */
	public void turnUp() {
		if (head.getDirection() == Direction.RIGHT || head.getDirection() == Direction.LEFT) {
			head.setDirection(Direction.UP);
		}
	}

	public void turnDown() {
		if (head.getDirection() == Direction.RIGHT || head.getDirection() == Direction.LEFT) {
			head.setDirection(Direction.DOWN);
		}
	}

	public void turnLeft() {
		if (head.getDirection() == Direction.UP || head.getDirection() == Direction.DOWN) {
			head.setDirection(Direction.LEFT);
		}
	}

	public void turnRight() {
		if (head.getDirection() == Direction.UP || head.getDirection() == Direction.DOWN) {
			head.setDirection(Direction.RIGHT);
		}
	}

	public SnakePart getHead() {
		return head;
	}

}
