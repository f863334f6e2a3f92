package wb.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static wb.games.Phone.*;

import org.junit.Test;

public class MenusTest {

    @Test
    public void theLanguageChosenAtStartIsSavedAndSkipsTheListNextTime() throws Exception {
        start();
        assertEquals(0, num("canvas.state"));
        assertFalse("the language list shows", bool("canvas.sprites.started"));
        key('3');
        assertTrue(bool("canvas.sprites.started"));
        assertEquals(3, num("canvas.progress.saveFlags"));
        assertEquals("Play", ((String[]) get("canvas.menu.optionTexts"))[0]);

        restart();
        assertTrue("no language list at the next start", bool("canvas.sprites.started"));
        assertEquals(3, num("canvas.progress.saveFlags"));
        waitFor("the main menu without a key", () -> num("canvas.state") == 1);
    }
}
