/*
 * Main game canvas. The constructor builds the three music players, texts, menu, layout, resource
 * loader, level state and renderers, and reads the "Cheat" application property. run asks for a
 * repaint about every 66 ms. paint clips to 176x208 and calls drawFrame, which dispatches on
 * state: 0 staged loading, intro and language choice, 1 menu, 2 gameplay, 3 help, 4 credits, 5 and
 * 6 confirm screens, 7 pause. handlePress and handleRelease route keys by the same state and by
 * the busy, ignoreKeys and exiting flags. Music changes are deferred: switchTrack and enterPause
 * set trackDirty, and drawFrame starts the track on a later non-pause frame.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDletStateChangeException;

import wb.games.CannonballFolliesIII;

public class GameContext extends GameCanvas implements Runnable {

	private static CannonballFolliesIII midlet;
	
	public GameText texts;
	public LayoutConfig layout;
	public MenuController menu;
	public ResourceLoader sprites;
	public Level progress;
	public GameRenderer introMap;
	public byte state = 0;
	/**
	 * State saved by enterPause and restored when the pause countdown ends.
	 */
	private byte previousState = 0;
	public int viewX = 0, viewY = 0;
	public GameScreenRenderer drawer;
	public GameScreen logic;
	public MidiPlayer tracks[];
	public boolean exiting = false;
	public int helpPage = 0;
	public byte helpLine = 0;
	public boolean helpAtEnd = false;
	public int animFrame = 0;
	/**
	 * While set, run skips repaints, drawFrame draws nothing and key presses and releases are
	 * dropped.
	 */
	public boolean busy = false;
	public int currentTrack = 0;

	public boolean raining = false;
	public boolean started = false;
	public boolean fading = false;
	/**
	 * Set when the current track must be (re)started; drawFrame clears it once it plays the track.
	 */
	public boolean trackDirty = false;
	public boolean ignoreKeys = false;

	public Thread thread;
	public short tick = 0;
	public long frameDuration = 0;
	public boolean showStatusBar = true;
	public boolean resumePending = false;
	public boolean debug = false;
	/**
	 * After a key press in pause, resumeCounter counts frames up to resumeDelay; the constructor
	 * lowers the delay to 3.
	 */
	public byte resumeCounter = 0, resumeDelay = 100;

	public static final CannonballFolliesIII getMidlet() {
        return midlet;
    }
	
	public GameContext(CannonballFolliesIII m) {
		midlet = m;
		
		// Index 0 holds the menu music, 1 the game music and 2 the credits music; switchTrack
		// takes these indices.
		tracks = new MidiPlayer[3];
		tracks[0] = new MidiPlayer("/menu.mid");
		tracks[1] = new MidiPlayer("/game.mid");
		tracks[2] = new MidiPlayer("/credits.mid");
		texts = new GameText();
		menu = new MenuController(this);
		layout = new LayoutConfig();
		layout.applyLayout(this, showStatusBar);
		sprites = new ResourceLoader();
		progress = new Level(this);
		introMap = new GameRenderer();
		drawer = new GameScreenRenderer();
		logic = new GameScreen();
		menu.setGame(this);
		Utils.setLights(0, 100);
		String cheat = midlet.getAppProperty("Cheat");
		// Only the exact value "1" enables logic.codeEnabled.
		if (cheat != null && cheat.compareTo("1") == 0) {
			logic.codeEnabled = true;
		}
		cheat = null;
		resumeDelay = 3;
	}

	public void run() {
		while (true) {
			{
				long startTime = System.currentTimeMillis();
				if (!busy) {
					requestRepaint();

				}
				int delta = (int) (System.currentTimeMillis() - startTime);
				// repaint only queues a paint, so delta is usually small: 10 ms spent gives a 56
				// ms sleep, keeping each loop near 66 ms. Any exception while sleeping ends the
				// thread.
				if (delta < 66) {
					try {
						Thread.sleep(66 - delta);
					} catch (Exception e) {
						System.out.println("run exception" + e.toString());
						return;
					}
				}
				frameDuration = System.currentTimeMillis() - startTime;
			}
		}
	}

	public void requestRepaint() {
		this.repaint();
	}

	private String leftText = "", rightText = "";

	public void setStatusText(String left, String right) {
		leftText = left;
		rightText = right;
		Resources.collectGarbage();
	}

	public void drawStatusBar(Graphics g) {
		if (!showStatusBar)
			return;
		g.setClip(-viewX, -viewY, getWidth(), getHeight());
		// The black band is drawn when either side has text, and always in state 0.
		if (!(leftText == "") || !(rightText == "") || state == 0) {
			g.setColor(0x000000);
			g.fillRect(-viewX, getHeight() - menu.small.getLineHeight() - viewY, getWidth(),
					menu.small.getLineHeight());
		}
		if (!(leftText == "")) {
			drawer.drawText(g, menu.small, 0x00FFFFFF, leftText, (short) -viewX,
					(short) (getHeight() - menu.small.getLineHeight() - viewY));
		}
		if (!(rightText == "")) {
			drawer.drawText(g, menu.hud, 0x00FFFFFF, rightText, (short) (-viewX + getWidth()),
					(short) ((getHeight()) - menu.small.getLineHeight() - viewY));

		}
	}

	public void drawFrame(Graphics graphics) {
		{
			if (exiting) {
				return;
			}
			if (busy) {
				return;
			}
			// Each loader returns false until its stage is done, so successive frames walk through
			// images, intro images, tiles (with a progress bar) and the intro screen. Once the
			// intro is shown and a language is chosen, the state moves to the menu.
			if (state == 0) {
				if (!sprites.loadLoadingImages()) {
					drawer.drawTitleText(this, graphics);
				} else {
					if (!sprites.loadIntroImages(this)) {
						drawer.drawTitleText(this, graphics);
					} else {
						if (!sprites.loadTileImages(this)) {
							drawer.drawProgressBar(graphics, sprites.progress, this);
						} else {
							if (!sprites.introShown) {
								drawer.drawIntroScreen(this, graphics);
							} else {
								if (sprites.languageChosen) {
									state = 1;
									setStatusText(texts.selectText, "");
								}
							}
						}
					}
				}
				// The language menu is drawn on top of whatever loading stage is showing until a
				// language is picked.
				if (!sprites.languageChosen) {
					drawer.drawLanguageMenu(this, graphics);
				}
			} else if (state == 1)
			{
				viewX = 0;
				viewY = 0;
				menu.cursor.draw(graphics);

			} else if (state == 2)
			{
				logic.draw(this, graphics);
				// animFrame cycles 0..frameTotal of the gauge sprite: with 5 frames it runs
				// 0,1,...,5,0.
				if (animFrame < sprites.gaugeSprite.sprite.frameTotal) {
					animFrame++;
				} else {
					animFrame = 0;
				}

			} else if (state == 3)
			{
				helpAtEnd = drawer.drawHelpPage(this, graphics, helpPage,
						helpLine);
			} else if (state == 4)
			{
				drawer.drawCreditsScreen(this, graphics);
			} else if (state == 5 || state == 6) {
				drawer.drawConfirmScreen(this, graphics);
			} else if (state == 7) {
				// State 7 is the pause screen. Once a key has been pressed it waits resumeDelay
				// frames, then returns to the state saved by enterPause.
				if (resumePending) {
					if (resumeCounter < resumeDelay) {
						resumeCounter++;
					} else {
						busy = false;
						resumePending = false;
						state = previousState;
					}
				}
				drawer.drawPauseScreen(this, graphics);
			}

			// A queued track starts only outside loading and pause, and only with sound on;
			// otherwise trackDirty stays set for later.
			if (state > 0 && state != 7) {
				// Music resumes only outside pause and only when soundOn is set.
				if (trackDirty && progress.soundOn) {
					tracks[currentTrack].play();
					trackDirty = false;
				}
			}

			if (state != 7) {
				drawStatusBar(graphics);
			}
		}
	}

	public void enterPause() {
		tracks[currentTrack].stop();
		trackDirty = true;
		// The state is saved only on the first entry, so a second hideNotify while paused does not
		// overwrite previousState with 7.
		if (state != 7) {
			previousState = state;
			state = 7;
		}
		resumePending = false;

	}

	public void clearBusyFlag() {
		// busy stays set during pause; the pause exit in drawFrame clears it itself.
		if (state != 7) {
			busy = false;
		}
	}

	public void handlePress(int key) {
		if (state == 7) {
			// The first key press in pause starts the countdown, and later presses do not restart
			// it.
			if (!resumePending) {
				resumePending = true;
				resumeCounter = 0;
			}
			return;
		}
		if (ignoreKeys || exiting || busy) {
			return;
		}

		// Keys 1-5 set language 1-5 and load text table 0-4. Other keys leave the language
		// unchosen, but the state is saved anyway.
		if (!sprites.languageChosen) { // language not chosen yet

			switch (key) {
			case GameCanvas.KEY_NUM1: {
				sprites.languageChosen = true;
				repaint();
				progress.language = 1;
				texts.loadText(0);
				break;
			}
			case GameCanvas.KEY_NUM2: {
				sprites.languageChosen = true;
				repaint();
				progress.language = 2;
				texts.loadText(1);
				break;
			}
			case GameCanvas.KEY_NUM3: {
				sprites.languageChosen = true;
				repaint();
				progress.language = 3;
				texts.loadText(2);
				break;
			}
			case GameCanvas.KEY_NUM4: {
				sprites.languageChosen = true;
				repaint();
				progress.language = 4;
				texts.loadText(3);
				break;
			}
			case GameCanvas.KEY_NUM5: {
				sprites.languageChosen = true;
				repaint();
				progress.language = 5;
				texts.loadText(4);
				break;
			}
			}
			progress.saveState(this);
			return;
		} else if (exiting || state == 0) {
			if (state == 0) {
				// In state 0 a key jumps a running intro timer to its full duration.
				if (drawer.introTimer != 0) {
					drawer.introTimer = drawer.introDuration;
				}
			}
			sprites.paused = true;
			return;
		} else if (state == 1) {
			menu.cursor.handleKey(key, true);
			return;
		} else if (state == 3) {
			menu.handleNavigation(this, key);
		} else if (state == 4) {
			menu.handleBack(this, key);
			return;
		} else if (state == 2) {
			logic.handleKeyPress(this, key);
		}
		return;
	}

	public void handleRelease(int key) {
		// A swallowed release also clears ignoreKeys, so only the next release is skipped.
		if (ignoreKeys || busy) {
			ignoreKeys = false;
			return;
		}
		if (exiting) {
			try {
				midlet.destroyApp(true);
			} catch (MIDletStateChangeException e) {
			}
		} else if (state == 5) {
			// -6 returns to the menu and -7 confirms quitting; other keys do nothing here.
			if (key == -6) {
				state = 1;
				setStatusText(texts.selectText, "");

			} else if (key == -7) {
				exiting = true;
				try {
					midlet.destroyApp(true);
				} catch (MIDletStateChangeException e) {
				}
			}
			return;
		} else if (state == 6) {
			if (key == -6) {
				state = 1;
				setStatusText(texts.selectText, texts.buttons[3]);

			} else if (key == -7) {
				// Confirming starts a level: it resets the intro map reveal, loads the level,
				// queues the game music and blanks the status bar.
				introMap.dotsShown = 0;
				introMap.revealing = true;
				progress.startLevel(this, sprites);
				logic.introPending = true;
				logic.homing = false;
				state = 2;
				switchTrack(1);
				setStatusText("", "");
				return;
			}
			return;
		} else if (state == 2) {
			logic.releaseKey(this, key);
		}
	}

	public void switchTrack(int to) {
		// With sound off, only the index is recorded, so the right track plays once sound is on
		// and trackDirty is set.
		if (!progress.soundOn) {
			currentTrack = to;
			return;
		}
		// Asking for the track that is already playing keeps it running instead of restarting it.
		if (currentTrack == to && tracks[currentTrack].isPlaying()) {
			return;
		}
		tracks[currentTrack].stop();
		currentTrack = to;
		trackDirty = true;
	}

	public void start() {
		thread = new Thread(this);
		thread.start();
		clearBusyFlag();
	}

	public void hideNotify() {
		enterPause();
	}

	public void paint(Graphics gn) {
		// The clip is fixed at 176x208 regardless of the canvas size.
		gn.setClip(0, 0, 176, 208);
		drawFrame(gn);
	}

	public void keyPressed(int keyCode) {
		switch (keyCode) {
		case -5:
			// -5 is remapped to -10 for both presses and releases, so the handlers see that key as
			// -10.
			keyCode = -10;
			break;
		}
		handlePress(keyCode);
	}

	public void keyReleased(int keyCode) {
		switch (keyCode) {
		case -5:
			keyCode = -10;
			break;
		}
		handleRelease(keyCode);
	}

}
