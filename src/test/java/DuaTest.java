/*
 * Drives the running MIDlet with MidletHost's press, search and command helpers, and checks the
 * screens that come back. Each test starts on the title screen that resume puts up, so every path
 * begins with Start. A bare command call presses nothing: it only checks that the screen carries
 * that label, because command throws AssertionError when the label is missing.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

/**
 * The title screen, the index, the searches and the note, driven through Dua's own commands.
 */
public class DuaTest extends MidletHost
{
    @Test
    public void titleScreenShowsImageAndStart() throws Exception
    {
        Form title = (Form)display.getCurrent();
        assertEquals("Islamic Supplications (Dua)", title.getTitle());
        assertNotNull(((ImageItem)title.get(0)).getImage());
        // Start must be on the title screen. The other tests press it.
        command(title, "Start");
    }

    @Test
    public void startListsTheNinetyNineNamesWithTheirCommands() throws Exception
    {
        // Start leads to a List with one entry per text, /data/1.txt to /data/99.txt.
        List index = (List)press("Start");
        assertEquals(99, index.size());
        assertEquals("1. Morning & Evening", index.getString(0));
        assertEquals("99. Istikhara for marriage", index.getString(98));
        for(String label : new String[] {"Open", "Goto Supplication", "Search", "Important Note", "Exit"})
        {
            // Every one of these labels must be on the index.
            command(index, label);
        }
    }

    @Test
    public void subWordSearchCountsEveryOccurrence() throws Exception
    {
        press("Start");
        // Option 0 is the Sub Word search, so every occurrence counts, even inside longer words.
        List results = (List)search("RAIN", 0);
        // The title gives the total number of matches first and the number of texts second.
        assertEquals("'RAIN' found 3 times in 3 Supplications/Dua.", results.getTitle());
        assertEquals(3, results.size());
        assertEquals("61. Dua for rain", results.getString(0));
        assertEquals("63. At the time of rain", results.getString(1));
        assertEquals("64. Rain exceeding the limits", results.getString(2));
    }

    @Test(timeout = 10000)
    public void shortOrMissingTermBringsBackTheFormWithItsMessage() throws Exception
    {
        press("Start");
        Form form = (Form)search("ab", 0);
        assertEquals("Please enter the searching word having 3 or more characters. ", ((StringItem)form.get(0)).getText());
        // A term made only of spaces gets the same message as a short term.
        form = (Form)search("   ", 0);
        assertEquals("Please enter the searching word having 3 or more characters. ", ((StringItem)form.get(0)).getText());
        // search reuses the form already on screen, so this term is typed into the same form.
        form = (Form)search("qqq", 0);
        assertEquals("'qqq' is not found in Supplications/Dua. Please search another word.", ((StringItem)form.get(0)).getText());
    }

    @Test
    public void exactWordSearchCountsWholeWordsOnly() throws Exception
    {
        press("Start");
        // With the same term, Sub Word finds 8 texts and the exact-word search (option 1) finds 7.
        assertEquals(8, ((List)search("dua", 0)).size());
        List results = (List)search("dua", 1);
        assertEquals("'dua' found 7 times in 7 Supplications/Dua.", results.getTitle());
        for(int i = 0; i < results.size(); i++)
        {
            // Text 44 drops out, so its only "dua" must sit inside a longer word.
            assertTrue(!results.getString(i).startsWith("44."));
        }
        // A word at the very end of a text is whole too.
        assertEquals(3, ((List)search("rain", 1)).size());
    }

    @Test
    public void searchResultsOnTheIndexRebuildsTheLastList() throws Exception
    {
        press("Start");
        List results = (List)search("rain", 0);
        press("Index");
        List again = (List)press("Search Results");
        // A new List is built from the last search. The old one is not shown again.
        assertNotSame(results, again);
        assertEquals(results.getTitle(), again.getTitle());
        assertEquals(3, again.size());
        assertEquals("64. Rain exceeding the limits", again.getString(2));
    }

    @Test
    public void importantNoteShowsIconAndNote() throws Exception
    {
        press("Start");
        Form note = (Form)press("Important Note");
        assertNotNull(((ImageItem)note.get(0)).getImage());
        assertTrue(((StringItem)note.get(1)).getText().startsWith("Note - Must Recite Durood"));
        // Exit is only looked up here. Index is what gets pressed next, on the note itself.
        command(note, "Exit");
        assertTrue(press("Index") instanceof List);
    }

    @Test
    public void cancelOnPleaseWaitReturnsToAFreshIndex() throws Exception
    {
        List index = (List)press("Start");
        press("Open");
        // Open relabels the index, the same List object, as "Please Wait" before the page shows.
        assertEquals("Please Wait", index.getTitle());
        List fresh = (List)press(index, "Cancel");
        // Cancel builds a new index with all 99 entries, which still has Open.
        assertNotSame(index, fresh);
        assertEquals(99, fresh.size());
        command(fresh, "Open");
    }
}
