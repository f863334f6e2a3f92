/*
 * Holds the screen positions and sizes of a 176 by 208 base layout and adapts some of them to the
 * real view. The constructor fills every field with base values. applyLayout then reads the canvas
 * size from the GameContext and moves chosen Y values by baseHeight minus screenHeight, which
 * keeps their distance from the bottom edge. It also moves panelX by the width delta and places
 * the two help X values from the view width. The helpers change arrays in place and return the
 * same array. Each call to applyLayout shifts again from the current values, so a second call
 * moves them twice.
 */
package unnamed;


public class LayoutConfig {

    /**
     * The base size every delta is measured against: a 176-pixel-wide, 208-pixel-tall view gives
     * zero deltas and leaves all values as built.
     */
    public final short baseWidth = 176;
    public final short baseHeight = 208;
    public int scale; // percentage scale

    /**
     * Both stay zero until applyLayout sets them, so a shift helper called earlier uses the full
     * 176 or 208 as its delta.
     */
    public short screenWidth;
    public short screenHeight;
    public int scaledWidth;
    public int scaledHeight;

    public int[] hudTextX;
    public int[] hudTextY;
    public int[] anchorB;
    public int[] cellGaps;
    public int ballY;
    public int[] padPos;
    public int paddleY;
    public int ballWidth;
    /**
     * Ball.update reports the ball out of bounds once its stored sprite x exceeds this, so the
     * ball can travel far past the 176-pixel screen.
     */
    public int ballHeight;
    public int worldExtraWidth;
    /**
     * Bottom limit for the ball's stored sprite y in Ball.update; applyLayout shifts it with the
     * other Y values.
     */
    public int maxY;
    /**
     * Left limit in Ball.update; it is not shifted, since only Y values and panelX follow the view
     * size.
     */
    public int minX;
    public int[] rowsA;
    public int[] rowsB;
    public int aimGridX;
    public int hudTop;
    public int powerBarX;
    public int powerBarY;
    public int powerColumnX;
    public int powerColumnY;
    public int aimGridBottom;
    public int aimCellWidth;
    public int aimCellHeight;
    public int[] mapDotX;
    public int[] mapDotY;
    public int[] mapSpotX;
    public int[] mapSpotY;
    public int[] pairA;
    public int[] pairB;
    public int[] pairC;
    public int[] pairD;
    public int[] landX;
    public int[] scrollBounds;
    public int[] moonScroll;
    public int[] tripleD;
    public int wrapWidth;
    public int[] landParallax;
    public int moonY;
    public int groundY;
    public int groundHeight;
    public int panelGap;
    public int[] targetBobLimits;
    public int[] introScroll;
    public int[] introScene;
    public int scrollLimit;
    public int scrollSpeed;
    public int introScrollLimit;
    public int slideSpeed;
    public int homingOffsetX;
    public int homingOffsetY;
    public int[] insetX;
    public int[] insetY;
    public int tileSize;
    public int tileGap;
    public int probeSize;
    public int[] sizeC;
    public int[] sizeD;
    public int bumpSize;
    public int smallSize;
    public int[] posA;
    public int[] posB;
    public int[] offsetsC;
    public int[] posC;
    public int[] posD;
    public int[] offsetsD;
    public int[] posE;
    public int[] posF;
    public int[] posG;
    public int[] posH;
    public int[] posI;
    public int[] posJ;
    public int[] posK;
    public int[] posL;
    public int[] posM;
    public int[] posN;
    public int tileWidth;
    public int tileHeight;
    public int targetWidth;
    public int targetHeight;
    public int blockWidth;
    public int blockHeight;
    public int boxW;
    public int boxH;
    public int boxGap;
    public int boxSize;
    public int[] blockZoneX;
    public int[] blockZoneY;
    public int[] blockZoneW;
    public int[] blockZoneH;
    public int[] wallZoneX;
    public int[] wallZoneY;
    public int[] wallZoneW;
    public int[] wallZoneH;
    public int[] pillarZoneX;
    public int[] pillarZoneY;
    public int[] pillarZoneW;
    public int[] pillarZoneH;
    public int landY;
    public int buttonY;
    public int buttonH;
    public int cellWidth;
    public int cellHeight;
    public int rampDrop;
    public int explosionY;
    public int explosionWidth;
    public int explosionHeight;
    public int effectWidth;
    public int effectHeight;
    public int cannonX;
    public int shipX;
    public int explosionOffsetX;
    public int cannonY;
    public int shipY;
    public int cardWidth;
    public int cardHeight;
    public int hintY;
    public int bumperWidth;
    public int bumperHeight;
    public int bumperOffsetX;
    public int bumperOffsetY;
    public int sweeperWidth;
    public int sweeperHeight;
    public int sweeperHitX;
    public int sweeperHitY;
    public int sweeperHitWidth;
    public int sweeperHitHeight;
    public int rampOffsetX;
    public int rampOffsetY;
    public int[] cardSourceX;
    public int[] cardSourceY;
    public int[] cardPartWidth;
    public int[] cardPartHeight;
    public int[] cardPartAX;
    public int[] cardPartAY;
    public int[] cardPartBX;
    public int[] cardPartBY;
    public int[] rampZoneX0;
    public int[] rampZoneY0;
    public int[] rampZoneW0;
    public int[] rampZoneH0;
    public int[] rampZoneX1;
    public int[] rampZoneY1;
    public int[] rampZoneW1;
    public int[] rampZoneH1;
    public int[] rampZoneX2;
    public int[] rampZoneY2;
    public int[] rampZoneW2;
    public int[] rampZoneH2;
    public int[] rampZoneX3;
    public int[] rampZoneY3;
    public int[] rampZoneW3;
    public int[] rampZoneH3;
    public int[] frameX;
    public int[] frameY;
    public int[] hudIconX;
    public int[] hudIconY;
    public int[] hudBoxX;
    public int[] hudBoxY;
    public int[] seaStripeY;
    public int[] skyStarX;
    public int[] skyStarY;
    public int[] ticksJ;
    public int ticksK;
    public int ticksL;
    public int[][] gridA;
    public int[][] gridB;
    public int[] gridC;
    public int logoWidth;
    public int logoHeight;
    public int titleWidth;
    public int titleHeight;
    public int[] panelX;
    public int[] panelY;
    public int[] panelWidths;
    public int[] panelHeights;
    public int barY;
    public int messageY;
    public int loadingFillHeight;
    public int barY3;
    public byte helpTextLines;
    public short helpBlockX;
    public short counterWidth;
    public short counterHeight;
    public short helpBallX;
    public short loadingFillX;
    public byte helpTitleY;
    public int pageArrowSize;
    public int helpTextY;
    public int radiusG;
    public int helpTextX;
    public int[] pointsA;
    public int[] pointsB;
    public int optionTop;
    public int pointY;
    public int barWidth;
    public int gaugeW;
    public int itemIconWidth;
    public int itemIconHeight;
    public short dialogWidth;
    public short dialogHeight;
    public int bonusIconWidth;
    public int bonusIconHeight;

