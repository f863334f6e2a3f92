/*
 * Entry point of the MIDlet: startApp hands this MIDlet to Resources and calls startGame, which
 * shows the GameContext canvas and starts it once, and destroyApp saves the canvas's progress
 * before reporting destruction.
 */
package wb.games;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.GameContext;
import unnamed.Resources;

public class CannonballFolliesIII extends MIDlet {
 public Display display;
 public boolean isRunning = false;
 public GameContext canvas = new GameContext(this);
 public CannonballFolliesIII() {}
 public void startGame() throws MIDletStateChangeException {
  // startApp can run again after a pause, so this flag stops the canvas from being shown and
  // started twice.
  if (isRunning)
   return;
  isRunning = true;
  display = Display.getDisplay(this);
  display.setCurrent(canvas);
  canvas.start();
 }
 public void pauseApp() {}
 public void destroyApp(boolean unconditional) throws
  MIDletStateChangeException {
  // Progress is saved first, as notifyDestroyed ends the MIDlet.
  canvas.progress.saveState(canvas);
  notifyDestroyed();
 }
 public void startApp() throws MIDletStateChangeException {
  Resources.setMidlet(this);
  startGame();
 }
}
