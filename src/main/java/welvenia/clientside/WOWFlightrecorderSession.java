package welvenia.clientside;

import java.util.ArrayList;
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

	// TODO issue 7
	String saveToFile(String outputDir)
	{
		throw new UnsupportedOperationException("TODO issue 7");
	}
}