    /**
     * Reads the canvas size first and, when hasHud is true, ctx.menu.small, so both must be
     * available before the call. Fields not named here keep their base values, so X positions
     * other than panelX and the two help X values do not follow a wider or narrower view.
     */
    public void applyLayout(GameContext ctx, boolean hasHud) {
        // The int width is cast to short, which holds it exactly for any size up to 32767.
        screenWidth = (short)ctx.getWidth();
        // With hasHud the small font's line height is taken off the canvas height: a 208-pixel
        // canvas with a 14-pixel line leaves 194, so every later shift uses a delta of 14.
        screenHeight = (short)(hasHud ?
                ctx.getHeight() - ctx.menu.small.getLineHeight() :
                ctx.getHeight());

        // Multiplying before dividing keeps the integer result usable: at scale 100 this is the
        // view width as a percentage of the base, so 176 gives 100 and 240 gives 136.
        scaledWidth = screenWidth * scale / baseWidth;
        // A 160-pixel view gives 16000 / 208 = 76, with the remainder dropped.
        scaledHeight = screenHeight * scale / baseHeight;

        // Vertically shift Y positions upward by (208 - screenHeight)
        paddleY = shiftValue(paddleY);
        // Every shifted value moves by the same delta, baseHeight minus screenHeight, measured from
        // the bottom of the 208-pixel base. On a 160-pixel view, maxY goes from 200 to 152. A view
        // taller than the base gives a negative delta, which moves values down.
        maxY = shiftValue(maxY);
        hudTop = shiftValue(hudTop);
        powerBarY = shiftValue(powerBarY);
        powerColumnY = shiftValue(powerColumnY);
        // aimGridBottom was built as hudTop + 90 = 184, and both move by the same delta, so the
        // 90-pixel gap survives the shift.
        aimGridBottom = shiftValue(aimGridBottom);
        // Both groundY and groundHeight are shifted, so groundHeight behaves as a bottom
        // edge rather than a span. On a 160-pixel view it becomes 202-48 = 154.
        groundY = shiftValue(groundY);
        groundHeight = shiftValue(groundHeight);
        // Both ends of the range move, so {95, 175} becomes {47, 127} on a 160-pixel view and the
        // span stays 80.
        targetBobLimits = shiftArray(targetBobLimits);
        landY = shiftValue(landY);
        explosionY = shiftValue(explosionY);
        cannonY = shiftValue(cannonY);
        // shipY is shifted by the height delta as well, the same as the other Y values.
        shipY = shiftValue(shipY);
        hudIconY = shiftArray(hudIconY);
        seaStripeY = shiftArray(seaStripeY);
        skyStarY = shiftArray(skyStarY);
        ticksJ = shiftArray(ticksJ);
        // gridB's two rows are separate arrays, so each entry moves exactly once; on a 160-pixel
        // view the 46 becomes -2. gridA is not shifted.
        gridB = shiftRows(gridB);

        // panelY moves by only half the delta. Integer division truncates toward zero, so a delta
        // of 48 gives 24 and an odd delta of 49 also gives 24.
        panelY = centerArray(panelY);
        // panelX is moved left by the width delta instead. On a 128-pixel view every entry,
        // including the zeros, drops by 48, so 0 becomes -48.
        panelX = offsetXArray(panelX);

        // messageY and barY3 are shifted, but barY is not.
        messageY = shiftValue(messageY);
        barY3 = shiftValue(barY3);

        // Center help icon rows (helpBallX) and loading fill (loadingFillX)
        helpBallX = (short)((screenWidth >> 1) - 50);
        // On a 176-pixel view the half width is 88, giving helpBallX 38 and loadingFillX 33. The
        // constructor never sets either, so both are zero until applyLayout runs.
        loadingFillX = (short)((screenWidth >> 1) - 55);

        // Set helpTextLines to 6
        helpTextLines = 6;
    }

