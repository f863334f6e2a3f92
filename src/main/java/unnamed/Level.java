package unnamed;

/**
 * Holds level progress, scores, saved data and the per-stage tables.
 */
public class Level {

    public final byte stageCount;
    public final byte gridRows;

    public byte levelIndex;
    public int score;
    public int highScore;
    public short moves;
    public int previousScore;

    public final byte tileEmpty;
    public final byte tileSolid;
    public final byte tileWater;
    public final byte tileLava;
    public final byte tileSpring;
    public final byte tileIce;
    public final byte tileBrick;

    public final byte tileSteel;
    public final byte tileGlass;
    public final byte tileWood;
    public final byte tileStone;
    public final byte tileSand;
    public final byte tileMoss;
    public final byte tileClay;
    public final byte tileRope;
    public final byte tileReed;
    public final byte tileFern;
    public final byte tileOak;
    public final byte tilePine;
    public final byte tileMaple;
    public final byte tileBirch;
    public final byte tileWillow;
    public final byte tileCedar;
    public final byte tileAsh;
    public final byte tileElm;
    public final byte tileYew;
    public final byte tileFir;
    public final byte tileCoal;
    public final byte tileIron;
    public final byte tileGold;
    public final byte tileCopper;
    public final byte tileTin;
    public final byte tileLead;
    public final byte tileSilver;
    public final byte tileNickel;
    public final byte tileZinc;
    public final byte tileChrome;
    public final byte tileCrystal;
    public final byte tileVoid;
    public final byte tileFrost;
    public final byte tileAmber;
    public final byte tileRuby;

    public boolean lost;
    public boolean targetBobbing;
    public boolean panRequested;

    public byte[] movesPar;
    public byte[] windRange;

    private byte treasureCount;
    public boolean started;
    public byte savedStage;
    public byte[] ammo;
    private int[] saveWords;
    public byte language;
    public boolean soundOn;
    public boolean lightsOn;
    public int shotAimCount;

    private RecordStorage saveFile;
    public short bonusScore;
    public short previousBonus;

    public ConditionChecker[] stages;


