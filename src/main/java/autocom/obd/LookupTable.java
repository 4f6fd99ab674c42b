/*
 * Collects value-to-text pairs for one formula in insertion order; putting a value again replaces
 * its text but keeps its original position.
 */
package autocom.obd;

import java.util.LinkedHashMap;

/**
 * The texts of the values of a formula.
 */
public class LookupTable implements java.io.Serializable
{
	private String formulaId;
	private LinkedHashMap<String,String> texts=new LinkedHashMap<String,String>();

	public LookupTable(String formulaId)
	{
		this.formulaId=formulaId;
	}

	public void put(String value, String text)
	{
		texts.put(value,text);
	}
}
