package unnamed;


/**
 * Loads the game's images in stages. Each load method may be called repeatedly, and its done flag
 * makes later calls return true without reloading.
 */
public class ResourceLoader
{


    public String[] loadingFiles =
    {
        "wb.png", "loading.png", "loadingmask.png"
    };

    public String[] titleFiles =
    {
        "logo.png", "l1.png", "wood.png", "w.png",
        "b.png", "check_2.png"
    };

    public String[] introFiles =
    {
        "one-pixel.png", "newmoon.png",
        "land1.png", "s1.png", "br4.png", "b3.png", "c8.png",

    };

    public String[] tileFiles =
    {
        "t1.png", "ta4.png", "tf3.png", "tv2.png", "c5.png", "sam.png", "ground.png",
        "chest.png", "closed.png", "open.png"
    };

    public String[] iconFiles =
    {
        "one-pixel.png",
        "dot.png", "downarrow.png",
        "landbig.png",
        "leftarrow.png", "midland1.png", "rightarrow.png", "smallland.png"
        , "spot.png",
        "uparrow.png", "wave.png", "x.png"
    };

    public String[] effectFiles =
    {
        "s4.png"
    };

    public String[] crosshairFiles =
    {
        "cl3.png"
    };


    public String[] cursorFiles =
    {
        "crosshair.png", "marker.png",
        "horipower.png", "vertipower_2.png"
    };

    public String[] ringFiles =
    {
        "r_1.png", "r_2.png", "r_3.png"
    };



    public String[] gaugeFiles =
    {
        "g1.png", "g2.png", "g3.png",
        "g4.png", "g5.png", "1pixel.png"

    };

    public String[] digitFiles =
    {
        "1.png", "2.png", "3.png", "4.png", "5.png", "6.png", "7.png", "8.png"
    };

    public String[] arrowFiles =
    {
        "arrows_1.png", "arrows_2.png",
    };

    public String[] coinFiles =
    {
        "coin_1.png",
        "coin_2.png", "coin_3.png", "coin_4.png"
    };



    public SpriteLoader[] loadingSprites;

    public SpriteLoader[] titleSprites;

    public SpriteLoader[] introSprites;

    public SpriteLoader[] tileSprites;

    public SpriteLoader[] iconSprites;

    public SpriteLoader arrowSprite;

    public SpriteLoader digitSprite;

    public SpriteLoader gaugeSprite;

    public SpriteLoader crosshairSprite;

    public SpriteLoader effectSprite;
    public SpriteLoader[] cursorSprites;
    public SpriteLoader coinSprite;









    public boolean loadingDone = false;
    public boolean introDone = false;
    public boolean tilesDone = false;
    public boolean ready = false;
    public boolean paused = false;
    public boolean finished = false;
    public int progress = 0;
    private int loadStep = 0;
    private int tileStep = 0;
    private int phase = 0;
    private int overlayReady = 0;
    
    public boolean started = false;

    /**
     * Loads every loading-screen image in one call; later calls return true at once.
     */
    public boolean loadLoadingImages()
    {


        if (!loadingDone)
        {


            loadingSprites = new SpriteLoader[loadingFiles.length];
            int[] seq = new int[1];
            for (int k = 0; k < loadingFiles.length; k++)
            {


                loadingSprites[k] = new SpriteLoader();

                loadingSprites[k].loadImage(seq, loadingFiles[k]);
                loadingSprites[k].sprites.drawX = 0;
                loadingSprites[k].sprites.drawY = 0;

                loadingSprites[k].sprites.gotoAndPlay(0);
                loadingSprites[k].sprites.autoAdvance = true;


            }

            loadingDone = true;




            return true;




        }
        else
        {
            return true;

        }
    }



