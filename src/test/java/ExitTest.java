import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Exit ends the MIDlet for good, so it runs in a host of its own.
 */
public class ExitTest extends MidletHost
{
    @Test
    public void exitEndsTheMidlet() throws Exception
    {
        press("Start");
        press("Exit");
        assertNotSame(dua, MIDletBridge.getCurrentMIDlet());
    }
}
