package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Draws the intro route map with dots revealed one per few frames until the count reaches the
 * threshold for the current progress.
 */
public class GameRenderer {
    public int dotsShown = 0;

    public int tickCount = 0;

    /**
     * Dot counts to reveal, indexed by progress.levelIndex / 2; the value at index n is the target
     * once levelIndex / 2 is n.
     */
    public int[] dotTargets = new int[]{3, 14, 27, 40, 50, 52, 58, 69, 87, 94, 107, 114, 118, 123, 130};

    public boolean revealing = true;

    public int scrollStopX = 0;

    public GameRenderer() {
    }

    public void draw(GameContext gameState, Graphics g) {
        if(revealing) {
            tickCount++;
        }
        // While viewX is above scrollStopX it drops by 20 per frame and the tick gained this
        // frame is undone, so reveals pause until the scroll settles; after that scrollStopX
        // becomes 10000 and this branch stops running.
        if(gameState.viewX > scrollStopX) {
            gameState.viewX -= 20;
            tickCount--;
        } else {
            scrollStopX = 10000;
        }
        // Keeps dotsShown at or above the threshold before the current one, so earlier dots
        // appear at once; the bounds keep both index reads inside the 15-entry table.
        if(gameState.progress.levelIndex / 2 > 0 && gameState.progress.levelIndex / 2 < dotTargets.length) {
            if(dotsShown < dotTargets[gameState.progress.levelIndex / 2 - 1]) {
                dotsShown = dotTargets[gameState.progress.levelIndex / 2 - 1];
            }
            // If dotsShown overshot the current threshold it drops back to the previous one, e.g.
            // levelIndex 4 gives index 2, threshold 27, reset to 14.
            if(dotsShown > dotTargets[gameState.progress.levelIndex / 2]) {
                dotsShown = dotTargets[gameState.progress.levelIndex / 2 - 1];
            }
        }
        // Order is painting order: frame first, sprites last on top.
        drawFrame(gameState, g);
        drawSlots(gameState, g);
        drawRoute(gameState, g);
        drawMarkers(gameState, g);
        drawBorder(gameState, g);
    }

