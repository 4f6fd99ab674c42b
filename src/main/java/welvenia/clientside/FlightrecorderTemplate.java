/*
 * Reads the template file when constructed and keeps its rows for the two getters to index.
 */
package welvenia.clientside;

import java.util.List;

/**
 * The flight recorder template, read from root_dir/jaldavel/data/flightrecorder_template: its
 * info on the first line, then the length of each session, one a line.
 */
class FlightrecorderTemplate
{
	private List<String[]> lines=OBDLookup.readRows("flightrecorder_template");

	String getTemplateInfo()
	{
		return lines.get(0)[0];
	}

	int getSessionLength(int session)
	{
		// Session 2 reads the fourth line, and a non-numeric line throws NumberFormatException.
		return Integer.parseInt(lines.get(session+1)[0]);
	}
}
