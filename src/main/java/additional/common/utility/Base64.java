package additional.common.utility;

/**
 * Base64 text for the saved data: standard alphabet, padded, no line breaks. The platform's
 * android.util.Base64 does the coding.
 */
public class Base64
{
	public static String encodeBytes(byte[] source)
	{
		return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
	}

	/**
	 * Throws IllegalArgumentException on text that is not Base64.
	 */
	public static byte[] decode(String text)
	{
		return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
	}
}
