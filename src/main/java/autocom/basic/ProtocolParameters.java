/*
 * Parses a protocol data line once into a key table that subclasses query by name: value returns
 * the raw text or null, and list splits that text at commas.
 */
package autocom.basic;

import java.util.Hashtable;

/**
 * Protocol data parsed into its values: key=value pairs separated by ';', lists separated by ','.
 */
class ProtocolParameters
{
	private Hashtable<String,String> values=new Hashtable<String,String>();

	ProtocolParameters(String data)
	{
		String[] pairs=Tools.getStringArray(data,";");
		for (int i=0;i<pairs.length;i++)
		{
			int eq=pairs[i].indexOf('=');
			// eq>0 skips pairs without '=' and pairs whose key would be empty; a repeated key
			// keeps its last value. Example: "a=1; b = x,y" stores a as "1" and b as "x,y".
			if (eq>0)
				values.put(pairs[i].substring(0,eq).trim(),pairs[i].substring(eq+1).trim());
		}
	}

	String value(String key)
	{
		return values.get(key);
	}

	String[] list(String key)
	{
		return values.containsKey(key) ? Tools.getStringArray(values.get(key),",") : new String[0];
	}
}
