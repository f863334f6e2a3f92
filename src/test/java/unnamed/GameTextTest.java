/*
 * Checks that configure rebuilds the group item tables on every call, so repeated flags keep their
 * sizes, other flags give six rows, and the first flags bring the full set back unchanged.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class GameTextTest {

    @Test
    public void eachMenuLayoutStartsAfreshAndTheSmallAlphabetTrimsItOnce() {
        GameText text = new GameText();
        int[] first = sizes(text.groupItems);
        text.configure(true, true, false, true);
        assertArrayEquals("a second call", first, sizes(text.groupItems));
        text.configure(false, false, false, true);
        assertArrayEquals("the six-row set", new int[] {5, 2, 1, 1, 2, 5}, sizes(text.groupItems));
        text.configure(true, true, false, true);
        assertArrayEquals("back to the full set", first, sizes(text.groupItems));
    }

    /**
     * Row lengths only, so two layouts compare by shape alone.
     */
    private static int[] sizes(byte[][] tables) {
        int[] sizes = new int[tables.length];
        for (int i = 0; i < tables.length; i++) {
            sizes[i] = tables[i].length;
        }
        return sizes;
    }
}
