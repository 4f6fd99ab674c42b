/*
 * Reads the blink-code keys of one protocol data line through ProtocolParameters. The single-value
 * getters return null for an absent key, while getExitCodes returns an empty array.
 */
package autocom.basic;

/**
 * Blink-code parameters of the current protocol. Keys: bread (read row), berase (erase row), bexit
 * (the codes that end the blinked sequence), bdtc (formula of the code texts).
 */
class BlinkParameters extends ProtocolParameters
{
	BlinkParameters(String data)
	{
		super(data);
	}

	String getReadFaultCodeCmd()
	{
		return value("bread");
	}

	String[] getExitCodes()
	{
		return list("bexit");
	}

	String getEraseFaultCodeCmd()
	{
		return value("berase");
	}

	String getDtcFormula()
	{
		return value("bdtc");
	}
}