    /**
     * Builds the stages, reads persisted data and applies settings.
     */
    public Level(GameContext ctx) {
        stageCount = 35;
        gridRows = 30;
        tileEmpty = 1;
        tileSolid = 2;
        tileWater = 3;
        tileLava = 4;
        tileSpring = 5;
        tileIce = 6;
        tileBrick = 7;
        tileSteel = 8;
        tileGlass = 9;
        tileWood = 10;
        tileStone = 11;
        tileSand = 12;
        tileMoss = 13;
        tileClay = 14;
        tileRope = 15;
        tileReed = 16;
        tileFern = 17;
        tileOak = 18;
        tilePine = 20;
        tileMaple = 21;
        tileBirch = 22;
        tileWillow = 23;
        tileCedar = 24;
        tileAsh = 25;
        tileElm = 26;
        tileYew = 27;
        tileFir = 28;
        tileCoal = 29;
        tileIron = 30;
        tileGold = 31;
        tileCopper = 32;
        tileTin = 33;
        tileLead = 34;
        tileSilver = 35;
        tileNickel = 36;
        tileZinc = 37;
        tileChrome = 38;
        tileCrystal = 50;
        tileVoid = 98;
        tileFrost = 99;
        tileAmber = 100;
        tileRuby = 101;

        lost = false;
        targetBobbing = false;
        panRequested = false;
        // Holds one entry per stage, 35 in all, matching stageCount.
        movesPar = new byte[]{3, 3, 3, 5, 3, 3, 6, 5, 5, 6, 6, 5, 5, 6, 4, 7, 5, 4, 3, 4, 6, 5, 4, 6, 4, 6, 5, 5, 5, 5, 5, 4, 3, 3, 3};

        // Indexed by levelIndex in setupStage. Stages left at zero skip the random draw there.
        byte[] timing = new byte[stageCount];
        timing[3] = 1;
        timing[5] = 2;
        timing[6] = timing[7] = timing[8] = 3;
        timing[10] = timing[11] = timing[12] = 3;
        timing[13] = timing[14] = 4;
        timing[15] = 2;
        timing[16] = 1;
        timing[17] = 4;
        timing[19] = 2;
        timing[20] = timing[21] = timing[22] = timing[23] = timing[24] = timing[25] = timing[26] = timing[27] = 4;
        timing[28] = timing[29] = 5;
        timing[30] = timing[31] = timing[32] = timing[33] = timing[34] = 1;
        windRange = timing;

        treasureCount = 0;
        started = false;
        // -1 marks that no run is loaded. It is replaced when the save holds a positive stage
        // number, or when startLevel runs.
        savedStage = -1;
        ammo = new byte[]{99, 5, 5};
        language = 0;
        soundOn = false;
        lightsOn = true;
        shotAimCount = 0;

        // The stages are built before the save is read; countTreasures does not need them, but
        // later setupStage calls do.
        initStages(ctx);

        saveFile = new RecordStorage("LevelData1");
        saveWords = new int[5];
        // Word layout: 0 holds the score, 1 holds savedStage and bonus, 2 holds flags and volume,
        // 3 holds the treasure-found bits, and 4 holds the high score.
        saveFile.loadInts(saveWords);

        // The upper 16 bits of word 1 hold savedStage and the lower 16 hold the bonus score,
        // matching the packing in saveState. A positive savedStage means a run was in progress, so
        // only then are score and bonus restored.
        short livesFromSave = (short) ((saveWords[1] & 0xFFFF0000) >> 16);
        if (livesFromSave > 0) {
            savedStage = (byte) livesFromSave;
            score = saveWords[0];
            bonusScore = (short) (saveWords[1] & 0xFFFF);
        }
        highScore = saveWords[4];

        // The low byte is the chosen language plus one, so zero means none was chosen yet and the
        // language list is shown.
        language = (byte) (saveWords[2] & 0xFF);
        if (language > 0) {
            ctx.sprites.languageChosen = true;
            // The saved value is offset by one so that zero can mean "nothing saved".
            ctx.texts.loadText(language - 1);
        } else {
            ctx.texts.loadText(0);
        }

        // Bit 12 of word 2 is where saveState stores soundOn (1 << 4, shifted by 8).
        soundOn = (saveWords[2] & 0xF000) != 0;
        short volume = (short) ((saveWords[2] & 0xFFFF0000) >> 16);
        if (soundOn) {
            ctx.trackDirty = true;
            MidiPlayer.setVolume(volume);
        }
        // saveState sets bit 8 for lights off, so a clear nibble at bits 8-11 means lights on.
        lightsOn = (saveWords[2] & (0xF << 8)) == 0;
        Utils.setLights(0, lightsOn ? 100 : 0);
        countTreasures();
    }

    public void updateHighScore() {
        if (score > highScore) {
            highScore = score;
        }
    }

    /**
     * Serializes game state to storage for persistence.
     */
    public void saveState(GameContext ctx) {
        saveWords[0] = score;
        saveWords[4] = highScore;
        // savedStage goes in the upper half and the bonus score in the lower half, so both fit in
        // one int. For example, savedStage 3 and bonus 250 give 0x000300FA.
        saveWords[1] = (savedStage & 0xFFFF) << 16 | (bonusScore & 0xFFFF);
        // Word 2 layout: bits 0-7 hold language, bit 12 holds soundOn, bit 8 is set when lights
        // are off, and bits 16-31 hold the player volume. The volume is only written when tracks
        // exist; otherwise zero is stored there.
        saveWords[2] = language | (((soundOn ? 1 : 0) << 4) | (lightsOn ? 0 : 1)) << 8 | (ctx.tracks != null ? (short) (MidiPlayer.getVolume() & 0xFFFF) : 0) << 16;
        saveFile.saveInts(saveWords);
    }

