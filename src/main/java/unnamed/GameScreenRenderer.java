/*
 * Draws every screen of a ball-launching game onto a MIDP Graphics: loading, intro, menus, help,
 * credits, pause, the level in play and the level result panels. Most methods read shared state
 * from GameContext (layout numbers, sprite banks, progress, logic and text boxes). They place
 * shared sprites, then set a clip before each paint so that only one cell of a sprite sheet with
 * stacked rows shows. drawWorld is the per-frame entry during play: it calls drawBackground first,
 * then layers objects, ball, HUD and overlays in a fixed order, and through updateBall it also
 * runs the ball logic. Many counters here advance once per draw call (hover, focus wobble, wave
 * row, rain drops, cycle timer, popup timer), so animation speed follows the frame rate.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class GameScreenRenderer {
   /**
    * Row of the cannon sheet that drawCannon shows. Each unit moves the sprite up one cellHeight
    * inside a one-cell clip, so the default 3 shows the fourth row.
    */
   public int cannonFrame = 3;
   /**
    * Signed pixel step that bobTarget subtracts from the tile 0 sprite's y on each call. Its sign
    * flips when y passes a bound, which reverses the bob.
    */
   private int targetBobStep = 1;
   /**
    * Object index whose sprite wobbles in drawCounterSprite; -1 matches no index, so nothing
    * wobbles. advanceFocusA sets it back to -1 when a wobble ends. The B and C indices do the same
    * for drawCounterSpriteB and for the tile 2 and tile 3 drawers.
    */
   public int focusIndexA = -1;
   public int focusIndexB = -1;
   public int focusIndexC = -1;
   /**
    * Current wobble displacement in pixels for each focus channel. The advance methods keep it
    * between -4 and 4 and put it back to 0 when the wobble ends.
    */
   public int focusOffsetA = 0;
   public int focusOffsetB = 0;
   public int focusOffsetC = 0;
   /**
    * Wobble direction, +1 or -1. It flips when the offset goes past 3 or -3.
    */
   private int focusDirA = 1;
   private int focusDirB = 1;
   private int focusDirC = 1;
   /**
    * Direction flips counted so far. The fourth flip ends the wobble and clears the channel.
    */
   private int focusTicksA = 0;
   private int focusTicksB = 0;
   private int focusTicksC = 0;
   /**
    * When true, drawDots marks each recorded trail point for shots outside mode 2.
    */
   public boolean showMarkers = false;
   /**
    * updateBall counts this up once per frame. On reaching cycleDelay it advances the stage's
    * cycle slots and starts again at 0, so with delay 6 the slots move on every 7th call.
    */
   public int cycleTimer = 0;
   public int cycleDelay = 6;
   /**
    * Aim cursor position in grid cells. drawAimPanel turns it into pixels and also derives the
    * power bar width and the column fill height from it.
    */
   public short aimX = 15;
   public short aimY = 15;
   /**
    * Ship hover state for drawShip: hoverTick counts calls up to hoverTickLimit, hoverOffset
    * sweeps between 0 and hoverMax, and hoverRising holds the direction.
    */
   public int hoverTick = 0;
   public int hoverTickLimit = 4;
   public int hoverMax = 4;
   public int hoverOffset = 0;
   public boolean hoverRising = true;
   /**
    * Grid cells of earlier aim marks. drawAimPanel reads the first shotAimCount entries, so that
    * count has to stay within 10.
    */
   public short[] shotAimX = new short[10];
   public short[] shotAimY = new short[10];
   /**
    * Trail points recorded by drawBall and joined by drawDots. A slot with x 0 counts as empty,
    * which is why clearDots zeroes every slot.
    */
   public short[] dotX = new short[100];
   public short[] dotY = new short[100];
   /**
    * Number of recorded trail points, which is also the next free slot in dotX and dotY.
    */
   public int dotCount = 0;
   /**
    * Seven stripe colors that drawBackground paints in order. Each entry pairs with the seaStripeY
    * entry of the same index.
    */
   public int[] palette = new int[]{1118532, 85, 1118566, 6338752, 5083800, 4028027, 3169633};
   /**
    * drawSkyStars uses entry 0 for stars with y below 100 and entry 1 for the rest.
    */
   public int[] starColors = new int[]{16777215, 11184810, 4473924};
   /**
    * Five firework emitters for the result screen. emitterPending marks a slot queued for launch
    * and emitterActive a slot that is playing; updateEmitters moves a slot from pending to active.
    */
   public ParticleSystem[] emitters;
   /**
    * Gate for spawnEmitter: while false, no firework is queued, stepped or drawn.
    */
   public boolean emitEnabled = false;
   public boolean[] emitterPending = new boolean[5];
   public boolean[] emitterActive = new boolean[5];
   /**
    * While true, drawWorld draws the result view and drawBackground skips its scenery layers.
    */
   public boolean showingResult = false;
   public int resultTimer = 0;
   public boolean levelCleared = false;
   /**
    * drawIntroScreen counts frames here. The intro ends when introTimer reaches introDuration -
    * 10, which is 110 calls with the default.
    */
   public int introTimer = 0;
   public int introDuration = 120;
   /**
    * Flags that choose the drawOverlay panel. If several are true, drawOverlay takes them in this
    * order: final, second, third, last, level.
    */
   public boolean resultThird = false;
   public boolean resultLast = false;
   public boolean resultFinal = false;
   public boolean resultSecond = false;
   public boolean resultLevel = false;
   /**
    * Set by drawProgressBar once the loading bar has been painted.
    */
   public boolean hudReady = false;
   /**
    * Credits scroll state: scrollY is how far the text has risen in pixels, and scrollLine is how
    * many wrapped lines are skipped at the top.
    */
   public int scrollY = 0;
   public short scrollLine = 0;
   public boolean fadeOut = false;
   public boolean showGrid = true;
   public boolean wasPressed = false;
   public boolean needsRedraw = false;
   public int cameraMinY = -50;
   public int selectedSlot = 0;
   public int flashTimer = 0;
   public int lastKey = 0;
   public byte[] spawnPattern = new byte[]{5, 0, 1, 2, 3, 4, 5, 0, 1, 2, 3, 4, 5};
   /**
    * Three trail particle systems that drawBall steps and draws around the ball.
    */
   public ParticleSystem sparkA;
   public ParticleSystem sparkB;
   public ParticleSystem sparkC;
   /**
    * Positions of 18 rain drops, paired by index. drawRain moves them in place on each call, so
    * the shower keeps its pattern while it falls.
    */
   public short[] rainX = new short[]{0, 50, 100, 150, 200, 25, 75, 125, 175, 0, 50, 100, 150, 200, 25, 75, 125, 175};
   public short[] rainY = new short[]{30, 20, 10, 15, 0, 45, 75, 50, 60, 90, 100, 85, 120, 150, 170, 130, 180, 190};
   /**
    * Ten rows of eight vertical offsets for the wind flag. drawWindFlag uses one row per call and
    * then moves to the next, which makes the flag ripple.
    */
   public byte[][] waveTable = new byte[][]{{1, 0, -1, -2, -2, -1, 0, 1}, {1, 2, 1, -1, -1, -1, -1, 0}, {1, 2, 2, 0, -1, -1, -1, -1}, {1, 2, 2, 2, 2, 1, 0, -2}, {1, 2, 3, 3, 3, 2, 1, 0}, {1, 2, 3, 4, 4, 3, 2, 1}, {1, 1, 2, 3, 3, 2, 1, 1}, {1, 0, 1, 2, 2, 1, 0, 1}, {1, 0, 0, 1, 1, 0, 0, 1}, {1, 0, -1, 1, 1, -1, 0, 1}};
   public int waveIndex = 0;
   /**
    * Frames since the score popup appeared. drawPopup shows it only while this is below 15, so the
    * starting 99 keeps it hidden until it is set below 15.
    */
   public int popupTimer = 99;
   public int popupValue = 0;
   public int popupX = 0;
   public int popupY = 0;
   /**
    * Hint box state: dialogIndex picks the tip text, dialogLine is the first wrapped line shown,
    * and dialogPageLines reports how many lines the last draw wrapped.
    */
   public boolean showDialog = false;
   public int dialogIndex = 0;
   public short dialogLine = 0;
   public short dialogPageLines = 0;
   /**
    * Ending text state read by drawOverlay: endingIndex picks the text set and endingPage the page
    * inside it.
    */
   public boolean showingEnding = false;
   public byte endingIndex = 0;
   public byte endingPage = 0;
   /**
    * True once the bonus icon animation has been started or held for this frame.
    * drawObjectsOverBall clears it, and drawCounters sets it so that the HUD copy stays still.
    */
   private boolean initialized = false;

   /**
    * Creates five unpaused firework emitters and three trail emitters. They keep their state
    * across frames; updateEmitters resets a firework each time it launches one.
    */
   public GameScreenRenderer() {
      this.emitters = new ParticleSystem[5];

      for(int index = 0; index < this.emitters.length; ++index) {
         // Slots 1 and 3 take the first parameter set; slots 0, 2 and 4 take the second.
         if (index != 0 && index != 2 && index != 4) {
            this.emitters[index] = new ParticleSystem(24, 1, 80, 1, 4, 0, 0, 16711680, 255, 7, 20);
         } else {
            this.emitters[index] = new ParticleSystem(28, 2, 20, 1, 4, 0, 0, 16711680, 255, 15, 20);
         }

         this.emitters[index].paused = false;
      }

      // The ball's trail sparks: sparkA differs only in its start color; sparkB and sparkC match.
      this.sparkA = new ParticleSystem(10, 0, 5, 2, 5, -100, 0, 16711680, 16776960, 10000, 4);
      this.sparkB = new ParticleSystem(10, 0, 5, 2, 5, -100, 0, 16737792, 16776960, 10000, 4);
      this.sparkC = new ParticleSystem(10, 0, 5, 2, 5, -100, 0, 16737792, 16776960, 10000, 4);
   }

   /**
    * Draws the recorded trail in one fixed color. Each step needs a following point, so a lone
    * point never shows.
    */
   public void drawDots(GameContext ctx, Graphics g) {
      g.setColor(8947848);

      for(int index = 0; index < this.dotCount; ++index) {
         // The following slot must lie inside the array and hold a nonzero x. After clearDots,
         // slots past the last recorded point hold 0, so the trail ends there.
         if (this.dotX.length > index + 1 && this.dotX[index + 1] != 0) {
            // While the ball is in shot mode 2, or has just left it, consecutive points are joined
            // into line segments. Otherwise a point is drawn as a tiny marker, and only when
            // showMarkers is on.
            if (ctx.logic.shotMode != 2 && ctx.logic.prevShotMode != 2) {
               if (this.showMarkers) {
                  g.drawRoundRect(this.dotX[index], this.dotY[index++], 1, 1, 10, 10);
               }
            } else {
               g.drawLine(this.dotX[index], this.dotY[index++], this.dotX[index], this.dotY[index]);
            }
         }
      }

   }

   /**
    * Clears the screen to black and lists five languages. The first sits 30 pixels above center,
    * and each next one is a line height plus one pixel lower. Only y, color and text are set, so
    * the box keeps whatever x it already had.
    */
   public void drawLanguageMenu(GameContext ctx, Graphics g) {
      g.setClip(0, 0, ctx.layout.screenWidth, ctx.layout.screenHeight);
      g.setColor(0);
      g.fillRect(0, 0, ctx.layout.screenWidth, ctx.layout.screenHeight);
      ctx.menu.main.color = 16777215;
      ctx.menu.main.y = ctx.layout.screenHeight / 2 - 30;
      ctx.menu.main.text = "English (1)";
      ctx.menu.main.draw(g);
      ctx.menu.main.y += ctx.menu.main.getLineHeight() + 1;
      ctx.menu.main.text = "Français (2)";
      ctx.menu.main.draw(g);
      ctx.menu.main.y += ctx.menu.main.getLineHeight() + 1;
      ctx.menu.main.text = "Italiano (3)";
      ctx.menu.main.draw(g);
      ctx.menu.main.y += ctx.menu.main.getLineHeight() + 1;
      ctx.menu.main.text = "Deutsch (4)";
      ctx.menu.main.draw(g);
      ctx.menu.main.y += ctx.menu.main.getLineHeight() + 1;
      ctx.menu.main.text = "Español (5)";
      ctx.menu.main.draw(g);
   }

   /**
    * One rain streak 15 pixels tall whose bottom end leans by twice the wind. Wind 3 tilts it 6
    * pixels to the right, and negative wind tilts it left.
    */
   public void drawStreak(Graphics g, int x, int y, int wind) {
      g.setColor(11184895);
      g.drawLine(x, y, x + wind * 2, y + 15);
   }

   /**
    * Moves and draws every drop once per call. Each drop falls 6 pixels. Across, it moves step + 1
    * with positive wind and step - 1 with negative wind, where step is wind * 2 / 3 rounded toward
    * zero. Wind 4 gives step 2 and 3 pixels right; wind -4 gives step -2 and 3 pixels left; wind 1
    * gives step 0 and 1 pixel right; wind 0 leaves x alone.
    */
   public void drawRain(Graphics g, GameContext ctx, int wind) {
      int step = wind * 2 / 3;
      // The clip is the visible screen placed at the negative view offset, the same rectangle that
      // drawBall and drawBackground use for screen-fixed drawing.
      g.setClip(-ctx.viewX, -ctx.viewY, ctx.layout.screenWidth, ctx.layout.screenHeight);

      for(int index = 0; index < this.rainX.length; ++index) {
         if (wind > 0) {
            this.rainX[index] += (short)(step + 1);
         } else if (wind < 0) {
            this.rainX[index] += (short)(step - 1);
         }

         this.rainY[index] += (short)6;
         // A drop more than 10 pixels past a side edge comes back in at the other side, and a drop
         // below the screen restarts 10 pixels above the top. Stored positions are checked against
         // the screen size, and the view offset is subtracted only when drawing.
         if (this.rainX[index] < -10) {
            this.rainX[index] = (short)(ctx.layout.screenWidth + 10);
         }

         if (this.rainX[index] > ctx.layout.screenWidth + 10) {
            this.rainX[index] = -10;
         }

         if (this.rainY[index] > ctx.layout.screenHeight) {
            this.rainY[index] = -10;
         }

         this.drawStreak(g, this.rainX[index] - ctx.viewX, this.rainY[index] - ctx.viewY, wind);
      }

   }

   /**
    * Credits text scrolls up 2 pixels per call from the screen bottom. A single line never scrolls
    * and keeps both scroll state values at zero.
    */
   public void drawCreditsText(Graphics g, GameContext ctx) {
      // The text box sits scrollY pixels above the screen bottom and starts at wrapped line
      // scrollLine, so the first lines drop away as the text climbs.
      drawWrappedText(g, ctx.menu.main, 16777215, ctx.texts.creditsText, (short)0, (short)(ctx.getHeight() - this.scrollY), (short)ctx.getWidth(), (short)ctx.getHeight(), this.scrollLine);
      // The line count comes from the wrap that was just drawn, so this check uses the current
      // text and width.
      if (ctx.menu.main.getLineCount() <= 1) {
         this.scrollY = 0;
         this.scrollLine = 0;
      } else {
         // Example with height 208 and line height 12: scrollY rises 2 per call to 220, which is
         // 12 past the height. It then drops back to 208, and scrollLine goes up by one.
         this.scrollY += 2;
         // Once the text has moved at least one line height past the full screen height, scrollY
         // snaps back to the height and scrollLine skips one more line. The credits thus advance
         // one line at a time.
         if (this.scrollY > ctx.getHeight() && this.scrollY - ctx.getHeight() >= ctx.menu.main.getLineHeight()) {
            this.scrollY = (short)ctx.getHeight();
            ++this.scrollLine;
         }
      }

   }

   /**
    * Paints the treasure icon when the current level's item at index has state 0, or always when
    * force is set. The clip limits the paint to one icon cell.
    */
   public void drawTreasure(GameContext ctx, Graphics g, int x, int y, int index, boolean force) {
      if (ctx.progress.stages[ctx.progress.levelIndex].objStates[index] == 0 || force) {
         ctx.sprites.treasureSprite.sprite.setGraphics(g);
         ctx.sprites.treasureSprite.sprite.x = x;
         ctx.sprites.treasureSprite.sprite.y = y;
         g.setClip(ctx.sprites.treasureSprite.sprite.x, ctx.sprites.treasureSprite.sprite.y, ctx.layout.itemIconWidth, ctx.layout.itemIconHeight);
         ctx.sprites.treasureSprite.sprite.paint();
      }

   }

   /**
    * Works like drawTreasure, but for the bonus icon and its own cell size. The first paint while
    * initialized is false also starts the sprite animation; later calls in the same frame do not
    * start it again.
    */
   public void drawStar(GameContext ctx, Graphics g, int x, int y, int index, boolean force) {
      if (ctx.progress.stages[ctx.progress.levelIndex].objStates[index] == 0 || force) {
         ctx.sprites.bonusIcon.sprite.setGraphics(g);
         ctx.sprites.bonusIcon.sprite.x = x;
         ctx.sprites.bonusIcon.sprite.y = y;
         g.setClip(ctx.sprites.bonusIcon.sprite.x, ctx.sprites.bonusIcon.sprite.y, ctx.layout.bonusIconWidth, ctx.layout.bonusIconHeight);
         ctx.sprites.bonusIcon.sprite.paint();
         if (!this.initialized) {
            ctx.sprites.bonusIcon.sprite.start();
            this.initialized = true;
         }
      }

   }

   /**
    * Draws the credits screen with black letterbox bands. Each band is one eighth of the
    * height. At height 208, the top band is 26 pixels, and the bottom band starts at 182 and is 30
    * pixels tall. The bottom band runs 4 pixels past the height, which is why the clip grows by 4
    * first.
    */
   public void drawCreditsScreen(GameContext ctx, Graphics g) {
      byte bands = 8;
      int height = ctx.getHeight();
      g.setClip(0, 0, ctx.layout.screenWidth, height);
      this.drawBackground(ctx, g);
      // Each layer call may change the clip, so the clip is reset to the full screen before the
      // next layer.
      g.setClip(0, 0, ctx.layout.screenWidth, height);
      this.drawEmptyLayer(ctx, g);
      g.setClip(0, 0, ctx.layout.screenWidth, height);
      if (ctx.raining) {
         ctx.drawer.drawRain(g, ctx, Ball.windStrength);
      }

      // The credits are drawn before the bands, so the bands cover any text that has scrolled into
      // them.
      this.drawCreditsText(g, ctx);
      g.setClip(0, 0, ctx.layout.screenWidth, height + 4);
      g.setColor(0);
      g.fillRect(0, 0, ctx.layout.screenWidth, height / bands);
      g.fillRect(0, height * (bands - 1) / bands, ctx.layout.screenWidth, height / bands + 4);
   }

   /**
    * Lays out three rows of ball frames 0 to 2, each with a caption. The fourth text is a wrapped
    * paragraph three lines tall, starting at firstLine. The return value says whether that
    * paragraph is finished.
    */
   private boolean drawHelpPageA(GameContext ctx, Graphics g, byte firstLine) {
      short top = (short)ctx.layout.optionTop;

      for(byte row = 0; row < 3; ++row) {
         // The ball icon sits 4 pixels below the row top. Its caption starts 2 pixels below the
         // row top and 10 pixels right of the icon.
         this.drawBallIcon(ctx, g, ctx.layout.helpBallX, top + 4, row);
         // drawBallIcon leaves the clip on the icon cell, so the clip is widened before the
         // caption is drawn.
         g.setClip(0, 0, ctx.getWidth(), ctx.getHeight());
         drawText(g, ctx.menu.help, 16777215, ctx.texts.screens[row], (short)(ctx.layout.helpBallX + ctx.layout.ballWidth + 10), (short)(top + 2));
         // Rows are spaced by the ball height plus 8 pixels.
         top = (short)(top + ctx.layout.ballHeight + 8);
      }

      // The paragraph starts 5 pixels under the last row. Its wrap result decides whether the
      // page's down arrow is bright.
      return drawWrappedText(g, ctx.menu.body, 16777215, ctx.texts.screens[3], (short)0, (short)(top + 5), (short)ctx.getWidth(), (short)(ctx.menu.body.getLineHeight() * 3), firstLine);
   }

   /**
    * Same layout as drawHelpPageA, but with block frames 1 to 3. Each caption is centered on its
    * block. Row spacing is blockHeight + 10.
    */
   private boolean drawHelpPageB(GameContext ctx, Graphics g, byte firstLine) {
      short top = (short)ctx.layout.optionTop;

      for(byte row = 0; row < 3; ++row) {
         // force is true so the blocks draw whatever the current level's item 0 state is.
         this.drawBlock(ctx, g, ctx.layout.helpBlockX, top, 0, row + 1, true);
         g.setClip(0, 0, ctx.getWidth(), ctx.getHeight());
         // The caption is centered on the block: half the block height minus half a line. With
         // blockHeight 20 and a line height of 10, the caption starts 5 pixels below the row top.
         drawText(g, ctx.menu.help, 16777215, ctx.texts.messages[row], (short)(ctx.layout.helpBlockX + ctx.layout.blockWidth + 5), (short)(top + (ctx.layout.blockHeight >> 1) - (ctx.menu.help.getLineHeight() >> 1)));
         top = (short)(top + ctx.layout.blockHeight + 10);
      }

      // The paragraph starts 3 pixels under the last row (5 minus 2).
      return drawWrappedText(g, ctx.menu.body, 16777215, ctx.texts.messages[3], (short)0, (short)(top + 5 - 2), (short)ctx.getWidth(), (short)(ctx.menu.body.getLineHeight() * 3), firstLine);
   }

   /**
    * Paints one cell of tile sheet 2 for the help pages. Kind 0 shows row 1, kind 1 row 2, and
    * kind 2 a split of row 2 and row 1; other kinds draw nothing. Moving the sprite up n tile
    * heights under a one-cell clip shows row n.
    */
   private void drawHelpBumper(GameContext ctx, Graphics g, byte kind, int x, int y) {
      switch (kind) {
         case 0:
            ctx.sprites.tiles[2].sprite.setGraphics(g);
            ctx.sprites.tiles[2].sprite.x = x;
            ctx.sprites.tiles[2].sprite.y = y;
            g.setClip(x, y, ctx.layout.tileWidth, ctx.layout.tileHeight);
            ctx.sprites.tiles[2].sprite.y -= ctx.layout.tileHeight;
            ctx.sprites.tiles[2].sprite.paint();
            break;
         case 1:
            ctx.sprites.tiles[2].sprite.setGraphics(g);
            ctx.sprites.tiles[2].sprite.x = x;
            ctx.sprites.tiles[2].sprite.y = y;
            g.setClip(x, y, ctx.layout.tileWidth, ctx.layout.tileHeight);
            ctx.sprites.tiles[2].sprite.y -= ctx.layout.tileHeight * 2;
            ctx.sprites.tiles[2].sprite.paint();
            break;
         case 2:
            ctx.sprites.tiles[2].sprite.setGraphics(g);
            ctx.sprites.tiles[2].sprite.x = x;
            ctx.sprites.tiles[2].sprite.y = y;
            // The row top is saved so that the second clip lines up with the first after the
            // sprite moves.
            int top = ctx.sprites.tiles[2].sprite.y;
            g.setClip(x, top, ctx.layout.tileWidth, ctx.layout.tileHeight);
            ctx.sprites.tiles[2].sprite.y -= ctx.layout.tileHeight * 2;
            ctx.sprites.tiles[2].sprite.paint();
            // The second clip covers only the right half. The left half keeps row 2, and the right
            // half shows row 1 once y moves down one row.
            g.setClip(x + ctx.layout.tileWidth / 2, top, ctx.layout.tileWidth / 2, ctx.layout.tileHeight);
            ctx.sprites.tiles[2].sprite.y += ctx.layout.tileHeight;
            ctx.sprites.tiles[2].sprite.paint();
         default:
      }
   }

   /**
    * Centers one bumper tile per row with a two-line caption under it. It returns true every time,
    * so the down arrow on these pages always shows as finished.
    */
   private boolean drawHelpPageC(GameContext ctx, Graphics g, byte firstLine) {
      short top = (short)ctx.layout.optionTop;

      for(byte row = 0; row < 3; ++row) {
         // Tiles are centered: half the screen width minus half the tile width.
         this.drawHelpBumper(ctx, g, row, (ctx.getWidth() >> 1) - (ctx.layout.tileWidth >> 1), top);
         short textTop = (short)(top + (ctx.layout.tileHeight + 2));
         g.setClip(0, 0, ctx.getWidth(), ctx.getHeight());
         // Each caption gets an area two lines tall, starting 2 pixels under the tile.
         drawWrappedText(g, ctx.menu.body, 16777215, ctx.texts.titles[row], (short)0, textTop, (short)ctx.getWidth(), (short)(ctx.menu.body.getLineHeight() * 2), (short)0);
         // The next row starts one body line plus 4 pixels below the caption top.
         top = (short)(textTop + (ctx.menu.body.getLineHeight() + 4));
      }

      return true;
   }

   /**
    * Draws a solid triangle from horizontal lines, one row per pixel, each 2 pixels longer or
    * shorter than the one before. Pointing up, the first row is a single point at x + size/2, and
    * each lower row starts 1 pixel further left; size 6 gives lengths 0, 2, 4 and 6 over four
    * rows. Pointing down, lengths go 6, 4, 2 over three rows, each starting 1 pixel further right.
    */
   public void drawArrow(Graphics g, int x, int y, byte size, boolean up) {
      if (up) {
         x += size >> 1;

         for(byte length = 0; length <= size; length += 2) {
            g.drawLine(x, y, x + length, y);
            --x;
            ++y;
         }
      } else {
         for(byte length = size; length > 0; length -= 2) {
            g.drawLine(x, y, x + length, y);
            ++x;
            ++y;
         }
      }

   }

   /**
    * Draws a help page and returns whether its text has been fully shown. Page types 5, 6 and 7
    * use the special row layouts. Any other type indexes helpPages by the type value, so
    * helpPages must be long enough for every type used.
    */
   public boolean drawHelpPage(GameContext ctx, Graphics g, int pageIndex, byte firstLine) {
      this.drawBackground(ctx, g);
      g.setClip(0, 0, ctx.getWidth(), ctx.getHeight());
      this.drawEmptyLayer(ctx, g);
      if (ctx.raining) {
         ctx.drawer.drawRain(g, ctx, Ball.windStrength);
      }

      g.setClip(0, 0, ctx.getWidth(), ctx.getHeight());
      ctx.menu.main.color = 16777215;
      ctx.menu.main.y = ctx.layout.helpTitleY;
      // The help title is the option text that groupItems[0][2] points to.
      ctx.menu.main.text = ctx.texts.optionTexts[ctx.texts.groupItems[0][2]];
      ctx.menu.main.draw(g);
      boolean finished;
      // The page type comes from helpOrder, not from pageIndex itself.
      switch (ctx.texts.helpOrder[pageIndex]) {
         case 5:
            finished = this.drawHelpPageA(ctx, g, firstLine);
            break;
         case 6:
            finished = this.drawHelpPageB(ctx, g, firstLine);
            break;
         case 7:
            finished = this.drawHelpPageC(ctx, g, firstLine);
            break;
         default:
            // Plain pages wrap inside an area inset by helpTextX on both sides and helpTextLines
            // lines tall.
            finished = drawWrappedText(g, ctx.menu.help, 16777215, ctx.texts.helpPages[ctx.texts.helpOrder[pageIndex]], (short)ctx.layout.helpTextX, (short)ctx.layout.helpTextY, (short)(ctx.getWidth() - (ctx.layout.helpTextX << 1)), (short)(ctx.menu.help.getLineHeight() * ctx.layout.helpTextLines), firstLine);
      }

      g.setClip(0, 0, ctx.getWidth(), ctx.getHeight());
      // Up arrow is bright when earlier lines exist, meaning firstLine is above 0.
      if (firstLine > 0) {
         g.setColor(13421823);
      } else {
         g.setColor(7237260);
      }

      // The up arrow starts one arrow size left of center and the down arrow starts at center, so
      // the pair sits side by side just above the screen bottom.
      this.drawArrow(g, (ctx.getWidth() >> 1) - ctx.layout.pageArrowSize, ctx.layout.screenHeight - (ctx.layout.pageArrowSize >> 1) - 1, (byte)ctx.layout.pageArrowSize, true);
      // The down arrow is bright while the page still has text below.
      if (!finished) {
         g.setColor(13421823);
      } else {
         g.setColor(7237260);
      }

      this.drawArrow(g, ctx.getWidth() >> 1, ctx.layout.screenHeight - (ctx.layout.pageArrowSize >> 1) - 1, (byte)ctx.layout.pageArrowSize, false);
      return finished;
   }

   /**
    * Each active effect counts its timer down once per drawn frame. The sheet row is 3 - timer / 2
    * after the decrement. For example, timer 6 becomes 5 and shows row 1, and timer 2 becomes 1
    * and shows row 3. Slots with timer 0 are skipped, so all five slots can be busy at once.
    */
   public void drawEffects(GameContext ctx, Graphics g) {
      int frames = 3;

      for(int index = 0; index < 5; ++index) {
         if (ctx.logic.effectTimers[index] > 0) {
            --ctx.logic.effectTimers[index];
            ctx.sprites.effectSprite.sprite.x = ctx.logic.effectX[index];
            // Rows stack vertically in the effect sheet, and the clip shows only the one-cell
            // window at the effect's position.
            ctx.sprites.effectSprite.sprite.y = ctx.logic.effectY[index] - (frames - ctx.logic.effectTimers[index] / 2) * ctx.layout.effectHeight;
            g.setClip(ctx.logic.effectX[index], ctx.logic.effectY[index], ctx.layout.effectWidth, ctx.layout.effectHeight);
            ctx.sprites.effectSprite.sprite.setGraphics(g);
            ctx.sprites.effectSprite.sprite.paint();
         }
      }

   }

   /**
    * Empties the trail. Every slot is zeroed, not only the used ones, because drawDots reads the
    * slot after each point; a leftover point there from a longer earlier trail would otherwise be
    * joined.
    */
   public void clearDots() {
      this.dotCount = 0;

      for(int index = 0; index < this.dotX.length; ++index) {
         this.dotX[index] = 0;
         this.dotY[index] = 0;
      }

   }

   /**
    * Draws the loading screen: logo, empty bar, then the fill image clipped to a share of the bar
    * width. With barWidth 120 and percent 25, the clip is 30 pixels wide.
    */
   public void drawProgressBar(Graphics g, int percent, GameContext ctx) {
      this.drawBackdrop(ctx, g);
      g.setClip(0, 0, ctx.layout.screenWidth, ctx.layout.screenHeight);
      ctx.sprites.loadingImages[1].sprite.x = (ctx.getWidth() >> 1) - (ctx.layout.barWidth >> 1);
      ctx.sprites.loadingImages[1].sprite.y = ctx.layout.barY;
      ctx.sprites.loadingImages[1].sprite.setGraphics(g);
      ctx.sprites.loadingImages[1].sprite.paint();
      // The clip, not the image position, decides how much fill shows. It starts at loadingFillX
      // and is loadingFillHeight tall, while both bar images are centered on the screen.
      g.setClip(ctx.layout.loadingFillX, ctx.layout.barY, ctx.layout.barWidth * percent / 100, ctx.layout.loadingFillHeight);
      ctx.sprites.loadingImages[2].sprite.x = (ctx.getWidth() >> 1) - (ctx.layout.barWidth >> 1);
      ctx.sprites.loadingImages[2].sprite.y = ctx.layout.barY;
      ctx.sprites.loadingImages[2].sprite.setGraphics(g);
      ctx.sprites.loadingImages[2].sprite.paint();
      this.hudReady = true;
   }

   public void drawTitleText(GameContext ctx, Graphics g) {
      this.drawBackdrop(ctx, g);
      // The text goes right under the logo, using the y that drawBackdrop has just set, in an area
      // four body lines tall.
      drawWrappedText(g, ctx.menu.body, 16772625, ctx.texts.loadingText, (short)0, (short)(ctx.sprites.loadingImages[0].sprite.y + ctx.layout.logoHeight), (short)ctx.getWidth(), (short)(ctx.menu.body.getLineHeight() * 4), (short)0);
   }

   /**
    * Clears the screen to black and centers the logo. The vertical centering counts 26 extra
    * pixels below the logo, which leaves room for text under it.
    */
   public void drawBackdrop(GameContext ctx, Graphics g) {
      g.setClip(0, 0, ctx.getWidth(), ctx.getHeight());
      g.setColor(0);
      g.fillRect(0, 0, ctx.getWidth(), ctx.getHeight());
      ctx.sprites.loadingImages[0].sprite.setGraphics(g);
      ctx.sprites.loadingImages[0].sprite.x = ctx.layout.screenWidth / 2 - ctx.layout.logoWidth / 2;
      ctx.sprites.loadingImages[0].sprite.y = ctx.layout.screenHeight / 2 - (ctx.layout.logoHeight + 26) / 2;
      ctx.sprites.loadingImages[0].sprite.paint();
   }

   public void drawIntroScreen(GameContext ctx, Graphics g) {
      // With the default duration the timer runs 110 calls. On the next call introShown is set and
      // the timer starts again from 0.
      if (this.introTimer < this.introDuration - 10) {
         ++this.introTimer;
      } else {
         ctx.sprites.introShown = true;
         this.introTimer = 0;
      }

      // The menu background is drawn under the title on every call, including the last one.
      this.drawMenuBackground(g, ctx);
      g.setClip(0, 0, ctx.getWidth(), ctx.getHeight());
      ctx.sprites.titleSprites[1].sprite.setGraphics(g);
      ctx.sprites.titleSprites[1].sprite.x = ctx.layout.screenWidth / 2 - ctx.layout.titleWidth / 2;
      ctx.sprites.titleSprites[1].sprite.y = ctx.layout.screenHeight / 4 - ctx.layout.titleHeight / 2;
      ctx.sprites.titleSprites[1].sprite.paint();
      // Once the intro has shown, the title image and the three loading images are released.
      // drawBackdrop, drawProgressBar and drawTitleText read those images, so they must not run
      // after this point.
      if (ctx.sprites.introShown) {
         ctx.sprites.titleSprites[1] = null;
         ctx.sprites.loadingImages[0] = null;
         ctx.sprites.loadingImages[1] = null;
         ctx.sprites.loadingImages[2] = null;
         Resources.collectGarbage();
      }

   }

   /**
    * Nothing is drawn while ctx.busy is set.
    */
   public void drawMenuBackground(Graphics g, GameContext ctx) {
      if (ctx.busy) {
         return;
      }

      // The ship is drawn before the cannon, so the cannon is painted over it.
      this.drawBackground(ctx, g);
      this.drawShip(ctx, g);
      g.setClip(0, 0, ctx.getWidth(), ctx.getHeight());
      this.drawCannon(ctx, g);
      this.drawEmptyLayer(ctx, g);
      if (ctx.raining) {
         ctx.drawer.drawRain(g, ctx, Ball.windStrength);
      }

      // The high score shows only after the intro finishes, centered and 4 pixels from the top.
      if (ctx.sprites.introShown) {
         g.setClip(0, 0, ctx.getWidth(), ctx.getHeight());
         ctx.menu.main.color = -1;
         ctx.menu.main.x = ctx.getWidth() >> 1;
         ctx.menu.main.y = 4;
         ctx.menu.main.text = String.valueOf(ctx.texts.highScoreLabel) + ctx.progress.highScore;
         ctx.menu.main.draw(g);
      }

   }

   /**
    * Nothing is drawn while busy.
    */
   public void drawConfirmScreen(GameContext ctx, Graphics g) {
      if (ctx.busy) {
         return;
      }

      this.drawBackground(ctx, g);
      g.setClip(0, 0, ctx.getWidth(), ctx.getHeight());
      this.drawEmptyLayer(ctx, g);
      if (ctx.raining) {
         ctx.drawer.drawRain(g, ctx, Ball.windStrength);
      }

      // The confirm text is placed on the screen's center line.
      ctx.menu.main.color = 16777215;
      ctx.menu.main.x = ctx.getWidth() >> 1;
      ctx.menu.main.y = ctx.getHeight() >> 1;
      ctx.menu.main.text = ctx.texts.confirmText;
      ctx.menu.main.draw(g);
   }

   /**
    * The black strip at the bottom clears room for a one-line prompt. labels[5] is used when
    * resumePending is set, otherwise labels[4].
    */
   public void drawPauseScreen(GameContext ctx, Graphics g) {
      this.drawBackground(ctx, g);
      g.setClip(0, 0, ctx.getWidth(), ctx.getHeight());
      this.drawEmptyLayer(ctx, g);
      if (ctx.raining) {
         ctx.drawer.drawRain(g, ctx, Ball.windStrength);
      }

      ctx.menu.main.color = 16777215;
      ctx.menu.main.x = ctx.getWidth() >> 1;
      ctx.menu.main.y = ctx.getHeight() >> 1;
      ctx.menu.main.text = ctx.texts.pausedText;
      ctx.menu.main.draw(g);
      g.setColor(0);
      // The strip is one line tall at the bottom, and the prompt is drawn into it at the same y.
      g.fillRect(0, ctx.getHeight() - ctx.menu.main.getLineHeight(), ctx.getWidth(), ctx.menu.main.getLineHeight());
      ctx.menu.main.y = ctx.getHeight() - ctx.menu.main.getLineHeight();
      if (ctx.resumePending) {
         ctx.menu.main.text = ctx.texts.labels[5];
      } else {
         ctx.menu.main.text = ctx.texts.labels[4];
      }

      ctx.menu.main.draw(g);
   }

   /**
    * Draws the hint box when showDialog is set. dialogLine is the first line shown.
    * dialogPageLines becomes the wrapped line count while text remains and 0 once it is complete.
    */
   public void drawDialog(GameContext ctx, Graphics g) {
      if (this.showDialog) {
         g.setColor(0);
         // The box is centered on the screen with rounded corners of 20: first a filled black
         // body, then an outline.
         g.fillRoundRect(ctx.layout.screenWidth / 2 - ctx.layout.dialogWidth / 2, ctx.layout.screenHeight / 2 - ctx.layout.dialogHeight / 2, ctx.layout.dialogWidth, ctx.layout.dialogHeight, 20, 20);
         g.setColor(42211);
         g.drawRoundRect(ctx.layout.screenWidth / 2 - ctx.layout.dialogWidth / 2, ctx.layout.screenHeight / 2 - ctx.layout.dialogHeight / 2, ctx.layout.dialogWidth, ctx.layout.dialogHeight, 20, 20);
         // Text is inset 3 pixels from the left and 4 from the top, and its width is 4 pixels less
         // than the box. The text area is as tall as the box.
         if (!drawWrappedText(g, ctx.menu.body, 16777215, ctx.texts.tips[this.dialogIndex], (short)(ctx.layout.screenWidth / 2 - ctx.layout.dialogWidth / 2 + 3), (short)(ctx.layout.screenHeight / 2 - ctx.layout.dialogHeight / 2 + 4), (short)(ctx.layout.dialogWidth - 4), ctx.layout.dialogHeight, this.dialogLine)) {
            this.dialogPageLines = (short)ctx.menu.body.getLineCount();
         } else {
            this.dialogPageLines = 0;
         }

      }
   }

   /**
    * Per-frame world draw. While the level result shows, only the fireworks, bars and overlay
    * panels are drawn. Otherwise layers go back to front: objects under the ball, ball logic,
    * ship, cannon, trail, ball, objects over it, explosion, effects, rain, popup, HUD, aim panel.
    */
   public void drawWorld(Graphics g, GameContext ctx) {
      this.drawBackground(ctx, g);
      if (this.showingResult) {
         // Result mode clips to seven screen widths from x 0 at the view's y, so fireworks
         // anywhere across the wide world can still be drawn.
         g.setClip(0, -ctx.viewY, ctx.getWidth() * 7, ctx.getHeight());
         this.spawnEmitter(ctx, g);
         this.drawEmptyLayer(ctx, g);
         this.drawBars(ctx, g);
         this.drawOverlay(ctx, g);
      } else {
         this.drawObjectsUnderBall(ctx, g);
         this.updateBall(ctx, g);
         // updateBall and the object drawers set their own clips, so the world clip is restored
         // before the ship and cannon.
         g.setClip(0, -ctx.viewY, ctx.getWidth() * 7, ctx.getHeight());
         this.drawShip(ctx, g);
         this.drawCannon(ctx, g);
         g.setClip(0, -ctx.viewY, ctx.getWidth() * 7, ctx.getHeight());
         this.drawDots(ctx, g);
         // A ball under 8 flight frames is drawn inside updateBall, before the objects over it.
         // Later it is drawn here, above the trail dots.
         if (!ctx.logic.ball.isAtRest() && ctx.logic.ball.flightFrames >= 8) {
            this.drawBall(ctx, g);
         }

         this.drawObjectsOverBall(ctx, g);
         g.setClip(0, -ctx.viewY, ctx.getWidth() * 7, ctx.getHeight());
         this.drawEmptyLayer(ctx, g);
         this.drawExplosion(ctx, g);
         this.drawEffects(ctx, g);
         if (ctx.raining) {
            ctx.drawer.drawRain(g, ctx, Ball.windStrength);
         }

         g.setClip(0, -ctx.viewY, ctx.getWidth() * 7, ctx.getHeight());
         this.drawPopup(ctx, g);
         this.drawPanelHud(ctx, g);
         g.setClip(0, -ctx.viewY, ctx.getWidth() * 7, ctx.getHeight());
         this.drawAimPanel(ctx, g, ctx.logic.angle - 7);
         g.setClip(0, -ctx.viewY, ctx.getWidth() * 7, ctx.getHeight());
         // The hint box is drawn only when the view is scrolled fully to the left.
         if (ctx.viewX == 0) {
            this.drawDialog(ctx, g);
         }

         if (ctx.logic.showingLevelBanner) {
            // Subtracting viewX keeps the banner at screen center while the world is scrolled.
            ctx.menu.main.x = ctx.layout.screenWidth / 2 - ctx.viewX;
            ctx.menu.main.y = ctx.layout.screenHeight / 2 - 15;
            ctx.menu.main.color = 16776960;
            ctx.menu.main.text = String.valueOf(ctx.texts.labels[0]) + " " + (ctx.progress.levelIndex + 1);
            ctx.menu.main.draw(g);
         }
      }

      // Code entry shows in both modes: a # mark, then each entered digit one X-width further
      // right, then the prompt on the line below.
      if (ctx.logic.enteringCode) {
         ctx.menu.small.x = ctx.viewX;
         ctx.menu.small.y = ctx.layout.screenHeight / 2 - 15;
         ctx.menu.small.color = 16777215;
         ctx.menu.small.text = "#";
         ctx.menu.small.draw(g);

         for(int index = 0; index < ctx.logic.cheatIndex; ++index) {
            ctx.menu.small.x += ctx.menu.small.getTextWidth("X");
            ctx.menu.small.text = String.valueOf(ctx.logic.digitValue(ctx.logic.cheatInput[index]));
            ctx.menu.small.draw(g);
         }

         ctx.menu.small.x = ctx.viewX;
         ctx.menu.small.y += ctx.menu.small.getLineHeight();
         ctx.menu.small.text = "Press # when done";
         ctx.menu.small.draw(g);
      }

   }

   /**
    * Draws a 15-pixel pole with an eight-column flag to its right for positive wind or to its left
    * for negative wind. Zero wind draws nothing and leaves the wave row unchanged.
    */
   public void drawWindFlag(Graphics g, int x, int y, int wind) {
      if (wind != 0) {
         g.setColor(16777215);
         g.drawLine(x, y, x, y + 15);
         int color;
         // The color depends on the wind's size, the same for either sign, in four bands: below 2,
         // 2 to 3, 4 to 5, and 6 or more.
         if (wind < 2 && wind > -2) {
            color = 16777130;
         } else if (wind < 4 && wind > -4) {
            color = 16776960;
         } else if (wind < 6 && wind > -6) {
            color = 16750848;
         } else {
            color = 16711680;
         }

         int column;
         if (wind > 0) {
            g.setColor(color);

            // Each column is a 10-pixel line moved up or down by the current wave row's offset,
            // starting 3 pixels from the pole.
            for(column = 0; column < this.waveTable[this.waveIndex].length; ++column) {
               g.drawLine(x + 3 + column, y + this.waveTable[this.waveIndex][column], x + 3 + column, y + this.waveTable[this.waveIndex][column] + 10);
            }
         } else {
            g.setColor(color);

            for(column = 0; column < this.waveTable[this.waveIndex].length; ++column) {
               g.drawLine(x - 3 - column, y + this.waveTable[this.waveIndex][column], x - 3 - column, y + this.waveTable[this.waveIndex][column] + 10);
            }
         }

         // Moves to the next wave row on every drawn flag and cycles through all 10 rows.
         if (this.waveIndex < this.waveTable.length - 1) {
            ++this.waveIndex;
         } else {
            this.waveIndex = 0;
         }

      }
   }

   /**
    * Keeps the ball between a right and a left screen margin, and only while the ball is in flight
    * and the view is not returning.
    */
   public void scrollCamera(GameContext ctx) {
      if (!ctx.logic.ball.isAtRest() && !ctx.logic.viewReturning) {
         int heroX = ctx.logic.ball.ballX;
         int offsetX = ctx.viewX;
         int rightBound = ctx.layout.scrollBounds[0];
         // rightLimit moves left on screens narrower than 176, by the difference in width. With
         // scrollBounds[0] 120 and width 128, it becomes 72.
         int rightLimit = rightBound - (176 - ctx.layout.screenWidth);
         int leftLimit = ctx.layout.scrollBounds[1];
         // minOffset is the farthest left the view may be when it follows the ball to the right:
         // the screen width minus the extra world width. With 400 extra and width 176, it is -224.
         int minOffset = -ctx.layout.worldExtraWidth + ctx.getWidth();
         int maxOffset = ctx.layout.scrollBounds[2];
         int heroY = ctx.logic.ball.ballY;
         // Example: with rightLimit 120, ball x 150 and viewX 0, 150 is over 120, so viewX becomes
         // -30 and the ball shows at screen x 120.
         if (heroX + offsetX > rightLimit && offsetX > minOffset) {
            ctx.viewX = rightLimit - heroX;
         } else if (heroX + offsetX < leftLimit && offsetX < maxOffset) {
            ctx.viewX = leftLimit - heroX;
         }

         // When the ball rises above y 20 the view follows at once. Otherwise the view relaxes
         // toward 0 by one pixel per call.
         if (20 - heroY > 0) {
            ctx.viewY = 20 - heroY;
         } else if (ctx.viewY > 0) {
            --ctx.viewY;
         }

         // The view is held at 0 or to the left of it, so world x 0 stays at or past the left
         // screen edge.
         if (ctx.viewX > 0) {
            ctx.viewX = 0;
         }
      }

   }

   /**
    * Draws the treasure counter, then the star counter beneath it if treasures were shown. The
    * star row drops by the icon height plus 6.
    */
   public void drawCounters(GameContext ctx, Graphics g) {
      int offset = 0;
      if (ctx.progress.collectedCount() > 0) {
         // The treasure icon sits at 6,6 with its count to the right at y 9. offset then pushes
         // the star row below it.
         this.drawTreasure(ctx, g, 6, 6, 0, true);
         g.setClip(0, 0, ctx.layout.screenWidth, ctx.layout.screenHeight);
         ctx.menu.small.color = 16777215;
         ctx.menu.small.x = ctx.layout.itemIconWidth + 11;
         ctx.menu.small.y = 9;
         ctx.menu.small.text = "x " + ctx.progress.collectedCount();
         ctx.menu.small.draw(g);
         offset = 6 + ctx.layout.itemIconHeight;
      }

      if (ctx.progress.bonusScore > 0) {
         // initialized is set before drawStar, so the HUD copy of the bonus icon does not
         // start its animation.
         ctx.sprites.bonusIcon.sprite.stop();
         this.initialized = true;
         // The star sits at x 9, 3 pixels further right than the treasure, and its count sits 2
         // pixels lower than the icon top.
         this.drawStar(ctx, g, 9, offset + 6, 0, true);
         g.setClip(0, 0, ctx.layout.screenWidth, ctx.layout.screenHeight);
         ctx.menu.small.color = 16777215;
         ctx.menu.small.x = ctx.layout.itemIconWidth + 11;
         ctx.menu.small.y = offset + 8;
         ctx.menu.small.text = "x " + ctx.progress.bonusScore;
         ctx.menu.small.draw(g);
      }

   }

   /**
    * Four filled bars, each in its own color, placed from panel positions 11 to 14 with sizes 1 to
    * 4.
    */
   public void drawBars(GameContext ctx, Graphics g) {
      g.setColor(6710869);
      g.fillRect(ctx.layout.panelX[11], ctx.layout.panelY[11], ctx.layout.panelWidths[1], ctx.layout.panelHeights[1]);
      g.setColor(8947814);
      g.fillRect(ctx.layout.panelX[12], ctx.layout.panelY[12], ctx.layout.panelWidths[2], ctx.layout.panelHeights[2]);
      g.setColor(10070664);
      g.fillRect(ctx.layout.panelX[13], ctx.layout.panelY[13], ctx.layout.panelWidths[3], ctx.layout.panelHeights[3]);
      g.setColor(11189145);
      g.fillRect(ctx.layout.panelX[14], ctx.layout.panelY[14], ctx.layout.panelWidths[4], ctx.layout.panelHeights[4]);
   }

   /**
    * At most one overlay is drawn. Priority order is: ending text, final stats, final messages 1
    * to 3, then level result.
    */
   public void drawOverlay(GameContext ctx, Graphics g) {
      // Ending text is used only when endingIndex is inside endingTexts. endingPage is not
      // range checked here.
      if (this.showingEnding && this.endingIndex >= 0 && this.endingIndex < ctx.texts.endingTexts.length) {
         ctx.sprites.tiles[5].sprite.setGraphics(g);
         ctx.sprites.tiles[5].sprite.x = ctx.layout.panelX[0];
         ctx.sprites.tiles[5].sprite.y = ctx.layout.panelY[0];
         ctx.sprites.tiles[5].sprite.paint();
         // The text is drawn twice: first in black, 2 pixels right and down, as a shadow; then in
         // white at messageY. The final message branches below use the same pattern.
         drawWrappedText(g, ctx.menu.main, 0, ctx.texts.endingTexts[this.endingIndex][this.endingPage], (short)2, (short)(ctx.layout.messageY + 2), ctx.layout.screenWidth, ctx.layout.screenHeight, (short)0);
         drawWrappedText(g, ctx.menu.main, 16777215, ctx.texts.endingTexts[this.endingIndex][this.endingPage], (short)0, (short)ctx.layout.messageY, ctx.layout.screenWidth, ctx.layout.screenHeight, (short)0);
      } else if (this.resultFinal) {
         // Tiles 5 to 8 go to panel positions 0 to 3.
         for(int index = 5; index < 9; ++index) {
            ctx.sprites.tiles[index].sprite.setGraphics(g);
            ctx.sprites.tiles[index].sprite.x = ctx.layout.panelX[index - 5];
            ctx.sprites.tiles[index].sprite.y = ctx.layout.panelY[index - 5];
            ctx.sprites.tiles[index].sprite.paint();
         }

         ctx.sprites.tiles[5].sprite.setGraphics(g);
         ctx.sprites.tiles[5].sprite.x = ctx.layout.panelX[0];
         ctx.sprites.tiles[5].sprite.y = ctx.layout.panelY[0];
         ctx.sprites.tiles[5].sprite.paint();
         g.setColor(0);
         // Two black rounded boxes at panel positions 5 and 6 get white outlines. Two labels then
         // go at positions 7 and 8, and the score and move values at 9 and 10.
         g.fillRoundRect(ctx.layout.panelX[5], ctx.layout.panelY[5], ctx.layout.panelWidths[0], ctx.layout.panelHeights[0], 20, 20);
         g.fillRoundRect(ctx.layout.panelX[6], ctx.layout.panelY[6], ctx.layout.panelWidths[0], ctx.layout.panelHeights[0], 20, 20);
         g.setColor(16777215);
         g.drawRoundRect(ctx.layout.panelX[5], ctx.layout.panelY[5], ctx.layout.panelWidths[0], ctx.layout.panelHeights[0], 20, 20);
         g.drawRoundRect(ctx.layout.panelX[6], ctx.layout.panelY[6], ctx.layout.panelWidths[0], ctx.layout.panelHeights[0], 20, 20);
         ctx.menu.main.color = 6711039;
         ctx.menu.main.text = ctx.texts.buttons[0];
         ctx.menu.main.x = ctx.layout.panelX[7];
         ctx.menu.main.y = ctx.layout.panelY[7];
         ctx.menu.main.draw(g);
         ctx.menu.main.color = 6711039;
         ctx.menu.main.text = ctx.texts.buttons[1];
         ctx.menu.main.x = ctx.layout.panelX[8];
         ctx.menu.main.y = ctx.layout.panelY[8];
         ctx.menu.main.draw(g);
         ctx.menu.main.color = 16777215;
         ctx.menu.main.text = new StringBuffer().append(ctx.progress.score).toString();
         ctx.menu.main.x = ctx.layout.panelX[9];
         ctx.menu.main.y = ctx.layout.panelY[9];
         ctx.menu.main.draw(g);
         ctx.menu.main.color = 16777215;
         ctx.menu.main.text = new StringBuffer().append(ctx.progress.moves).toString();
         ctx.menu.main.x = ctx.layout.panelX[10];
         ctx.menu.main.y = ctx.layout.panelY[10];
         ctx.menu.main.draw(g);
         this.drawCounters(ctx, g);
      } else if (this.resultSecond) {
         // Tiles 7 and 8 go at panel positions 2 and 3, moved 40 pixels left and 5 down.
         for(int index = 7; index < 9; ++index) {
            ctx.sprites.tiles[index].sprite.setGraphics(g);
            ctx.sprites.tiles[index].sprite.x = ctx.layout.panelX[index - 5] - 40;
            ctx.sprites.tiles[index].sprite.y = ctx.layout.panelY[index - 5] + 5;
            ctx.sprites.tiles[index].sprite.paint();
         }

         drawWrappedText(g, ctx.menu.main, 0, ctx.texts.finalTexts[0], (short)2, (short)(ctx.layout.messageY + 2), ctx.layout.screenWidth, ctx.layout.screenHeight, (short)0);
         drawWrappedText(g, ctx.menu.main, 16777215, ctx.texts.finalTexts[0], (short)0, (short)ctx.layout.messageY, ctx.layout.screenWidth, ctx.layout.screenHeight, (short)0);
      } else if (this.resultThird) {
         for(int index = 7; index < 9; ++index) {
            // At index 8 the loop skips to 9, so tiles 7 and 9 are drawn, at panel positions 2 and
            // 4, and the loop then ends.
            if (index == 8) {
               ++index;
            }

            ctx.sprites.tiles[index].sprite.setGraphics(g);
            ctx.sprites.tiles[index].sprite.x = ctx.layout.panelX[index - 5] - 40;
            ctx.sprites.tiles[index].sprite.y = ctx.layout.panelY[index - 5] + 5;
            ctx.sprites.tiles[index].sprite.paint();
         }

         drawWrappedText(g, ctx.menu.main, 0, ctx.texts.finalTexts[1], (short)2, (short)(ctx.layout.messageY + 2), ctx.layout.screenWidth, ctx.layout.screenHeight, (short)0);
         drawWrappedText(g, ctx.menu.main, 16777215, ctx.texts.finalTexts[1], (short)0, (short)ctx.layout.messageY, ctx.layout.screenWidth, ctx.layout.screenHeight, (short)0);
      } else if (this.resultLast) {
         for(int index = 7; index < 9; ++index) {
            if (index == 8) {
               ++index;
            }

            ctx.sprites.tiles[index].sprite.setGraphics(g);
            ctx.sprites.tiles[index].sprite.x = ctx.layout.panelX[index - 5] - 40;
            ctx.sprites.tiles[index].sprite.y = ctx.layout.panelY[index - 5] + 5;
            ctx.sprites.tiles[index].sprite.paint();
         }

         drawWrappedText(g, ctx.menu.main, 0, ctx.texts.finalTexts[2], (short)2, (short)(ctx.layout.messageY + 2), ctx.layout.screenWidth, ctx.layout.screenHeight, (short)0);
         drawWrappedText(g, ctx.menu.main, 16777215, ctx.texts.finalTexts[2], (short)0, (short)ctx.layout.messageY, ctx.layout.screenWidth, ctx.layout.screenHeight, (short)0);
      } else if (this.resultLevel) {
         // Level result: three outlined boxes at panel positions 5, 6 and 15 and a black rectangle
         // at 18, then labels and values for level, score and moves, then the counters and a
         // prompt at position 19.
         ctx.sprites.tiles[5].sprite.setGraphics(g);
         ctx.sprites.tiles[5].sprite.x = ctx.layout.panelX[0];
         ctx.sprites.tiles[5].sprite.y = ctx.layout.panelY[0];
         ctx.sprites.tiles[5].sprite.paint();
         g.setColor(0);
         g.fillRoundRect(ctx.layout.panelX[5], ctx.layout.panelY[5], ctx.layout.panelWidths[0], ctx.layout.panelHeights[0], 20, 20);
         g.fillRoundRect(ctx.layout.panelX[6], ctx.layout.panelY[6], ctx.layout.panelWidths[0], ctx.layout.panelHeights[0], 20, 20);
         g.fillRoundRect(ctx.layout.panelX[15], ctx.layout.panelY[15], ctx.layout.panelWidths[0], ctx.layout.panelHeights[0], 20, 20);
         g.fillRect(ctx.layout.panelX[18], ctx.layout.panelY[18], ctx.layout.panelWidths[5], ctx.layout.panelHeights[5]);
         g.setColor(16777215);
         g.drawRoundRect(ctx.layout.panelX[5], ctx.layout.panelY[5], ctx.layout.panelWidths[0], ctx.layout.panelHeights[0], 20, 20);
         g.drawRoundRect(ctx.layout.panelX[6], ctx.layout.panelY[6], ctx.layout.panelWidths[0], ctx.layout.panelHeights[0], 20, 20);
         g.drawRoundRect(ctx.layout.panelX[15], ctx.layout.panelY[15], ctx.layout.panelWidths[0], ctx.layout.panelHeights[0], 20, 20);
         g.drawRect(ctx.layout.panelX[18], ctx.layout.panelY[18], ctx.layout.panelWidths[5] - 1, ctx.layout.panelHeights[5] - 1);
         ctx.menu.main.color = 6711039;
         ctx.menu.main.text = ctx.texts.labels[0];
         ctx.menu.main.x = ctx.layout.panelX[7];
         ctx.menu.main.y = ctx.layout.panelY[7];
         ctx.menu.main.draw(g);
         ctx.menu.main.color = 6711039;
         ctx.menu.main.text = ctx.texts.labels[1];
         ctx.menu.main.x = ctx.layout.panelX[8];
         ctx.menu.main.y = ctx.layout.panelY[8];
         ctx.menu.main.draw(g);
         ctx.menu.main.color = 16777215;
         ctx.menu.main.text = new StringBuffer().append(ctx.progress.levelIndex + 1).toString();
         ctx.menu.main.x = ctx.layout.panelX[9];
         ctx.menu.main.y = ctx.layout.panelY[9];
         ctx.menu.main.draw(g);
         ctx.menu.main.color = 16777215;
         ctx.menu.main.text = new StringBuffer().append(ctx.progress.score).toString();
         ctx.menu.main.x = ctx.layout.panelX[10];
         ctx.menu.main.y = ctx.layout.panelY[10];
         ctx.menu.main.draw(g);
         ctx.menu.main.color = 6711039;
         ctx.menu.main.text = ctx.texts.labels[2];
         ctx.menu.main.x = ctx.layout.panelX[16];
         ctx.menu.main.y = ctx.layout.panelY[16];
         ctx.menu.main.draw(g);
         // Integer division gives 0 only when moves is below par, so below par, at par and above
         // par get three different colors. With par 7: 5 moves gives 0, 7 moves meets the
         // equality, and 9 moves falls to the last case. Par must not be 0.
         if (ctx.progress.moves / ctx.progress.movesPar[ctx.progress.levelIndex] == 0) {
            ctx.menu.main.color = 65280;
         } else if (ctx.progress.moves == ctx.progress.movesPar[ctx.progress.levelIndex]) {
            ctx.menu.main.color = 16776960;
         } else {
            ctx.menu.main.color = 16711680;
         }

         // Shows moves, then labels[3], then par.
         ctx.menu.main.text = new StringBuffer(String.valueOf(ctx.progress.moves)).append(ctx.texts.labels[3]).append(ctx.progress.movesPar[ctx.progress.levelIndex]).toString();
         ctx.menu.main.x = ctx.layout.panelX[17];
         ctx.menu.main.y = ctx.layout.panelY[17];
         ctx.menu.main.draw(g);
         this.drawCounters(ctx, g);
         // drawCounters leaves the clip on an icon, so it is reset before the prompt.
         g.setClip(0, 0, ctx.getWidth(), ctx.getHeight());
         ctx.menu.main.color = 16777215;
         ctx.menu.main.text = ctx.texts.labels[4];
         ctx.menu.main.x = ctx.layout.panelX[19];
         ctx.menu.main.y = ctx.layout.panelY[19];
         ctx.menu.main.draw(g);
      }

      // Every branch moves the main box, so its x is put back at screen center for later callers.
      ctx.menu.main.x = ctx.getWidth() / 2;
   }

   public void spawnEmitter(GameContext ctx, Graphics g) {
      if (this.emitEnabled) {
         // nextInt() % 5 ranges from -4 to 4, and negating folds it into 0 to 4. One slot is
         // picked per call, and a slot that is already active is not queued.
         int slot = this.emitters[0].random.nextInt() % 5;
         if (slot < 0) {
            slot = -slot;
         }

         if (!this.emitterActive[slot]) {
            this.emitterPending[slot] = true;
         }

         this.updateEmitters(ctx, g);
      }
   }

   /**
    * Plays active emitters until their frame count passes emitFrames. It then launches queued ones
    * with new random colors at a random sky star. skyStarY must be at least as long as skyStarX,
    * because one index reads both.
    */
   public void updateEmitters(GameContext ctx, Graphics g) {
      for(int index = 0; index < this.emitters.length; ++index) {
         int star;
         if (this.emitterActive[index]) {
            this.emitters[index].update(ctx);
            this.emitters[index].draw(g, ctx, index);
            if (this.emitters[index].frame > this.emitters[index].emitFrames) {
               this.emitterActive[index] = false;
            }
         }

         if (this.emitterPending[index]) {
            this.emitters[index].startColor = this.randomColor();
            this.emitters[index].endColor = this.randomColor();
            // The star index uses the same fold, giving 0 up to skyStarX.length - 1.
            star = this.emitters[index].random.nextInt() % ctx.layout.skyStarX.length;
            if (star < 0) {
               star = -star;
            }

            // Star positions are in world space; subtracting the view offset gives the firework's
            // origin.
            this.emitters[index].originX = ctx.layout.skyStarX[star] - ctx.viewX;
            this.emitters[index].originY = ctx.layout.skyStarY[star] - ctx.viewY;
            this.emitters[index].reset();
            this.emitterActive[index] = true;
            this.emitterPending[index] = false;
         }
      }

   }

   /**
    * Builds a random color from three values, each 0 to 254: % 255 gives -254 to 254, and
    * negatives are flipped. The first value fills the low byte, the second the middle byte and the
    * third the high byte.
    */
   public int randomColor() {
      int red = this.emitters[0].random.nextInt() % 255;
      int green = this.emitters[0].random.nextInt() % 255;
      int blue = this.emitters[0].random.nextInt() % 255;
      if (red < 0) {
         red = -red;
      }

      if (green < 0) {
         green = -green;
      }

      if (blue < 0) {
         blue = -blue;
      }

      return red | green * 256 | blue * 65536;
   }

   /**
    * Draws each sky star as a single pixel (drawRect with size 0) in three passes, each with a
    * 9/10 parallax on both axes. The second pass repeats the set one screen width to the right,
    * and the third repeats it half a screen higher in starColors[0]. With viewX -100 the stars
    * shift 90 pixels right. skyStarY must be at least as long as skyStarX.
    */
   public void drawSkyStars(GameContext ctx, Graphics g) {
      int index;
      for(index = 0; index < ctx.layout.skyStarX.length; ++index) {
         if (ctx.layout.skyStarY[index] < 100) {
            g.setColor(this.starColors[0]);
         } else if (ctx.layout.skyStarY[index] > 99) {
            g.setColor(this.starColors[1]);
         } else {
            g.setColor(this.starColors[1]);
         }

         g.drawRect(ctx.layout.skyStarX[index] - ctx.viewX * 9 / 10, ctx.layout.skyStarY[index] - ctx.viewY * 9 / 10, 0, 0);
      }

      for(index = 0; index < ctx.layout.skyStarX.length; ++index) {
         if (ctx.layout.skyStarY[index] < 100) {
            g.setColor(this.starColors[0]);
         } else if (ctx.layout.skyStarY[index] > 99) {
            g.setColor(this.starColors[1]);
         } else {
            g.setColor(this.starColors[1]);
         }

         g.drawRect(ctx.layout.skyStarX[index] + ctx.layout.screenWidth - ctx.viewX * 9 / 10, ctx.layout.skyStarY[index] - ctx.viewY * 9 / 10, 0, 0);
      }

      for(index = 0; index < ctx.layout.skyStarX.length; ++index) {
         g.setColor(this.starColors[0]);
         g.drawRect(ctx.layout.skyStarX[index] - ctx.viewX * 9 / 10, ctx.layout.skyStarY[index] - ctx.viewY * 9 / 10 - ctx.getHeight() / 2, 0, 0);
      }

   }

   /**
    * Fills the sky across the full world width. Then the ground, and seven 2 pixel stripes taken
    * from the palette in order. Sky stars appear only when it is not raining.
    */
   public void drawBackground(GameContext ctx, Graphics g) {
      // The clip and the sky fill both span the full world width at the view's y.
      g.setClip(0, -ctx.viewY, ctx.layout.worldExtraWidth + ctx.getWidth(), ctx.getHeight());
      g.setColor(789795);
      g.fillRect(0, -ctx.viewY, ctx.layout.worldExtraWidth + ctx.getWidth(), ctx.getHeight());
      g.setColor(2574668);
      g.fillRect(0, ctx.layout.groundY, ctx.layout.worldExtraWidth + ctx.getWidth(), ctx.layout.groundHeight);

      for(int index = 0; index < this.palette.length; ++index) {
         g.setColor(this.palette[index]);
         // Each stripe is 2 pixels tall at the seaStripeY of the same index, so seaStripeY needs
         // at least seven entries.
         g.fillRect(0, ctx.layout.seaStripeY[index], ctx.layout.worldExtraWidth + ctx.getWidth(), 2);
      }

      if (!ctx.raining) {
         this.drawSkyStars(ctx, g);
      }

      // Scenery layers are skipped while the level result shows and in state 3.
      if (!this.showingResult && ctx.state != 3) {
         for(int layer = 1; layer < 4; ++layer) {
            if (layer == 1) {
               if (!ctx.raining) {
                  // The moon moves at 3/4 of the vertical scroll. Its horizontal parallax is
                  // moonScroll[1] / moonScroll[2], which must not be 0.
                  ctx.sprites.scenery[1].sprite.y = ctx.layout.moonY - ctx.viewY * 3 / 4;
                  ctx.sprites.scenery[1].sprite.x = ctx.layout.moonScroll[0] - ctx.viewX * ctx.layout.moonScroll[1] / ctx.layout.moonScroll[2];
                  ctx.sprites.scenery[1].sprite.setGraphics(g);
                  ctx.sprites.scenery[1].sprite.paint();
               }
            } else if (layer == 2 || layer == 3) {
               // Layers 2 and 3 reuse one land sprite at two x positions. The wind flag hangs off
               // the second one.
               ctx.sprites.scenery[2].sprite.y = ctx.layout.landY;
               // The land moves by landParallax[0] / landParallax[1] of the scroll. With 1 and 2
               // and viewX -100, it sits 50 pixels right of landX. landParallax[1] must not be 0.
               ctx.sprites.scenery[2].sprite.x = ctx.layout.landX[layer - 2] - ctx.viewX * ctx.layout.landParallax[0] / ctx.layout.landParallax[1];
               ctx.sprites.scenery[2].sprite.setGraphics(g);
               ctx.sprites.scenery[2].sprite.paint();
               // Clip is reset to the visible screen so the flag is not cut by the land's bounds.
               g.setClip(-ctx.viewX, -ctx.viewY, ctx.layout.screenWidth, ctx.layout.screenHeight);
               if (layer == 3) {
                  // The flag pole stands 22 pixels in from the land's left edge and 15 pixels
                  // above its top.
                  this.drawWindFlag(g, ctx.sprites.scenery[2].sprite.x + 22, ctx.sprites.scenery[2].sprite.y - 15, Ball.windStrength);
               }
            }
         }

      }
   }

   /**
    * Types 31 and 32 first draw a lid from tile 2, row 2 or row 1, offset by hintY. The
    * target body from tile 0 is drawn on top. Debug mode outlines the hit boxes.
    */
   public void drawTarget(GameContext ctx, Graphics g, int x, int y, int type, int index, boolean force) {
      if (ctx.progress.stages[ctx.progress.levelIndex].objStates[index] == 0 || force) {
         switch (type) {
            case 31:
               ctx.sprites.tiles[2].sprite.setGraphics(g);
               ctx.sprites.tiles[2].sprite.x = x;
               ctx.sprites.tiles[2].sprite.y = y + ctx.layout.hintY;
               g.setClip(x, ctx.sprites.tiles[2].sprite.y, ctx.layout.tileWidth, ctx.layout.tileHeight);
               ctx.sprites.tiles[2].sprite.y -= ctx.layout.tileHeight * 2;
               ctx.sprites.tiles[2].sprite.paint();
               break;
            case 32:
               ctx.sprites.tiles[2].sprite.setGraphics(g);
               ctx.sprites.tiles[2].sprite.x = x;
               ctx.sprites.tiles[2].sprite.y = y + ctx.layout.hintY;
               g.setClip(x, ctx.sprites.tiles[2].sprite.y, ctx.layout.tileWidth, ctx.layout.tileHeight);
               ctx.sprites.tiles[2].sprite.y -= ctx.layout.tileHeight;
               ctx.sprites.tiles[2].sprite.paint();
         }

         // The target body is clipped to the target size and painted after any lid, so it covers
         // the lid where they overlap.
         g.setClip(x, y, ctx.layout.targetWidth, ctx.layout.targetHeight);
         ctx.sprites.tiles[0].sprite.x = x;
         ctx.sprites.tiles[0].sprite.y = y;
         ctx.sprites.tiles[0].sprite.setGraphics(g);
         ctx.sprites.tiles[0].sprite.paint();
         if (ctx.debug) {
            g.setClip(x, y, ctx.layout.targetWidth * 2, ctx.layout.targetHeight * 2);
            g.setColor(16711680);
            g.drawRect(x, y, ctx.layout.targetWidth, ctx.layout.targetHeight);
            g.setColor(16776960);
            g.drawRect(x + ctx.layout.insetX[4], y + ctx.layout.insetY[4], ctx.layout.targetWidth - ctx.layout.insetX[5], ctx.layout.insetY[5]);
            g.setColor(65535);
            g.drawRect(x, y, ctx.layout.insetX[3], ctx.layout.targetHeight);
            g.drawRect(x + ctx.layout.tileSize, y, ctx.layout.tileGap, ctx.layout.targetHeight);
         }
      }

   }

   /**
    * Paints row 0 of tile sheet 2. When index is the C focus, the tile is shifted up or down by
    * the wobble, and the wobble steps once, so it moves one pixel per frame.
    */
   public void drawBumper(GameContext ctx, Graphics g, int x, int y, int index) {
      ctx.sprites.tiles[2].sprite.setGraphics(g);
      ctx.sprites.tiles[2].sprite.x = x;
      ctx.sprites.tiles[2].sprite.y = y;
      // Focus channel C is shared by bumpers, sweepers, icons, badges and cells, so only one of
      // those objects wobbles at a time.
      if (this.focusIndexC == index) {
         ctx.sprites.tiles[2].sprite.y += this.focusOffsetC;
         this.advanceFocusC();
      }

      g.setClip(x, ctx.sprites.tiles[2].sprite.y, ctx.layout.tileWidth, ctx.layout.tileHeight);
      ctx.sprites.tiles[2].sprite.paint();
   }

   /**
    * Paints tiles[3]: row 0 normally, row 1 when flipped. The C wobble moves it sideways, in the
    * opposite direction when flipped.
    */
   public void drawSweeper(GameContext ctx, Graphics g, int x, int y, int index, boolean flipped) {
      ctx.sprites.tiles[3].sprite.setGraphics(g);
      ctx.sprites.tiles[3].sprite.x = x;
      ctx.sprites.tiles[3].sprite.y = y;
      if (this.focusIndexC == index) {
         if (flipped) {
            ctx.sprites.tiles[3].sprite.x -= this.focusOffsetC;
         } else {
            ctx.sprites.tiles[3].sprite.x += this.focusOffsetC;
         }

         this.advanceFocusC();
      }

      // The clip is set before the flip moves y, so the window stays on the drawn position.
      g.setClip(ctx.sprites.tiles[3].sprite.x, ctx.sprites.tiles[3].sprite.y, ctx.layout.sweeperWidth, ctx.layout.sweeperHeight);
      if (flipped) {
         ctx.sprites.tiles[3].sprite.y -= ctx.layout.sweeperHeight;
      }

      ctx.sprites.tiles[3].sprite.paint();
      if (ctx.debug) {
         g.setClip(x, y, ctx.layout.sweeperWidth * 2, ctx.layout.sweeperHeight * 2);
         g.setColor(16711680);
         // The debug outline uses the stage's stored object position, not the wobbled x and y.
         g.drawRect(ctx.progress.stages[ctx.progress.levelIndex].objX[index] + ctx.layout.sweeperHitX, ctx.progress.stages[ctx.progress.levelIndex].objY[index] + ctx.layout.sweeperHitY, ctx.layout.sweeperHitWidth, ctx.layout.sweeperHitHeight);
      }

   }

   /**
    * Paints tile sheet 2 at the row given by the object's state, so state 2 shows row 2. The C
    * wobble shifts it up or down.
    */
   public void drawIcon(GameContext ctx, Graphics g, int x, int y, int index) {
      ctx.sprites.tiles[2].sprite.setGraphics(g);
      ctx.sprites.tiles[2].sprite.x = x;
      ctx.sprites.tiles[2].sprite.y = y;
      if (this.focusIndexC == index) {
         ctx.sprites.tiles[2].sprite.y += this.focusOffsetC;
         this.advanceFocusC();
      }

      g.setClip(x, ctx.sprites.tiles[2].sprite.y, ctx.layout.tileWidth, ctx.layout.tileHeight);
      ctx.sprites.tiles[2].sprite.y -= ctx.layout.tileHeight * ctx.progress.stages[ctx.progress.levelIndex].objStates[index];
      ctx.sprites.tiles[2].sprite.paint();
   }

   /**
    * Paints tiles[4] for a ramp. Frames 0 to 3 show those rows. Frames 6 and 7, 8 and 9, and 10
    * and 11 first paint base row 0, 2 or 3, then copy two patches onto it. Frames 4 and 5 match no
    * case and draw nothing.
    */
   public void drawRamp(GameContext ctx, Graphics g, int x, int y, int index, int frame) {
      ctx.sprites.tiles[4].sprite.setGraphics(g);
      ctx.sprites.tiles[4].sprite.x = x;
      ctx.sprites.tiles[4].sprite.y = y;
      // Every frame starts under a one-card clip at the ramp position.
      g.setClip(x, ctx.sprites.tiles[4].sprite.y, ctx.layout.cardWidth, ctx.layout.cardHeight);
      switch (frame) {
         case 0:
            ctx.sprites.tiles[4].sprite.y -= ctx.layout.cardHeight * frame;
            ctx.sprites.tiles[4].sprite.paint();
            if (ctx.debug) {
               g.setClip(x - 10, y - 10, ctx.layout.cardWidth * 2, ctx.layout.cardHeight * 2);
               g.setColor(16711680);
               g.drawRect(ctx.progress.stages[ctx.progress.levelIndex].objX[index], ctx.progress.stages[ctx.progress.levelIndex].objY[index], ctx.layout.cellWidth, ctx.layout.cellHeight);

               for(int hit = 0; hit < ctx.layout.rampZoneX0.length; ++hit) {
                  g.drawRect(x + ctx.layout.rampZoneX0[hit], y + ctx.layout.rampZoneY0[hit], ctx.layout.rampZoneW0[hit], ctx.layout.rampZoneH0[hit]);
               }
            }
            break;
         case 1:
            ctx.sprites.tiles[4].sprite.y -= ctx.layout.cardHeight * frame;
            ctx.sprites.tiles[4].sprite.paint();
            if (ctx.debug) {
               g.setClip(x - 10, y - 10, ctx.layout.cardWidth * 2, ctx.layout.cardHeight * 2);
               g.setColor(16711680);
               g.drawRect(ctx.progress.stages[ctx.progress.levelIndex].objX[index], ctx.progress.stages[ctx.progress.levelIndex].objY[index], ctx.layout.cellWidth, ctx.layout.cellHeight);

               for(int hit = 0; hit < ctx.layout.rampZoneX1.length; ++hit) {
                  g.drawRect(x + ctx.layout.rampZoneX1[hit], y + ctx.layout.rampZoneY1[hit], ctx.layout.rampZoneW1[hit], ctx.layout.rampZoneH1[hit]);
               }
            }
            break;
         case 2:
            ctx.sprites.tiles[4].sprite.y -= ctx.layout.cardHeight * frame;
            ctx.sprites.tiles[4].sprite.paint();
            if (ctx.debug) {
               g.setClip(x - 10, y - 10, ctx.layout.cardWidth * 2, ctx.layout.cardHeight * 2);
               g.setColor(16711680);
               g.drawRect(ctx.progress.stages[ctx.progress.levelIndex].objX[index], ctx.progress.stages[ctx.progress.levelIndex].objY[index], ctx.layout.cellWidth, ctx.layout.cellHeight);

               for(int hit = 0; hit < ctx.layout.rampZoneX2.length; ++hit) {
                  g.drawRect(x + ctx.layout.rampZoneX2[hit], y + ctx.layout.rampZoneY2[hit], ctx.layout.rampZoneW2[hit], ctx.layout.rampZoneH2[hit]);
               }
            }
            break;
         case 3:
            ctx.sprites.tiles[4].sprite.y -= ctx.layout.cardHeight * frame;
            ctx.sprites.tiles[4].sprite.paint();
            if (ctx.debug) {
               g.setClip(x - 10, y - 10, ctx.layout.cardWidth * 2, ctx.layout.cardHeight * 2);
               g.setColor(16711680);
               g.drawRect(ctx.progress.stages[ctx.progress.levelIndex].objX[index], ctx.progress.stages[ctx.progress.levelIndex].objY[index], ctx.layout.cellWidth, ctx.layout.cellHeight);

               for(int hit = 0; hit < ctx.layout.rampZoneX3.length; ++hit) {
                  g.drawRect(x + ctx.layout.rampZoneX3[hit], y + ctx.layout.rampZoneY3[hit], ctx.layout.rampZoneW3[hit], ctx.layout.rampZoneH3[hit]);
               }
            }
            break;
         case 6:
         case 7:
            ctx.sprites.tiles[4].sprite.paint();
            // A patch is a clip at x + cardPartAX, with the sprite moved so that sheet point
            // cardSourceX lands there. With cardSourceX 30 and cardPartAX 4, the sprite goes to x
            // - 26, and sheet column 30 shows at x + 4.
            g.setClip(x + ctx.layout.cardPartAX[0], y + ctx.layout.cardPartAY[0], ctx.layout.cardPartWidth[0], ctx.layout.cardPartHeight[0]);
            ctx.sprites.tiles[4].sprite.x = x - ctx.layout.cardSourceX[0] + ctx.layout.cardPartAX[0];
            ctx.sprites.tiles[4].sprite.y = y - ctx.layout.cardSourceY[0] + ctx.layout.cardPartAY[0];
            ctx.sprites.tiles[4].sprite.paint();
            g.setClip(x + ctx.layout.cardPartBX[0], y + ctx.layout.cardPartBY[0], ctx.layout.cardPartWidth[0], ctx.layout.cardPartHeight[0]);
            ctx.sprites.tiles[4].sprite.x = x - ctx.layout.cardSourceX[0] + ctx.layout.cardPartBX[0];
            ctx.sprites.tiles[4].sprite.y = y - ctx.layout.cardSourceY[0] + ctx.layout.cardPartBY[0];
            ctx.sprites.tiles[4].sprite.paint();
            if (ctx.debug) {
               g.setClip(x - 10, y - 10, ctx.layout.cardWidth * 2, ctx.layout.cardHeight * 2);
               g.setColor(16711680);
               g.drawRect(ctx.progress.stages[ctx.progress.levelIndex].objX[index], ctx.progress.stages[ctx.progress.levelIndex].objY[index], ctx.layout.cellWidth, ctx.layout.cellHeight);

               for(int hit = 0; hit < ctx.layout.rampZoneX0.length; ++hit) {
                  g.drawRect(x + ctx.layout.rampZoneX0[hit], y + ctx.layout.rampZoneY0[hit], ctx.layout.rampZoneW0[hit], ctx.layout.rampZoneH0[hit]);
               }
            }
            break;
         case 8:
         case 9:
            ctx.sprites.tiles[4].sprite.y -= ctx.layout.cardHeight * 2;
            ctx.sprites.tiles[4].sprite.paint();
            g.setClip(x + ctx.layout.cardPartAX[1], y + ctx.layout.cardPartAY[1], ctx.layout.cardPartWidth[1], ctx.layout.cardPartHeight[1]);
            ctx.sprites.tiles[4].sprite.x = x - ctx.layout.cardSourceX[1] + ctx.layout.cardPartAX[1];
            ctx.sprites.tiles[4].sprite.y = y - ctx.layout.cardSourceY[1] + ctx.layout.cardPartAY[1];
            ctx.sprites.tiles[4].sprite.paint();
            // Here the first patch takes the second source region and part size, and the second
            // patch takes the third.
            g.setClip(x + ctx.layout.cardPartBX[1], y + ctx.layout.cardPartBY[1], ctx.layout.cardPartWidth[2], ctx.layout.cardPartHeight[2]);
            ctx.sprites.tiles[4].sprite.x = x - ctx.layout.cardSourceX[2] + ctx.layout.cardPartBX[1];
            ctx.sprites.tiles[4].sprite.y = y - ctx.layout.cardSourceY[2] + ctx.layout.cardPartBY[1];
            ctx.sprites.tiles[4].sprite.paint();
            if (ctx.debug) {
               g.setClip(x - 10, y - 10, ctx.layout.cardWidth * 2, ctx.layout.cardHeight * 2);
               g.setColor(16711680);
               g.drawRect(ctx.progress.stages[ctx.progress.levelIndex].objX[index], ctx.progress.stages[ctx.progress.levelIndex].objY[index], ctx.layout.cellWidth, ctx.layout.cellHeight);

               for(int hit = 0; hit < ctx.layout.rampZoneX2.length; ++hit) {
                  g.drawRect(x + ctx.layout.rampZoneX2[hit], y + ctx.layout.rampZoneY2[hit], ctx.layout.rampZoneW2[hit], ctx.layout.rampZoneH2[hit]);
               }
            }
            break;
         case 10:
         case 11:
            ctx.sprites.tiles[4].sprite.y -= ctx.layout.cardHeight * 3;
            ctx.sprites.tiles[4].sprite.paint();
            g.setClip(x + ctx.layout.cardPartAX[2], y + ctx.layout.cardPartAY[2], ctx.layout.cardPartWidth[1], ctx.layout.cardPartHeight[1]);
            ctx.sprites.tiles[4].sprite.x = x - ctx.layout.cardSourceX[1] + ctx.layout.cardPartAX[2];
            ctx.sprites.tiles[4].sprite.y = y - ctx.layout.cardSourceY[1] + ctx.layout.cardPartAY[2];
            ctx.sprites.tiles[4].sprite.paint();
            g.setClip(x + ctx.layout.cardPartBX[2], y + ctx.layout.cardPartBY[2], ctx.layout.cardPartWidth[2], ctx.layout.cardPartHeight[2]);
            ctx.sprites.tiles[4].sprite.x = x - ctx.layout.cardSourceX[2] + ctx.layout.cardPartBX[2];
            ctx.sprites.tiles[4].sprite.y = y - ctx.layout.cardSourceY[2] + ctx.layout.cardPartBY[2];
            ctx.sprites.tiles[4].sprite.paint();
            if (ctx.debug) {
               g.setClip(x - 10, y - 10, ctx.layout.cardWidth * 2, ctx.layout.cardHeight * 2);
               g.setColor(16711680);
               g.drawRect(ctx.progress.stages[ctx.progress.levelIndex].objX[index], ctx.progress.stages[ctx.progress.levelIndex].objY[index], ctx.layout.cellWidth, ctx.layout.cellHeight);

               for(int hit = 0; hit < ctx.layout.rampZoneX3.length; ++hit) {
                  g.drawRect(x + ctx.layout.rampZoneX3[hit], y + ctx.layout.rampZoneY3[hit], ctx.layout.rampZoneW3[hit], ctx.layout.rampZoneH3[hit]);
               }
            }
      }

   }

   /**
    * State 0 draws the split tile the way drawHelpBumper kind 2 does: row 2 on the left, row 1 on
    * the right half. State 1 draws row 0. Other states draw nothing.
    */
   public void drawBadge(GameContext ctx, Graphics g, int x, int y, int index) {
      switch (ctx.progress.stages[ctx.progress.levelIndex].objStates[index]) {
         case 0:
            ctx.sprites.tiles[2].sprite.setGraphics(g);
            ctx.sprites.tiles[2].sprite.x = x;
            ctx.sprites.tiles[2].sprite.y = y;
            if (this.focusIndexC == index) {
               ctx.sprites.tiles[2].sprite.y += this.focusOffsetC;
               this.advanceFocusC();
            }

            int top = ctx.sprites.tiles[2].sprite.y;
            g.setClip(x, top, ctx.layout.tileWidth, ctx.layout.tileHeight);
            ctx.sprites.tiles[2].sprite.y -= ctx.layout.tileHeight * 2;
            ctx.sprites.tiles[2].sprite.paint();
            g.setClip(x + ctx.layout.tileWidth / 2, top, ctx.layout.tileWidth / 2, ctx.layout.tileHeight);
            ctx.sprites.tiles[2].sprite.y += ctx.layout.tileHeight;
            ctx.sprites.tiles[2].sprite.paint();
            break;
         case 1:
            ctx.sprites.tiles[2].sprite.setGraphics(g);
            ctx.sprites.tiles[2].sprite.x = x;
            ctx.sprites.tiles[2].sprite.y = y;
            if (this.focusIndexC == index) {
               ctx.sprites.tiles[2].sprite.y += this.focusOffsetC;
               this.advanceFocusC();
            }

            g.setClip(x, ctx.sprites.tiles[2].sprite.y, ctx.layout.tileWidth, ctx.layout.tileHeight);
            ctx.sprites.tiles[2].sprite.paint();
         default:
      }
   }

   /**
    * Paints tile sheet 2 by state: state 0 shows row 2, state 1 shows row 0, and other states draw
    * nothing. The C wobble shifts it up or down.
    */
   public void drawCell(GameContext ctx, Graphics g, int x, int y, int index) {
      switch (ctx.progress.stages[ctx.progress.levelIndex].objStates[index]) {
         case 0:
            ctx.sprites.tiles[2].sprite.setGraphics(g);
            ctx.sprites.tiles[2].sprite.x = x;
            ctx.sprites.tiles[2].sprite.y = y;
            if (this.focusIndexC == index) {
               ctx.sprites.tiles[2].sprite.y += this.focusOffsetC;
               this.advanceFocusC();
            }

            g.setClip(x, ctx.sprites.tiles[2].sprite.y, ctx.layout.tileWidth, ctx.layout.tileHeight);
            ctx.sprites.tiles[2].sprite.y -= ctx.layout.tileHeight * 2;
            ctx.sprites.tiles[2].sprite.paint();
            break;
         case 1:
            ctx.sprites.tiles[2].sprite.setGraphics(g);
            ctx.sprites.tiles[2].sprite.x = x;
            ctx.sprites.tiles[2].sprite.y = y;
            if (this.focusIndexC == index) {
               ctx.sprites.tiles[2].sprite.y += this.focusOffsetC;
               this.advanceFocusC();
            }

            g.setClip(x, ctx.sprites.tiles[2].sprite.y, ctx.layout.tileWidth, ctx.layout.tileHeight);
            ctx.sprites.tiles[2].sprite.paint();
            break;
         default:
      }

   }

   /**
    * Works like drawCell, except that state 0 shows row 1.
    */
   public void drawCellB(GameContext ctx, Graphics g, int x, int y, int index) {
      switch (ctx.progress.stages[ctx.progress.levelIndex].objStates[index]) {
         case 0:
            ctx.sprites.tiles[2].sprite.setGraphics(g);
            ctx.sprites.tiles[2].sprite.x = x;
            ctx.sprites.tiles[2].sprite.y = y;
            if (this.focusIndexC == index) {
               ctx.sprites.tiles[2].sprite.y += this.focusOffsetC;
               this.advanceFocusC();
            }

            g.setClip(x, ctx.sprites.tiles[2].sprite.y, ctx.layout.tileWidth, ctx.layout.tileHeight);
            ctx.sprites.tiles[2].sprite.y -= ctx.layout.tileHeight;
            ctx.sprites.tiles[2].sprite.paint();
            break;
         case 1:
            ctx.sprites.tiles[2].sprite.setGraphics(g);
            ctx.sprites.tiles[2].sprite.x = x;
            ctx.sprites.tiles[2].sprite.y = y;
            if (this.focusIndexC == index) {
               ctx.sprites.tiles[2].sprite.y += this.focusOffsetC;
               this.advanceFocusC();
            }

            g.setClip(x, ctx.sprites.tiles[2].sprite.y, ctx.layout.tileWidth, ctx.layout.tileHeight);
            ctx.sprites.tiles[2].sprite.paint();
            break;
         default:
      }

   }

   /**
    * Paints row 0 of tiles[1]. The A wobble moves it along a diagonal by adding the same offset to
    * x and y, and the clip follows it. Debug mode outlines four hit areas from the paired layout
    * arrays.
    */
   public void drawCounterSprite(GameContext ctx, Graphics g, int x, int y, int index) {
      ctx.sprites.tiles[1].sprite.setGraphics(g);
      ctx.sprites.tiles[1].sprite.x = x;
      ctx.sprites.tiles[1].sprite.y = y;
      if (this.focusIndexA == index) {
         ctx.sprites.tiles[1].sprite.x += this.focusOffsetA;
         ctx.sprites.tiles[1].sprite.y += this.focusOffsetA;
         this.advanceFocusA();
      }

      g.setClip(ctx.sprites.tiles[1].sprite.x, ctx.sprites.tiles[1].sprite.y, ctx.layout.counterWidth, ctx.layout.counterHeight);
      ctx.sprites.tiles[1].sprite.paint();
      if (ctx.debug) {
         g.setColor(16711680);
         g.drawRect(x + ctx.layout.offsetsC[0], y + ctx.layout.posC[0], ctx.layout.offsetsC[1], ctx.layout.posC[1]);
         g.drawRect(x + ctx.layout.posD[0], y + ctx.layout.offsetsD[0], ctx.layout.posD[1], ctx.layout.offsetsD[1]);
         g.drawRect(x + ctx.layout.posE[0], y + ctx.layout.posF[0], ctx.layout.posE[1], ctx.layout.posF[1]);
         g.drawRect(x + ctx.layout.posG[0], y + ctx.layout.posH[0], ctx.layout.posG[1], ctx.layout.posH[1]);
      }

   }

   /**
    * Paints row 1 of tiles[1]. The B wobble moves it along the other diagonal: right and up
    * together, or left and down.
    */
   public void drawCounterSpriteB(GameContext ctx, Graphics g, int x, int y, int index) {
      ctx.sprites.tiles[1].sprite.setGraphics(g);
      ctx.sprites.tiles[1].sprite.x = x;
      ctx.sprites.tiles[1].sprite.y = y;
      if (this.focusIndexB == index) {
         ctx.sprites.tiles[1].sprite.x += this.focusOffsetB;
         ctx.sprites.tiles[1].sprite.y -= this.focusOffsetB;
         this.advanceFocusB();
      }

      g.setClip(ctx.sprites.tiles[1].sprite.x, ctx.sprites.tiles[1].sprite.y, ctx.layout.counterWidth, ctx.layout.counterHeight);
      ctx.sprites.tiles[1].sprite.y -= ctx.layout.counterHeight;
      ctx.sprites.tiles[1].sprite.paint();
   }

   /**
    * Shows "+" and popupValue for 15 calls, rising one pixel per call: timer 0 draws at popupY and
    * timer 14 at popupY - 14. Once the timer reaches 15 the popup is hidden.
    */
   public void drawPopup(GameContext ctx, Graphics g) {
      if (this.popupTimer < 15) {
         ctx.menu.small.color = 42211;
         ctx.menu.small.x = this.popupX;
         ctx.menu.small.y = this.popupY - this.popupTimer;
         ctx.menu.small.text = new StringBuffer("+").append(this.popupValue).toString();
         ctx.menu.small.draw(g);
         ++this.popupTimer;
      }

   }

   /**
    * Frame selects the row of the block sheet. force draws it regardless of the item's state.
    */
   public void drawBlock(GameContext ctx, Graphics g, int x, int y, int index, int frame, boolean force) {
      if (ctx.progress.stages[ctx.progress.levelIndex].objStates[index] == 0 || force) {
         ctx.sprites.scenery[4].sprite.setGraphics(g);
         g.setClip(x, y, ctx.layout.blockWidth, ctx.layout.blockHeight);
         ctx.sprites.scenery[4].sprite.x = x;
         // frame is the sheet row: the sprite moves up frame block heights under a one-block clip.
         ctx.sprites.scenery[4].sprite.y = y - frame * ctx.layout.blockHeight;
         ctx.sprites.scenery[4].sprite.paint();
         if (ctx.debug) {
            g.setColor(16711680);

            for(int hit = 0; hit < ctx.layout.blockZoneX.length; ++hit) {
               g.drawRect(ctx.layout.blockZoneX[hit] + x, ctx.layout.blockZoneY[hit] + y, ctx.layout.blockZoneW[hit], ctx.layout.blockZoneH[hit]);
            }
         }
      }

   }

   /**
    * Draws four block copies 10 pixels apart horizontally, from right to left, so the leftmost
    * copy is drawn last and ends up on top.
    */
   public void drawWall(GameContext ctx, Graphics g, int x, int y, int index, int frame) {
      if (ctx.progress.stages[ctx.progress.levelIndex].objStates[index] == 0) {
         ctx.sprites.scenery[4].sprite.setGraphics(g);

         for(int part = 3; part > -1; --part) {
            // With x 40, the copies sit at 70, 60, 50 and 40, in that order.
            g.setClip(x + part * 10, y, ctx.layout.blockWidth, ctx.layout.blockHeight);
            ctx.sprites.scenery[4].sprite.x = x + part * 10;
            ctx.sprites.scenery[4].sprite.y = y - frame * ctx.layout.blockHeight;
            ctx.sprites.scenery[4].sprite.paint();
         }

         if (ctx.debug) {
            g.setColor(16711680);
            g.setClip(x, y, ctx.layout.boxW, ctx.layout.boxH);

            for(int hit = 0; hit < ctx.layout.wallZoneX.length; ++hit) {
               g.drawRect(ctx.layout.wallZoneX[hit] + x, ctx.layout.wallZoneY[hit] + y, ctx.layout.wallZoneW[hit], ctx.layout.wallZoneH[hit]);
            }
         }

      }
   }

   /**
    * Vertical version of drawWall: copies are 10 pixels apart downward, drawn bottom to top.
    */
   public void drawPillar(GameContext ctx, Graphics g, int x, int y, int index, int frame) {
      if (ctx.progress.stages[ctx.progress.levelIndex].objStates[index] == 0) {
         ctx.sprites.scenery[4].sprite.setGraphics(g);

         for(int part = 3; part > -1; --part) {
            g.setClip(x, y + part * 10, ctx.layout.blockWidth, ctx.layout.blockHeight);
            ctx.sprites.scenery[4].sprite.x = x;
            ctx.sprites.scenery[4].sprite.y = y - frame * ctx.layout.blockHeight + part * 10;
            ctx.sprites.scenery[4].sprite.paint();
         }

         if (ctx.debug) {
            g.setColor(16711680);
            g.setClip(x, y, ctx.layout.boxGap, ctx.layout.boxSize);

            for(int hit = 0; hit < ctx.layout.pillarZoneX.length; ++hit) {
               g.drawRect(ctx.layout.pillarZoneX[hit] + x, ctx.layout.pillarZoneY[hit] + y, ctx.layout.pillarZoneW[hit], ctx.layout.pillarZoneH[hit]);
            }
         }

      }
   }

   /**
    * Draws the item types in the first layer. Other types are skipped here and handled by
    * drawObjectsOverBall.
    */
   public void drawObjectsUnderBall(GameContext ctx, Graphics g) {
      // bobTarget also runs in drawObjectsOverBall, so the target moves two steps per frame while
      // bobbing.
      if (ctx.progress.targetBobbing) {
         this.bobTarget(ctx, ctx.sprites);
      }

      for(int index = 0; index < ctx.progress.stages[ctx.progress.levelIndex].objKinds.length; ++index) {
         switch (ctx.progress.stages[ctx.progress.levelIndex].objKinds[index]) {
            // Type 1 is passed to drawTarget as its type, which matches neither lid case, so only
            // the body is drawn.
            case 1:
               this.drawTarget(ctx, g, ctx.progress.stages[ctx.progress.levelIndex].objX[index], ctx.progress.stages[ctx.progress.levelIndex].objY[index], ctx.progress.stages[ctx.progress.levelIndex].objKinds[index], index, false);
               break;
            case 2:
               this.drawBumper(ctx, g, ctx.progress.stages[ctx.progress.levelIndex].objX[index], ctx.progress.stages[ctx.progress.levelIndex].objY[index], index);
               break;
            case 3:
               this.drawCounterSprite(ctx, g, ctx.progress.stages[ctx.progress.levelIndex].objX[index], ctx.progress.stages[ctx.progress.levelIndex].objY[index], index);
               break;
            case 4:
               this.drawSweeper(ctx, g, ctx.progress.stages[ctx.progress.levelIndex].objX[index], ctx.progress.stages[ctx.progress.levelIndex].objY[index], index, false);
               break;
            case 5:
               this.drawCounterSpriteB(ctx, g, ctx.progress.stages[ctx.progress.levelIndex].objX[index], ctx.progress.stages[ctx.progress.levelIndex].objY[index], index);
               break;
            case 6:
               this.drawSweeper(ctx, g, ctx.progress.stages[ctx.progress.levelIndex].objX[index], ctx.progress.stages[ctx.progress.levelIndex].objY[index], index, true);
               break;
            case 11:
               this.drawCell(ctx, g, ctx.progress.stages[ctx.progress.levelIndex].objX[index], ctx.progress.stages[ctx.progress.levelIndex].objY[index], index);
               break;
            case 12:
               this.drawCellB(ctx, g, ctx.progress.stages[ctx.progress.levelIndex].objX[index], ctx.progress.stages[ctx.progress.levelIndex].objY[index], index);
               break;
            case 13:
               this.drawIcon(ctx, g, ctx.progress.stages[ctx.progress.levelIndex].objX[index], ctx.progress.stages[ctx.progress.levelIndex].objY[index], index);
               break;
            case 14:
               // Block types 14 to 17 use sheet rows 3, 1, 0 and 2.
               this.drawBlock(ctx, g, ctx.progress.stages[ctx.progress.levelIndex].objX[index], ctx.progress.stages[ctx.progress.levelIndex].objY[index], index, 3, false);
               break;
            case 15:
               this.drawBlock(ctx, g, ctx.progress.stages[ctx.progress.levelIndex].objX[index], ctx.progress.stages[ctx.progress.levelIndex].objY[index], index, 1, false);
               break;
            case 16:
               this.drawBlock(ctx, g, ctx.progress.stages[ctx.progress.levelIndex].objX[index], ctx.progress.stages[ctx.progress.levelIndex].objY[index], index, 0, false);
               break;
            case 17:
               this.drawBlock(ctx, g, ctx.progress.stages[ctx.progress.levelIndex].objX[index], ctx.progress.stages[ctx.progress.levelIndex].objY[index], index, 2, false);
               break;
            case 18:
               this.drawBadge(ctx, g, ctx.progress.stages[ctx.progress.levelIndex].objX[index], ctx.progress.stages[ctx.progress.levelIndex].objY[index], index);
               break;
            case 20:
               // Wall types 20 to 22 and pillar types 23 to 25 both use rows 1, 0 and 2.
               this.drawWall(ctx, g, ctx.progress.stages[ctx.progress.levelIndex].objX[index], ctx.progress.stages[ctx.progress.levelIndex].objY[index], index, 1);
               break;
            case 21:
               this.drawWall(ctx, g, ctx.progress.stages[ctx.progress.levelIndex].objX[index], ctx.progress.stages[ctx.progress.levelIndex].objY[index], index, 0);
               break;
            case 22:
               this.drawWall(ctx, g, ctx.progress.stages[ctx.progress.levelIndex].objX[index], ctx.progress.stages[ctx.progress.levelIndex].objY[index], index, 2);
               break;
            case 23:
               this.drawPillar(ctx, g, ctx.progress.stages[ctx.progress.levelIndex].objX[index], ctx.progress.stages[ctx.progress.levelIndex].objY[index], index, 1);
               break;
            case 24:
               this.drawPillar(ctx, g, ctx.progress.stages[ctx.progress.levelIndex].objX[index], ctx.progress.stages[ctx.progress.levelIndex].objY[index], index, 0);
               break;
            case 25:
               this.drawPillar(ctx, g, ctx.progress.stages[ctx.progress.levelIndex].objX[index], ctx.progress.stages[ctx.progress.levelIndex].objY[index], index, 2);
               break;
            case 31:
               this.drawTarget(ctx, g, ctx.progress.stages[ctx.progress.levelIndex].objX[index], ctx.progress.stages[ctx.progress.levelIndex].objY[index], ctx.progress.stages[ctx.progress.levelIndex].objKinds[index], index, false);
               break;
            case 32:
               this.drawTarget(ctx, g, ctx.progress.stages[ctx.progress.levelIndex].objX[index], ctx.progress.stages[ctx.progress.levelIndex].objY[index], ctx.progress.stages[ctx.progress.levelIndex].objKinds[index], index, false);
         }
      }

   }

   /**
    * Draws the ramps, ammo coins and collectibles above the ball. The bonus icon is stopped before
    * and after, so each frame's first drawStar restarts its animation.
    */
   public void drawObjectsOverBall(GameContext ctx, Graphics g) {
      if (ctx.progress.targetBobbing) {
         this.bobTarget(ctx, ctx.sprites);
      }

      ctx.sprites.bonusIcon.sprite.stop();
      this.initialized = false;

      for(int index = 0; index < ctx.progress.stages[ctx.progress.levelIndex].objKinds.length; ++index) {
         switch (ctx.progress.stages[ctx.progress.levelIndex].objKinds[index]) {
            case 27:
            case 28:
            case 29:
            case 30:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
               // Types 27 to 30 map to ramp frames 0 to 3. Types 33 to 38 map to frames 6 to 11.
               this.drawRamp(ctx, g, ctx.progress.stages[ctx.progress.levelIndex].objX[index], ctx.progress.stages[ctx.progress.levelIndex].objY[index], index, ctx.progress.stages[ctx.progress.levelIndex].objKinds[index] - 27);
               break;
            case 98:
            case 99:
               // Ball icon pickups show only while their state is 0.
               if (ctx.progress.stages[ctx.progress.levelIndex].objStates[index] == 0) {
                  // Types 98 and 99 become ball frames 1 and 2.
                  this.drawBallIcon(ctx, g, ctx.progress.stages[ctx.progress.levelIndex].objX[index], ctx.progress.stages[ctx.progress.levelIndex].objY[index], ctx.progress.stages[ctx.progress.levelIndex].objKinds[index] - 97);
               }
               break;
            case 100:
               this.drawTreasure(ctx, g, ctx.progress.stages[ctx.progress.levelIndex].objX[index], ctx.progress.stages[ctx.progress.levelIndex].objY[index], index, false);
               break;
            case 101:
               this.drawStar(ctx, g, ctx.progress.stages[ctx.progress.levelIndex].objX[index], ctx.progress.stages[ctx.progress.levelIndex].objY[index], index, false);
         }
      }

      ctx.sprites.bonusIcon.sprite.stop();
   }

   /**
    * Clears the scroll keys once the view is returning. While in flight, it runs the logic and
    * draws the ball. A failed ball update starts the explosion.
    */
   public void updateBall(GameContext ctx, Graphics g) {
      if (ctx.logic.viewReturning) {
         ctx.logic.scrollLeftHeld = false;
         ctx.logic.scrollRightHeld = false;
      }

      if (!ctx.logic.ball.isAtRest() && !ctx.logic.viewReturning) {
         // updateTargets runs first and may put the ball at rest, so the state is checked again
         // before the ball update.
         ctx.logic.updateTargets(this, ctx, g);
         if (!ctx.logic.ball.isAtRest()) {
            if (!ctx.logic.ball.update(g, ctx)) {
               ctx.logic.exploding = true;
            }

            if (ctx.logic.ball.flightFrames < 8) {
               this.drawBall(ctx, g);
            }
         }
      }

      // Every cycleDelay + 1 calls the cycleSlots advance one step, if there are two or more.
      if (this.cycleTimer < this.cycleDelay) {
         ++this.cycleTimer;
      } else {
         // With one cycle slot or none, the timer still resets but nothing advances.
         if (ctx.progress.stages[ctx.progress.levelIndex].cycleSlots.length > 1) {
            ctx.logic.advanceSlots(ctx);
         }

         this.cycleTimer = 0;
      }

   }

   /**
    * Records a trail point only while shotMode is 2. Recording stops silently once all 100 slots
    * are used, until clearDots runs.
    */
   public void drawBall(GameContext ctx, Graphics g) {
      if (this.dotCount < this.dotX.length && ctx.logic.shotMode == 2) {
         // Each point is stored 5 pixels right of and below the ball sprite's corner.
         this.dotX[this.dotCount] = (short)(ctx.sprites.scenery[5].sprite.x + 5);
         this.dotY[this.dotCount] = (short)(ctx.sprites.scenery[5].sprite.y + 5);
         ++this.dotCount;
      }

      g.setClip(-ctx.viewX, -ctx.viewY, ctx.layout.screenWidth, ctx.layout.screenHeight);
      // While trailTick is below trailLength, each spark is stepped and drawn, and its origin then
      // moves to the ball center minus 3. sparkB sits 2 pixels right and 1 up from that point, and
      // sparkC 2 right and 1 down.
      if (ctx.logic.trailTick < ctx.logic.trailLength) {
         this.sparkA.update(ctx);
         this.sparkA.draw(g, ctx, 0);
         this.sparkA.originX = ctx.sprites.scenery[5].sprite.x + ctx.layout.ballWidth / 2 - 3;
         this.sparkA.originY = ctx.sprites.scenery[5].sprite.y + ctx.layout.ballHeight / 2 - 3;
         this.sparkB.update(ctx);
         this.sparkB.draw(g, ctx, 0);
         this.sparkB.originX = ctx.sprites.scenery[5].sprite.x + ctx.layout.ballWidth / 2 + 2 - 3;
         this.sparkB.originY = ctx.sprites.scenery[5].sprite.y + ctx.layout.ballHeight / 2 - 1 - 3;
         this.sparkC.update(ctx);
         this.sparkC.draw(g, ctx, 0);
         this.sparkC.originX = ctx.sprites.scenery[5].sprite.x + ctx.layout.ballWidth / 2 + 2 - 3;
         this.sparkC.originY = ctx.sprites.scenery[5].sprite.y + ctx.layout.ballHeight / 2 + 1 - 3;
         ++ctx.logic.trailTick;
      }

      // In the last 15 frames of the trail all three sparks jump to sparkA's emitFrames. The trail
      // then ends in step with the ball.
      if (ctx.logic.trailTick + 15 > ctx.logic.trailLength) {
         this.sparkA.frame = this.sparkA.emitFrames;
         this.sparkB.frame = this.sparkA.emitFrames;
         this.sparkC.frame = this.sparkA.emitFrames;
      }

      // The ball sheet stacks its modes vertically. The sprite is moved up by shotMode rows to
      // show the current mode, then moved back down after painting. This keeps sprite.y a true
      // screen position for the trail origins and the dot recorder. For example, with shotMode 2
      // and ballHeight 14, y drops by 28 and is then restored.
      g.setClip(ctx.sprites.scenery[5].sprite.x, ctx.sprites.scenery[5].sprite.y, ctx.layout.ballWidth, ctx.layout.ballHeight);
      ctx.sprites.scenery[5].sprite.y -= ctx.logic.shotMode * ctx.layout.ballHeight;
      // The ball is painted only while its shifted y is above screenHeight - 20.
      if (ctx.sprites.scenery[5].sprite.y < ctx.layout.screenHeight - 20) {
         ctx.sprites.scenery[5].sprite.setGraphics(g);
         ctx.sprites.scenery[5].sprite.paint();
      }

      ctx.sprites.scenery[5].sprite.y += ctx.logic.shotMode * ctx.layout.ballHeight;
   }

   /**
    * The cannon sheet stacks frames vertically. Moving y up by cannonFrame rows shows frame
    * cannonFrame inside a one-cell clip that follows the hover offset.
    */
   public void drawCannon(GameContext ctx, Graphics g) {
      g.setClip(ctx.layout.cannonX, ctx.layout.cannonY + this.hoverOffset, ctx.layout.cellWidth, ctx.layout.cellHeight);
      ctx.sprites.scenery[6].sprite.x = ctx.layout.cannonX;
      ctx.sprites.scenery[6].sprite.y = ctx.layout.cannonY + this.hoverOffset;
      ctx.sprites.scenery[6].sprite.y -= this.cannonFrame * ctx.layout.cellHeight;
      ctx.sprites.scenery[6].sprite.setGraphics(g);
      ctx.sprites.scenery[6].sprite.paint();
   }

   /**
    * Moves hoverOffset one pixel every hoverTickLimit + 1 calls. With limit 4, that is a step
    * every 5 calls. The offset sweeps 0 up to hoverMax and back, and it pauses one step at each
    * end while the direction flips. The same offset also moves the cannon in drawCannon.
    */
   public void drawShip(GameContext ctx, Graphics g) {
      // Example with limit 4 and max 4: the offset goes 0, 1, 2, 3, 4, holds for one step while
      // hoverRising flips, then goes 3, 2, 1, 0 and holds again. One full cycle is 10 steps of 5
      // calls, or 50 calls.
      if (this.hoverTick < this.hoverTickLimit) {
         ++this.hoverTick;
      } else {
         this.hoverTick = 0;
         if (this.hoverRising) {
            if (this.hoverOffset < this.hoverMax) {
               ++this.hoverOffset;
            } else {
               this.hoverRising = false;
            }
         } else if (this.hoverOffset > 0) {
            --this.hoverOffset;
         } else {
            this.hoverRising = true;
         }
      }

      ctx.sprites.scenery[3].sprite.x = ctx.layout.shipX;
      ctx.sprites.scenery[3].sprite.y = ctx.layout.shipY + this.hoverOffset;
      ctx.sprites.scenery[3].sprite.setGraphics(g);
      ctx.sprites.scenery[3].sprite.paint();
   }

   public void drawEmptyLayer(GameContext ctx, Graphics g) {
   }

   /**
    * Draws the HUD frame outline from arcs and lines whose points come from frameX and frameY. The
    * first pass uses the caller's color, shifted one pixel right and up; the second pass draws the
    * same shapes in the HUD line color without that shift. shiftX and shiftY move the right and
    * bottom parts on screens smaller than 176 by 208, and some points subtract viewY so that they
    * follow the view.
    */
   public void drawHudFrame(GameContext ctx, Graphics g, int shiftX, int shiftY) {
      // shadow pass, offset by one pixel
      Resources.drawArc(g, ctx.layout.frameX[0] + 1 - shiftX, ctx.layout.frameY[0] - 1 - shiftY, ctx.layout.frameX[1], ctx.layout.frameY[1], 0, 90);
      Resources.drawArc(g, ctx.layout.frameX[2] + 1 - shiftX, ctx.layout.frameY[2] - 1 - shiftY, ctx.layout.frameX[3], ctx.layout.frameY[3], 180, 90);
      Resources.drawArc(g, ctx.layout.frameX[4] + 1, ctx.layout.frameY[4] - 1 - shiftY, ctx.layout.frameX[5], ctx.layout.frameY[5], 180, 90);
      g.drawLine(ctx.layout.frameX[6], ctx.layout.frameY[6] - 1 - shiftY, ctx.layout.frameX[7] - shiftX, ctx.layout.frameY[7] - 1 - shiftY);
      g.drawLine(ctx.layout.frameX[8] + 1 - shiftX, ctx.layout.frameY[8] - shiftY, ctx.layout.frameX[9] + 1 - shiftX, ctx.layout.frameY[9] - shiftY);
      g.drawLine(ctx.layout.frameX[10] - shiftX, ctx.layout.frameY[10] - 1 - shiftY, ctx.layout.frameX[11], ctx.layout.frameY[11] - 1 - shiftY);
      g.drawLine(ctx.layout.frameX[12] + 1, ctx.layout.frameY[12] - shiftY, ctx.layout.frameX[13] + 1, ctx.layout.frameY[13] - ctx.viewY);
      Resources.drawArc(g, ctx.layout.frameX[14] + 1 - shiftX, ctx.layout.frameY[14] - 1 - shiftY, ctx.layout.frameX[15], ctx.layout.frameY[15], 90, 90);
      g.drawLine(ctx.layout.frameX[16] + 1 - shiftX, ctx.layout.frameY[16] - shiftY - ctx.viewY, ctx.layout.frameX[17] + 1, ctx.layout.frameY[17] - shiftY - ctx.viewY);
      g.setColor(42211);
      Resources.drawArc(g, ctx.layout.frameX[0] - shiftX, ctx.layout.frameY[0] - shiftY, ctx.layout.frameX[1], ctx.layout.frameY[1], 0, 90);
      Resources.drawArc(g, ctx.layout.frameX[2] - shiftX, ctx.layout.frameY[2] - shiftY, ctx.layout.frameX[3], ctx.layout.frameY[3], 180, 90);
      Resources.drawArc(g, ctx.layout.frameX[4], ctx.layout.frameY[4] - shiftY, ctx.layout.frameX[5], ctx.layout.frameY[5], 180, 90);
      g.drawLine(ctx.layout.frameX[6], ctx.layout.frameY[6] - shiftY, ctx.layout.frameX[7] - shiftX, ctx.layout.frameY[7] - shiftY);
      g.drawLine(ctx.layout.frameX[8] - shiftX, ctx.layout.frameY[8] - shiftY, ctx.layout.frameX[9] - shiftX, ctx.layout.frameY[9] - shiftY);
      g.drawLine(ctx.layout.frameX[10] - shiftX, ctx.layout.frameY[10] - shiftY, ctx.layout.frameX[11] - shiftX, ctx.layout.frameY[11] - shiftY);
      g.drawLine(ctx.layout.frameX[12], ctx.layout.frameY[12] - shiftY, ctx.layout.frameX[13], ctx.layout.frameY[13] - ctx.viewY);
   }

   /**
    * Draws the bottom HUD: frame, filled and outlined boxes, the current ball icon, ammo or two o
    * marks, score, moves against par, and a check mark once the treasure is found. Boxes 4 to 8
    * and the text fields subtract the view offset, as drawRain does, so they follow the view
    * rather than the world.
    */
   public void drawPanelHud(GameContext ctx, Graphics g) {
      g.setColor(0);
      // offsets relative to the 176x208 reference screen
      int shiftX = 176 - ctx.layout.screenWidth;
      // Example: a 128 by 160 screen gives shiftX 48 and shiftY 48, so parts laid out for 176 by
      // 208 move 48 pixels left and up.
      int shiftY = 208 - ctx.layout.screenHeight;
      this.drawHudFrame(ctx, g, shiftX, shiftY);
      Resources.drawArc(g, ctx.layout.frameX[14], ctx.layout.frameY[14] - ctx.viewY, ctx.layout.frameX[15], ctx.layout.frameY[15], 90, 90);
      g.drawLine(ctx.layout.frameX[16], ctx.layout.frameY[16] - ctx.viewY, ctx.layout.frameX[17], ctx.layout.frameY[17] - ctx.viewY);
      g.setColor(2574668);
      g.fillRoundRect(ctx.layout.hudBoxX[2] - shiftX, ctx.layout.hudBoxY[2] - shiftY, ctx.layout.hudBoxX[3], ctx.layout.hudBoxY[3], 12, 12);
      g.setColor(0);
      g.fillRoundRect(ctx.layout.hudBoxX[0] - shiftX, ctx.layout.hudBoxY[0] - shiftY, ctx.layout.hudBoxX[1], ctx.layout.hudBoxY[1], 20, 20);
      g.drawRoundRect(ctx.layout.hudBoxX[2] + 1 - shiftX, ctx.layout.hudBoxY[2] + 1 - shiftY, ctx.layout.hudBoxX[3] - 2, ctx.layout.hudBoxY[3] - 2, 12, 12);
      g.fillRoundRect(ctx.layout.hudBoxX[4] - ctx.viewX, ctx.layout.hudBoxY[4] - ctx.viewY, ctx.layout.hudBoxX[5], ctx.layout.hudBoxY[5], 12, 12);
      g.fillRoundRect(ctx.layout.hudBoxX[6] - ctx.viewX - shiftX, ctx.layout.hudBoxY[6] - ctx.viewY, ctx.layout.hudBoxX[7], ctx.layout.hudBoxY[7], 12, 12);
      g.fillRoundRect(ctx.layout.hudBoxX[8] - ctx.viewX - shiftX, ctx.layout.hudBoxY[8] - ctx.viewY, ctx.layout.hudBoxX[9], ctx.layout.hudBoxY[9], 12, 12);
      g.setColor(42211);
      g.drawRoundRect(ctx.layout.hudBoxX[0] - shiftX, ctx.layout.hudBoxY[0] - shiftY, ctx.layout.hudBoxX[1], ctx.layout.hudBoxY[1], 20, 20);
      g.drawRoundRect(ctx.layout.hudBoxX[2] - shiftX, ctx.layout.hudBoxY[2] - shiftY, ctx.layout.hudBoxX[3], ctx.layout.hudBoxY[3], 12, 12);
      g.drawRoundRect(ctx.layout.hudBoxX[4] - ctx.viewX, ctx.layout.hudBoxY[4] - ctx.viewY, ctx.layout.hudBoxX[5], ctx.layout.hudBoxY[5], 12, 12);
      g.drawRoundRect(ctx.layout.hudBoxX[6] - ctx.viewX - shiftX, ctx.layout.hudBoxY[6] - ctx.viewY, ctx.layout.hudBoxX[7], ctx.layout.hudBoxY[7], 12, 12);
      g.drawRoundRect(ctx.layout.hudBoxX[8] - ctx.viewX - shiftX, ctx.layout.hudBoxY[8] - ctx.viewY, ctx.layout.hudBoxX[9], ctx.layout.hudBoxY[9], 12, 12);
      // The icon shows the ball frame for the current aimMode; frame 0 has no overlay.
      this.drawBallIcon(ctx, g, ctx.layout.hudIconX[0] - shiftX, ctx.layout.hudIconY[0], ctx.logic.aimMode);
      g.setClip(0, -ctx.viewY, ctx.getWidth() * 7, ctx.getHeight());
      ctx.menu.hud.x = ctx.layout.hudIconX[3] - shiftX;
      ctx.menu.hud.y = ctx.layout.hudIconY[3];
      // The ammo count is shown unless aimMode is 0 or the treasure count is exactly 30. In those
      // cases two small o marks are drawn instead.
      if (ctx.logic.aimMode != 0 && ctx.progress.collectedCount() != 30) {
         ctx.menu.hud.text = new StringBuffer().append(ctx.progress.ammo[ctx.logic.aimMode]).toString();
         ctx.menu.hud.draw(g);
      } else {
         ctx.menu.hud.x = ctx.layout.hudIconX[3] - 2 - shiftX;
         ctx.menu.hud.y = ctx.layout.hudIconY[3] - 2;
         ctx.menu.hud.text = "o";
         ctx.menu.hud.draw(g);
         ctx.menu.hud.x = ctx.layout.hudIconX[3] - 7 - shiftX;
         ctx.menu.hud.y = ctx.layout.hudIconY[3] - 2;
         ctx.menu.hud.text = "o";
         ctx.menu.hud.draw(g);
      }

      // Field 0 shows the score and field 1 shows moves/par; only field 1 is moved by shiftX.
      for(int field = 0; field < 2; ++field) {
         if (field == 1) {
            ctx.menu.hud.x = ctx.layout.hudTextX[field] - ctx.viewX - shiftX;
         } else {
            ctx.menu.hud.x = ctx.layout.hudTextX[field] - ctx.viewX;
         }

         ctx.menu.hud.y = ctx.layout.hudTextY[field] - ctx.viewY;
         if (field == 0) {
            ctx.menu.hud.text = new StringBuffer().append(ctx.progress.score).toString();
         } else {
            ctx.menu.hud.text = new StringBuffer().append(ctx.progress.moves).append("/").append(ctx.progress.movesPar[ctx.progress.levelIndex]).toString();
         }

         ctx.menu.hud.draw(g);
      }

      if (ctx.progress.isTreasureFound()) {
         // Centers the check mark in HUD box 8.
         ctx.sprites.titleSprites[5].sprite.x = ctx.layout.hudBoxX[8] + ((ctx.layout.hudBoxX[9] >> 1) - (ctx.sprites.titleSprites[5].sprite.getWidth() >> 1)) - ctx.viewX - shiftX;
         ctx.sprites.titleSprites[5].sprite.y = ctx.layout.hudBoxY[8] + ((ctx.layout.hudBoxY[9] >> 1) - (ctx.sprites.titleSprites[5].sprite.getHeight() >> 1)) - ctx.viewY;
         g.setClip(ctx.sprites.titleSprites[5].sprite.x, ctx.sprites.titleSprites[5].sprite.y, ctx.sprites.titleSprites[5].sprite.getWidth(), ctx.sprites.titleSprites[5].sprite.getHeight());
         ctx.sprites.titleSprites[5].sprite.setGraphics(g);
         ctx.sprites.titleSprites[5].sprite.paint();
      }

   }

   /**
    * Borrows the ball sprite to draw one of its frames at another place. Its position is saved
    * first and restored after, because the ball's real position lives in this same sprite. Frame 0
    * is drawn bare. Any other frame also gets the animated icon overlay, inset by 2 pixels and
    * stepped by ctx.animFrame.
    */
   public void drawBallIcon(GameContext ctx, Graphics g, int x, int y, int frame) {
      int savedX = ctx.sprites.scenery[5].sprite.x;
      int savedY = ctx.sprites.scenery[5].sprite.y;
      ctx.sprites.scenery[5].sprite.x = x;
      ctx.sprites.scenery[5].sprite.y = y;
      g.setClip(x, y, ctx.layout.ballWidth, ctx.layout.ballHeight);
      ctx.sprites.scenery[5].sprite.y -= frame * ctx.layout.ballHeight;
      ctx.sprites.scenery[5].sprite.setGraphics(g);
      ctx.sprites.scenery[5].sprite.paint();
      ctx.sprites.scenery[5].sprite.x = savedX;
      ctx.sprites.scenery[5].sprite.y = savedY;
      if (frame != 0) {
         ctx.sprites.gaugeSprite.sprite.setGraphics(g);
         ctx.sprites.gaugeSprite.sprite.x = x + 2;
         ctx.sprites.gaugeSprite.sprite.y = y + 2;
         ctx.sprites.gaugeSprite.sprite.gotoAndStop(ctx.animFrame);
         ctx.sprites.gaugeSprite.sprite.paint();
      }

   }

   /**
    * Cells count upward from aimGridBottom, so row 0 sits in the lowest cell.
    */
   public void drawAimPanel(GameContext ctx, Graphics g, int column) {
      // Cursor cell to pixels: aimX 15 with cell width 4 and aimGridX 10 gives x 70. aimY 0 gives
      // aimGridBottom - aimCellHeight, the bottom cell.
      ctx.sprites.aimSprites[0].sprite.x = this.aimX * ctx.layout.aimCellWidth + ctx.layout.aimGridX;
      ctx.sprites.aimSprites[0].sprite.y = -this.aimY * ctx.layout.aimCellHeight + ctx.layout.aimGridBottom - ctx.layout.aimCellHeight;
      ctx.sprites.aimSprites[0].sprite.setGraphics(g);
      ctx.sprites.aimSprites[0].sprite.paint();
      // For the first tip only, the hint arrow is drawn 10 pixels up and left of the cursor.
      if (this.dialogIndex == 0 && this.showDialog) {
         ctx.sprites.arrowSprite.sprite.x = ctx.sprites.aimSprites[0].sprite.x - 10;
         ctx.sprites.arrowSprite.sprite.y = ctx.sprites.aimSprites[0].sprite.y - 10;
         ctx.sprites.arrowSprite.sprite.setGraphics(g);
         ctx.sprites.arrowSprite.sprite.paint();
      }

      // Only the first shotAimCount marks are drawn. That count must not go above 10, the size of
      // shotAimX.
      for(int index = 0; index < ctx.progress.shotAimCount; ++index) {
         ctx.sprites.aimSprites[1].sprite.x = this.shotAimX[index] * ctx.layout.aimCellWidth + ctx.layout.aimGridX;
         ctx.sprites.aimSprites[1].sprite.y = -this.shotAimY[index] * ctx.layout.aimCellHeight + ctx.layout.aimGridBottom - ctx.layout.aimCellHeight;
         ctx.sprites.aimSprites[1].sprite.setGraphics(g);
         ctx.sprites.aimSprites[1].sprite.paint();
      }

      // Bar width grows 3 pixels per two columns. aimX 15 gives 7 * 3 + 1 = 22.
      g.setClip(ctx.layout.powerBarX, ctx.layout.powerBarY, this.aimX / 2 * 3 + 1, 6);
      ctx.sprites.aimSprites[2].sprite.x = ctx.layout.powerBarX;
      ctx.sprites.aimSprites[2].sprite.y = ctx.layout.powerBarY;
      ctx.sprites.aimSprites[2].sprite.setGraphics(g);
      ctx.sprites.aimSprites[2].sprite.paint();
      // Column fill rises 3 pixels per two rows. aimY 15 starts the clip 21 pixels above
      // powerColumnY + 46.
      g.setClip(ctx.layout.powerColumnX, ctx.layout.powerColumnY + 46 - this.aimY / 2 * 3, 6, 100);
      ctx.sprites.aimSprites[3].sprite.x = ctx.layout.powerColumnX;
      ctx.sprites.aimSprites[3].sprite.y = ctx.layout.powerColumnY;
      ctx.sprites.aimSprites[3].sprite.setGraphics(g);
      ctx.sprites.aimSprites[3].sprite.paint();
   }

   /**
    * Plays a 4 frame explosion, capturing x on the first frame. The call after the last frame
    * resets it, puts the ball at rest and sets viewReturning.
    */
   public void drawExplosion(GameContext ctx, Graphics g) {
      if (!ctx.logic.ball.isAtRest()) {
         if (ctx.logic.exploding && ctx.logic.ball.explosionFrame < 4) {
            if (ctx.logic.ball.explosionFrame == 0) {
               // x is taken once, so all four frames stay in place even if the ball's x changes.
               ctx.logic.ball.explosionX = ctx.logic.ball.ballX - ctx.layout.explosionOffsetX;
            }

            ctx.sprites.explosionSprite.sprite.x = ctx.logic.ball.explosionX;
            g.setClip(ctx.sprites.explosionSprite.sprite.x, ctx.layout.explosionY, ctx.layout.explosionWidth, ctx.layout.explosionHeight);
            // Frame n is row n of the sheet, shown in a fixed clip at explosionY.
            ctx.sprites.explosionSprite.sprite.y = ctx.layout.explosionY - ctx.logic.ball.explosionFrame * ctx.layout.explosionHeight;
            ctx.sprites.explosionSprite.sprite.setGraphics(g);
            ctx.sprites.explosionSprite.sprite.paint();
            ++ctx.logic.ball.explosionFrame;
         } else if (ctx.logic.exploding && ctx.logic.ball.explosionFrame >= 4) {
            ctx.logic.ball.explosionFrame = 0;
            ctx.logic.exploding = false;
            // explosionFrame is set back to 0 so that the next explosion starts from its first
            // row.
            ctx.logic.ball.reset();
            ctx.logic.viewReturning = true;
         }
      }

   }

   /**
    * Bounces tile 0 up and down by targetBobStep each call. The step is negated once y moves past
    * either bound in targetBobLimits, so the sprite overshoots a bound by at most one step before
    * turning.
    */
   public void bobTarget(GameContext ctx, ResourceLoader bank) {
      bank.tiles[0].sprite.y -= this.targetBobStep;
      if (bank.tiles[0].sprite.y < ctx.layout.targetBobLimits[0]) {
         this.targetBobStep = -this.targetBobStep;
      } else if (bank.tiles[0].sprite.y > ctx.layout.targetBobLimits[1]) {
         this.targetBobStep = -this.targetBobStep;
      }

   }

   /**
    * Steps the A wobble by one pixel. The offset rises from 0 to 4 (flip 1, call 4), falls to -4
    * (flip 2, call 12), rises to 4 (flip 3, call 20) and falls to -4 (flip 4, call 28). The fourth
    * flip resets offset and direction and sets focusIndexA to -1, so one wobble lasts 28 calls.
    */
   public void advanceFocusA() {
      if (this.focusDirA == 1) {
         ++this.focusOffsetA;
      }

      if (this.focusDirA == -1) {
         --this.focusOffsetA;
      }

      if (this.focusOffsetA > 3) {
         this.focusDirA = -1;
         ++this.focusTicksA;
      } else if (this.focusOffsetA < -3) {
         this.focusDirA = 1;
         ++this.focusTicksA;
      }

      if (this.focusTicksA > 3) {
         this.focusTicksA = 0;
         this.focusDirA = 1;
         this.focusOffsetA = 0;
         this.focusIndexA = -1;
      }

   }

   /**
    * Same steps as advanceFocusA for the B channel, ending by clearing focusIndexB.
    */
   public void advanceFocusB() {
      if (this.focusDirB == 1) {
         ++this.focusOffsetB;
      }

      if (this.focusDirB == -1) {
         --this.focusOffsetB;
      }

      if (this.focusOffsetB > 3) {
         this.focusDirB = -1;
         ++this.focusTicksB;
      } else if (this.focusOffsetB < -3) {
         this.focusDirB = 1;
         ++this.focusTicksB;
      }

      if (this.focusTicksB > 3) {
         this.focusTicksB = 0;
         this.focusDirB = 1;
         this.focusOffsetB = 0;
         this.focusIndexB = -1;
      }

   }

   /**
    * Same steps for the C channel, which the tile 2 and tile 3 drawers use.
    */
   public void advanceFocusC() {
      if (this.focusDirC == 1) {
         ++this.focusOffsetC;
      }

      if (this.focusDirC == -1) {
         --this.focusOffsetC;
      }

      if (this.focusOffsetC > 3) {
         this.focusDirC = -1;
         ++this.focusTicksC;
      } else if (this.focusOffsetC < -3) {
         this.focusDirC = 1;
         ++this.focusTicksC;
      }

      if (this.focusTicksC > 3) {
         this.focusTicksC = 0;
         this.focusDirC = 1;
         this.focusOffsetC = 0;
         this.focusIndexC = -1;
      }

   }

   /**
    * Sets the box's color, text and position, then draws it. The box keeps these values, so later
    * users of the same box see them unless they set their own.
    */
   public void drawText(Graphics g, TextLabel box, int color, String text, short x, short y) {
      box.color = color;
      box.text = text;
      box.x = x;
      box.y = y;
      box.draw(g);
   }

   /**
    * Delegates wrapping and paging to the text box and returns its result. The help pages and the
    * dialog use that result to decide whether more text follows. firstLine is the first wrapped
    * line drawn, so 0 always starts at the top.
    */
   public boolean drawWrappedText(Graphics g, TextLabel box, int color, String text, short x, short y, short width, short height, short firstLine) {
      box.color = color;
      box.text = text;
      box.x = x;
      box.y = y;
      return box.wrapText(g, width, height, firstLine);
   }
}
