/*
 * Converts between byte arrays and uppercase hex text, two characters per byte, and turns a
 * throwable's stack trace into a string.
 */
package com.gallenix.tech.client.jccf.util;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * This contains various classes helper utilities/methods.
 */
public class Util
{
	public static String toHexString( byte[] buffer )
	{
		String hex_buffer = "";
		String temp = "";
		int i = 0;

		try
		{
			// The loop has no end test: it stops when indexing past the end throws, and the catch
			// swallows that exception, so a null or empty buffer yields an empty string.
			for( i=0; ; i++ )
			{
				temp = Integer.toHexString(buffer[i]);
				switch (temp.length())
				{
				case 0 : temp = "";           break;
				case 1 : temp = "0" + temp;   break;
				// Integer.toHexString sign-extends negative bytes, so -1 gives ffffffff and only
				// the last two characters, ff, are kept; a single digit such as 5 becomes 05.
				default: temp = temp.substring(temp.length() - 2,
																				temp.length());
				}

				hex_buffer += temp;
			}
		}
		catch (Exception error)
		{ }

		return hex_buffer.toUpperCase();
	}

    public static byte[] fromHexString (String s)
    {
        int slen =s.length();
        byte[] buffer;

        // Odd lengths are rejected up front, since each byte needs a pair of characters.
        if ((slen & 1) != 0)
			{
                throw new IllegalArgumentException (
                    "fromHexString requires an even number of hex characters");
			}
        buffer = new byte[slen / 2];

        for (int i = 0, j = 0; i < slen; i+=2, j++)
			{
                // The first character is the high nibble, shifted left four and ORed with the
                // second; for example "A7" gives 0xA0 | 0x7 = 0xA7.
                buffer[j] = (byte) ((charToNibble (s.charAt (i)) << 4) |
                                charToNibble (s.charAt (i + 1)));
			}
        return buffer;
    }

    protected static int charToNibble (char c)
    {
        if ('0' <= c && c <= '9')
            return c - '0';
        else if ('a' <= c && c <= 'f')
            return c - 'a' + 0xa;
        else if ('A' <= c && c <= 'F')
            return c - 'A' + 0xA;
        else
            throw new IllegalArgumentException( "Invalid hex character: " + c);
    }

    /**
    * Creates a String containing an error stack trace;
    *
    * @param t Throwable to create error message.
    * @return String containing the application error stack trace.
    */
    public static String generateStackTrace (Throwable t)
    {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        t.printStackTrace(new PrintStream(os));
        // The bytes are decoded with the platform default charset, the same one the PrintStream
        // used to encode them.
        return new String (os.toByteArray());
    }

}
