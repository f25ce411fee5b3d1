package com.gallenix.tech.client.jccf.util;

/**
 * Base64 coding of the messages between the basis control and its host.
 */
public class Base64
{
	private Base64()
	{
		// static class constructor is private
	}

	/**
	 * Decodes Base64 text; line breaks in the text are skipped.
	 */
	public static byte[] decode( String s )
	{
		// Characters outside the Base64 alphabet are skipped as well, not just line breaks.
		return java.util.Base64.getMimeDecoder().decode(s);
	}

	/**
	 * Encodes the bytes as Base64 text without line breaks.
	 */
	public static String encodeBytes( byte[] source )
	{
		// The output is padded with "=": "ab" gives "YWI=".
		return java.util.Base64.getEncoder().encodeToString(source);
	}
}
