/*
 * Splits a protocol row on blanks once and serves its fields by position, so callers read field 0
 * as the command and field 2 as the confirmation code.
 */
package autocom.adpinterface;

/**
 * One command row of the protocol data, fields separated by blanks:
 * {@code command protocol confirmationCode factorG invert min max}; missing fields read "0".
 * The command is what the device is sent; reply is the device's answer to it (null if none).
 */
public class OBDData
{
	private final String[] fields;
	private final String reply;

	public OBDData(String line, String reply)
	{
		fields=AdpTools.splitString(line);
		this.reply=reply;
	}

	private String field(int i)
	{
		// A missing field reads "0", so a one-field row has confirmation 0 and max 0.
		return i<fields.length ? fields[i] : "0";
	}

	public String getStartkod()
	{
		return field(0);
	}

	public String getBekraftelsekod()
	{
		return field(2);
	}

	public String getFaktor_G_Str()
	{
		return field(3);
	}

	public String getInvertStr()
	{
		return field(4);
	}

	public String getMinStr()
	{
		return field(5);
	}

	public int getMax()
	{
		// Parsed on every call; a max that is not an integer throws NumberFormatException.
		return AdpTools.strToInt(field(6));
	}

	public String getReply()
	{
		return reply;
	}
}
