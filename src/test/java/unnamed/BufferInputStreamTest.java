/*
 * Checks a stream over three bytes from index 2 of a six-byte array: it reads 30 first, resets to
 * its mark, and skips and reads only within those three bytes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BufferInputStreamTest {

    @Test
    public void aStreamOverPartOfABufferReadsMarksAndSkipsWithinThatPart() throws Exception {
        BufferInputStream in = new BufferInputStream(new byte[] {10, 20, 30, 40, 50, 60}, 2, 3);
        assertEquals(30, in.read());
        in.mark(1);
        assertEquals(40, in.read());
        in.reset();
        assertEquals("reset goes back to the mark", 40, in.read());
        assertEquals("only 50 is left to skip", 1, in.skip(5));
        assertEquals(-1, in.read());
    }
}
