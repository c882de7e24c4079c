import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts Dua in MicroEmulator's headless host, once per test class, and presses its commands the
 * way the host does.
 */
public abstract class MidletHost
{
    static Dua dua;
    static Display display;

    @BeforeClass
    public static void startHost() throws Exception
    {
        Headless.main(new String[] {"--appclassloader", "system", "Dua"});
        long end = System.currentTimeMillis() + 10000;
        while(!(MIDletBridge.getCurrentMIDlet() instanceof Dua) && System.currentTimeMillis() < end)
        {
            Thread.sleep(20);
        }
        dua = (Dua)MIDletBridge.getCurrentMIDlet();
        display = Display.getDisplay(dua);
        waitForScreenOtherThan(null);
    }

    /**
     * Each test begins on the title screen, where the host's start and every resume put it.
     */
    @Before
    public void resume() throws Exception
    {
        Displayable before = display.getCurrent();
        dua.startApp();
        waitForScreenOtherThan(before);
    }

    /**
     * Waits until the host shows a screen other than before, and returns it.
     */
    static Displayable waitForScreenOtherThan(Displayable before) throws InterruptedException
    {
        long end = System.currentTimeMillis() + 5000;
        while((display.getCurrent() == before || display.getCurrent() == null) && System.currentTimeMillis() < end)
        {
            Thread.sleep(10);
        }
        return display.getCurrent();
    }

    /**
     * Presses the command labelled label on screen, through the host, and returns the next screen.
     */
    static Displayable press(Displayable screen, String label) throws Exception
    {
        Displayable before = display.getCurrent();
        MIDletBridge.getMIDletAccess(dua).getDisplayAccess().commandAction(command(screen, label), screen);
        return waitForScreenOtherThan(before);
    }

    static Displayable press(String label) throws Exception
    {
        return press(display.getCurrent(), label);
    }

    /**
     * Runs a search from the search form, reached through Search where the current screen is not
     * that form already, and returns the screen it leads to.
     */
    static Displayable search(String term, int option) throws Exception
    {
        Form form = display.getCurrent() instanceof Form ? (Form)display.getCurrent() : (Form)press("Search");
        for(int i = 0; i < form.size(); i++)
        {
            if(form.get(i) instanceof TextField)
            {
                ((TextField)form.get(i)).setString(term);
            } else
            if(form.get(i) instanceof ChoiceGroup)
            {
                ((ChoiceGroup)form.get(i)).setSelectedIndex(option, true);
            }
        }
        return press("Find");
    }

    static Command command(Displayable screen, String label) throws Exception
    {
        Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
        getCommands.setAccessible(true);
        Vector commands = (Vector)getCommands.invoke(screen);
        for(int i = 0; i < commands.size(); i++)
        {
            if(((Command)commands.elementAt(i)).getLabel().equals(label))
            {
                return (Command)commands.elementAt(i);
            }
        }
        throw new AssertionError(label + " is not on " + screen.getTitle());
    }
}
