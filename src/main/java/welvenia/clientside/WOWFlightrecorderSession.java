/*
 * Collects curves in the order added and writes them, with the template info, to a new text file
 * named after the current time.
 */
package welvenia.clientside;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A flight recorder session: the template info and the curves recorded for it.
 */
class WOWFlightrecorderSession
{
	String templateInfo;
	List<WOWFlightrecorderCurve> curves=new ArrayList<WOWFlightrecorderCurve>();

	WOWFlightrecorderSession(String templateInfo)
	{
		this.templateInfo=templateInfo;
	}

	void addCurve(WOWFlightrecorderCurve curve)
	{
		curves.add(curve);
	}

	/**
	 * Writes the template info, then one line per curve: its name, the x values, the y values and
	 * the steps, separated by tabs. Returns the path of the file written.
	 */
	String saveToFile(String outputDir)
	{
		// outputDir is joined as is, so it needs a trailing separator: "out/" gives
		// "out/flightrecorder_1234.txt". A second save in the same millisecond overwrites that
		// file.
		String path=outputDir+"flightrecorder_"+System.currentTimeMillis()+".txt";
		try
		{
			PrintWriter out=new PrintWriter(path,"UTF-8");
			try
			{
				out.println(templateInfo);
				for (WOWFlightrecorderCurve c : curves)
					out.println(c.name+"\t"+Arrays.toString(c.x)+"\t"+Arrays.toString(c.y)+"\t"+Arrays.toString(c.steps));
			}
			finally
			{
				out.close();
			}
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
		return path;
	}
}
