/*
 * Static helpers for padding, splitting, trimming and parsing strings, and for reading and writing
 * whole text files. The file and parsing helpers catch their exceptions and report failure through
 * a return value: null, false or 0.
 */
package org.valrimex.library;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public class StringClass {

    public static String leftPad(String original, int length , String padString) {
        StringBuilder sb = new StringBuilder();

        // The pad is appended once per missing character, so a longer pad overshoots: leftPad("7",
        // 3, "ab") gives "abab7". Nothing is added when original already has at least length
        // characters.
        for (int i = length - original.length(); i>0; i--) {
            sb.append(padString);
        }

        sb.append(original);
        return sb.toString();
    }

    public static String rightPad(String original, int length , String padString) {
        StringBuilder sb = new StringBuilder();
        sb.append(original);

        for (int i = length - original.length(); i>0; i--) {
            sb.append(padString);
        }

        return sb.toString();
    }

    public static String getNthWord(String fullString, int n , String delim) {
        // delim is a regular expression, so characters such as . or | must be escaped. An n past
        // the last word gives null.
        String[] words = fullString.split(delim);
        if (n < words.length ) {
            return( words[n] );
        }

        return null;
    }

    public static String trimRight( String s ) {
        return s.replaceAll("\\s+$", "");
    }

	public static String readerToString(final BufferedReader source) {
        try (source) {
            String line;
            final StringBuilder stringBuilder = new StringBuilder();
            while (null != (line = source.readLine())) {
                stringBuilder.append(line);
                // Every line gets a newline, including the last one, and readLine accepts any line
                // ending, so "a\r\nb" reads as "a\nb\n".
                stringBuilder.append('\n');
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String fileToString(final String source) {
        try {
            File file = new File(source);
            return readerToString(new BufferedReader(new FileReader(file)));
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean stringToFile(final String source, final String target) {
        return stringToFile(source, target, false);
    }

    public static boolean stringToFile(final String source, final String target, boolean append) {
        // With append true the text is added to the end of an existing file; otherwise the file is
        // overwritten.
        try (FileWriter output = new FileWriter(new File(target), append)) {
            output.write(source);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    
    public static int stringToInt(String s) {
    	if (s!=null) {
	    	try {
	    		return Integer.valueOf(s);
	    	} catch (Exception e) {
	    		try {
	    			// The retry removes all whitespace, so " 1 234 " parses as 1234. Input that
	    			// still fails to parse, or null, yields 0.
	    			return Integer.valueOf(s.trim().replaceAll("\\s+", ""));
	    		} catch(Exception e2) {}
	    	}
    	}
    	return 0;
    }
    
	public static CharSequence getTrimmed(CharSequence s) {
		int start = 0;
	    int end = s.length();

	    // Trims characters up to and including the space from both ends, as String.trim does,
	    // without converting to String.
	    while(start < end && s.charAt(start) <= ' ') {
	       start++;
	    }
	    while(end > start && s.charAt(end-1) <= ' ') {
	       end--;
	    }
	    return s.subSequence(start, end);
	}

	public static String formatStringToFileName(String s) {
		// removes \|?*<":>+[]/'
		s = s.replaceAll("[\\|\\\\?\\*\\<\"\\:\\>\\+\\[\\]\\/\\']+", "");
		return s;
	}

}
