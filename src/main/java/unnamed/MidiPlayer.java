/*
 * Wraps one looping MIDI Player built from a resource path and realized and prefetched in the
 * constructor. The volume is static and shared by every instance, and play pushes it to the player
 * on each start. play restarts from time 0 with an endless loop count. After a MediaException in
 * the constructor, player is null, so play and stop do nothing and isPlaying returns false.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class MidiPlayer {

	private Player player;
	private VolumeControl volumeControl;
	/**
	 * Shared by all instances: setVolume changes what each player uses the next time it starts,
	 * not a track that is already playing.
	 */
	private static int volume = 15;
	private String resourcePath;

	public MidiPlayer(String path) {
		resourcePath = path;
		try {
			InputStream in = Resources.loadResource(getClass(), path);
			if (player == null) {
				player = Manager.createPlayer(in, "audio/midi");
			}
			player.realize();
			player.prefetch();

			if (volumeControl == null) {
				volumeControl = (VolumeControl) player
						.getControl("VolumeControl");
			}
			in.close();
			in = null;
		} catch (IOException ioe) {
			System.out.println("IO Exception on create" + ioe.toString());
		} catch (MediaException me) {
			System.out
					.println("Media Exception on start" + me.toString());
			player = null;
			volumeControl = null;
		}
	}

	public void applyVolume() {
		volumeControl.setLevel(volume);
	}

	public void play() {
		if (player == null)
			return;
		// Stopping first lets a started player rewind to time 0 and begin again.
		stop();
		try {
			applyVolume();
			player.setMediaTime(0);
			// A loop count of -1 makes the player repeat until stopped.
			player.setLoopCount(-1);
			player.start();
		} catch (MediaException me) {
			System.out
					.println("Media Exception on start" + me.toString());
		}

	}

	public static int getVolume() {
		return volume;
	}

	public static void setVolume(int vol) {
		volume = vol;
	}

	public void stop() {
		if ((player != null)) {
			try {
				// stop is only issued to a player in the STARTED state.
				if (player.getState() == Player.STARTED) {
					player.stop();
				}
			} catch (MediaException me) {
				System.out
						.println("MediaException Exception on Stop"
								+ me.toString());
			}
		}
	}

	public boolean isPlaying() {
		if (player == null)
			return false;
		if (player.getState() == Player.STARTED) {
			return true;
		}
		return false;

	}
}
