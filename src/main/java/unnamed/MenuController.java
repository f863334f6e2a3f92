/*
 * Drives the menu and the screens reached from it. selectItem and goBack turn a group and item
 * chosen through the MenuCursor into page changes, game state numbers and status texts, while
 * paintPage and paintItem draw the background and each row. The constructor sizes the cursor from
 * game.texts.groupItems, so the texts must be loaded before it runs. It does not store game, so
 * setGame has to be called before the cursor calls back: goBack, selectItem and both paint methods
 * read the game field. handleNavigation and handleBack take key codes for the help screen and
 * another screen, and both can return the game to state 1.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Menu callback target that turns confirmed entries into screen state changes, page switches and
 * settings toggles. Group behaviour is chosen by game.texts.groupTypes[group], and the action
 * within a group by game.texts.groupItems[group][item].
 */
public class MenuController implements Selectable
{
    public int mode;

    /**
     * Set only by setGame, not by the constructor, so it stays null until setGame runs.
     */
    public GameContext game;
    public MenuCursor cursor;
    public TextLabel help;
    /**
     * Holds one entry per group, each the length of that group's groupItems row; the MenuCursor
     * constructor receives it.
     */
    public int[] itemCounts;

    public TextLabel small;
    public TextLabel body;
    /**
     * One label is reused for every row: paintItem sets its text, colour and x on each call and
     * puts x back at the centre afterwards.
     */
    public TextLabel main;
    /**
     * Anchored by its right edge at mid-screen, while body and main are centred there.
     */
    public TextLabel hud;

