/*
 * Small helpers shared by the parsers: splitting through AdpTools, a sleep that absorbs
 * interruption, and double parsing after trimming.
 */
package autocom.basic;

import autocom.adpinterface.AdpTools;

public class Tools
{
	/**
	 * Splits s at each character of separators; empty parts are dropped.
	 */
	public static String[] getStringArray(String s, String separators)
	{
		return AdpTools.splitString(s,separators);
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
