package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Draws one game screen with balls revealed one per few frames until the count reaches the
 * threshold for the current progress.
 */
public class GameRenderer {
    public int stage = 0;

    public int tickCount = 0;

    /**
     * Ball counts to reveal, indexed by progress.steps / 2; the value at index n is the target
     * once steps / 2 is n.
     */
    public int[] stageThresholds = new int[]{3, 14, 27, 40, 50, 52, 58, 69, 87, 94, 107, 114, 118, 123, 130};

    public boolean active = true;

    public int idleTimer = 0;

    public GameRenderer() {
    }

    public void render(GameState gameState, Graphics g) {
        if(active) {
            tickCount++;
        }
        // While shakeX is above idleTimer it drops by 20 per frame and the tick gained this frame
        // is undone, so reveals pause until the shake settles; after that idleTimer becomes 10000
        // and this branch stops running.
        if(gameState.shakeX > idleTimer) {
            gameState.shakeX -= 20;
            tickCount--;
        } else {
            idleTimer = 10000;
        }
        // Keeps stage at or above the threshold before the current one, so earlier balls appear at
        // once; the bounds keep both index reads inside the 15-entry table.
        if(gameState.progress.steps / 2 > 0 && gameState.progress.steps / 2 < 15) {
            if(stage < stageThresholds[gameState.progress.steps / 2 - 1]) {
                stage = stageThresholds[gameState.progress.steps / 2 - 1];
            }
            // If stage overshot the current threshold it drops back to the previous one, e.g.
            // steps 4 gives index 2, threshold 27, reset to 14.
            if(stage > stageThresholds[gameState.progress.steps / 2]) {
                stage = stageThresholds[gameState.progress.steps / 2 - 1];
            }
        }
        // Order is painting order: frame first, sprites last on top.
        drawFrame(gameState, g);
        drawSlots(gameState, g);
        drawBalls(gameState, g);
        drawMarkers(gameState, g);
        drawSprites(gameState, g);
    }

    public void drawFrame(GameState gameState, Graphics g) {
        g.setColor(14638609);
        g.fillRect(0, 0, 361, 208);
        g.setColor(15857080);
        g.fillRect(9, 9, 333, 190);
        g.setColor(3174576);
        g.fillRect(11, 11, 329, 186);
        drawGrid(g);
        // One tile is reused: its position is set before each draw, so every draw needs x and y
        // assigned first.
        gameState.level.firstBonus[10].tile.setGraphics(g);
        gameState.level.firstBonus[10].tile.x = 80;
        gameState.level.firstBonus[10].tile.y = 78;
        gameState.level.firstBonus[10].tile.draw();
        gameState.level.firstBonus[10].tile.x = 23;
        gameState.level.firstBonus[10].tile.y = 140;
        gameState.level.firstBonus[10].tile.draw();
        gameState.level.firstBonus[10].tile.x = 85;
        gameState.level.firstBonus[10].tile.y = 185;
        gameState.level.firstBonus[10].tile.draw();
        gameState.level.firstBonus[10].tile.x = 182;
        gameState.level.firstBonus[10].tile.y = 139;
        gameState.level.firstBonus[10].tile.draw();
        gameState.level.firstBonus[10].tile.x = 185;
        gameState.level.firstBonus[10].tile.y = 30;
        gameState.level.firstBonus[10].tile.draw();
        gameState.level.firstBonus[10].tile.x = 257;
        gameState.level.firstBonus[10].tile.y = 93;
        gameState.level.firstBonus[10].tile.draw();
    }

    public void drawGrid(Graphics g) {
        g.setColor(4227264);
        g.drawLine(40, 196, 296, 11);
        g.drawLine(11, 141, 338, 25);
        g.drawLine(11, 77, 338, 138);
        g.drawLine(24, 11, 338, 110);
        g.drawLine(203, 196, 77, 11);
        g.drawLine(227, 196, 144, 11);
        g.drawLine(239, 196, 258, 11);
        g.drawLine(260, 196, 338, 11);
    }

    public void drawBalls(GameState gameState, Graphics g) {
        gameState.level.firstBonus[1].tile.setGraphics(g);
        // Draws the first stage balls; stage must stay within the controller ball arrays.
        for(int i = 0; i < stage; i++) {
            gameState.level.firstBonus[1].tile.x = gameState.controller.ballX[i];
            gameState.level.firstBonus[1].tile.y = gameState.controller.ballY[i];
            gameState.level.firstBonus[1].tile.draw();
        }
        // Every 3 ticks one more ball is revealed; once the current threshold is met, revealing
        // stops and the prompt shows.
        if(tickCount >= 3 && active && stage < gameState.controller.ballX.length) {
            // steps / 2 is used directly as an index here, so it must stay below 15.
            if(stageThresholds[gameState.progress.steps / 2] <= stage) {
                active = false;
            } else {
                stage++;
                tickCount = 0;
            }
        }
        if(!active) {
            gameState.hud.label.color = 0;
            // The label is offset by shakeX for this draw only and put back to centre after.
            gameState.hud.label.x = gameState.controller.screenWidth / 2 - gameState.shakeX;
            gameState.hud.label.y = ((BaseCanvas) gameState).getHeight() - 25;
            gameState.hud.label.text = gameState.menu.texts[4];
            gameState.hud.label.draw(g);
            gameState.hud.label.x = gameState.controller.screenWidth / 2;
        }
    }

