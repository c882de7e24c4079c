import java.io.IOException;
import java.io.InputStream;

/**
 * Holds the state and the counts of a search over /data/1.txt to /data/99.txt. Dua runs the Sub
 * Word search on these fields itself and reads the counts back for the result list.
 */
public class SearchEngine
{

    /**
     * Counts, case-insensitively, the occurrences of word that stand as whole words: the
     * character before and the one after, where there is one, is neither a letter nor a digit.
     * Reads the texts and fills totalMatches, matchedFiles and matchedIds as Dua's Sub Word
     * search does.
     */
    public void searchExactWord(String word)
    {
        word = word.toLowerCase();
        totalMatches = 0;
        matchedFiles = 0;
        for(int fileNo = 1; fileNo <= 99; fileNo++)
        {
            try
            {
                fileMatchCount = 1;
                text = readText(String.valueOf(fileNo)).toLowerCase();
                searchFrom = 0;
                searchDone = 0;
                while(searchDone == 0)
                {
                    matchIndex = text.indexOf(word, searchFrom);
                    if(matchIndex < 0)
                    {
                        searchDone = 1;
                    } else
                    if(isWordChar(text, matchIndex - 1) || isWordChar(text, matchIndex + word.length()))
                    {
                        // Part of a longer word: a whole word may still start inside this match.
                        searchFrom = matchIndex + 1;
                    } else
                    {
                        if(fileMatchCount == 1)
                        {
                            matchedFiles++;
                            matchedIds[matchedFiles] = String.valueOf(fileNo);
                        }
                        totalMatches++;
                        fileMatchCount++;
                        searchFrom = matchIndex + word.length();
                    }
                }
            }
            catch(Exception e)
            {
                // A missing or unreadable text is skipped, and the counts gathered so far are kept.
            }
        }
    }

    /**
     * Reads /data/number.txt as Dua's Sub Word search does, each byte one char, and trims it. A
     * missing text throws.
     */
    static String readText(String number) throws IOException
    {
        InputStream inputStream = SearchEngine.class.getResourceAsStream((new StringBuffer()).append("/data/").append(number).append(".txt").toString());
        StringBuffer textBuffer = new StringBuffer();
        int textChar;
        while((textChar = inputStream.read()) != -1)
        {
            textBuffer.append((char)textChar);
        }
        inputStream.close();
        return textBuffer.toString().trim();
    }

    /**
     * True when text has a letter or a digit at index; an index outside the text has none.
     */
    private static boolean isWordChar(String text, int index)
    {
        if(index < 0 || index >= text.length())
        {
            return false;
        }
        char c = text.charAt(index);
        return Character.isDigit(c) || Character.isLowerCase(c) || Character.isUpperCase(c);
    }

    int totalMatches;
    int searchDone;
    int matchedFiles;
    int searchFrom;
    int matchIndex;
    int fileMatchCount;
    int readChar;
    StringBuffer buffer;
    String text;
    /**
     * Entries 1 to matchedFiles hold the numbers of the matching texts as strings; entry 0 stays
     * unused.
     */
    String matchedIds[] = new String[100];
}
