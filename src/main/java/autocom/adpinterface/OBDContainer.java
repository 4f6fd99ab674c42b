/*
 * Reads datalist values through a communicator. query sends each row's field 0, scales the hex
 * reply with the row's factor and invert settings, and writes the formatted text back into the
 * row.
 */
package autocom.adpinterface;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import wow.basic.diagnosis.SerialDataList;

/**
 * Datalist queries on a communicator; strict ones end at the first row without a value.
 */
public class OBDContainer
{
	private final CarInterface adp;
	private final boolean strict;

	public OBDContainer(CarInterface adp, boolean strict)
	{
		this.adp=adp;
		this.strict=strict;
	}

	/**
	 * Sends each row's command and puts the scaled value into the row; a reply that is no value
	 * gives "-", or false if strict. The first reply may take extraWaits answer times more.
	 */
	public boolean query(SerialDataList[] rows, boolean reverse, int extraWaits) throws AdpException
	{
		for (SerialDataList r : rows)
		{
			OBDData row=new OBDData(r.cmd,null);
			// The extra wait applies only to the first row: extraWaits 2 gives 3000 ms, and every
			// later row gets 1000 ms.
			String value=scale(row,adp.sendCommand(row.getStartkod(),true,CarInterface.TIMEOUT*(1+extraWaits)),reverse);
			extraWaits=0;
			if (value==null && strict)
				return false;
			r.value=value==null ? "-" : value;
		}
		return true;
	}

	/**
	 * The reply's hex bytes as one number times the G factor; inverted (the row's invert "1", turned
	 * round by reverse) it is the row's max less that. Null if the reply is refused or no hex number.
	 */
	private static String scale(OBDData row, String reply, boolean reverse)
	{
		String hex=reply.replace(" ","");
		if (!hex.matches("[0-9A-Fa-f]+") || CarInterface.refused(reply))
			return null;
		// Example: reply "01 2C" is 300; with factor 0.5 that is 150, and inverted with max 255 it
		// reads 105.
		double value=new BigInteger(hex,16).doubleValue()*Double.parseDouble(row.getFaktor_G_Str());
		if ("1".equals(row.getInvertStr())!=reverse)
			value=row.getMax()-value;
		// Locale.ROOT keeps the point as the decimal separator; at most two decimals are shown and
		// none when they are zero, so 12.5 or 105.
		return new DecimalFormat("0.##",DecimalFormatSymbols.getInstance(Locale.ROOT)).format(value);
	}
}