    public void drawMarkers(GameState gameState, Graphics g) {
        gameState.level.firstBonus[8].tile.setGraphics(g);
        // Markers past index 13 are skipped, matching the 14-entry limit also checked below.
        for(int i = 0; i < gameState.progress.steps / 2; i++) {
            if(i < 14) {
                gameState.level.firstBonus[8].tile.x = gameState.controller.markerX[i];
                gameState.level.firstBonus[8].tile.y = gameState.controller.markerY[i];
                gameState.level.firstBonus[8].tile.draw();
            }
        }
        // When revealing has stopped, the marker for the current step is drawn too.
        if(!active && gameState.progress.steps / 2 < 14) {
            gameState.level.firstBonus[8].tile.x = gameState.controller.markerX[gameState.progress.steps / 2];
            gameState.level.firstBonus[8].tile.y = gameState.controller.markerY[gameState.progress.steps / 2];
            gameState.level.firstBonus[8].tile.draw();
        }
        gameState.level.firstBonus[11].tile.setGraphics(g);
        gameState.level.firstBonus[11].tile.x = 121;
        gameState.level.firstBonus[11].tile.y = 98;
        gameState.level.firstBonus[11].tile.draw();
    }

    public void drawSprites(GameState gameState, Graphics g) {
        gameState.level.firstBonus[4].tile.setGraphics(g);
        gameState.level.firstBonus[6].tile.setGraphics(g);
        gameState.level.firstBonus[9].tile.setGraphics(g);
        gameState.level.firstBonus[2].tile.setGraphics(g);
        // 18 tiles every 18 px starting at x=14 cover the top and bottom edges up to x=338.
        for(int i = 0; i < 18; i++) {
            gameState.level.firstBonus[2].tile.x = 18 * i + 14;
            gameState.level.firstBonus[2].tile.y = 199;
            gameState.level.firstBonus[2].tile.draw();
            gameState.level.firstBonus[9].tile.x = 18 * i + 14;
            gameState.level.firstBonus[9].tile.y = 0;
            gameState.level.firstBonus[9].tile.draw();
        }
        // 10 tiles every 18 px from y=14 cover the left and right edges.
        for(int i = 0; i < 10; i++) {
            gameState.level.firstBonus[4].tile.x = 0;
            gameState.level.firstBonus[4].tile.y = 18 * i + 14;
            gameState.level.firstBonus[4].tile.draw();
            gameState.level.firstBonus[6].tile.x = 342;
            gameState.level.firstBonus[6].tile.y = 18 * i + 14;
            gameState.level.firstBonus[6].tile.draw();
        }
    }

    public void drawSlots(GameState gameState, Graphics g) {
        gameState.level.firstBonus[3].tile.setGraphics(g);
        gameState.level.firstBonus[3].tile.x = 98;
        gameState.level.firstBonus[3].tile.y = 141;
        gameState.level.firstBonus[3].tile.draw();
        gameState.level.firstBonus[3].tile.x = 196;
        gameState.level.firstBonus[3].tile.y = 54;
        gameState.level.firstBonus[3].tile.draw();
        gameState.level.firstBonus[5].tile.setGraphics(g);
        gameState.level.firstBonus[5].tile.x = 61;
        gameState.level.firstBonus[5].tile.y = 24;
        gameState.level.firstBonus[5].tile.draw();
        gameState.level.firstBonus[5].tile.x = 300;
        gameState.level.firstBonus[5].tile.y = 147;
        gameState.level.firstBonus[5].tile.draw();
        gameState.level.firstBonus[7].tile.setGraphics(g);
        gameState.level.firstBonus[7].tile.x = 29;
        gameState.level.firstBonus[7].tile.y = 111;
        gameState.level.firstBonus[7].tile.draw();
        gameState.level.firstBonus[7].tile.x = 214;
        gameState.level.firstBonus[7].tile.y = 151;
        gameState.level.firstBonus[7].tile.draw();
        gameState.level.firstBonus[7].tile.x = 252;
        gameState.level.firstBonus[7].tile.y = 52;
        gameState.level.firstBonus[7].tile.draw();
        gameState.level.firstBonus[0].tile.setGraphics(g);
        gameState.level.firstBonus[0].tile.x = 11;
        gameState.level.firstBonus[0].tile.y = 132;
        gameState.level.firstBonus[0].tile.draw();
    }
}