    public boolean isTreasureFound() {
        // Word 3 is a treasure-found bitmask with one bit per stage. Indices above 30 have no bit
        // here and always report not found.
        if (levelIndex > 30) {
            return false;
        }
        // The shift uses the stage index directly, so stage 0 maps to bit 0.
        if ((saveWords[3] & (1 << levelIndex)) != 0) {
            return true;
        } else {
            return false;
        }
    }

    public void markTreasureFound() {
        if (levelIndex > 30) {
            return;
        }
        // Indices above 30 are ignored, so no bit beyond 30 is ever set through this method.
        saveWords[3] |= (1 << levelIndex);
    }

    public void countTreasures() {
        treasureCount = 0;
        // Only bits 0-29 are counted. A bit for stage 30 can be set by markTreasureFound but never
        // appears in the count.
        for (byte i = 0; i < 30; i++) {
            if ((saveWords[3] & (1 << i)) != 0) {
                treasureCount++;
            }
        }
    }

    public void unlockAll() {
        // Setting every bit marks all treasures found. The count then reads 30, because only
        // the low 30 bits are counted.
        saveWords[3] = -1;
        countTreasures();
    }

    public int collectedCount() {
        return treasureCount;
    }

    public void startLevel(GameContext ctx, ResourceLoader sprites) {
        levelIndex = 0;
        score = 0;
        previousScore = 0;
        moves = 0;
        bonusScore = 0;
        previousBonus = 0;

        // Flags from a previous run are cleared so that setupStage starts from unflagged objects.
        for (int i = 0; i < stages.length; ++i) {
            stages[i].clearFlags();
        }

        System.out.println("Setting Up Level");

        setupStage(ctx, sprites);

        System.out.println("Setting Up Level Finished");
        lost = false;
        targetBobbing = false;
        shotAimCount = 0;
        // The score is reset again after setupStage, so anything added to it while setting up does
        // not carry into the run.
        score = 0;
        started = true;
        // levelIndex is 0 here, so a new run saves stage 1.
        savedStage = (byte) (levelIndex + 1);
        ammo[1] = 5;
        ammo[2] = 5;
    }

    /**
     * Moves to the next stage.
     */
    public void advanceLevel(GameContext ctx, ResourceLoader sprites) {
        ctx.drawer.clearDots();
        updateHighScore();
        previousScore = score;
        previousBonus = bonusScore;
        // After stages 5 and 14, the next stage starts with targetBobbing set.
        if (levelIndex == 5 || levelIndex == 14) {
            targetBobbing = true;
        } else {
            targetBobbing = false;
        }
        lost = false;
        // The value is computed before the increment, so entering index n saves stage n+1. For
        // example, going from 4 to 5 saves 6.
        savedStage = (byte) (levelIndex + 2);
        ++levelIndex;
        // There is no bound check here. Advancing past the last of the 35 stages would index
        // outside the stages array.
        stages[levelIndex].clearFlags();
        setupStage(ctx, sprites);
        moves = 0;
        shotAimCount = 0;
    }

