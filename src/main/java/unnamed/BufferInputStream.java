/*
 * Serves bytes from the slice buffer[offset .. offset+count) as an InputStream. position is an
 * absolute index into buffer, not a count from the slice start. The read methods and skip stop at
 * the slice end, mark saves position, and reset returns to it.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class BufferInputStream extends InputStream {

	public byte[] buffer;
	public int offset;
	public int count;

	public int position;
	public int markPosition;

	public int available() throws IOException {
		// Bytes left in the slice: offset 10, count 20, position 15 gives 20 - 5 = 15.
		return count - (position - offset);
	}

	public void close() throws IOException {
		// Drops the array reference and asks for a collection.
		buffer = null;
		System.gc();
	}

	public synchronized void mark(int readlimit) {
		if (readlimit > count) {
			readlimit = count;
		}

		// The read limit is clamped but not enforced; reset() returns to the marked position.
		markPosition = position;
	}

	public boolean markSupported() {
		return true;
	}

	public int read() throws IOException {
		int c = -1;

		if (!atEnd()) {
			++position;
			// The mask maps signed bytes to 0..255, so a 0xFF byte reads as 255 and -1 stays free
			// to mean end of data.
			c = buffer[position - 1] & 0xFF;
		}

		return c;
	}

	public int read(byte[] b, int off, int len) throws IOException {
		int x = 0;

		for (int i = 0; i < len; i++) {
			if (atEnd()) {
				break;
			}

			b[off + i] = buffer[position++];
			x++;
		}

		// -1 comes back only when nothing was copied and the slice is used up; len 0 before the
		// end returns 0.
		if ((atEnd()) && (x == 0)) {
			return -1;
		}
		return x;
	}

	public int read(byte[] b) throws IOException {
		return read(b, 0, b.length);
	}

	public synchronized void reset() throws IOException {
		position = markPosition;
	}

	public long skip(long n) throws IOException {
		// The end is offset + count, the same as in atEnd().
		if (position + n > offset + count) {
			// Clamps to the slice end: offset 0, count 10, position 8, skip 5 returns 2 and leaves
			// position at 10.
			long skipped = offset + count - position;
			position = offset + count;
			return skipped;
		}
		
		position += n;
		return n;
	}

	private boolean atEnd() {
		return position >= offset + count;
	}

	public BufferInputStream(byte[] buf) {
		this(buf, 0, buf.length);
	}

	public BufferInputStream(byte[] bytes, int off, int len) {
		buffer = bytes;
		offset = off;
		count = len;
		// Both cursors start at off rather than 0, so mark/reset and available work in absolute
		// indices.
		position = offset;
		markPosition = offset;
	}
}