    public void drawFrame(GameContext gameState, Graphics g) {
        g.setColor(14638609);
        g.fillRect(0, 0, 361, 208);
        g.setColor(15857080);
        g.fillRect(9, 9, 333, 190);
        g.setColor(3174576);
        g.fillRect(11, 11, 329, 186);
        drawGrid(g);
        // One tile is reused: its position is set before each draw, so every draw needs x and y
        // assigned first.
        gameState.sprites.mapImages[10].sprite.setGraphics(g);
        gameState.sprites.mapImages[10].sprite.x = 80;
        gameState.sprites.mapImages[10].sprite.y = 78;
        gameState.sprites.mapImages[10].sprite.paint();
        gameState.sprites.mapImages[10].sprite.x = 23;
        gameState.sprites.mapImages[10].sprite.y = 140;
        gameState.sprites.mapImages[10].sprite.paint();
        gameState.sprites.mapImages[10].sprite.x = 85;
        gameState.sprites.mapImages[10].sprite.y = 185;
        gameState.sprites.mapImages[10].sprite.paint();
        gameState.sprites.mapImages[10].sprite.x = 182;
        gameState.sprites.mapImages[10].sprite.y = 139;
        gameState.sprites.mapImages[10].sprite.paint();
        gameState.sprites.mapImages[10].sprite.x = 185;
        gameState.sprites.mapImages[10].sprite.y = 30;
        gameState.sprites.mapImages[10].sprite.paint();
        gameState.sprites.mapImages[10].sprite.x = 257;
        gameState.sprites.mapImages[10].sprite.y = 93;
        gameState.sprites.mapImages[10].sprite.paint();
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

    public void drawRoute(GameContext gameState, Graphics g) {
        gameState.sprites.mapImages[1].sprite.setGraphics(g);
        // Draws the first dotsShown dots; it must stay within the layout.mapDotX/mapDotY arrays.
        for(int i = 0; i < dotsShown; i++) {
            gameState.sprites.mapImages[1].sprite.x = gameState.layout.mapDotX[i];
            gameState.sprites.mapImages[1].sprite.y = gameState.layout.mapDotY[i];
            gameState.sprites.mapImages[1].sprite.paint();
        }
        // Every 3 ticks one more dot is revealed; once the current threshold is met, revealing
        // stops and the prompt shows.
        if(tickCount >= 3 && revealing && dotsShown < gameState.layout.mapDotX.length) {
            // levelIndex / 2 is used directly as an index here, so it must stay below 15.
            if(dotTargets[gameState.progress.levelIndex / 2] <= dotsShown) {
                revealing = false;
            } else {
                dotsShown++;
                tickCount = 0;
            }
        }
        if(!revealing) {
            gameState.menu.main.color = 0;
            // The label is offset by viewX for this draw only and put back to centre after.
            gameState.menu.main.x = gameState.layout.screenWidth / 2 - gameState.viewX;
            gameState.menu.main.y = gameState.getHeight() - 25;
            gameState.menu.main.text = gameState.texts.labels[4];
            gameState.menu.main.draw(g);
            gameState.menu.main.x = gameState.layout.screenWidth / 2;
        }
    }

    public void drawMarkers(GameContext gameState, Graphics g) {
        gameState.sprites.mapImages[8].sprite.setGraphics(g);
        // Markers past index 13 are skipped, matching the 14-entry limit also checked below.
        for(int i = 0; i < gameState.progress.levelIndex / 2; i++) {
            if(i < gameState.layout.mapSpotX.length) {
                gameState.sprites.mapImages[8].sprite.x = gameState.layout.mapSpotX[i];
                gameState.sprites.mapImages[8].sprite.y = gameState.layout.mapSpotY[i];
                gameState.sprites.mapImages[8].sprite.paint();
            }
        }
        // When revealing has stopped, the marker for the current step is drawn too.
        if(!revealing && gameState.progress.levelIndex / 2 < gameState.layout.mapSpotX.length) {
            gameState.sprites.mapImages[8].sprite.x = gameState.layout.mapSpotX[gameState.progress.levelIndex / 2];
            gameState.sprites.mapImages[8].sprite.y = gameState.layout.mapSpotY[gameState.progress.levelIndex / 2];
            gameState.sprites.mapImages[8].sprite.paint();
        }
        gameState.sprites.mapImages[11].sprite.setGraphics(g);
        gameState.sprites.mapImages[11].sprite.x = 121;
        gameState.sprites.mapImages[11].sprite.y = 98;
        gameState.sprites.mapImages[11].sprite.paint();
    }

    public void drawBorder(GameContext gameState, Graphics g) {
        gameState.sprites.mapImages[4].sprite.setGraphics(g);
        gameState.sprites.mapImages[6].sprite.setGraphics(g);
        gameState.sprites.mapImages[9].sprite.setGraphics(g);
        gameState.sprites.mapImages[2].sprite.setGraphics(g);
        // 18 tiles every 18 px starting at x=14 cover the top and bottom edges up to x=338.
        for(int i = 0; i < 18; i++) {
            gameState.sprites.mapImages[2].sprite.x = 18 * i + 14;
            gameState.sprites.mapImages[2].sprite.y = 199;
            gameState.sprites.mapImages[2].sprite.paint();
            gameState.sprites.mapImages[9].sprite.x = 18 * i + 14;
            gameState.sprites.mapImages[9].sprite.y = 0;
            gameState.sprites.mapImages[9].sprite.paint();
        }
        // 10 tiles every 18 px from y=14 cover the left and right edges.
        for(int i = 0; i < 10; i++) {
            gameState.sprites.mapImages[4].sprite.x = 0;
            gameState.sprites.mapImages[4].sprite.y = 18 * i + 14;
            gameState.sprites.mapImages[4].sprite.paint();
            gameState.sprites.mapImages[6].sprite.x = 342;
            gameState.sprites.mapImages[6].sprite.y = 18 * i + 14;
            gameState.sprites.mapImages[6].sprite.paint();
        }
    }

    public void drawSlots(GameContext gameState, Graphics g) {
        gameState.sprites.mapImages[3].sprite.setGraphics(g);
        gameState.sprites.mapImages[3].sprite.x = 98;
        gameState.sprites.mapImages[3].sprite.y = 141;
        gameState.sprites.mapImages[3].sprite.paint();
        gameState.sprites.mapImages[3].sprite.x = 196;
        gameState.sprites.mapImages[3].sprite.y = 54;
        gameState.sprites.mapImages[3].sprite.paint();
        gameState.sprites.mapImages[5].sprite.setGraphics(g);
        gameState.sprites.mapImages[5].sprite.x = 61;
        gameState.sprites.mapImages[5].sprite.y = 24;
        gameState.sprites.mapImages[5].sprite.paint();
        gameState.sprites.mapImages[5].sprite.x = 300;
        gameState.sprites.mapImages[5].sprite.y = 147;
        gameState.sprites.mapImages[5].sprite.paint();
        gameState.sprites.mapImages[7].sprite.setGraphics(g);
        gameState.sprites.mapImages[7].sprite.x = 29;
        gameState.sprites.mapImages[7].sprite.y = 111;
        gameState.sprites.mapImages[7].sprite.paint();
        gameState.sprites.mapImages[7].sprite.x = 214;
        gameState.sprites.mapImages[7].sprite.y = 151;
        gameState.sprites.mapImages[7].sprite.paint();
        gameState.sprites.mapImages[7].sprite.x = 252;
        gameState.sprites.mapImages[7].sprite.y = 52;
        gameState.sprites.mapImages[7].sprite.paint();
        gameState.sprites.mapImages[0].sprite.setGraphics(g);
        gameState.sprites.mapImages[0].sprite.x = 11;
        gameState.sprites.mapImages[0].sprite.y = 132;
        gameState.sprites.mapImages[0].sprite.paint();
    }
}