    /**
     * Loads one intro image per call and returns true once all are loaded. Nothing happens until
     * started is set. The first step also loads the title, crosshair and gauge images and sets
     * progress to 20.
     */
    public boolean loadIntroImages(GameScreen2 game)
    {
        
        if (!this.started)
        {
           return false;
        }
        

        if (!introDone)
        {
            if (loadStep == 0)
            {

                introSprites = new SpriteLoader[introFiles.length];
                int[] seq = new int[1];

                introSprites[0] = new SpriteLoader();

                introSprites[0].loadImage(seq, introFiles[0]);
                introSprites[0].sprites.drawX = 20;
                introSprites[0].sprites.drawY = 35;

                introSprites[0].sprites.gotoAndPlay(0);
                introSprites[0].sprites.autoAdvance = true;

                loadTitleImages();
                loadCrosshair();
                loadGauge();



                progress = 20;

            }
            else
            {
                int[] seq = new int[1];


                introSprites[loadStep] = new SpriteLoader();
                introSprites[loadStep].loadImage(seq, introFiles[loadStep]);



                introSprites[loadStep].sprites.drawX = 0;
                introSprites[loadStep].sprites.drawY = 0;
                introSprites[loadStep].sprites.autoAdvance = true;

            }
            progress++;
            // loadStep is shared with loadTileImages, so it is reset to 0 here so tile loading
            // starts at its own first step.
            loadStep++;

            if (loadStep >= introFiles.length)
            {
                introDone = true;
                loadStep = 0;



                return true;

            }

            return false;




        }
        else
        {



            return true;

        }

    }

    /**
     * Loads one tile step per call. Step 0 also loads digits, icons and arrows. The step after the
     * last tile loads the effect sprite, and the next one loads the cursor sprites and sets
     * overlayReady. Steps after those do no loading, but still add 2 to progress until loadStep
     * reaches tileFiles.length + 16.
     */
    public boolean loadTileImages(GameScreen2 game)
    {

        if (!tilesDone)
        {
            if (loadStep == 0)
            {



                tileSprites = new SpriteLoader[tileFiles.length];
                int[] seq = new int[1];


                tileSprites[0] = new SpriteLoader();

                tileSprites[0].loadImage(seq, tileFiles[0]);
                tileSprites[0].sprites.drawX = 0;

                tileSprites[0].sprites.drawY = 0;

                tileSprites[0].sprites.gotoAndStop(0);
                tileSprites[0].sprites.autoAdvance = true;






                loadDigits();
                loadIcons();
                loadArrows();






            }
            else if (loadStep < tileFiles.length)
            {
                int[] seq = new int[1];


                tileSprites[loadStep] = new SpriteLoader();
                tileSprites[loadStep].loadImage(seq, tileFiles[loadStep]);



                tileSprites[loadStep].sprites.drawX = 0;
                tileSprites[loadStep].sprites.drawY = 0;

                tileSprites[loadStep].sprites.gotoAndStop(0);


                tileSprites[loadStep].sprites.autoAdvance = true;





            }
            else if (loadStep == tileFiles.length)
            {

                effectSprite = new SpriteLoader();
                int[] seq = new int[1];


                effectSprite = new SpriteLoader();
                effectSprite.loadImage(seq, effectFiles);




                effectSprite.sprites.drawX = 0;
                // The effect sprite is placed at the controller's footer, so game.controller must
                // exist before this step runs.
                effectSprite.sprites.drawY = game.controller.footerY;
                effectSprite.sprites.gotoAndStop(0);


                effectSprite.sprites.autoAdvance = true;


            }
            else if (loadStep == tileFiles.length + 1)
            {
                cursorSprites = new SpriteLoader[cursorFiles.length];
                int[] seq = new int[1];
                for (int k = 0; k < cursorFiles.length; k++)
                {


                    cursorSprites[k] = new SpriteLoader();

                    cursorSprites[k].loadImage(seq, cursorFiles[k]);
                    cursorSprites[k].sprites.drawX = 0;
                    cursorSprites[k].sprites.drawY = 0;

                    cursorSprites[k].sprites.gotoAndStop(0);
                    cursorSprites[k].sprites.autoAdvance = true;


                }
                overlayReady = 1;

            }




            progress = progress + 2;
            loadStep++;
            if (loadStep >= tileFiles.length + 16)
            {



                tilesDone = true;
                loadStep = 0;
                tileStep = 0;


                finishLoading();

                return true;

            }

            return false;

        }
        else
        {

            return true;

        }

    }


    public void loadCrosshair()
    {


        crosshairSprite = new SpriteLoader();
        int[] seq = new int[1];

        crosshairSprite.loadImage(seq, crosshairFiles);

        crosshairSprite.sprites.drawX = 0;
        crosshairSprite.sprites.drawY = 0;

        crosshairSprite.sprites.gotoAndStop(0);
        crosshairSprite.sprites.autoAdvance = true;




    }

    public void loadIcons()
    {
        iconSprites = new SpriteLoader[iconFiles.length];
        int[] seq = new int[1];
        for (int k = 0; k < iconFiles.length; k++)
        {


            iconSprites[k] = new SpriteLoader();

            iconSprites[k].loadImage(seq, iconFiles[k]);

            iconSprites[k].sprites.drawX = 0;

            iconSprites[k].sprites.drawY = 0;

            iconSprites[k].sprites.gotoAndStop(0);
            iconSprites[k].sprites.autoAdvance = true;


        }


    }