    /** Shift 2D array of Y-values upward by delta */
    public int[][] shiftRows(int[][] rows) {
        // Each row is walked by its own length, so rows of different lengths work; a null row
        // would throw NullPointerException.
        for (int i = 0; i < rows.length; i++) {
            for (int j = 0; j < rows[i].length; j++) {
                // The delta is read from screenHeight for every entry, so screenHeight has to be
                // set before this runs.
                rows[i][j] -= (baseHeight - screenHeight);
            }
        }
        return rows;
    }

    /** Shift an array of Y-values upward by delta */
    public int[] shiftArray(int[] arr) {
        // A shorter view gives a positive delta and moves values up; a taller view, such as 248
        // pixels, gives -40 and moves each value 40 down.
        for (int i = 0; i < arr.length; i++) {
            arr[i] -= (baseHeight - screenHeight);
        }
        return arr;
    }

    /** Shift single int upward by delta */
    public int shiftValue(int value) {
        // Returns a new value rather than storing it, so the caller assigns the result back to the
        // field.
        return value - (baseHeight - screenHeight);
    }

    /** Shift array values upward by half the height delta (for panelY) */
    public int[] centerArray(int[] arr) {
        // The half delta is computed again for each entry from the current screenHeight.
        for (int i = 0; i < arr.length; i++) {
            // For a taller view the delta is negative and also truncates toward zero: -41 / 2
            // gives -20, so entries move down by 20.
            arr[i] -= (baseHeight - screenHeight) / 2;
        }
        return arr;
    }

    /** Shift array values left by (baseWidth - screenWidth) */
    public int[] offsetXArray(int[] arr) {
        for (int i = 0; i < arr.length; i++) {
            // A view wider than 176 gives a negative delta, so on a 240-pixel view each entry
            // grows by 64.
            arr[i] -= (baseWidth - screenWidth);
        }
        return arr;
    }

