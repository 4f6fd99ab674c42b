package autocom.basic;

/**
 * The lines of a parallel measurement or drive test, read one after the other.
 */
class ParallelMeasurementList
{
	boolean getNextLine()
	{
		// TODO issue 6
		throw new UnsupportedOperationException("TODO issue 6");
	}

	void reset()
	{
		// TODO issue 6
		throw new UnsupportedOperationException("TODO issue 6");
	}

	String getMessurementCmd()
	{
		// TODO issue 6
		throw new UnsupportedOperationException("TODO issue 6");
	}

	String[] getMessurementCmds()
	{
		// TODO issue 6
		throw new UnsupportedOperationException("TODO issue 6");
	}

	void setValue(String value)
	{
		// TODO issue 6
		throw new UnsupportedOperationException("TODO issue 6");
	}

	int getCurrentPos()
	{
		// TODO issue 6
		throw new UnsupportedOperationException("TODO issue 6");
	}

	int getCommandType()
	{
		// TODO issue 6
		throw new UnsupportedOperationException("TODO issue 6");
	}

	String getInternalPinname()
	{
		// TODO issue 6
		throw new UnsupportedOperationException("TODO issue 6");
	}

	String getPinname()
	{
		// TODO issue 6
		throw new UnsupportedOperationException("TODO issue 6");
	}

	int getFunction()
	{
		// TODO issue 6
		throw new UnsupportedOperationException("TODO issue 6");
	}

	int getUnit()
	{
		// TODO issue 6
		throw new UnsupportedOperationException("TODO issue 6");
	}

	String getValueStr()
	{
		// TODO issue 6
		throw new UnsupportedOperationException("TODO issue 6");
	}

	String getMinStr()
	{
		// TODO issue 6
		throw new UnsupportedOperationException("TODO issue 6");
	}

	String getMaxStr()
	{
		// TODO issue 6
		throw new UnsupportedOperationException("TODO issue 6");
	}

	boolean isValueWithinRange()
	{
		// TODO issue 6
		throw new UnsupportedOperationException("TODO issue 6");
	}

	int getType()
	{
		// TODO issue 6
		throw new UnsupportedOperationException("TODO issue 6");
	}
}