    public void loadGauge()
    {
        gaugeSprite = new SpriteLoader();
        // Each entry maps an animation frame to an image index; with three frames per image, 27
        // frames give 9 groups. Frames 18 to 20 stay 0 and frames 15 to 17 repeat image 1.
        int[] seq = new int[27];




        seq[3] = 1;
        seq[4] = 1;
        seq[5] = 1;

        seq[6] = 2;
        seq[7] = 2;
        seq[8] = 2;

        seq[9] = 3;
        seq[10] = 3;
        seq[11] = 3;

        seq[12] = 4;
        seq[13] = 4;
        seq[14] = 4;

        seq[15] = 1;
        seq[16] = 1;
        seq[17] = 1;

        seq[21] = 5;
        seq[22] = 5;
        seq[23] = 5;

        seq[24] = 5;
        seq[25] = 5;
        seq[26] = 5;




        gaugeSprite.loadImage(seq, gaugeFiles);




        gaugeSprite.sprites.drawX = 0;
        gaugeSprite.sprites.drawY = 0;

        gaugeSprite.sprites.gotoAndStop(0);
        gaugeSprite.sprites.autoAdvance = true;

    }



    public void loadDigits()
    {

        digitSprite = new SpriteLoader();
        // Three frames per digit image: 24 frames cycle through images 0 to 7.
        int[] seq = new int[24];


        seq[3] = 1;
        seq[4] = 1;
        seq[5] = 1;

        seq[6] = 2;
        seq[7] = 2;
        seq[8] = 2;

        seq[9] = 3;
        seq[10] = 3;
        seq[11] = 3;

        seq[12] = 4;
        seq[13] = 4;
        seq[14] = 4;

        seq[15] = 5;
        seq[16] = 5;
        seq[17] = 5;

        seq[18] = 6;
        seq[19] = 6;
        seq[20] = 6;

        seq[21] = 7;
        seq[22] = 7;
        seq[23] = 7;




        digitSprite.loadImage(seq, digitFiles);


        digitSprite.sprites.drawX = 0;
        digitSprite.sprites.drawY = 0;

        digitSprite.sprites.gotoAndPlay(0);
        digitSprite.sprites.autoAdvance = true;








        coinSprite = new SpriteLoader();
        // Two frames per coin image: 8 frames cycle through images 0 to 3.
        int[] seq2 = new int[8];



        seq2[2] = 1;
        seq2[3] = 1;

        seq2[4] = 2;
        seq2[5] = 2;

        seq2[6] = 3;
        seq2[7] = 3;




        coinSprite.loadImage(seq2, coinFiles);

        coinSprite.sprites.drawX = 0;
        coinSprite.sprites.drawY = 0;

        coinSprite.sprites.gotoAndPlay(0);
        coinSprite.sprites.autoAdvance = true;







    }



    /**
     * Index 0 and index 4 are skipped and left null in titleSprites, so callers must not use those
     * slots.
     */
    public void loadTitleImages()
    {


        titleSprites = new SpriteLoader[titleFiles.length];
        int[] seq = new int[1];
        for (int k = 1; k < titleFiles.length; k++)
        {


            if (k != 4)
            {
                titleSprites[k] = new SpriteLoader();

                titleSprites[k].loadImage(seq, titleFiles[k]);
                titleSprites[k].sprites.drawX = 0;
                titleSprites[k].sprites.drawY = 0;

                titleSprites[k].sprites.gotoAndStop(0);
                titleSprites[k].sprites.autoAdvance = true;

            }
        }
    }

    public void finishLoading()
    {

    }


    public void loadArrows()
    {

        arrowSprite = new SpriteLoader();
        // Arrow image 0 is shown for frames 0 to 4 and image 1 for frames 5 to 9.
        int[] seq = new int[10];


        seq[5] = 1;
        seq[6] = 1;
        seq[7] = 1;

        seq[8] = 1;
        seq[9] = 1;




        arrowSprite.loadImage(seq, arrowFiles);


        arrowSprite.sprites.drawX = 0;
        arrowSprite.sprites.drawY = 0;

        arrowSprite.sprites.gotoAndPlay(0);
        arrowSprite.sprites.autoAdvance = true;

    }




}
