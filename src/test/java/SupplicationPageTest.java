/*
 * Opens pages three ways: Open from the index, the Goto form and View on a search result. Each
 * test checks the page's first line in lines, which holds the text's title. A further test checks
 * Dua's 96 glyph images pixel by pixel. It then doubles the shared Dua.charWidths so that a title
 * must wrap, and checks that every line fits the width and is as full as it can be.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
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
        // Entry 4 is the fifth name, so this opens /data/5.txt.
        index.setSelectedIndex(4, true);
        SupplicationPage page = (SupplicationPage)press("Open");
        assertEquals("5. Enter Toilet", page.lines.elementAt(0));
        assertEquals(4, ((List)press("Index")).getSelectedIndex());
    }

    /**
     * Types number into the Goto form's first item, a TextField, and presses Goto. The page reads
     * /data/number.txt.
     */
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
        // An empty number asks readText for /data/.txt. That resource is missing, so reading it
        // throws, and load shows the fallback text.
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
        // The page carries Search Results because the page was opened from a result list.
        results = (List)press("Search Results");
        assertEquals("'rain' found 3 times in 3 Supplications/Dua.", results.getTitle());
        press("View");
        // Index from a page clears inSearchResults and shows the full index.
        assertEquals(99, ((List)press("Index")).size());
    }

    @Test
    public void glyphsAreBuiltAndLongLinesWrapToTheScreen() throws Exception
    {
        press("Start");
        // One slot for each code from 160 to 255. The page draws code c with slot c - 160.
        assertEquals(96, Dua.glyphImages.length);
        for(int slot = 0; slot < 96; slot++)
        {
            assertEquals(8, Dua.glyphImages[slot].getWidth());
            assertEquals(16, Dua.glyphImages[slot].getHeight());
        }
        // Slot 0's entry 5 is 8: pixel row 4, column 4, dark green on a clear background. Slot 80,
        // code 240, has 18 in entry 2: row 1, columns 3 and 6, in red.
        assertEquals(0xff175504, pixel(0, 4, 4));
        // Shifting by 24 leaves the alpha byte. 0 means the pixel next to the green one is
        // transparent.
        assertEquals(0, pixel(0, 4, 3) >>> 24);
        assertEquals(0xffff0000, pixel(80, 1, 3));

        // The widths that the page breaks by are doubled, so that this name no longer fits one line.
        for(int c = 0; c < Dua.charWidths.length; c++)
        {
            // charWidths is indexed by character code, so a width of 5 becomes 10 for every
            // character.
            Dua.charWidths[c] *= 2;
        }
        SupplicationPage page = gotoPage("35");
        // The doubled widths force at least one break.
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
            if(line + 1 < page.lines.size())
            {
                // Each line is as full as it can be.
                assertTrue(width + Dua.charWidths[((String)page.lines.elementAt(line + 1)).charAt(0)] > page.getWidth());
            }
        }
        // Joined back together, the lines give the whole text, so no character is lost or repeated
        // at a break.
        assertEquals("35. Seeing a Muslim in new clothes", text.toString());
    }

    private static int pixel(int slot, int row, int column)
    {
        int[] argb = new int[1];
        // Reads the single ARGB pixel at column, row into argb[0].
        Dua.glyphImages[slot].getRGB(argb, 0, 1, column, row, 1, 1);
        return argb[0];
    }
}
