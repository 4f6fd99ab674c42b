/*
 * Static helpers shared by the communicator and the adjustments. They split command rows into
 * blank-separated fields, parse decimal and hex numbers after trimming, sleep while keeping the
 * thread's interrupt flag, and join two arrays.
 */
package autocom.adpinterface;

import java.util.StringTokenizer;

/**
 * Small helpers for command rows and numbers.
 */
public class AdpTools
{
	public static String[] splitString(String s)
	{
		return splitString(s, " ");
	}

	/**
	 * Splits at any of the separator characters; empty fields are skipped.
	 */
	public static String[] splitString(String s, String separators)
	{
		StringTokenizer st=new StringTokenizer(s, separators);
		// countTokens sizes the array first and empty fields are never counted, so "A  B" gives
		// two fields and an empty or all-separator string gives an empty array, never null.
		String[] res=new String[st.countTokens()];
		for (int i=0;i<res.length;i++)
			res[i]=st.nextToken();
		return res;
	}

	public static int strToInt(String s)
	{
		return Integer.parseInt(s.trim());
	}

	public static int hexToInt(String s)
	{
		return Integer.parseInt(s.trim(), 16);
	}

	public static boolean isNumeric(String s)
	{
		return s.matches("\\d+");
	}

	public static void delay(int ms)
	{
		try
		{
			Thread.sleep(ms);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}

	public static String[] concatArrays(String[] a, String[] b)
	{
		String[] res=new String[a.length+b.length];
		System.arraycopy(a, 0, res, 0, a.length);
		System.arraycopy(b, 0, res, a.length, b.length);
		return res;
	}
}