    public MenuController(GameContext game)
    {
        this.mode = 0;

        help = new TextLabel("", 0, 0, 0xffffff);
        small = new TextLabel("", 0, 0, 0xffffff, Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
        body = new TextLabel("", game.getWidth() / 2, 0, 0xffffff, Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
                Font.SIZE_SMALL),
                Graphics.TOP | Graphics.HCENTER);
        main = new TextLabel("", game.getWidth() / 2, 0, 0xffffff, Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
                Font.SIZE_SMALL),
                Graphics.TOP | Graphics.HCENTER);
        hud = new TextLabel("", game.getWidth() / 2, 0, 0xffffff, Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
                Font.SIZE_SMALL),
                Graphics.TOP | Graphics.RIGHT);

        itemCounts = new int[game.texts.groupItems.length];

        for (int i = 0; i < game.texts.groupItems.length; i++)
        {
            itemCounts[i] = game.texts.groupItems[i].length;

        }

        // Created last because it needs itemCounts to be filled in first.
        cursor = new MenuCursor(this, itemCounts);

    }




    public void setGame(GameContext game)
    {
        this.game = game;
    }


    /**
     * Returns from a submenu to its parent page, with the first row selected. Group types 1 to 3
     * go to page 0, type 5 to page 4 and type 6 to page 3. Types 0 and 4 have no case, so back
     * does nothing there. Type 6 leaves the status text as it was.
     */
    public void goBack(int group)
    {
        switch (game.texts.groupTypes[group])
        {
        case 1:
        case 2:
        case 3:

            cursor.selected = 0;
            game.setStatusText(game.texts.selectText, "");
            cursor.page = game.texts.pageFor((byte) 0);

            break;

        case 5:
            game.setStatusText(game.texts.selectText, "");
            cursor.selected = 0;
            cursor.page = game.texts.pageFor((byte) 4);

            break;
        case 6:
            cursor.selected = 0;
            cursor.page = game.texts.pageFor((byte) 3);

            break;

        }
    }


    /**
     * Flips soundOn. Turning it on only marks the track dirty for a later restart, while turning
     * it off stops the current track at once.
     */
    private void toggleSound()
    {

        game.progress.soundOn = !game.progress.soundOn;
        if (game.progress.soundOn)
        {

            game.trackDirty = true;

        }
        else if (!game.progress.soundOn)
        {
            game.tracks[game.currentTrack].stop();

        }
    }


    /**
     * Raises the MidiPlayer volume in steps of 5 while it is below 100, then calls applyVolume on
     * the current track. From 95 one step reaches 100, and further presses change nothing.
     */
    private void increaseVolume()
    {
        if (MidiPlayer.getVolume() < 100)
        {
            MidiPlayer.setVolume(MidiPlayer.getVolume() + 5);
            game.tracks[game.currentTrack].applyVolume();

        }
    }


    /**
     * Lowers the volume in steps of 5 while it is above 0, then applies it to the current track
     * the same way.
     */
    private void decreaseVolume()
    {

        if (MidiPlayer.getVolume() > 0)
        {

            MidiPlayer.setVolume(MidiPlayer.getVolume() - 5);
            game.tracks[game.currentTrack].applyVolume();

        }
    }


    /**
     * Flips lightsOn and reports the new level as 100 or 0 through Utils.setLights with code 0.
     */
    private void toggleLights()
    {
        game.progress.lightsOn = !game.progress.lightsOn;
        if (game.progress.lightsOn)
        {

            Utils.setLights(0, 100);

        }
        else
        {

            Utils.setLights(0, 0);

        }
    }


    /**
     * Acts on a confirmed row. Page changes reset cursor.selected to 0, so the new page opens on
     * its first row. In group type 0, codes 0 and 1 open further pages, and codes 2 to 4 enter
     * game states 3, 4 and 5.
     */
    public void selectItem(int group, int item)
    {
        switch (game.texts.groupTypes[group])
        {
        case 0:
            switch (game.texts.groupItems[group][item])
            {
            case 0:
                // A negative savedStage selects page 2 in place of page 1.
                if (game.progress.savedStage >= 0)
                {
                    cursor.selected = 0;
                    cursor.page = game.texts.pageFor((byte) 1);

                }
                else
                {
                    cursor.selected = 0;
                    cursor.page = game.texts.pageFor((byte) 2);

                }
                game.setStatusText(game.texts.selectText, game.texts.buttons[3]);

                break;
            case 1:
                cursor.selected = 0;
                cursor.page = game.texts.pageFor((byte) 3);
                game.setStatusText(game.texts.selectText, game.texts.buttons[3]);

                break;
            case 2:
                game.state = 3;

                game.setStatusText(game.texts.buttons[2], game.texts.buttons[3]);
                break;
            case 3:


                // State 4 is entered with the drawer scrolled back to its first line and track 2
                // playing.
                game.state = 4;
                game.drawer.scrollY = 0;
                game.drawer.scrollLine = 0;
                game.switchTrack(2);
                game.setStatusText("", "");
                break;
            case 4:
                game.state = 5;
                // ignoreKeys is raised together with the no/yes soft-key texts. States 5 and 6 are
                // entered the same way.
                game.ignoreKeys = true;
                game.setStatusText(game.texts.noText, game.texts.yesText);

                break;

            }
            break;
        case 1:
            switch (game.texts.groupItems[group][item])
            {
            case 5:

                // A negative savedStage makes this item do nothing at all.
                if (game.progress.savedStage >= 0)
                {


                    // levelIndex is savedStage minus 2, cast to byte; for example savedStage 7
                    // gives 5. Only indices below 34 start play, and anything else resets
                    // levelIndex to 0 and stays on the menu.
                    game.progress.levelIndex = (byte) (game.progress.savedStage - 2);



                    if (game.progress.levelIndex < game.progress.stageCount - 1)
                    {

                        // Below index 29 the intro is queued and the soft keys are cleared;
                        // indices 29 to 33 skip the intro and show menuText.
                        if (game.progress.levelIndex < 30 - 1)
                        {

                            game.logic.introPending = true;
                            game.setStatusText("", "");
                        }
                        else
                        {

                            game.logic.introPending = false;
                            game.setStatusText(game.texts.menuText, "");
                        }

                        game.progress.advanceLevel(game, game.sprites);


                        game.state = 2;
                        game.switchTrack(1);
                    }
                    else
                    {
                        game.progress.levelIndex = 0;

                    }

                    // homing is cleared whether or not play starts, but only when savedStage is
                    // not negative.
                    game.logic.homing = false;



                }




                break;
            case 6:

                game.ignoreKeys = true;
                game.state = 6;

                game.setStatusText(game.texts.noText, game.texts.yesText);


                break;


            case 7:


                cursor.selected = 0;
                cursor.page = game.texts.pageFor((byte) 0);
                game.setStatusText(game.texts.selectText, "");


                break;

            }
            break;
        case 2:

            switch (game.texts.groupItems[group][item])
            {

            // Code 6 starts a new game, unlike code 5, which resumes from savedStage.
            case 6:

                // Starting from scratch clears the intro map's dots and restarts their reveal
                // for the first level.
                game.introMap.dotsShown = 0;
                game.introMap.revealing = true;

                game.progress.startLevel(game, game.sprites);




                // Unlike the resume path, a new game always queues the intro, whatever the level
                // index.
                game.logic.introPending = true;
                game.logic.homing = false;

                game.state = 2;


                game.switchTrack(1);


                game.setStatusText("", "");
                break;

            case 7:


                cursor.selected = 0;
                cursor.page = game.texts.pageFor((byte) 0);
                game.setStatusText(game.texts.selectText, "");





                break;

            }
            break;
        case 3:

            switch (game.texts.groupItems[group][item])
            {


            case 7:



                cursor.selected = 0;
                cursor.page = game.texts.pageFor((byte) 0);
                game.setStatusText(game.texts.selectText, "");




                break;
            case 8:

                toggleSound();

                break;

            case 10:

                increaseVolume();

                break;
            case 11:


                decreaseVolume();

                break;

            case 12:

                cursor.selected = 0;
                cursor.page = game.texts.pageFor((byte) 6);


                break;

            case 20:


                toggleLights();

                break;

            }

            break;
        case 4:


            switch (game.texts.groupItems[group][item])
            {


            case 1:


                cursor.selected = 0;
                cursor.page = game.texts.pageFor((byte) 5);
                game.setStatusText(game.texts.selectText, game.texts.buttons[3]);
                break;

            // Code 13 returns to state 2 without reloading the level. It clears homing and shows
            // menuText first on the status line.
            case 13:

                game.state = 2;
                game.logic.homing = false;

                game.setStatusText(game.texts.menuText, "");
                break;

            // Code 14 leaves for page 0 with the ball reset and track 0 playing. It sets score and
            // bonusScore back to previousScore and previousBonus, so points gained since those
            // were stored are dropped. The status text is not changed here.
            case 14:

                cursor.selected = 0;
                cursor.page = game.texts.pageFor((byte) 0);

                game.logic.ball.reset();
                game.switchTrack(0);

                game.progress.score = game.progress.previousScore;
                game.progress.bonusScore = game.progress.previousBonus;



                break;
            }
            break;
        case 5:

            switch (game.texts.groupItems[group][item])
            {


            case 7:

                cursor.selected = 0;
                cursor.page = game.texts.pageFor((byte) 4);
                game.setStatusText(game.texts.selectText, "");

                break;

            case 8:

                toggleSound();

                break;

            case 10:

                increaseVolume();

                break;
            case 11:


                decreaseVolume();

                break;

            case 20:


                toggleLights();

                break;


            }

            break;

        case 6:


            // Only items 0 to 4 choose a language, stored one-based in language (item 2 gives 3).
            // Any other item just returns to page 3.
            if (item < 5)
            {

                game.progress.language = (byte) (item + 1);
                game.texts.loadText(item);


            }




            cursor.selected = 0;
            cursor.page = game.texts.pageFor((byte) 3);
            game.setStatusText(game.texts.selectText, game.texts.buttons[3]);


            break;

        }

    }



    /**
     * Only value -8 is handled. It ends the application through the MIDlet's notifyDestroyed, and
     * group and item are ignored.
     */
    public void otherKey(int group, int item, int value)
    {

        switch (value)
        {


        case -8:
            GameContext.getMidlet().notifyDestroyed();

            break;


        }
    }


    public void paintPage(int index, Graphics g)
    {

        // Resets the clip to the full screen first, so a smaller clip left by earlier drawing
        // cannot cut off the background.
        g.setClip(0, 0, game.getWidth(), game.getHeight());


        game.drawer.drawMenuBackground(g, game);


    }

    /**
     * Draws row itemIndex as the shared titleSprites[2] image with main's text over it. Row tops
     * are cellGaps[0] + cellGaps[1] apart, starting 60 pixels above mid-screen. For example, with
     * gaps 20 and 6, row 2 starts at -60 + 2 * 26 = -8, which is 8 pixels above mid-screen. A
     * highlighted row is drawn in black at that position. Any other row is brown and moved 7
     * pixels right and 2 down.
     */
    public void paintItem(int group, boolean highlighted, int itemIndex, Graphics g)
    {


        g.setClip(0, 0, game.getWidth(), game.getHeight());

        // The sprite is shared by all rows, so x and y are set from scratch on every call; the
        // image's left edge sits 48 pixels left of the centre.
        game.sprites.titleSprites[2].sprite.x = game.layout.screenWidth / 2 - 48;
        game.sprites.titleSprites[2].sprite.y = game.layout.screenHeight / 2 - 60 + itemIndex *
                (game.layout.cellGaps[0] + game.layout.cellGaps[1]);

        // The background image sits 2 pixels above the row top.
        game.sprites.titleSprites[2].sprite.y -= 2;




        int offX = 0;
        int offY = 0;
        if (highlighted)
        {
            main.color = 0x0;
        }
        else
        {
            main.color = (0x775533);
            offY = 2;
            offX = 7;




        }

        game.sprites.titleSprites[2].sprite.x += offX;
        game.sprites.titleSprites[2].sprite.y += offY;


        game.sprites.titleSprites[2].sprite.setGraphics(g);

        game.sprites.titleSprites[2].sprite.paint();






        main.x = game.getWidth() / 2 + offX;
        // The text top sits one cellGaps[1] below the row top, with the same offset as the
        // background.
        main.y = game.layout.screenHeight / 2 - 60 + itemIndex * (game.layout.cellGaps[0] + game.layout.cellGaps[1])
                + game.layout.cellGaps[1] + offY;




        // A row's code in groupItems is also its index into optionTexts, and it is the same code
        // that selectItem switches on.
        int textIndex = game.texts.groupItems[group][itemIndex];

        // On/off entries use the next text index for their "off" label
        if (game.texts.groupTypes[group] == 3 || game.texts.groupTypes[group] == 5)
        {
            if (textIndex == 8)
            {

                // Off state shows optionTexts[9] in place of [8]; likewise, lights off shows [21]
                // in place of [20].
                textIndex = game.progress.soundOn ? textIndex : textIndex + 1;

            }


            else if (textIndex == 20)
            {

                textIndex = game.progress.lightsOn ? textIndex : textIndex + 1;

            }
        }



        main.text = game.texts.optionTexts[textIndex];
        main.draw(g);

        // Puts main back at the centre, so the 7-pixel shift of an unhighlighted row does not
        // carry over to the next draw.
        main.x = game.getWidth() / 2;



    }






    /**
     * Pages through game.texts.helpOrder using helpPage. Stepping forward past the last entry,
     * or back before the first, returns to state 1 and resets the page to 0. Up and down keys
     * change helpLine, which never goes below 0 and only grows while helpAtEnd is false.
     */
    public void handleNavigation(GameContext game, int keyCode)
    {



        switch (keyCode)
        {
        // Codes -4, -5, -6 and -10 and the 5 key all step forward. Every page step also resets
        // helpLine to 0, so the new page starts at its top.
        case -4:
        case -5:
        case -6:
        case -10:

        case Canvas.KEY_NUM5:
            // For example, with 4 entries in helpOrder, helpPage goes 0, 1, 2, 3, and the next
            // press leaves help.
            if (game.helpPage < game.texts.helpOrder.length - 1)
            {
                game.helpPage++;
            }
            else
            {
                game.state = 1;
                game.setStatusText(game.texts.selectText, "");
                game.helpPage = 0;
            }
            game.helpLine = 0;

            break;

        // Codes -7 and -3 step back; pressing back on page 0 leaves help in the same way as
        // stepping past the last page.
        case -7:
        case -3:

            if (game.helpPage > 0)
            {
                game.helpPage--;
            }
            else
            {
                game.state = 1;
                game.setStatusText(game.texts.selectText, "");
                game.helpPage = 0;
            }
            game.helpLine = 0;

            break;


        case -1:
        case Canvas.KEY_NUM2:

            if (game.helpLine > 0)
            {
                game.helpLine--;
            }
            break;


        case -2:
        case Canvas.KEY_NUM8:

            if (!game.helpAtEnd)
            {
                game.helpLine++;
            }
            break;



        }

    }

    /**
     * Any of the listed codes returns to state 1 with track 0 playing and selectText shown; all
     * other keys are ignored.
     */
    public void handleBack(GameContext game, int keyCode)
    {
        switch (keyCode)
        {
        case -6:
        case -5:
        case -7:
        case -10:
        case Canvas.KEY_NUM5:


            game.state = 1;
            game.switchTrack(0);
            game.setStatusText(game.texts.selectText, "");
            break;



        }

    }

}
