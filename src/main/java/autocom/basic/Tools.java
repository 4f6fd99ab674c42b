package autocom.basic;

import java.util.StringTokenizer;

public class Tools
{
	/**
	 * Splits s at each character of separators; empty parts are dropped.
	 */
	public static String[] getStringArray(String s, String separators)
	{
		StringTokenizer st=new StringTokenizer(s,separators);
		String[] ret=new String[st.countTokens()];
		for (int i=0;i<ret.length;i++)
			ret[i]=st.nextToken();
		return ret;
	}

	public static void sleep(int ms)
	{
		try
		{
			Thread.sleep(ms);
		}
		catch (InterruptedException e)
		{
		}
	}

	public static double getDouble(String s)
	{
		return Double.parseDouble(s.trim());
	}
}