    /**
     * Every array here is created fresh, so the in-place shifts in applyLayout touch only this
     * instance. Values written as sums or products are single constants fixed at compile time.
     */
    public LayoutConfig() {
        scale = 100;
        hudTextX = new int[] {68, 165};
        hudTextY = new int[] {6, 6};
        anchorB = new int[] {95, 6};
        cellGaps = new int[] {15, 2};
        ballY = 141;
        padPos = new int[] {220, 91};
        paddleY = 126;
        ballWidth = 14;
        ballHeight = 14;
        worldExtraWidth = 800;
        maxY = 200;
        minX = -17;
        rowsA = new int[] {0, 112, 220, 91, 220, 91, 12, 44, 44, 43, 42, 41, 40, 39, 38, 0, 0, 0};
        rowsB = new int[] {35, 110, 141, 141, 141, 141, 136, 159, 159, 161, 162, 165, 168, 170, 171, 0, 0, 0};
        // 3 * 17 gives 51.
        aimGridX = 3*17;
        hudTop = 2*47;
        powerBarX = 63;
        powerBarY = 198;
        powerColumnX = 2;
        powerColumnY = 131;
        // Reads hudTop, so it must follow the line that sets hudTop; the result is 94 + 90 = 184.
        aimGridBottom = hudTop + 90;
        aimCellWidth = 2;
        aimCellHeight = 2;
        // The X values run up to 317, beyond the 176-pixel base width, and applyLayout shifts
        // neither this array nor mapDotY.
        mapDotX = new int[] {
            15, 22, 30, 53, 60, 69, 81, 91, 100, 110, 117, 123, 125, 123, 101, 90, 77, 66, 55,
            45, 35, 27, 21, 19, 19, 22, 26, 42, 51, 62, 73, 82, 89, 94, 98, 102, 103, 98, 88,
            77, 64, 65, 69, 76, 85, 94, 104, 114, 124, 136, 166, 178, 198, 205, 209, 217, 228,
            238, 248, 246, 239, 227, 216, 202, 193, 189, 192, 201, 213, 229, 229, 236, 248, 258,
            270, 282, 292, 295, 290, 281, 271, 261, 257, 258, 263, 270, 279, 300, 310, 315, 317,
            317, 316, 313, 296, 285, 274, 263, 255, 246, 242, 240, 241, 248, 260, 273, 282, 292,
            287, 278, 267, 254, 244, 234, 212, 204, 199, 198, 173, 169, 168, 166, 160, 141, 136,
            136, 144, 150, 148, 141
        };
        mapDotY = new int[] {
            55, 47, 43, 34, 30, 28, 28, 27, 27, 31, 37, 46, 56, 65,
            83, 85, 85, 84, 83, 84, 87, 94, 103, 113, 123, 133, 140, 155, 158, 160, 158,
            153, 146, 138, 130, 121, 110, 101, 96, 96, 110, 120, 128, 133, 137,
            138, 138, 138, 138, 138, 142, 146, 161, 170, 180, 188, 189, 186, 166,
            156, 145, 139, 136, 134, 129, 118, 109, 102, 99, 113, 124, 131, 133,
            134, 136, 139, 146, 157, 167, 169, 167, 157, 146, 134, 125, 118, 112,
            105, 102, 93, 81, 70, 58, 48, 28, 26, 27, 30, 34, 41, 51, 62, 75,
            83, 87, 86, 80, 56, 45, 39, 35, 34, 38, 34, 39, 46, 56, 69, 74,
            63, 51, 37, 29, 41, 50, 63, 70, 80, 90, 98
        };
        // mapSpotX and mapSpotY both hold 14 entries, and applyLayout leaves both unchanged.
        mapSpotX = new int[] {
            32, 109, 31, 57, 145, 185, 235, 218, 280, 304, 284, 214, 182, 141
        };
        mapSpotY = new int[] {
            30, 68, 142, 96, 129, 147, 172, 95, 98, 30, 65, 26, 69, 26
        };
        pairA = new int[] {40, 98};
        pairB = new int[] {140, 13};
        pairC = new int[] {41, 96};
        pairD = new int[] {141, 11};
        landX = new int[] {9, 119, 601};
        scrollBounds = new int[] {125, 58, 0};
        moonScroll = new int[] {112, 100, 105};
        tripleD = new int[] {20, 100, 150};
        wrapWidth = 180;
        landParallax = new int[] {100, 130};
        moonY = 40;
        groundY = 179;
        // Sits 23 pixels below groundY here; applyLayout shifts both by the same delta, so that
        // 23-pixel difference holds on any view.
        groundHeight = 202;
        panelGap = 13;
        targetBobLimits = new int[] {95, 175};
        introScroll = new int[] {0, -80, -176, -80};
        introScene = new int[] {0, 0, 0, 0};
        scrollLimit = -600;
        scrollSpeed = 20;
        introScrollLimit = -175;
        slideSpeed = 40;
        homingOffsetX = 11;
        homingOffsetY = 5;
        insetX = new int[] {5, 11, 2, 4, 9, 20};
        insetY = new int[] {5, 11, 2, 11, 22, 2};
        tileSize = 36;
        tileGap = 4;
        probeSize = 3;
        sizeC = new int[] {4, 15};
        sizeD = new int[] {4, 8};
        bumpSize = 5;
        smallSize = 5;
        posA = new int[] {4, 38};
        posB = new int[] {4, 22};
        offsetsC = new int[] {0, 17};
        posC = new int[] {12, 15};
        posD = new int[] {25, 12};
        offsetsD = new int[] {0, 11};
        posE = new int[] {17, 9};
        posF = new int[] {2, 16};
        posG = new int[] {7, 11};
        posH = new int[] {6, 6};
        posI = new int[] {2, 11};
        posJ = new int[] {2, 12};
        posK = new int[] {10, 12};
        posL = new int[] {10, 11};
        posM = new int[] {20, 10};
        posN = new int[] {21, 9};
        tileWidth = 40;
        tileHeight = 16;
        targetWidth = 40;
        targetHeight = 24;
        blockWidth = 20;
        blockHeight = 20;
        boxW = 80;
        boxH = 20;
        boxGap = 20;
        boxSize = 80;
        blockZoneX = new int[] {0, 18, 0, 0};
        blockZoneY = new int[] {5, 5, 0, 19};
        blockZoneW = new int[] {2, 2, 20, 20};
        blockZoneH = new int[] {10, 10, 2, 2};
        wallZoneX = new int[] {0, 48, 5, 5};
        wallZoneY = new int[] {5, 5, 0, 19};
        wallZoneW = new int[] {2, 2, 40, 40};
        wallZoneH = new int[] {10, 10, 2, 2};
        pillarZoneX = new int[] {0, 18, 0, 0};
        pillarZoneY = new int[] {5, 5, 0, 48};
        pillarZoneW = new int[] {2, 2, 18, 18};
        pillarZoneH = new int[] {40, 40, 2, 2};
        landY = 168;
        buttonY = 55;
        buttonH = 59;
        cellWidth = 38;
        cellHeight = 35;
        rampDrop = 40;
        explosionY = 159;
        explosionWidth = 32;
        explosionHeight = 32;
        effectWidth = 21;
        effectHeight = 21;
        cannonX = 55;
        shipX = 30;
        explosionOffsetX = 6;
        cannonY = 136;
        shipY = 115;
        cardWidth = 42;
        cardHeight = 40;
        hintY = 13;
        bumperWidth = 29;
        bumperHeight = 8;
        bumperOffsetX = 5;
        bumperOffsetY = 2;
        sweeperWidth = 16;
        sweeperHeight = 40;
        sweeperHitX = 4;
        sweeperHitY = 6;
        // 87 - 80 gives 7.
        sweeperHitWidth = 87-80;
        sweeperHitHeight = 29;
        rampOffsetX = 8;
        rampOffsetY = 7;
        cardSourceX = new int[] {0, 5, 23};
        cardSourceY = new int[] {160, 161, 166};
        cardPartWidth = new int[] {5, 19, 19};
        cardPartHeight = new int[] {22, 19, 19};
        cardPartAX = new int[] {6, 0, 23};
        cardPartAY = new int[] {9, 5, 17};
        cardPartBX = new int[] {31, 23, 0};
        cardPartBY = new int[] {9, 5, 17};
        rampZoneX0 = new int[] {3, 36, 3, 3};
        rampZoneY0 = new int[] {17, 17, 10, 24};
        rampZoneW0 = new int[] {3, 3, 36, 36};
        rampZoneH0 = new int[] {6, 6, 6, 6};
        rampZoneX1 = new int[] {11, 25, 11, 14};
        rampZoneY1 = new int[] {15, 15, 11, 24};
        rampZoneW1 = new int[] {3, 3, 20, 15};
        rampZoneH1 = new int[] {14, 14, 4, 5};
        rampZoneX2 = new int[] {6, 29, 6, 29, 14, 13};
        rampZoneY2 = new int[] {23, 23, 11, 11, 3, 18};
        rampZoneW2 = new int[] {6, 6, 7, 7, 14, 16};
        rampZoneH2 = new int[] {12, 12, 7, 7, 14, 18};
        rampZoneX3 = new int[] {3, 21, 3, 28, 11, 14};
        rampZoneY3 = new int[] {11, 11, 24, 24, 5, 31};
        rampZoneW3 = new int[] {17, 17, 11, 11, 19, 14};
        rampZoneH3 = new int[] {11, 11, 11, 11, 5, 6};
        // applyLayout does not touch frameX or frameY, so these stay at their base positions on
        // every view.
        frameX = new int[] {-2, 112, 110, 6+6, 2, 6+6, 7, 59, 110, 110, 115, 130, 2, 2, 2, 6+6, 8, 1000};
        frameY = new int[] {128, 112, 182, 6+6, 116, 6+6, 71+57, 128, 178, 190, 194, 194, 124, 17, 6+6, 6+6, 2*6, 6+6};
        hudIconX = new int[] {125, 138, 138, 138+27};
        // hudIconY is shifted in applyLayout but hudIconX is not, so on a 160-pixel view 186
        // becomes 138 while the X values stay put.
        hudIconY = new int[] {186, 181, 197, 189};
        hudBoxX = new int[] {123, 18, 144, 25, 6, 68, 134, 36, 90, 30};
        hudBoxY = new int[] {184, 18, 185, 16, 3, 16, 3, 16, 3, 16};
        // applyLayout shifts all seven stripe Ys by the same delta, so their two-pixel spacing is
        // kept.
        seaStripeY = new int[] {173, 175, 177, 179, 181, 183, 185};
        skyStarX = new int[] {36, 15, 59, 66, 83, 100, 113, 135, 150, 48, 97, 114};
        // skyStarY is shifted and skyStarX is not; the star at 27 would sit at -21 on a 160-pixel
        // view.
        skyStarY = new int[] {27, 57, 83, 48, 93, 36, 90, 69, 105, 111, 120, 132};
        ticksJ = new int[] {100, 130, 150};
        ticksK = 79;
        ticksL = 54;
        // Both rows hold the same values; applyLayout leaves gridA untouched while it shifts gridB
        // below.
        gridA = new int[][] {{54, 196, 174+174, 211+211, 666}, {54, 196, 174+174, 211+211, 666}};
        gridB = new int[][] {{46, 46+55, 9+27, 9+61, 2*36}, {46, 46+55, 9+27, 9+61, 2*36}};
        gridC = new int[] {30, 45, 70, 85, 100, 125, 140, 180, 195};
        logoWidth = 143;
        logoHeight = 121;
        titleWidth = 142;
        titleHeight = 97;
        panelX = new int[] {12, 89, 69, 104, 80, 76, 76, 125, 125, 125, 125, 0, 0, 0, 0, 76, 125, 125, 0, 88};
        // panelY has as many entries as panelX, twenty. It moves by half the height delta, so 184
        // becomes 160 on a 160-pixel view.
        panelY = new int[] {65, 184, 127, 113, 87, 10, 50, 15, 55, 36, 76, 133, 138, 143, 148, 90, 95, 117, 185, 193};
        panelWidths = new int[] {94, 178, 178, 178, 178, 176};
        panelHeights = new int[] {20, 5, 5, 5, 70, 26};
        barY = 140;
        messageY = 192; // shifted in applyLayout
        loadingFillHeight = 3*3;
        // barY3 starts equal to messageY and both get the same shift in applyLayout, so they stay
        // equal.
        barY3 = 192;
        // applyLayout overwrites this with 6, so 8 holds only before that call.
        helpTextLines = 8;
        helpBlockX = 25;
        counterWidth = 40;
        counterHeight = 36;
        helpTitleY = 13;
        pageArrowSize = 14;
        helpTextY = 36;
        radiusG = 143;
        helpTextX = 10;
        pointsA = new int[] {49, 34};
        pointsB = new int[] {92, 61};
        optionTop = 31;
        pointY = 143+7;
        barWidth = 116;
        gaugeW = 38;
        itemIconWidth = 22+1;
        itemIconHeight = 22;
        dialogWidth = 128;
        dialogHeight = 64;
        bonusIconWidth = 10+4;
        bonusIconHeight = 15;
    }
}
