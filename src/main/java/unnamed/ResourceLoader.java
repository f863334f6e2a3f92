/*
 * Loads the game's images into SpriteLoader objects in small steps, so each call does part of the
 * work and moves progress on. loadLoadingImages does everything in one call. loadIntroImages and
 * then loadTileImages are called again and again until each returns true. Those two share
 * loadStep: loadIntroImages leaves it at 0 when it finishes, and loadTileImages starts from 0.
 * Their calls must therefore not be mixed. Helper methods load whole groups (title, effect, gauge,
 * treasure, map and arrow images) inside the first step of a phase.
 */
package unnamed;


public class ResourceLoader
{


    /**
     * Each name is passed to SpriteLoader.loadImage or loadImages. Where a group gets one
     * SpriteLoader per image, the array position here is also its index in the matching
     * SpriteLoader array.
     */
    public String[] loadingFiles =
    {
        "wb.png", "loading.png", "loadingmask.png"
    };

    public String[] titleFiles =
    {
        "logo.png", "l1.png", "wood.png", "w.png",
        "b.png", "check_2.png"
    };

    /**
     * Seven names, so loadIntroImages needs seven calls, one per entry.
     */
    public String[] introFiles =
    {
        "one-pixel.png", "newmoon.png",
        "land1.png", "s1.png", "br4.png", "b3.png", "c8.png",

    };

    /**
     * Ten names, loaded one per step in tile steps 0 to 9.
     */
    public String[] tileFiles =
    {
        "t1.png", "ta4.png", "tf3.png", "tv2.png", "c5.png", "sam.png", "ground.png",
        "chest.png", "closed.png", "open.png"
    };

    public String[] mapFiles =
    {
        "one-pixel.png",
        "dot.png", "downarrow.png",
        "landbig.png",
        "leftarrow.png", "midland1.png", "rightarrow.png", "smallland.png"
        , "spot.png",
        "uparrow.png", "wave.png", "x.png"
    };

    public String[] explosionFiles =
    {
        "s4.png"
    };

    public String[] effectFiles =
    {
        "cl3.png"
    };


    public String[] aimFiles =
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

    /**
     * Eight images, played by the 24-entry frame sequence built in loadTreasure.
     */
    public String[] treasureFiles =
    {
        "1.png", "2.png", "3.png", "4.png", "5.png", "6.png", "7.png", "8.png"
    };

    public String[] arrowFiles =
    {
        "arrows_1.png", "arrows_2.png",
    };

    /**
     * Played as bonusIcon with two frames per image.
     */
    public String[] coinFiles =
    {
        "coin_1.png",
        "coin_2.png", "coin_3.png", "coin_4.png"
    };



    public SpriteLoader[] loadingImages;

    /**
     * Entries 0 and 4 stay null, because loadTitleImages starts at 1 and skips 4.
     */
    public SpriteLoader[] titleSprites;

    public SpriteLoader[] scenery;

    public SpriteLoader[] tiles;

    public SpriteLoader[] mapImages;

    public SpriteLoader arrowSprite;

    public SpriteLoader treasureSprite;

    public SpriteLoader gaugeSprite;

    public SpriteLoader effectSprite;

    public SpriteLoader explosionSprite;
    public SpriteLoader[] aimSprites;
    public SpriteLoader bonusIcon;









    public boolean loadingDone = false;
    public boolean introDone = false;
    public boolean tilesDone = false;
    public boolean ready = false;
    public boolean paused = false;
    public boolean introShown = false;
    /**
     * A load meter. The first intro step sets it to 20, and each intro step then adds 1, so intro
     * loading ends at 27. Each of the 26 tile steps adds 2, which ends at 79.
     */
    public int progress = 0;
    /**
     * Step counter shared by intro and tile loading; each phase returns it to 0 when it finishes.
     */
    private int loadStep = 0;
    private int tileStep = 0;
    private int phase = 0;
    private int overlayReady = 0;
    
    /**
     * loadIntroImages returns false without loading anything until this is set.
     */
    public boolean languageChosen = false;

