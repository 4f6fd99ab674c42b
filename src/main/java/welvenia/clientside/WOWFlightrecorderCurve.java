/*
 * Holds one curve's name and arrays for the session to write out.
 */
package welvenia.clientside;

import autocom.adpinterface.flightrecorder.FlightRecorderCurve;

/**
 * A recorded curve: its name, the points and the steps.
 */
class WOWFlightrecorderCurve extends FlightRecorderCurve
{
	String name;
	double[] x;
	double[] y;
	double[] steps;

	WOWFlightrecorderCurve(String name, double[] x, double[] y, double[] steps)
	{
		// The arrays are kept by reference, not copied.
		this.name=name;
		this.x=x;
		this.y=y;
		this.steps=steps;
	}
}