    /**
     * Builds the stage table from the per-stage data.
     */
    private void initStages(GameContext ctx) {
        final int[][] kinds = {
                {1, 101, 101, 101, 100},
                {1, 23, 23, 25, 25, 22, 100, 101, 101, 101, 101},
                {1, 29, 29, 29, 29, 29, 98, 98, 98, 98, 100},
                {1, 11, 12, 24, 23, 23, 25, 25, 25, 24, 100, 101, 101},
                {1, 30, 29, 25, 25, 98, 100, 101, 101, 101},
                {1, 18, 12, 23, 20, 20, 20, 23, 20, 25, 22, 25, 22, 99, 100, 101, 101, 101, 101},
                {1, 11, 12, 14, 14, 14, 14, 14, 14, 14, 14, 23, 22, 22, 20, 23, 98, 98, 100, 101, 101, 101, 101},
                {1, 18, 11, 12, 20, 22, 25, 25, 25, 98, 98, 98, 100, 101, 101, 101},
                {1, 12, 17, 17, 17, 15, 15, 15, 15, 15, 15, 100, 99, 101, 101, 101, 101, 101},
                {1, 18, 12, 25, 25, 22, 22, 23, 23, 20, 35, 98, 100},
                {1, 18, 22, 24, 24, 31, 22, 23, 25, 20, 15, 100, 101, 101, 101},
                {1, 18, 12, 31, 23, 23, 25, 25, 14, 14, 14, 14, 100},
                {1, 2, 2, 2, 3, 98, 98, 98, 100, 101, 101, 101},
                {1, 31, 32, 22, 25, 25, 22, 20, 23, 23, 20, 100, 98},
                {1, 11, 2, 2, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 25, 25, 21, 100},
                {1, 17, 17, 17, 17, 17, 17, 17, 98, 100, 101, 101, 101, 101},
                {1, 12, 23, 29, 27, 35, 98, 99, 100},
                {1, 12, 11, 24, 25, 25, 24, 21, 24, 24, 23, 23, 21, 24, 24, 100},
                {1, 101, 101, 101, 101, 101, 101, 101, 101, 101, 101, 101, 101, 101, 101, 101, 101, 101, 101, 101, 101,
                        101, 101, 101, 101, 100},
                {1, 11, 22, 30, 36, 98, 98, 98, 100, 101, 101, 101, 101, 101, 101, 101, 101},
                {1, 11, 21, 12, 3, 25, 22, 20, 23, 99, 98, 100},
                {1, 31, 32, 22, 20, 20, 3, 100, 101, 101, 101},
                {1, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 100},
                {1, 3, 35, 14, 14, 14, 14, 100},
                {1, 18, 22, 25, 25, 25, 25, 23, 23, 23, 23, 23, 98, 100, 25, 22, 22, 25},
                {1, 17, 17, 17, 17, 17, 17, 17, 17, 17, 17, 17, 17, 17, 17, 17, 50, 98, 100},
                {1, 23, 23, 21, 24, 25, 25, 18, 100, 25, 25},
                {1, 18, 32, 20, 20, 22, 21, 21, 16, 24, 21, 11, 100, 99},
                {1, 23, 23, 23, 23, 23, 23, 23, 23, 15, 15, 15, 15, 15, 15, 15, 101, 101, 101, 100},
                {1, 18, 11, 20, 24, 24, 25, 21, 25, 35, 12, 23, 23, 98, 100},
                {1, 12, 18, 11, 22, 20, 101, 101, 101},
                {1, 18, 18, 20, 23, 23, 21, 21, 22, 25, 25, 101},
                {1, 12, 11, 20, 20, 15, 20, 20, 22, 22, 22, 22, 22, 101, 101, 101, 101},
                {1, 18, 18, 20, 17, 17, 25, 21, 21, 24, 101, 101},
                {1, 25, 17, 17, 25, 24, 18, 18, 16, 21, 16, 16, 16, 16, 21, 21, 23, 15, 15, 15, 23, 23, 101, 101}
        };


        final int[][] objX = new int[][]{{183, 95,
                135,
                175,
                95},

        {186, 255,
                255,
                160,
                160,
                160,
                400,
                177,
                220,
                279,
                325},

        {650, 216,
                300,
                384,
                468,
                552,
                274,
                358,
                442,
                524,
                350},

        {375, 164,
                274,
                330,
                330,
                330,
                230,
                230,
                230,
                230,
                230,
                176,
                286},

        {440, 250,
                347,
                215,
                215,
                217,
                357,
                361,
                390,
                415},

        {270, 270, 520, 345, 315, 275, 235, 215, 215, 315, 285, 245, 245, 470, 281, 219, 241, 324, 345},


        {200, 335, 440, 455, 455, 445, 445, 350, 350, 340, 340, 230, 190, 190, 190, 180, 195, 215, 545, 349, 349, 349, 349},

        {445, 295, 230, 360, 435, 435, 135, 190, 240, 165, 215, 265, 360, 242, 308, 373},

        {217, 218, 104, 233, 359, 173, 286, 153, 308, 189, 272, 232, 232, 146, 193, 230, 272, 321},

        {340, 185, 715, 385, 315, 355, 315, 305, 305, 305, 420, 325, 723},

        {300, 155, 295, 270, 260, 255, 195, 225, 215, 225, 215, 540, 350, 374, 388},

        {457, 295, 400, 210, 480, 470, 460, 450, 225, 225, 215, 215, 409},

        {390, 185, 270, 350, 463, 198, 283, 363, 279, 501, 531, 550},

        {365, 365, 365, 295, 325, 285, 285, 440, 470, 430, 430, 306, 455},

        {273, 110, 160, 210, 290, 290, 280, 280, 280, 270, 270, 270, 270, 260, 260, 260, 260, 260, 250, 250, 170, 183},

        {295, 298, 263, 240, 263, 344, 370, 344, 305, 293, 265, 345, 265, 345},

        {460, 295, 302, 382, 292, 160, 330, 420, 304},

        {410, 165, 275, 340, 340, 340, 340, 269, 230, 230, 230, 230, 163, 120, 120, 285},

        {471, 187, 172, 203, 158, 218, 172, 203, 187, 301, 286, 317, 272, 332, 286, 317, 301, 415, 400, 431, 386, 446, 400, 431, 415, 297},

        {505, 190, 495, 215, 300, 425, 425, 425, 509, 422, 407, 438, 393, 453, 407, 438, 422},
        {390, 155, 5, 10, 285, 355, 325, 325, 325, 355, 335, 570},
        {7, 170, 255, 248, 57, 17, 101, 16, 95, 73, 39},

        {410, 290, 290, 290, 290, 290, 290, 290, 290, 290, 290, 290, 290, 290, 290, 290, 290, 290, 290, 290, 320},
        {10, 260, 145, 25, 25, 15, 15, 155},

        {349, 165, 156, 236, 236, 236, 236, 276, 276, 276, 276, 276, 238, 362, 380, 340, 350, 340},

        {335, 385, 385, 385, 385, 375, 365, 355, 345, 335, 325, 315, 305, 305, 305, 305, 0, 350, 408},

        {300, 310, 310, 320, 310, 260, 260, 322, 350, 410, 410},

        {234, 500, 234, 400, 360, 229, 425, 360, 350, 350, 310, 315, 375, 440},

        {307, 396, 396, 396, 396, 396, 232, 232, 232, 273, 273, 316, 316, 359, 359, 359, 278, 362, 320, 520},

        {285, 500, 430, 420, 320, 320, 270, 280, 270, 155, 285, 270, 270, 299, 294},

        {360, 358, 318, 405, 354, 354, 370, 330, 416},

        {490, 221, 364, 340, 331, 331, 439, 399, 441, 431, 431, 516},

        {706, 216, 217, 362, 322, 515, 475, 590, 362, 322, 522, 482, 625, 362, 498, 605, 362},

        {465, 204, 379, 341, 513, 513, 513, 442, 402, 392, 490, 490},

        {291, 218, 238, 228, 218, 258, 185, 244, 208, 168, 168, 168, 158, 148, 108, 68, 320, 320, 310, 300, 290, 290, 198, 316}
        };

        final int[][] baseObjY = new int[][]{{134, 100, 80, 100, -30},

        {170, 90, 50, 140, 100, 100, 100, 48, 21, 15, 43},

        {173, 76, 76, 76, 76, 76, 65, 65, 65, 65, -16},

        {170, 90, 115, 150, 110, 70, 100, 60, 20, -20, -40, 81, 106},

        {180, 45, 145, 150, 110, 100, 132, 116, 128, 153},

        {170, 75, 170, 124, 114, 114, 114, 124, 114, 150, 140, 150, 140, 120, -25, 93, 103, 103, 93},

        {170, 180, 180, 170, 160, 170, 160, 170, 160, 170, 160, 130, 150, 140, 130, 130, 120, 120, 170, 61, 86, 112, 136},

        {170, 180, 180, 180, 160, 150, 90, 60, 40, 85, 65, 45, -16, 174, 174, 174},

        {172,
                100, 113, 44, 113, 113, 113, 52, 52, 0, 0, -50, 0, 96, 44, 93, 42, 98},

        {170, 170, 170, 140, 140, 130, 130, 140, 110, 100, 50, 93, 153},

        {170, 180, 160, 140, 140, 120, 130, 90, 90, 80, 80, 170, 71, 94, 121},

        {175, 180, 180, 170, 130, 130, 130, 130, 160, 150, 160, 150, 162},

        {173, 108, 108, 108, 157, 101, 101, 101, 146, 72, 103, 135},

        {120, 95, 70, 120, 80, 90, 80, 120, 80, 90, 80, 103, 103},

        {163, 80, 120, 160, 140, 130, 140, 130, 120, 140, 130, 120, 110, 140, 130, 120, 110, 100, 110, 90, 20, 4},

        {129, 12, 90, 134, 170, 170, 137, 92, 47, -25, 80, 80, 159, 159},

        {170, 180, 46, 125, 25, 135, 65, 122, 125},

        {155, 160, 160, 140, 100, 60, 20, 0, 140, 100, 60, 20, 0, 140, 20, -25},

        {123,
                44, 55, 55, 69, 69, 85, 85, 100, 44, 55, 55, 69, 69, 85, 85, 100, 44, 55, 55, 69, 69, 85, 85, 100, 69},

        {130, 151, 115, 100, 160, 130, 150, 170, 170, 46, 57, 57, 71, 71, 87, 87, 102},

        {140, 40, 65, 60, 30, 120, 110, 100, 60, 77, 145, 140},

        {68, 160, 160, 140, 95, 95, 63, 2, 52, 30, 19},

        {170, 180, 170, 160, 150, 140, 130, 120, 110, 100, 90, 80, 70, 60, 50, 40, 30, 20, 10, 0, 170},


        {115, 60, 50, 100, 90, 100, 90, 35},

        {174, 186, 150, 150, 50, 10, -30, 150, 110, 70, 30, -10, 120, 44, 30, 60, 20, 20},

        {170, 180, 170, 160, 150, 150, 150, 150, 150, 150, 150, 150, 180, 170, 160, 150, 0, 123, 170},

        {170, 125, 85, 45, 45, 110, 70, 35, 170, 110, 70},

        {170, 180, 150, 110, 70, 134, 150, 110, 110, 70, 110, 100, 94, 143},

        {169,
                147, 107, 67, 27, -13, 147, 107, 67, 0, 139, 31, 107, 0, 69, 140, 113, 113, 78, 100},

        {85, 170, 170, 160, 75, 35, 75, 35, 35, 140, 25, 75, 35, 18, 109},

        {152, 57, 144, 144, 132, 132, 42, 127, 127},

        {121, 91, 91, 37, 77, 37, 2, 2, 48, 87, 48, 90},

        {170, 54, 115, 25, 25, 66, 66, 118, 90, 90, 130, 130, 155, 12, 50, 106, 76},

        {134, 63, 138, 104, 107, 97, 58, 8, 8, 8, 75, 95},

        {115, 49, 28, 28, 28, 85, 82, 65, 28, 28, 18, 7, 7, 7, 7, 7, 107, 97, 97, 97, 67, 27, 73, 44}};


        // The offsets pass through the layout first, and the result is used as the per-stage
        // object Y positions.
        final int[][] objY = ctx.layout.shiftRows(baseObjY);
        final int[] modes = new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                1, 1};
        final int[] blinkFirst = new int[stageCount];
        final int[] blinkLast = new int[stageCount];
        stages = new ConditionChecker[stageCount];
        final int[] cycleSlots25 = new int[]{1,
                2,
                3,
                4,
                5,
                6,
                7,
                8,
                9,
                10,
                11,
                15,
                14,
                13,
                12};
        final int[] cycleSlots22 = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19};
        final int[] noCycleSlots = {};

        // Each row of the kind, x and y tables belongs to the stage with the same index.
        // Only stages 25 and 22 get non-empty cycle slots.
        for (int i = 0; i < stageCount; i++) {
            if (i == 25) {
                stages[i] = new ConditionChecker(i, kinds[i], objX[i], objY[i], modes[i], blinkFirst[i], blinkLast[i], cycleSlots25);
            } else if (i == 22) {
                stages[i] = new ConditionChecker(i, kinds[i], objX[i], objY[i], modes[i], blinkFirst[i], blinkLast[i], cycleSlots22);
            } else {
                stages[i] = new ConditionChecker(i, kinds[i], objX[i], objY[i], modes[i], blinkFirst[i], blinkLast[i], noCycleSlots);
            }
        }
    }

    public void setupStage(GameContext ctx, ResourceLoader sprites) {
        // The treasure-found state is read before the loop, using the current levelIndex, and it
        // controls whether treasure objects get flagged.
        final boolean done = isTreasureFound();
        // Iteration is bounded by objStates.length while objKinds is also indexed, so objKinds
        // must be at least as long as objStates.
        for (int i = 0; i < stages[levelIndex].objStates.length; ++i) {
            if (stages[levelIndex].objKinds[i] == tileFern || stages[levelIndex].objKinds[i] == tileBirch || stages[levelIndex].objKinds[i] == tileAsh) {
                if (levelIndex == 24 || levelIndex == 5 || levelIndex == 9 || levelIndex == 10 || levelIndex == 26 || levelIndex == 31 || levelIndex == 32) {
                    stages[levelIndex].setFlag(i, (byte) 1);
                }
            } else if (stages[levelIndex].objKinds[i] == tileRope || stages[levelIndex].objKinds[i] == tilePine || stages[levelIndex].objKinds[i] == tileWillow) {
                if (levelIndex == 30 || levelIndex == 32 || levelIndex == 34) {
                    stages[levelIndex].setFlag(i, (byte) 1);
                }
            } else if (stages[levelIndex].objKinds[i] == tileAmber) {
                if (done) {
                    stages[levelIndex].setFlag(i, (byte) 1);
                }
            }
        }
        stages[levelIndex].cycleIndex = 0;
        if (windRange[levelIndex] != 0) {
            // Java's remainder keeps the sign of nextInt, so the result lies strictly between
            // -windRange and +windRange. For example, a range of 4 gives a value from -3 to 3.
            Ball.windStrength = (byte) (ctx.drawer.sparkA.random.nextInt() % windRange[levelIndex]);
            // && binds tighter than ||, so a zero value always clears raining. Any other value
            // clears it only on an odd draw within the range -5 to 5.
            if (ctx.drawer.sparkA.random.nextInt() % 2 != 0 && Ball.windStrength <= 5 && Ball.windStrength >= -5 || Ball.windStrength == 0) {
                ctx.raining = false;
            } else {
                ctx.raining = true;
            }
        } else {
            Ball.windStrength = 0;
            ctx.raining = false;
        }

        // Certain stages open with a dialog
        if (levelIndex == 0) {
            ctx.drawer.dialogIndex = 0;
            ctx.drawer.dialogLine = 0;
            ctx.drawer.showDialog = true;
        }

        else if (levelIndex == 2) {
            ctx.drawer.dialogIndex = 1;
            ctx.drawer.dialogLine = 0;
            ctx.drawer.showDialog = true;
        }

        else if (levelIndex == 3) {
            ctx.drawer.dialogIndex = 2;
            ctx.drawer.dialogLine = 0;
            ctx.drawer.showDialog = true;
        }

        else if (levelIndex == 5) {
            ctx.drawer.dialogIndex = 3;
            ctx.drawer.dialogLine = 0;
            ctx.drawer.showDialog = true;
        }
    }
}
