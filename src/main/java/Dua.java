/*
 * Runs a phone application that lists 99 numbered supplications, opens one by number, and searches
 * bundled text resources for a word. Every screen change goes through commandAction, which
 * identifies the pressed command by reference and calls one of the screen builders. Those builders
 * share one form field, the index and result lists, and the search state, so they strip leftover
 * commands before adding their own. Start first checks a fixed cutoff date, then fills the static
 * glyph image and character width tables before the index is first shown. Opening an entry hands
 * its number, as a string, to a SupplicationPage built with a reference back to this object.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * The MIDlet is also the single listener for every screen it creates, so all commands arrive in
 * commandAction whichever form or list is current.
 */
public class Dua extends MIDlet
    implements CommandListener
{

    /**
     * Creates each command object once. Because commandAction compares commands by identity, these
     * final instances must be the exact ones added to screens. Priority 1 puts Open, Start, OK,
     * Goto, View, Find and Cancel ahead of the others where a device orders its menu by priority.
     */
    public Dua()
    {
        fileIcon = null;
        imageItem = new ImageItem("", null, ImageItem.LAYOUT_CENTER, "Unable to display image", ImageItem.BUTTON);
        searchFailed = false;
        copyExpired = false;
        hasSearchResults = false;
        inSearchResults = false;
        // The last argument is priority, where lower numbers are more important. Exit, at 6,
        // ranks last.
        exitCommand = new Command("Exit", Command.SCREEN, 6);
        openCommand = new Command("Open", Command.SCREEN, 1);
        cancelCommand = new Command("Cancel", Command.SCREEN, 1);
        indexCommand = new Command("Index", Command.SCREEN, 2);
        searchCommand = new Command("Search", Command.SCREEN, 4);
        searchResultsCommand = new Command("Search Results", Command.SCREEN, 4);
        noteCommand = new Command("Important Note", Command.SCREEN, 5);
        startCommand = new Command("Start", Command.SCREEN, 1);
        okCommand = new Command("OK", Command.SCREEN, 1);
        gotoSupplicationCommand = new Command("Goto Supplication", Command.SCREEN, 3);
        goCommand = new Command("Goto", Command.SCREEN, 1);
        viewCommand = new Command("View", Command.SCREEN, 1);
        findCommand = new Command("Find", Command.SCREEN, 1);
        // Non-interactive and continuously running, so it animates without progress updates.
        progressGauge = new Gauge("Searching ... Please Wait", false, Gauge.INDEFINITE, Gauge.CONTINUOUS_RUNNING);
        selectedIndex = 0;
    }

    /**
     * Called by the application manager on start and again on any resume. Each call builds a new
     * title form holding only the Start command, so the rest of the flow begins in commandAction.
     */
    public void startApp()
    {
        display = Display.getDisplay(this);
        form = new Form("Islamic Supplications (Dua)");
        imageItem = new ImageItem("", null, ImageItem.LAYOUT_CENTER, "Unable to display image", ImageItem.BUTTON);
        // A missing or unreadable title image is only printed to the console; the form is still
        // shown with Start, just without the picture.
        try
        {
            imagePath = "/images/title.png";
            Image img = Image.createImage(imagePath);
            imageItem.setImage(img);
            form.append(imageItem);
        }
        catch(IOException e)
        {
            System.out.println(e.getMessage());
        }
        form.addCommand(startCommand);
        form.setCommandListener(this);
        display.setCurrent(form);
    }

    /**
     * Builds a new index list on every call, because the Open and View handlers empty their list
     * into a wait screen. Setting supplicationPage to null drops the reference to the last opened
     * page.
     */
    final void showIndex()
    {
        supplicationPage = null;
        supplicationList = new List("Islamic Supplications (Dua)", List.IMPLICIT, duaNames, null);
        // With a null select command, picking an entry in this implicit list fires nothing; the
        // user must choose Open, which reads the highlighted index.
        supplicationList.setSelectCommand(null);
        // Puts the highlight back on the entry last opened with Open, or zero on first display, so
        // returning from a page lands where the user left.
        supplicationList.setSelectedIndex(selectedIndex, true);
        supplicationList.addCommand(openCommand);
        supplicationList.addCommand(gotoSupplicationCommand);
        supplicationList.addCommand(searchCommand);
        // Search Results is offered only after a search has found at least one match;
        // hasSearchResults is never cleared once set.
        if(hasSearchResults)
        {
            supplicationList.addCommand(searchResultsCommand);
        }
        supplicationList.addCommand(noteCommand);
        supplicationList.addCommand(exitCommand);
        supplicationList.setCommandListener(this);
        display.setCurrent(supplicationList);
    }

    /**
     * Builds a new search form each time, so the word field starts empty on every visit.
     */
    private void showSearchForm()
    {
        form = new Form("Islamic Supplications (Dua)");
        form.deleteAll();
        // The failure text reads the previous search field, which still holds the rejected word;
        // the new, empty field is created further down, so moving that creation above this block
        // would lose the word. After searching "ab", the trimmed length 2 gives the
        // three-character hint. A five-letter word with no hits gets the not found message quoting
        // it.
        if(searchFailed)
        {
            if(searchField.getString().trim().length() <= 2)
            {
                form.append("Please enter the searching word having 3 or more characters. ");
            } else
            {
                form.append((new StringBuffer()).append("'").append(searchField.getString()).append("' is not found in Supplications/Dua. Please search another word.").toString());
            }
        }
        searchField = new TextField("Search word:", "", 15, TextField.ANY);
        searchOptions = new ChoiceGroup("Search Options", ChoiceGroup.EXCLUSIVE);
        searchOptions.append("Sub Word", null);
        searchOptions.append("Exact Word", null);
        form.append(searchField);
        form.append(searchOptions);
        // The general hint appears only when there is no failure; after a failure the error
        // message takes its place at the top.
        if(!searchFailed)
        {
            form.append("\n Search any word in Supplications/Dua having 3 or more characters.");
        }
        removeFormCommands();
        form.addCommand(findCommand);
        form.addCommand(indexCommand);
        form.setCommandListener(this);
        display.setCurrent(form);
    }

    /**
     * Runs the whole search inside the command callback, then shows either the result list or the
     * search form with a failure message. A term of 2 characters or fewer, spaces around it not
     * counted, is rejected before any text is read.
     */
    private void performSearch()
    {
        if(searchField.getString().trim().length() <= 2)
        {
            searchFailed = true;
            showSearchForm();
            return;
        }
        // From here the same form becomes the wait screen: its items are cleared, the gauge is
        // added, and Cancel replaces Find and Index before the scan starts.
        form.deleteAll();
        // A new engine per search. It stays referenced after this method returns, so
        // showSearchResults can rebuild the list from its totalMatches, matchedFiles and
        // matchedIds.
        searchEngine = new SearchEngine();
        // append returns the gauge's item position, which is kept so the gauge can be deleted by
        // position once the search ends.
        progressIndex = form.append(progressGauge);
        form.removeCommand(findCommand);
        form.removeCommand(indexCommand);
        removeFormCommands();
        form.addCommand(cancelCommand);
        form.setCommandListener(this);
        display.setCurrent(form);
        // Option 0 is Sub Word, the first entry appended to searchOptions; any other selection
        // hands the trimmed word to the engine's exact word search.
        if(searchOptions.getSelectedIndex() == 0)
        {
            // Sub word search: counts every occurrence of the word in each of the 99 texts
            String word = searchField.getString().trim().toLowerCase();
            // The word is trimmed and lowercased, and each text is lowercased below, so matching
            // ignores case: "Mercy" finds "mercy".
            searchEngine.totalMatches = 0;
            searchEngine.searchDone = 0;
            searchEngine.matchedFiles = 0;
            searchEngine.searchFrom = 0;
            searchEngine.matchIndex = -1;
            // Resources /data/1.txt to /data/99.txt line up with duaNames, so file number n is
            // entry n, shown at list index n - 1.
            for(int fileNo = 1; fileNo <= 99; fileNo++)
            {
                // For a missing resource, getResourceAsStream returns null. The read on it then
                // throws inside the try and is caught below, so that file adds nothing to the
                // counters.
                InputStream inputStream = searchEngine.getClass().getResourceAsStream((new StringBuffer()).append("/data/").append(fileNo).append(".txt").toString());
                try
                {
                    // fileMatchCount restarts at 1 for each file, so only the first hit in this
                    // file records the file number.
                    searchEngine.fileMatchCount = 1;
                    searchEngine.buffer = new StringBuffer();
                    // Reads one byte at a time and casts each to a char, so every byte becomes one
                    // char with no charset decoding.
                    while((searchEngine.readChar = inputStream.read()) != -1)
                    {
                        searchEngine.buffer.append((char)searchEngine.readChar);
                    }
                    inputStream.close();
                    searchEngine.text = searchEngine.buffer.toString();
                    searchEngine.text = searchEngine.text.trim();
                    searchEngine.text = searchEngine.text.toLowerCase();
                    searchEngine.searchFrom = 0;
                    searchEngine.matchIndex = -1;
                    searchEngine.searchDone = 0;
                    // Finds every non-overlapping occurrence: after a hit, the next search starts
                    // just past it. For example, the word "aa" in "aaaa" matches at 0 and 2,
                    // adding 2 to totalMatches and recording the file once.
                    while(searchEngine.searchDone == 0)
                    {
                        searchEngine.matchIndex = searchEngine.text.indexOf(word, searchEngine.searchFrom);
                        // This is computed before the check; when indexOf returns -1 the value
                        // goes unused because the loop ends.
                        searchEngine.searchFrom = searchEngine.matchIndex + word.length();
                        if(searchEngine.matchIndex >= 0)
                        {
                            // the first match in a text records that text as a result
                            if(searchEngine.fileMatchCount == 1)
                            {
                                // matchedFiles is incremented before the store, so slot 0 of
                                // matchedIds stays unused and results occupy slots 1 to
                                // matchedFiles; the display loops count from 1 for this reason.
                                searchEngine.matchedFiles++;
                                searchEngine.matchedIds[searchEngine.matchedFiles] = String.valueOf(fileNo);
                            }
                            searchEngine.totalMatches++;
                            searchEngine.searchDone = 0;
                            searchEngine.fileMatchCount++;
                            continue;
                        }
                        searchEngine.searchDone = 1;
                    }
                    // Drops this file's buffer before the next file is read, so only one text is
                    // held at a time.
                    searchEngine.buffer = null;
                }
                catch(Exception e)
                {
                    searchEngine.buffer.append("Unable to load Data");
                }
            }
        }
        else
        {
            // The exact word branch is left to SearchEngine. The display below reads only
            // totalMatches, matchedFiles and matchedIds, so that method has to fill them in the
            // same 1-based way.
            searchEngine.searchExactWord(searchField.getString().trim());
        }
        // Removes the gauge by its saved position, then clears Cancel and the rest of the form
        // before the outcome screen is built.
        form.delete(progressIndex);
        form.removeCommand(cancelCommand);
        removeFormCommands();
        form.deleteAll();
        // Any positive total shows the result list; zero marks the search as failed and returns to
        // the search form with the not found message.
        if(searchEngine.totalMatches > 0)
        {
            hasSearchResults = true;
            inSearchResults = true;
            searchResultList = new List("Search in Supplications/Dua", List.IMPLICIT);
            // If "mercy" is found 5 times in 3 files, the title reads 'mercy' found 5 times in 3
            // Supplications/Dua. The quoted word is the field text as typed, untrimmed.
            searchResultList.setTitle((new StringBuffer()).append("'").append(searchField.getString()).append("' found ").append(searchEngine.totalMatches).toString()+" times in "+searchEngine.matchedFiles+" Supplications/Dua.");
            for(int i = 1; i <= searchEngine.matchedFiles; i++)
            {
                // Each stored file number maps back to its name: matchedIds "7" gives duaNames[6],
                // "7. Wudu Beginning". In the sub word branch, entries appear in ascending file
                // order because files are scanned from 1 to 99.
                searchResultList.append(duaNames[Integer.parseInt(searchEngine.matchedIds[i]) - 1], null);
            }

            // As in the index, a null select command means only View opens an entry.
            searchResultList.setSelectCommand(null);
            searchResultList.addCommand(viewCommand);
            searchResultList.addCommand(searchCommand);
            searchResultList.addCommand(indexCommand);
            searchResultList.setCommandListener(this);
            display.setCurrent(searchResultList);
        } else
        {
            searchFailed = true;
            showSearchForm();
        }
        // Only the text fields are cleared; the counters and ids stay, which showSearchResults
        // relies on.
        searchEngine.buffer = null;
        searchEngine.text = null;
    }


	/**
	 * Rebuilds the last result list from the kept engine state when Search Results is chosen on
	 * the index, repeating the display part of performSearch. The title quotes the current search
	 * field, which holds the last searched word unless the search form has been opened again
	 * since.
	 */
	public final void showSearchResults()
	
    {
        form.deleteAll();
        removeFormCommands();
        if(searchEngine.totalMatches > 0)
        {
            hasSearchResults = true;
            inSearchResults = true;
            searchResultList = new List("Search in Supplications/Dua", List.IMPLICIT);
            searchResultList.setTitle((new StringBuffer()).append("'").append(searchField.getString()).append("' found ").append(searchEngine.totalMatches).toString()+" times in "+searchEngine.matchedFiles+" Supplications/Dua.");
            for(int i = 1; i <= searchEngine.matchedFiles; i++)
            {
                searchResultList.append(duaNames[Integer.parseInt(searchEngine.matchedIds[i]) - 1], null);
            }

            searchResultList.setSelectCommand(null);
            searchResultList.addCommand(viewCommand);
            searchResultList.addCommand(searchCommand);
            searchResultList.addCommand(indexCommand);
            searchResultList.setCommandListener(this);
            display.setCurrent(searchResultList);
        } else
        {
            searchFailed = true;
            showSearchForm();
        }
    }

    /**
     * Removes the commands that handlers put on the shared form. Removing a command that is absent
     * has no effect, so callers need not know which screen used the form last.
     */
    private void removeFormCommands()
    {
        form.removeCommand(exitCommand);
        form.removeCommand(noteCommand);
        form.removeCommand(gotoSupplicationCommand);
        form.removeCommand(goCommand);
        form.removeCommand(startCommand);
        form.removeCommand(indexCommand);
        form.removeCommand(findCommand);
        form.removeCommand(openCommand);
        form.removeCommand(searchResultsCommand);
        form.removeCommand(cancelCommand);
    }

    /**
     * Has one branch per command, matched by reference to the fields created in the constructor; a
     * command not listed here is ignored. Each branch builds and shows the next screen itself.
     */
    public final void commandAction(Command command, Displayable displayable)
    {
		
        // Exit and OK both end the application; if exitApp throws, the handler just returns and
        // the application keeps running.
        if(command == exitCommand)
        {
            try
            {
                exitApp();
            }
            catch(MIDletStateChangeException e)
            {
                return;
            }
        }
        else
        if(command == okCommand)
        {
            try
            {
                exitApp();
            }
            catch(MIDletStateChangeException e)
            {
                return;
            }
        }
        else
        if(command == openCommand)
        {
            // Saved so the index can restore its highlight here. List positions are zero based
            // while page numbers start at 1, hence the + 1 below: position 0, "1. Morning &
            // Evening", opens page "1".
            selectedIndex = supplicationList.getSelectedIndex();
            form.deleteAll();
            supplicationList.deleteAll();
            supplicationList.removeCommand(openCommand);
            supplicationList.removeCommand(gotoSupplicationCommand);
            supplicationList.removeCommand(searchCommand);
            supplicationList.removeCommand(searchResultsCommand);
            supplicationList.removeCommand(noteCommand);
            supplicationList.removeCommand(exitCommand);
            // Turns the index list itself into a wait screen with only Cancel, and Cancel on it
            // rebuilds the index.
            supplicationList.setTitle("Please Wait");
            supplicationList.setSelectCommand(null);
            supplicationList.append("Please Wait ...",  null);
            supplicationList.addCommand(cancelCommand);
            supplicationList.setCommandListener(this);
            display.setCurrent(supplicationList);
            supplicationPage = new SupplicationPage(String.valueOf(selectedIndex + 1), this);
            // Open, Goto and View all follow the same order: construct the page, make it current,
            // then call load().
            display.setCurrent(supplicationPage);
            supplicationPage.load();
        }
        else
        if(command == goCommand)
        {
            form.deleteAll();
            form.removeCommand(goCommand);
            form.removeCommand(indexCommand);
            form.append("Please Wait ...");
            form.addCommand(cancelCommand);
            form.setCommandListener(this);
            display.setCurrent(form);
            // The typed text goes to the page unchanged; the numeric field allows at most two
            // digits, and the hint on the form states the 1 to 99 range.
            supplicationPage = new SupplicationPage(gotoField.getString(), this);
            display.setCurrent(supplicationPage);
            supplicationPage.load();
        }
        else
        if(command == gotoSupplicationCommand)
        {
            form = new Form("Islamic Supplications (Dua)");
            // NUMERIC with a maximum size of 2 keeps the input to digits, at most "99".
            gotoField = new TextField("Goto Supplication (Dua)", "", 2, TextField.NUMERIC);
            form.deleteAll();
            form.append(gotoField);
            form.append("\n Enter value between 1 and 99");
            removeFormCommands();
            form.addCommand(goCommand);
            form.addCommand(indexCommand);
            form.setCommandListener(this);
            display.setCurrent(form);
        }
        else
        if(command == findCommand)
        {
            performSearch();
        }
        else
        if(command == viewCommand)
        {
            // Result rows hold dua names rather than page positions, so the number is taken from
            // the text before the first "." in the row: "12. After praying in Masjid" gives "12".
            // Every name in duaNames has such a dot.
            selectedDuaNumber = searchResultList.getString(searchResultList.getSelectedIndex()).substring(0, searchResultList.getString(searchResultList.getSelectedIndex()).indexOf("."));
            form.deleteAll();
            searchResultList.deleteAll();
            searchResultList.removeCommand(viewCommand);
            searchResultList.removeCommand(searchCommand);
            searchResultList.removeCommand(indexCommand);
            searchResultList.setTitle("Please Wait");
            searchResultList.setSelectCommand(null);
            searchResultList.append("Please Wait ...", null);
            searchResultList.addCommand(cancelCommand);
            searchResultList.setCommandListener(this);
            display.setCurrent(searchResultList);
            supplicationPage = new SupplicationPage(selectedDuaNumber, this);
            display.setCurrent(supplicationPage);
            supplicationPage.load();
        }
        else
        if(command == searchCommand)
        {
            // Clearing searchFailed makes the new form show the general hint rather than an error.
            searchFailed = false;
            inSearchResults = false;
            showSearchForm();
        }
        else
        if(command == indexCommand)
        {
            inSearchResults = false;
            showIndex();
        }
        else
        if(command == cancelCommand)
        {
            // Cancel is offered on the index or result list turned wait screen and on the search
            // form while searching. In each case the index is rebuilt, and the old list is set to
            // null because showIndex creates a new one.
            form.deleteAll();
            supplicationList.removeCommand(cancelCommand);
            supplicationList.deleteAll();
            supplicationList = null;
            showIndex();
        }
        else
        if(command == noteCommand)
        {
            // The note screen offers Exit and Index; its icon is loaded on each visit, and a load
            // failure only drops the picture.
            form = new Form("Islamic Supplications (Dua)");
            form.deleteAll();
            imageItem = new ImageItem("", null, ImageItem.LAYOUT_CENTER, "Unable to display image", ImageItem.BUTTON);
            try
            {
                imagePath = "/images/fileicon.png";
                fileIcon = Image.createImage(imagePath);
                imageItem.setImage(fileIcon);
                form.append(imageItem);
            }
            catch(IOException e)
            {
                System.out.println(e.getMessage());
            }
            // Fixed note text, appended as one string item under the icon.
            form.append("Note - Must Recite Durood Before and After Any Dua\r\n Islamic Supplications (Dua) Version 5.3 Developed by Sample Softworks\r\n --------- \r\ninform your friends and family about this and our other islamic softwares. \r\n --------- \r\n More Islamic Software - Lot of Free Islamic Softwares are available in software.example website for your Computer and Mobile Phone.\r\n --------- \r\n Contact us: For any Question or Suggestion, Please contact us at contact@software.example\r\n --------- \r\n");
            removeFormCommands();
            form.addCommand(exitCommand);
            form.addCommand(indexCommand);
            form.setCommandListener(this);
            display.setCurrent(form);
        }
        else
        if(command == searchResultsCommand)
        {
            showSearchResults();
        }
        else
        if(command == startCommand)
        {
            // Pressed on the title screen: the date check comes first, and only if the copy has
            // not expired are the glyph and width tables built and the index shown.
            form = new Form("Islamic Supplications (Dua)");
            // expiry date of this copy
            Calendar calendar = Calendar.getInstance();
            // Numeric Calendar field codes: 2 is MONTH, counted from 0, 5 is DAY_OF_MONTH, 1 is
            // YEAR, and 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND. The moment is
            // therefore midnight at the start of that day in the default time zone.
            calendar.set(2, 11);
            calendar.set(5, 10);
            calendar.set(1, 7433);
            calendar.set(11, 0);
            calendar.set(12, 0);
            calendar.set(13, 0);
            calendar.set(14, 0);
            Date date1 = new Date();
            Date date2 = calendar.getTime();
            // Compares milliseconds since the epoch. At or past the cutoff, the form shows the
            // expiry message with OK as its only command, and OK ends the application.
            if(date1.getTime() >= date2.getTime())
            {
                copyExpired = true;
                form.deleteAll();
                form.append("Your copy has expired. Please get a free update from www.updates.example alongwith lot of other FREE Islamic Softwares.");
                removeFormCommands();
                form.addCommand(okCommand);
                form.setCommandListener(this);
                display.setCurrent(form);
            }
            // copyExpired is never reset, so once it is set the setup below is skipped.
            if(!copyExpired)
            {
                // Both static tables are filled before the index appears, and the index is the
                // first screen that offers a way to open a page.
                createGlyphImages();
                initCharWidths();
                showIndex();
            }
        }
    }

    /**
     * Nothing is released on pause; all screens and tables stay referenced.
     */
    public void pauseApp()
    {
    }

    /**
     * Sets to null the references to screens, tables and the engine, including the static arrays
     * duaNames, charWidths and glyphImages.
     */
    public void destroyApp(boolean unconditional)
    {
        display = null;
        form = null;
        supplicationList = null;
        imageItem = null;
        supplicationPage = null;
        searchResultList = null;
        duaNames = null;
        imagePath = null;
        fileIcon = null;
        charWidths = null;
        glyphImages = null;
        font = null;
        searchEngine = null;
    }

    /**
     * MIDP does not call destroyApp after notifyDestroyed, so cleanup runs here first, and then
     * the manager is told the application has finished.
     */
    private void exitApp() throws MIDletStateChangeException
    {
        destroyApp(true);
        notifyDestroyed();
        System.gc();
    }

    /**
     * Width in pixels of each character code from 0 to 126 in the font chosen by initCharWidths.
     * Being public and static, it can be read without this instance.
     */
    public static short charWidths[] = new short[127];
    private Display display;
    /**
     * The page being shown or loaded; it is replaced on each open and set to null when the index
     * is rebuilt.
     */
    private SupplicationPage supplicationPage;
    /**
     * One field reused for the title, search, goto, note and wait screens, which is why builders
     * remove leftover commands before adding their own.
     */
    private Form form;
    private List supplicationList;
    private List searchResultList;
    private String selectedDuaNumber;
    private String imagePath;
    private Image fileIcon;
    private ImageItem imageItem;
    private SearchEngine searchEngine;
    private TextField gotoField;
    private TextField searchField;
    /**
     * Chooses between the general hint and an error message in showSearchForm; it is set on a
     * short word or zero matches and cleared by Search.
     */
    private boolean searchFailed;
    private boolean copyExpired;
    private boolean hasSearchResults;
    /**
     * Set to true when a result list is built, and to false after Search or Index.
     */
    boolean inSearchResults;
    private final Command exitCommand;
    private final Command openCommand;
    private final Command cancelCommand;
    private final Command indexCommand;
    private final Command searchCommand;
    public final Command searchResultsCommand;
    private final Command noteCommand;
    private final Command startCommand;
    private final Command okCommand;
    private final Command gotoSupplicationCommand;
    private final Command goCommand;
    private final Command viewCommand;
    private final Command findCommand;
    private ChoiceGroup searchOptions;
    private final Gauge progressGauge;
    /**
     * The form position of the gauge during a search, used to delete it afterwards.
     */
    private int progressIndex;
    /**
     * Position last opened from the index with Open, restored as the highlight by showIndex.
     */
    private int selectedIndex;
    /**
     * Display names in page order: index n - 1 holds entry n, and the number before the dot is
     * what View passes to the page.
     */
    private static String duaNames[] = {
        "1. Morning & Evening", "2. Sleeping Difficulty", "3. Bad/Good Dream",
        "4. On awakening", "5. Enter Toilet", "6. Exit Toilet", "7. Wudu Beginning", "8. During Wudu",
        "9. Wudu Completion", "10. Fajr prayer", "11. Enter Masjid", "12. After praying in Masjid",
        "13. Athan Hearing", "14. Muazzin Hearing", "15. Witr prayer", "16. Forenoon prayer",
        "17. After Fajr & Maghrib", "18. Entering ones home", "19. Leaving House", "20. Market Entry",
        "21. Buying/Selling", "22. Before Meals", "23. After Meals", "24. Lifting Table Cloth", "25. Drinking milk",
        "26. Meal time at someone", "27. Leaving host's residence", "28. Drinking water", "29. Drinking Zam Zam",
        "30. Breaking Fast", "31. After Iftaar", "32. Iftaar at someone's place", "33. When Dressing",
        "34. Wearing new clothes", "35. Seeing a Muslim in new clothes", "36. Looking in mirror",
        "37. Bride Arrival", "38. New Animal Arival", "39. Congratulating Bridegroom",
        "40. Intention to be with wife", "41. Upon emission of sperm", "42. Child begins to talk",
        "43. Sighting New moon", "44. Duas concering journeys", "45. Someone's in difficulty",
        "46. Seeing a muslim laughing", "47. Fearing the enemy", "48. Enemy surrounds",
        "49. Before rising from a gathering", "50. When you're in difficulty", "51. Wealth Progression",
        "52. Dua for Night of Power", "53. Loving someone/when one helps", "54. When one sees things one loves",
        "55. Emotion fills the heart", "56. Something is lost", "57. When one talks too fast",
        "58. Eating new fruit of the season", "59. At time of anger", "60. Hearing a donkey or a dog",
        "61. Dua for rain", "62. When one sees heavy clouds", "63. At the time of rain",
        "64. Rain exceeding the limits", "65. At the time of thunder", "66. At the time of heavy wind",
        "67. Talbiya of Hajj", "68. Dua read at Arafat", "69. When making Tawaaf", "70. When making Qurbani",
        "71. When meeting another Muslim", "72. Returning Salaam", "73. Sneezing", "74. Hearing someone sneeze",
        "75. Upon thought of a bad omen", "76. Dua to pay off debts", "77. Dua after salaat of need",
        "78. Istikhara", "79. Visiting the sick", "80. For any calamity", "81. The cure of any illness",
        "82. To soothe ill children", "83. Dua when one is ill", "84. When death is eminent",
        "85. When soul leaving the body", "86. When soul has left the body", "87. Going to deceased's house",
        "88. When someone's child dies", "89. When burrying the dead", "90. When entering the cemetery",
        "91. When consoling someone", "92. At the time of fire", "93. When animal becomes sick",
        "94. For pain of the eye", "95. For kidney/uninary problems", "96. When fever/pain increases",
        "97. Dua on a burn injury", "98. When down/depressed", "99. Istikhara for marriage"
    };
	/**
	 * One 8 by 16 image per character code from 160 to 255, stored at code - 160 and filled by
	 * createGlyphImages.
	 */
	public static Image glyphImages[] = new Image[96];
    /**
     * The bold small system font whose character widths initCharWidths stores in charWidths.
     */
    public Font font;
    // 16 rows per glyph: the first entry is the last pixel row, 150 means an empty row and 123 stands for 1
    private static final short glyphData[] = {150, 150, 150, 150, 150, 8, 150, 150, 2, 3, 65, 65, 97, 126, 60, 150, 150, 150, 150,
            150, 150, 150, 150, 4, 8, 16, 28, 24, 150, 150, 150, 150, 150, 150, 150, 150, 150, 4, 8, 16, 28, 24, 150,
            24, 150, 150, 150, 150, 150, 150, 150, 124, 198, 192, 96, 48, 48, 150, 48, 48, 150, 150, 150, 150, 150, 150,
            150, 150, 150, 150, 150, 28, 54, 48, 30, 56, 150, 150, 150, 150, 150, 150, 60, 64, 8, 24, 24, 24, 24, 24,
            24, 24, 16, 150, 150, 150, 150, 150, 60, 64, 8, 24, 24, 24, 24, 24, 31, 15, 150, 150, 150, 150, 150, 8, 16,
            24, 16, 8, 24, 24, 24, 24, 24, 24, 16, 150, 150, 150, 150, 8, 16, 24, 16, 8, 24, 24, 24, 24, 31, 15, 150,
            150, 150, 150, 150, 150, 150, 4, 8, 12, 8, 2, 5, 9, 15, 7, 123, 6, 124, 56, 150, 150, 150, 8, 24, 24, 24,
            24, 24, 24, 24, 16, 8, 16, 24, 16, 150, 150, 150, 8, 24, 24, 24, 24, 24, 24, 31, 15, 16, 32, 48, 32, 150,
            150, 150, 150, 16, 32, 48, 34, 3, 123, 255, 254, 150, 150, 150, 150, 150, 150, 150, 150, 64, 128, 195, 135,
            8, 16, 158, 130, 194, 252, 120, 150, 150, 150, 150, 150, 150, 16, 32, 48, 32, 150, 67, 131, 193, 255, 126,
            150, 150, 150, 150, 8, 24, 24, 24, 24, 24, 24, 24, 24, 16, 150, 150, 150, 150, 150, 150, 8, 24, 24, 24, 24,
            24, 24, 31, 15, 150, 150, 150, 150, 150, 150, 150, 150, 150, 150, 150, 2, 3, 123, 255, 254, 150, 150, 8,
            150, 150, 150, 150, 150, 150, 150, 150, 66, 131, 129, 255, 126, 150, 150, 8, 150, 150, 150, 150, 5, 150,
            150, 6, 7, 9, 9, 15, 14, 150, 150, 150, 150, 150, 150, 150, 150, 36, 150, 150, 2, 3, 123, 255, 254, 150,
            150, 150, 150, 150, 150, 150, 150, 36, 150, 150, 66, 131, 129, 255, 126, 150, 150, 150, 150, 150, 150, 150,
            16, 150, 40, 150, 2, 3, 123, 255, 254, 150, 150, 150, 150, 150, 150, 150, 8, 150, 20, 150, 66, 131, 129,
            255, 126, 150, 150, 150, 150, 150, 150, 150, 150, 150, 150, 150, 24, 44, 6, 255, 254, 150, 150, 8, 150, 150,
            150, 150, 150, 150, 150, 150, 48, 76, 31, 35, 64, 72, 96, 127, 62, 150, 150, 150, 150, 150, 150, 150, 24,
            44, 6, 255, 254, 150, 150, 150, 150, 150, 150, 150, 150, 150, 150, 150, 48, 76, 31, 35, 64, 64, 96, 127, 62,
            150, 150, 150, 150, 16, 150, 150, 24, 44, 6, 255, 254, 150, 150, 150, 150, 150, 150, 150, 150, 8, 150, 150,
            48, 76, 31, 35, 64, 64, 96, 127, 62, 150, 150, 150, 150, 150, 150, 4, 6, 3, 33, 63, 30, 150, 150, 150, 150,
            150, 150, 150, 150, 16, 150, 4, 6, 3, 33, 63, 30, 150, 150, 150, 150, 150, 150, 150, 150, 150, 150, 150,
            150, 2, 3, 123, 123, 123, 6, 124, 56, 150, 150, 150, 150, 150, 4, 150, 150, 2, 3, 123, 123, 123, 6, 124, 56,
            150, 150, 150, 150, 150, 150, 150, 150, 123, 37, 255, 218, 150, 150, 150, 150, 150, 150, 150, 150, 150, 150,
            150, 150, 123, 37, 191, 154, 144, 144, 240, 96, 150, 150, 150, 150, 4, 150, 10, 150, 123, 37, 255, 218, 150,
            150, 150, 150, 150, 150, 150, 150, 4, 150, 10, 150, 123, 37, 191, 154, 144, 144, 240, 96, 150, 150, 150,
            150, 150, 150, 150, 6, 41, 49, 255, 222, 16, 150, 150, 150, 150, 150, 150, 150, 150, 150, 150, 6, 9, 49,
            191, 158, 144, 144, 240, 96, 150, 150, 150, 150, 4, 150, 150, 6, 41, 49, 255, 222, 16, 150, 150, 150, 150,
            150, 150, 150, 4, 150, 150, 6, 9, 49, 191, 158, 144, 144, 240, 96, 150, 150, 150, 32, 48, 32, 32, 38, 41,
            49, 255, 254, 150, 150, 150, 150, 150, 150, 150, 32, 50, 32, 32, 38, 41, 49, 255, 254, 150, 150, 150, 150,
            150, 150, 150, 150, 150, 150, 28, 34, 48, 24, 254, 252, 150, 150, 150, 150, 150, 150, 150, 150, 150, 28, 32,
            32, 30, 28, 32, 64, 64, 96, 127, 62, 150, 150, 150, 150, 150, 150, 150, 14, 31, 14, 255, 251, 150, 150, 150,
            150, 150, 150, 150, 150, 150, 150, 150, 28, 62, 28, 39, 67, 64, 96, 127, 62, 150, 150, 150, 16, 150, 150,
            28, 34, 48, 24, 254, 252, 150, 150, 150, 150, 150, 150, 16, 150, 150, 28, 32, 32, 30, 28, 32, 64, 64, 96,
            127, 62, 150, 150, 150, 150, 4, 150, 150, 14, 31, 14, 255, 251, 150, 150, 150, 150, 150, 150, 150, 150, 8,
            150, 150, 28, 62, 28, 39, 67, 64, 96, 127, 62, 150, 150, 150, 150, 150, 150, 150, 150, 150, 150, 255, 255,
            150, 150, 150, 150, 150, 150, 2, 150, 150, 2, 5, 9, 15, 123, 255, 254, 150, 150, 150, 150, 150, 150, 2, 150,
            150, 2, 5, 73, 143, 129, 255, 126, 150, 150, 150, 150, 150, 150, 9, 150, 150, 2, 5, 9, 15, 123, 255, 254,
            150, 150, 150, 150, 150, 150, 150, 150, 9, 150, 150, 2, 5, 9, 79, 71, 97, 126, 60, 150, 150, 150, 150, 123,
            6, 24, 48, 24, 6, 123, 255, 254, 150, 150, 150, 150, 150, 150, 150, 123, 3, 11, 19, 91, 147, 131, 255, 126,
            150, 150, 150, 150, 150, 150, 150, 123, 3, 3, 3, 3, 3, 3, 255, 254, 150, 150, 150, 150, 150, 150, 150, 123,
            3, 3, 3, 3, 3, 3, 67, 67, 99, 126, 60, 150, 150, 150, 150, 150, 150, 150, 150, 150, 6, 11, 249, 253, 6, 150,
            150, 150, 150, 150, 150, 150, 150, 150, 150, 150, 6, 59, 121, 109, 102, 96, 96, 64, 150, 150, 150, 150, 8,
            150, 150, 2, 3, 123, 255, 254, 150, 150, 150, 150, 150, 150, 150, 150, 150, 8, 150, 150, 2, 3, 65, 65, 97,
            126, 60, 150, 150, 150, 150, 150, 150, 150, 56, 28, 38, 25, 255, 238, 150, 150, 150, 150, 150, 150, 150,
            150, 150, 150, 6, 7, 9, 9, 15, 14, 150, 150, 150, 150, 150, 150, 150, 150, 150, 150, 2, 6, 10, 20, 255, 255,
            18, 14, 6, 150, 150, 150, 150, 150, 150, 150, 150, 2, 5, 9, 15, 7, 123, 6, 124, 56, 150, 150, 150, 150, 150,
            150, 3, 7, 8, 16, 158, 130, 194, 252, 120, 150, 150, 150, 150, 150, 150, 150, 150, 150, 150, 150, 67, 131,
            193, 255, 126, 150, 150, 150, 150, 150, 150, 150, 150, 2, 3, 123, 255, 254, 150, 150, 36, 150, 72, 150, 150,
            150, 150, 150, 3, 7, 8, 16, 158, 130, 194, 252, 120, 150, 72, 150, 150, 150, 150, 150, 150, 150, 150, 150,
            67, 131, 193, 255, 126, 150, 150, 150, 150, 150, 15, 16, 3, 3, 150, 150, 150, 123, 3, 150, 150, 150, 150,
            150, 150, 150, 16, 34, 51, 35, 150, 150, 150, 123, 3, 150, 150, 150, 150, 150, 150, 150, 150, 2, 3, 3, 150,
            150, 150, 123, 19, 32, 48, 32, 150, 150, 150, 150, 150, 2, 3, 3, 150, 150, 150, 123, 3, 150, 150, 150, 150,
            150, 150, 8, 12, 12, 8, 136, 200, 88, 48, 200, 240, 150, 150, 150, 150, 150, 150, 8, 24, 24, 24, 152, 216,
            124, 55, 227, 192, 150, 150, 150, 150, 150, 18, 36, 72, 150, 150, 150, 150, 150, 150, 150, 150, 150, 150,
            150, 150, 150, 18, 36, 72, 150, 150, 150, 150, 150, 255, 255, 150, 150, 150, 150, 150, 150, 102, 170, 238,
            68, 136, 150, 150, 150, 150, 150, 150, 150, 150, 150, 150, 150, 150, 150, 150, 150, 150, 150, 150, 150, 150,
            150, 150, 18, 36, 72, 150, 150, 2, 4, 8, 16, 150, 150, 150, 150, 150, 150, 150, 150, 150, 150, 150, 150, 2,
            4, 8, 16, 150, 150, 150, 150, 255, 255, 150, 150, 150, 150, 150, 150, 6, 10, 14, 4, 8, 150, 150, 150, 150,
            150, 150, 150, 150, 150, 150, 150, 6, 10, 14, 4, 8, 150, 150, 150, 255, 255, 150, 150, 150, 150, 150, 150,
            150, 150, 150, 150, 150, 150, 150, 150, 150, 150, 2, 4, 8, 16, 150, 150, 150, 150, 150, 150, 150, 150, 150,
            150, 255, 255, 150, 4, 8, 16, 150, 150, 2, 74, 52, 150, 150, 150, 150, 150, 150, 150, 150, 150, 150, 150,
            150, 150, 2, 74, 52, 150, 150, 150, 150, 150, 255, 255, 150, 150, 150, 150, 150, 150, 6, 2, 12, 150, 150,
            150, 150, 150, 150, 150, 150, 150, 150, 150, 150, 150, 6, 10, 12, 150, 150, 150, 150, 150, 255, 255, 150,
            150, 150, 150, 150, 150, 150, 8, 16, 24, 22, 7, 9, 9, 15, 14, 150, 150, 150, 150, 150, 16, 16, 16, 150, 150,
            150, 150, 150, 150, 150, 150, 150, 150, 150, 0};

    /**
     * For each of the 96 slots, reads the 16 entries of glyphData starting at index * 16 and turns
     * them into an 8 by 16 ARGB image, one entry per pixel row with bit 7 as the leftmost pixel.
     * Entries 1 to 15 fill rows 0 to 14, and entry 0 fills row 15.
     */
    private static void createGlyphImages()
    {
        for(short index = 0; index < 96; index++)
        {
            short code;
            Image image;
            if((code = (short)(index + 160)) < 160)
            {
                image = null;
            } else
            {
                int pixels[] = new int[128];
                // Parsed as (code - 160) << 4 because shift binds looser than subtraction, so
                // glyph k starts at k * 16; code 161 starts at entry 16.
                int offset = code - 160 << 4;
                // Codes 240 and up, slots 80 to 95, are painted opaque red, and the rest in opaque
                // 0xff175504. Pixels left at 0 are fully transparent because createRGBImage below
                // processes alpha.
                int color = code >= 240 ? 0xffff0000 : 0xff175504;
                for(short row = 1; row < 16; row++)
                {
                    short rowBits;
                    // The markers 150 and 123 become row values 0 and 1; any other entry is used
                    // as the bit pattern itself.
                    if(glyphData[offset + row] == 150)
                    {
                        rowBits = 0;
                    } else
                    if(glyphData[offset + row] == 123)
                    {
                        rowBits = 1;
                    } else
                    {
                        rowBits = glyphData[offset + row];
                    }
                    // Fills columns from 7 down to 0 while shifting right, so the lowest bit lands
                    // in the rightmost column: a row value of 24, binary 00011000, lights columns
                    // 3 and 4.
                    for(int bit = 7; bit >= 0; bit--)
                    {
                        // (row - 1 << 3) is (row - 1) * 8, the start of pixel row row - 1 in the
                        // 8-wide array.
                        pixels[bit + (row - 1 << 3)] = (rowBits & 1) != 1 ? 0 : color;
                        rowBits >>= 1;
                    }

                }

                short lastRowBits;
                if(glyphData[offset] == 150)
                {
                    lastRowBits = 0;
                } else
                if(glyphData[offset] == 123)
                {
                    lastRowBits = 1;
                } else
                {
                    lastRowBits = glyphData[offset];
                }
                for(int bit = 7; bit >= 0; bit--)
                {
                    // 120 is 15 * 8, the start of the bottom pixel row, which takes entry 0 of the
                    // glyph.
                    pixels[bit + 120] = (lastRowBits & 1) != 1 ? 0 : color;
                    lastRowBits >>= 1;
                }
		// Width 8 and height 16 with alpha processing on; the 128-entry pixel array is exactly 8
		// times 16.
		image = Image.createRGBImage(pixels, 8, 16, true);
            }
            glyphImages[index] = image;
        }

    }

    /**
     * Measures each character with the bold small system font, keeps that font in the font field,
     * and stores the widths in the static table.
     */
    private void initCharWidths()
    {
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        // Only codes below 127 are measured, matching the 127 slots of charWidths.
        for(short ch = 0; ch < 127; ch++)
        {
            charWidths[ch] = (short)font.charWidth((char)ch);
        }

    }

}
