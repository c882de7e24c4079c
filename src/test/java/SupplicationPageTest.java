import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

/**
 * Opening a supplication's page from the index, Goto and a search result, and how it draws.
 */
public class SupplicationPageTest extends MidletHost
{
    @Test
    public void openShowsTheTextAndIndexKeepsTheSelection() throws Exception
    {
        List index = (List)press("Start");
        index.setSelectedIndex(4, true);
        SupplicationPage page = (SupplicationPage)press("Open");
        assertEquals("5. Enter Toilet", page.lines.elementAt(0));
        assertEquals(4, ((List)press("Index")).getSelectedIndex());
    }

    static SupplicationPage gotoPage(String number) throws Exception
    {
        Form form = (Form)press("Goto Supplication");
        ((TextField)form.get(0)).setString(number);
        return (SupplicationPage)press("Goto");
    }

    @Test
    public void gotoOpensThePageOrSaysTheDataIsMissing() throws Exception
    {
        press("Start");
        assertEquals("7. Wudu Beginning", gotoPage("7").lines.elementAt(0));
        press("Index");
        assertEquals("Unable to load Data", gotoPage("").lines.elementAt(0));
    }

    @Test
    public void viewOpensAResultAndReturnsToTheListOrTheIndex() throws Exception
    {
        press("Start");
        List results = (List)search("rain", 0);
        results.setSelectedIndex(1, true);
        SupplicationPage page = (SupplicationPage)press("View");
        assertEquals("63. At the time of rain", page.lines.elementAt(0));
        results = (List)press("Search Results");
        assertEquals("'rain' found 3 times in 3 Supplications/Dua.", results.getTitle());
        press("View");
        assertEquals(99, ((List)press("Index")).size());
    }

    @Test
    public void glyphsAreBuiltAndLongLinesWrapToTheScreen() throws Exception
    {
        press("Start");
        assertEquals(96, Dua.glyphImages.length);
        int[] pixels = new int[128];
        for(int slot = 0; slot < 96; slot++)
        {
            Image glyph = Dua.glyphImages[slot];
            assertEquals(8, glyph.getWidth());
            assertEquals(16, glyph.getHeight());
            glyph.getRGB(pixels, 0, 8, 0, 0, 8, 16);
            for(int i = 0; i < 128; i++)
            {
                assertTrue(pixels[i] >>> 24 == 0 || pixels[i] == (slot >= 80 ? 0xffff0000 : 0xff175504));
            }
        }
        // Slot 0's entry 5 is 8: pixel row 4, column 4.
        Dua.glyphImages[0].getRGB(pixels, 0, 8, 0, 0, 8, 16);
        assertEquals(0xff175504, pixels[4 * 8 + 4]);

        // The widths that the page breaks by are doubled, so that this name no longer fits one line.
        for(int c = 0; c < Dua.charWidths.length; c++)
        {
            Dua.charWidths[c] *= 2;
        }
        SupplicationPage page = gotoPage("35");
        assertTrue(page.lines.size() > 1);
        StringBuffer text = new StringBuffer();
        for(int line = 0; line < page.lines.size(); line++)
        {
            String chars = (String)page.lines.elementAt(line);
            int width = 0;
            for(int i = 0; i < chars.length(); i++)
            {
                width += Dua.charWidths[chars.charAt(i)];
            }
            assertTrue(width <= page.getWidth());
            text.append(chars);
        }
        assertEquals("35. Seeing a Muslim in new clothes", text.toString());
    }
}
