/*
 * Reads a whole classpath resource into a byte array in 1024-byte chunks. It returns null when the
 * resource is not found or an IOException interrupts reading, since data is assigned only after
 * the loop completes.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public class ResourceReader {
	public static boolean loaded = false;
	private static Hashtable imageCache = new Hashtable();
	private static Hashtable textCache = new Hashtable();
	public static String lastError = "";

	public static byte[] readResource(String name) {
		byte[] data = null;
		// The lookup goes through the Thread class, so a name without a leading / resolves
		// relative to that class's package.
		InputStream is = Thread.currentThread().getClass()
				.getResourceAsStream(name);

		if (is != null) {
			try {
				byte[] buffer = new byte[1024];

				ByteArrayOutputStream baos = new ByteArrayOutputStream();

				int ch;
				// The loop stops when read returns -1 at the end, or 0.
				while ((ch = is.read(buffer)) > 0) {
					baos.write(buffer, 0, ch);
				}
				data = baos.toByteArray();

				baos.close();
				baos = null;
				is.close();
			} catch (IOException ie) {
				ie.printStackTrace();
			}
		}

		return data;
	}
}
