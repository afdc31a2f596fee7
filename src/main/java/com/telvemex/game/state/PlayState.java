package com.telvemex.game.state;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.telvemex.framework.util.Painter;
import com.telvemex.game.model.Kite;
import com.telvemex.game.model.ScrollingBackground;
import com.telvemex.game.model.Snake;
import com.telvemex.simpleandroidgdf.Assets;
import com.telvemex.simpleandroidgdf.GameMainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PlayState extends State {

    private Snake snake;
    private int playerScore;

    /* Track the location of the user when screen is touched down/up. */
    private float recentTouchX, recentTouchY;

    /*
     * All of the kites that appear on the screen will be stored in a List. This will make it easier to iterate
     * through them and render them onto the canvas.
     */
    private List<Kite> kites = new ArrayList<Kite>();

    /* It is easier to have one velocity to apply to all kites instead of re-adjusting each one. */
    private int kiteSpeedRange = 275;
    /**
     * Each kite's speed is kiteSpeed + nextInt(kiteSpeedRange), which starts at 25..299 px. The
     * Snake moves at its own constant speed.
     */
    private int kiteSpeed = 25;

    /* The number of kites that appear on the screen. */
    private int kiteCount = 4;

    /* Get the high score from the last time the game was played. Will be updated throughout the session */
    private int highScore = GameMainActivity.getHighScore();

    /* Retrieve a pseudo-random number to determine color and velocity of the kite */
    Random random = new Random();

    /* Colors to choose from for kites. */
    private int[] myColors = new int[3];

    /* Booleans for certian game states */
    private boolean gameOver = false;
    private boolean isStarted = false;
    private boolean gamePaused = false;

    /* To animate the gameOver image, we'll move it down until it passes 250 */
    private int gameOverPosition = -100;

    /* Paused message (currently unused) */
    private String pausedString = "Game paused.  Tap to resume.";

    /* Scrolling Backgrounds */
    ScrollingBackground clouds1 = new ScrollingBackground(0, 400, -100, -1024);
    /**
     * Two copies 1024 px apart, both wrapping at -1024, keep the sky filled without a seam.
     */
    ScrollingBackground clouds2 = new ScrollingBackground(1024, 400, -100, -1024);

    @Override
    public void init() {
        System.out.println(highScore);
        Assets.playSound(Assets.intro);
        myColors[0] = Color.MAGENTA;
        myColors[1] = Color.BLUE;
        myColors[2] = Color.YELLOW;

        playerScore = 0;

        snake = new Snake(500, 400);
        for (int i = 0; i < kiteCount; i++) {
            // Kites start at the bottom edge (y = 600) with x in 0..899, and move upward.
            kites.add(new Kite(random.nextInt(900), GameMainActivity.GAME_HEIGHT, 70, 70, myColors[random.nextInt(myColors.length)], (kiteSpeed + random.nextInt(kiteSpeedRange))));
        }
    }

    @Override
    public void onPause() {
        gamePaused = true;
    }

    @Override
    public void update(float delta) {

        if (!gamePaused) {
            // Snake.update refreshes this Rect object in place, so the reference still matches the
            // head after the move below.
            Rect snakeHead = snake.getHead().getRect();

            clouds1.update(delta);
            clouds2.update(delta);

            if (isStarted && !gameOver) {
                snake.update(delta);

                // Update the bee animations
                Assets.beeAnimBlue.update(delta);
                Assets.beeAnimYellow.update(delta);
                Assets.beeAnimPink.update(delta);

                //Update the bat animation
                Assets.batAnim.update(delta);

                for (int i = 0; i < kites.size(); i++) {
                    kites.get(i).update(delta);
                    // A kite that has risen fully above the top edge is recycled to the bottom
                    // with a new speed and colour.
                    if (kites.get(i).getY() < 0 - kites.get(i).getHeight()) {
                        placeKite(kites.get(i));
                    }

                    checkKiteSnakeCollision(i, snakeHead, kites.get(i).getRect());
                }

                // Check to see if any snake parts match
                if (snake.partsMatch()) {
                    snake.removeMatch();
                    Assets.playSound(Assets.match);
                    playerScore += 5;
                }

                // Check for end game conditions
                if (snake.ateSelf() || snake.isOutOfBounds()) {
                    gameOver = true;
                    Assets.playSound(Assets.gameOver);
                }
            }
            if (gameOver) {
                // The slide advances per frame, not scaled by delta. Starting at -100, it passes
                // 250 after 71 frames.
                gameOverPosition += 5;
                System.out.println(gameOverPosition);
                // Transition to GameOver state
                if (gameOverPosition > 250) {
                    setCurrentState(new GameOverState(playerScore));
                }
            }
        }
    }

    private void checkKiteSnakeCollision(int i, Rect snakeHead, Rect kite) {
        // Check to see if the Snake collides with the kite
        if (Rect.intersects(snakeHead, kite)) {
            snake.addSnakePart(kites.get(i).getColor());
            Assets.playSound(Assets.eat);
            placeKite(kites.get(i));
            playerScore += 1;
            // Each kite eaten widens the speed range for kites placed later.
            kiteSpeedRange++;
        }
    }

    private void placeKite(Kite k) {
        // Respawn x covers 0..1023, a wider range than the 0..899 used in init.
        k.setX(random.nextInt(GameMainActivity.GAME_WIDTH));
        k.setY(GameMainActivity.GAME_HEIGHT);
        k.setVelY(kiteSpeed + random.nextInt(kiteSpeedRange));
        k.setColor(myColors[random.nextInt(myColors.length)]);
    }

    @Override
    public void render(Painter g) {
        g.drawImage(Assets.bg, 0, 0);
        g.drawImage(Assets.clouds, (int) clouds1.getX(), (int) clouds1.getY());
        g.drawImage(Assets.clouds, (int) clouds2.getX(), (int) clouds2.getY());
        renderSnake(g);
        renderKite(g);
        renderScore(g);
        renderHighScore(g);
        if (!isStarted) {
            g.drawImage(Assets.getReady, 235, 250);
        }
        if (gameOver) {
            g.drawImage(Assets.gameOverText, 235, gameOverPosition);
        }
        if (!gamePaused) {
            g.drawImage(Assets.pauseUp, 20, 500);
        } else {
            g.drawImage(Assets.pauseDown, 20, 500);
        }
    }

    private void renderKite(Painter g) {
        for (int i = 0; i < kites.size(); i++) {
            // Only these four colours have a sprite. A kite of any other colour is skipped.
            switch (kites.get(i).getColor()) {
                case Color.BLUE:
                    Assets.beeAnimBlue.render(g, (int) kites.get(i).getX(), (int) kites.get(i).getY(), kites.get(i).getWidth(), kites.get(i).getHeight());
                    break;
                case Color.MAGENTA:
                    Assets.beeAnimPink.render(g, (int) kites.get(i).getX(), (int) kites.get(i).getY(), kites.get(i).getWidth(), kites.get(i).getHeight());
                    break;
                case Color.YELLOW:
                    Assets.beeAnimYellow.render(g, (int) kites.get(i).getX(), (int) kites.get(i).getY(), kites.get(i).getWidth(), kites.get(i).getHeight());
                    break;
                case Color.RED:
                    Assets.batAnim.render(g, (int) kites.get(i).getX(), (int) kites.get(i).getY(), kites.get(i).getWidth(), kites.get(i).getHeight());
                    break;
                default:
                    break;
            }

        }
    }

    private void renderSnake(Painter g) {
        // Begin rendering with an iteration at the last element of the parts list so that the head is always on top.
        for (int i = snake.parts.size() - 1; i > 0; i--) {

            switch (snake.parts.get(i).getColor()) {
                case Color.BLUE:
                    g.drawImage(Assets.block_blue, (int) snake.parts.get(i).getX(), (int) snake.parts.get(i).getY(), snake.getPartDimension(), snake.getPartDimension());
                    break;
                case Color.GREEN:
                    g.drawImage(Assets.block_green, (int) snake.parts.get(i).getX(), (int) snake.parts.get(i).getY(), snake.getPartDimension(), snake.getPartDimension());
                    break;
                case Color.YELLOW:
                    g.drawImage(Assets.block_yellow, (int) snake.parts.get(i).getX(), (int) snake.parts.get(i).getY(), snake.getPartDimension(), snake.getPartDimension());
                    break;
                case Color.RED:
                    g.drawImage(Assets.block_stone, (int) snake.parts.get(i).getX(), (int) snake.parts.get(i).getY(), snake.getPartDimension(), snake.getPartDimension());
                    break;
                case Color.MAGENTA:
                    g.drawImage(Assets.block_pink, (int) snake.parts.get(i).getX(), (int) snake.parts.get(i).getY(), snake.getPartDimension(), snake.getPartDimension());
                    break;
                default:
                    break;
            }
        }
        g.drawImage(Assets.dragonHead, (int) snake.getHead().getX(), (int) snake.getHead().getY());
    }


    /**
     * Digits are drawn 50 px apart. A score of 123 shows 1, 2, 3 at x = 20, 70, 120. Below 100 a
     * leading zero is shown, so 7 reads "07".
     */
    private void renderScore(Painter g) {
        if (playerScore >= 100) {
            g.drawImage(Assets.numbers[playerScore / 100], 20, 40);
            g.drawImage(Assets.numbers[(playerScore / 10) % 10], 70, 40);
            g.drawImage(Assets.numbers[playerScore % 10], 120, 40);

        } else {
            g.drawImage(Assets.numbers[playerScore / 10], 20, 40);
            g.drawImage(Assets.numbers[playerScore % 10], 70, 40);
        }
    }

    private void renderHighScore(Painter g) {

        // Update the highScore, if needed
        if (playerScore > highScore) {
            highScore = playerScore;
        }
        if (highScore >= 100) {
            g.drawImage(Assets.numbers[highScore / 100], 800, 40);
            g.drawImage(Assets.numbers[(highScore / 10) % 10], 850, 40);
            g.drawImage(Assets.numbers[highScore % 10], 900, 40);

        } else {
            g.drawImage(Assets.numbers[highScore / 10], 850, 40);
            g.drawImage(Assets.numbers[highScore % 10], 900, 40);
        }
        g.drawImage(Assets.medal, 950, 30);
    }


    @Override
    public boolean onTouch(MotionEvent e, int scaledX, int scaledY) {

        // Any touch-down starts the game. Its point is the origin of the swipe, which is judged on
        // release.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            recentTouchY = scaledY;
            recentTouchX = scaledX;
            isStarted = true;
        }

        if (e.getAction() == MotionEvent.ACTION_UP) {

            // Pause button in the lower left corner
            if ((recentTouchX < 90) && (recentTouchY > 500)) {
                if (gamePaused) {
                    gamePaused = false;
                    return true;
                } else {
                    gamePaused = true;
                }
            }
            // A swipe counts only within 45 degrees of the new axis. For example, down at (500,
            // 300) and up at (520, 200) gives dy = 100 and |dx| = 20 < 100, so the snake turns up.
            if (!(snake.parts.get(0).getDirection() == Snake.Direction.UP || snake.parts.get(0).getDirection() == Snake.Direction.DOWN)) {
                // Moving Left or Right
                if (snake.parts.get(0).getDirection() == Snake.Direction.LEFT || snake.parts.get(0).getDirection() == Snake.Direction.RIGHT) {
                    if ((scaledY < recentTouchY) && (scaledX > (recentTouchX - (recentTouchY - scaledY))) && (scaledX < (recentTouchX + (recentTouchY - scaledY)))) {
                        snake.turnUp();
                    } else if ((scaledY > recentTouchY) && (scaledX > (recentTouchX - (scaledY - recentTouchY))) && (scaledX < (recentTouchX + (scaledY - recentTouchY)))) {
                        snake.turnDown();
                    }
                }
            } else if ((scaledX > recentTouchX) && (scaledY > (recentTouchY - (scaledX - recentTouchX))) && scaledY < (recentTouchY + (scaledX - recentTouchX))) {
                // Moving Up or Down
                snake.turnRight();
            } else if ((scaledX < recentTouchX) && (scaledY > (recentTouchY - (recentTouchX - scaledX))) && (scaledY < (recentTouchY + (recentTouchX - scaledX)))) {
                snake.turnLeft();
            }
        }
        return true;
    }
}
