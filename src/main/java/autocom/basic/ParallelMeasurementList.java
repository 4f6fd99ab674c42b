/*
 * Keeps every line split into fields and walks the lines with one cursor. getNextLine advances the
 * cursor and reset rewinds it; every per-line getter and setValue act on the line under the
 * cursor. Values read for a line are kept beside it, so isValueWithinRange can compare them with
 * that line's min and max fields.
 */
package autocom.basic;

/**
 * The lines of a parallel measurement or drive test, read one after the other. A line is written
 * "pos/commandType/internalPinname/pinname/function/unit/min/max/type/command", function and unit
 * being resource ids.
 */
class ParallelMeasurementList
{
	private String[][] lines;
	private String[] values;
	private int current=-1;

	ParallelMeasurementList(String[] data)
	{
		lines=new String[data.length][];
		values=new String[data.length];
		for (int i=0;i<data.length;i++)
			lines[i]=data[i].split("/",10);
	}

	boolean getNextLine()
	{
		if (current+1>=lines.length)
			return false;
		current++;
		return true;
	}

	void reset()
	{
		current=-1;
	}

	String getMessurementCmd()
	{
		// This, setValue and the other per-line getters need a prior getNextLine that returned
		// true; at cursor -1 the index throws.
		return lines[current][9];
	}

	String[] getMessurementCmds()
	{
		String[] cmds=new String[lines.length];
		for (int i=0;i<lines.length;i++)
			cmds[i]=lines[i][9];
		return cmds;
	}

	void setValue(String value)
	{
		values[current]=value;
	}

	int getCurrentPos()
	{
		return Integer.parseInt(lines[current][0]);
	}

	int getCommandType()
	{
		return Integer.parseInt(lines[current][1]);
	}

	String getInternalPinname()
	{
		return lines[current][2];
	}

	String getPinname()
	{
		return lines[current][3];
	}

	int getFunction()
	{
		return Integer.parseInt(lines[current][4]);
	}

	int getUnit()
	{
		return Integer.parseInt(lines[current][5]);
	}

	String getValueStr()
	{
		// An unset value reads as empty text rather than null, so isValueWithinRange reports false
		// for it because parsing fails.
		return values[current]==null ? "" : values[current];
	}

	String getMinStr()
	{
		return lines[current][6];
	}

	String getMaxStr()
	{
		return lines[current][7];
	}

	/**
	 * True when the value is a number from min to max.
	 */
	boolean isValueWithinRange()
	{
		try
		{
			// Example: value "12.5", min "10" and max "15" give true; a value equal to either
			// bound also counts as inside.
			double value=Tools.getDouble(getValueStr());
			return value>=Tools.getDouble(getMinStr()) && value<=Tools.getDouble(getMaxStr());
		}
		catch (NumberFormatException e)
		{
			return false;
		}
	}

	int getType()
	{
		return Integer.parseInt(lines[current][8]);
	}
}