    /**
     * Loads all three loading-screen images in one call and returns true; later calls only return
     * true.
     */
    public boolean loadLoadingImages()
    {


        if (!loadingDone)
        {


            loadingImages = new SpriteLoader[loadingFiles.length];
            // A single zero entry, as in every one-image load here.
            int[] seq = new int[1];
            for (int k = 0; k < loadingFiles.length; k++)
            {


                loadingImages[k] = new SpriteLoader();

                loadingImages[k].loadImage(seq, loadingFiles[k]);
                loadingImages[k].sprite.x = 0;
                loadingImages[k].sprite.y = 0;

                loadingImages[k].sprite.gotoAndPlay(0);
                loadingImages[k].sprite.autoAdvance = true;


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
     * languageChosen is set. The first step also loads the title, effect and gauge images and sets
     * progress to 20.
     */
    public boolean loadIntroImages(GameContext game)
    {
        
        if (!this.languageChosen)
        {
           return false;
        }
        

        if (!introDone)
        {
            if (loadStep == 0)
            {

                scenery = new SpriteLoader[introFiles.length];
                int[] seq = new int[1];

                scenery[0] = new SpriteLoader();

                scenery[0].loadImage(seq, introFiles[0]);
                // Only the first intro image gets a position of its own (20, 35) and is sent to
                // frame 0; the later ones stay at 0, 0.
                scenery[0].sprite.x = 20;
                scenery[0].sprite.y = 35;

                scenery[0].sprite.gotoAndPlay(0);
                scenery[0].sprite.autoAdvance = true;

                // These helpers run inside the first step, so that step does much more work than
                // the later ones.
                loadTitleImages();
                loadEffect();
                loadGauge();



                progress = 20;

            }
            else
            {
                int[] seq = new int[1];


                scenery[loadStep] = new SpriteLoader();
                scenery[loadStep].loadImage(seq, introFiles[loadStep]);



                scenery[loadStep].sprite.x = 0;
                scenery[loadStep].sprite.y = 0;
                scenery[loadStep].sprite.autoAdvance = true;

            }
            // For example, step 0 sets progress to 20, and this line raises it to 21.
            progress++;
            // loadStep is shared with loadTileImages, so it is reset to 0 once all are loaded and
            // tile loading starts at its own first step.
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
     * Loads one tile step per call. Step 0 also loads treasure, map and arrow images. The step
     * after the last tile loads the explosion sprite, the next one loads the aim sprites and sets
     * overlayReady. Steps after those do no loading, but still add 2 to progress until loadStep
     * reaches tileFiles.length + 16.
     */
    public boolean loadTileImages(GameContext game)
    {

        if (!tilesDone)
        {
            if (loadStep == 0)
            {



                // tiles is allocated only at step 0, and later steps fill it in, so the phase has
                // to begin with loadStep at 0.
                tiles = new SpriteLoader[tileFiles.length];
                int[] seq = new int[1];


                tiles[0] = new SpriteLoader();

                tiles[0].loadImage(seq, tileFiles[0]);
                tiles[0].sprite.x = 0;

                tiles[0].sprite.y = 0;

                tiles[0].sprite.gotoAndStop(0);
                tiles[0].sprite.autoAdvance = true;






                loadTreasure();
                loadMapImages();
                loadArrows();






            }
            else if (loadStep < tileFiles.length)
            {
                int[] seq = new int[1];


                tiles[loadStep] = new SpriteLoader();
                tiles[loadStep].loadImage(seq, tileFiles[loadStep]);



                tiles[loadStep].sprite.x = 0;
                tiles[loadStep].sprite.y = 0;

                tiles[loadStep].sprite.gotoAndStop(0);


                tiles[loadStep].sprite.autoAdvance = true;





            }
            else if (loadStep == tileFiles.length)
            {

                int[] seq = new int[1];


                explosionSprite = new SpriteLoader();
                explosionSprite.loadImages(seq, explosionFiles);




                explosionSprite.sprite.x = 0;
                // The explosion sprite is placed at the layout's explosionY, so game.layout must
                // exist before this step runs.
                explosionSprite.sprite.y = game.layout.explosionY;
                explosionSprite.sprite.gotoAndStop(0);


                explosionSprite.sprite.autoAdvance = true;


            }
            else if (loadStep == tileFiles.length + 1)
            {
                aimSprites = new SpriteLoader[aimFiles.length];
                int[] seq = new int[1];
                for (int k = 0; k < aimFiles.length; k++)
                {


                    aimSprites[k] = new SpriteLoader();

                    aimSprites[k].loadImage(seq, aimFiles[k]);
                    aimSprites[k].sprite.x = 0;
                    aimSprites[k].sprite.y = 0;

                    aimSprites[k].sprite.gotoAndStop(0);
                    aimSprites[k].sprite.autoAdvance = true;


                }
                overlayReady = 1;

            }




            // Runs on every step, including the ones that load nothing, so 26 steps add 52.
            progress = progress + 2;
            loadStep++;
            // With ten tile files this is 26 calls: ten tile loads, the explosion step, the aim
            // step and 14 steps that load nothing.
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


    /**
     * Loads the single effect image as a one-frame sequence, stopped on frame 0.
     */
    public void loadEffect()
    {


        effectSprite = new SpriteLoader();
        int[] seq = new int[1];

        effectSprite.loadImages(seq, effectFiles);

        effectSprite.sprite.x = 0;
        effectSprite.sprite.y = 0;

        effectSprite.sprite.gotoAndStop(0);
        effectSprite.sprite.autoAdvance = true;




    }

    /**
     * Gives each of the twelve map images its own SpriteLoader, at 0, 0 and stopped on frame 0.
     */
    public void loadMapImages()
    {
        mapImages = new SpriteLoader[mapFiles.length];
        int[] seq = new int[1];
        for (int k = 0; k < mapFiles.length; k++)
        {


            mapImages[k] = new SpriteLoader();

            mapImages[k].loadImage(seq, mapFiles[k]);

            mapImages[k].sprite.x = 0;

            mapImages[k].sprite.y = 0;

            mapImages[k].sprite.gotoAndStop(0);
            mapImages[k].sprite.autoAdvance = true;


        }


    }




    public void loadGauge()
    {
        gaugeSprite = new SpriteLoader();
        // Shows each image for three frames, giving the image order 0, 1, 2, 3, 4, 1, 0, 5, 5 over
        // the 27 frames; the entries not set here stay 0.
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




        gaugeSprite.loadImages(seq, gaugeFiles);




        gaugeSprite.sprite.x = 0;
        gaugeSprite.sprite.y = 0;

        gaugeSprite.sprite.gotoAndStop(0);
        gaugeSprite.sprite.autoAdvance = true;

    }



    public void loadTreasure()
    {

        treasureSprite = new SpriteLoader();
        // Three frames per treasure image: 24 frames cycle through images 0 to 7.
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




        treasureSprite.loadImages(seq, treasureFiles);


        treasureSprite.sprite.x = 0;
        treasureSprite.sprite.y = 0;

        // The treasure and coin animations start playing, while the gauge is left stopped on frame
        // 0.
        treasureSprite.sprite.gotoAndPlay(0);
        treasureSprite.sprite.autoAdvance = true;








        bonusIcon = new SpriteLoader();
        // Eight frames, two for each coin image 0 to 3.
        int[] seq2 = new int[8];



        seq2[2] = 1;
        seq2[3] = 1;

        seq2[4] = 2;
        seq2[5] = 2;

        seq2[6] = 3;
        seq2[7] = 3;




        bonusIcon.loadImages(seq2, coinFiles);

        bonusIcon.sprite.x = 0;
        bonusIcon.sprite.y = 0;

        bonusIcon.sprite.gotoAndPlay(0);
        bonusIcon.sprite.autoAdvance = true;







    }



    public void loadTitleImages()
    {


        titleSprites = new SpriteLoader[titleFiles.length];
        int[] seq = new int[1];
        // Loading starts at 1 and skips 4, so titleFiles[0] and titleFiles[4] are never loaded.
        for (int k = 1; k < titleFiles.length; k++)
        {


            if (k != 4)
            {
                titleSprites[k] = new SpriteLoader();

                titleSprites[k].loadImage(seq, titleFiles[k]);
                titleSprites[k].sprite.x = 0;
                titleSprites[k].sprite.y = 0;

                titleSprites[k].sprite.gotoAndStop(0);
                titleSprites[k].sprite.autoAdvance = true;

            }
        }
    }

    public void finishLoading()
    {

    }


    public void loadArrows()
    {

        arrowSprite = new SpriteLoader();
        // Ten frames: image 0 for the first five and image 1 for the last five.
        int[] seq = new int[10];


        seq[5] = 1;
        seq[6] = 1;
        seq[7] = 1;

        seq[8] = 1;
        seq[9] = 1;




        arrowSprite.loadImages(seq, arrowFiles);


        arrowSprite.sprite.x = 0;
        arrowSprite.sprite.y = 0;

        arrowSprite.sprite.gotoAndPlay(0);
        arrowSprite.sprite.autoAdvance = true;

    }




}
