import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * Shows the text of one supplication, /data/N.txt, in lines that fit the screen width. Characters
 * below 127 are drawn in Dua's font, and characters 160 to 255 with Dua's glyph images.
 */
public class SupplicationPage extends Canvas
    implements CommandListener
{

    /**
     * number is the page's number as a string, "1" to "99", or whatever the Goto field holds.
     */
    public SupplicationPage(String number, Dua dua)
    {
        this.number = number;
        this.dua = dua;
        lines = new Vector();
        indexCommand = new Command("Index", Command.SCREEN, 2);
        addCommand(indexCommand);
        if(dua.inSearchResults)
        {
            addCommand(dua.searchResultsCommand);
        }
        setCommandListener(this);
    }

    /**
     * Reads the text the way Dua's Sub Word search does, each byte one char, breaks it into lines
     * and repaints. A text that can't be read shows "Unable to load Data" instead.
     */
    public void load()
    {
        String text;
        try
        {
            text = SearchEngine.readText(number);
        }
        catch(Exception e)
        {
            text = "Unable to load Data";
        }
        lines.removeAllElements();
        int lineStart = 0;
        int lineWidth = 0;
        for(int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            if(c == '\n')
            {
                lines.addElement(text.substring(lineStart, i));
                lineStart = i + 1;
                lineWidth = 0;
                continue;
            }
            lineWidth += charWidth(c);
            // A character that would cross the right edge starts the next line.
            if(lineWidth > getWidth() && i > lineStart)
            {
                lines.addElement(text.substring(lineStart, i));
                lineStart = i;
                lineWidth = charWidth(c);
            }
        }
        lines.addElement(text.substring(lineStart));
        repaint();
    }

    /**
     * Codes below 127 take their width from Dua.charWidths, and the 8 x 16 glyphs of codes 160 to
     * 255 are 8 wide. Codes 127 to 159 are not drawn.
     */
    private static int charWidth(char c)
    {
        return c < 127 ? Dua.charWidths[c] : c >= 160 ? 8 : 0;
    }

    protected void paint(Graphics g)
    {
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0);
        g.setFont(dua.font);
        // A line is as high as the font or a glyph, whichever is higher.
        int lineHeight = Math.max(dua.font.getHeight(), 16);
        for(int line = 0; line < lines.size(); line++)
        {
            String text = (String)lines.elementAt(line);
            int x = 0;
            for(int i = 0; i < text.length(); i++)
            {
                char c = text.charAt(i);
                if(c >= 160)
                {
                    g.drawImage(Dua.glyphImages[c - 160], x, line * lineHeight, Graphics.TOP | Graphics.LEFT);
                } else
                if(c < 127)
                {
                    g.drawChar(c, x, line * lineHeight, Graphics.TOP | Graphics.LEFT);
                }
                x += charWidth(c);
            }
        }
    }

    public void commandAction(Command command, Displayable displayable)
    {
        if(command == indexCommand)
        {
            dua.inSearchResults = false;
            dua.showIndex();
        }
        else
        if(command == dua.searchResultsCommand)
        {
            dua.showSearchResults();
        }
    }

    private final String number;
    private final Dua dua;
    private final Command indexCommand;
    /**
     * The text's lines, each one fitting the screen width.
     */
    final Vector lines;
}
