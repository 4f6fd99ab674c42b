package autocom.adpinterface.flightrecorder;

/**
 * A curve of the flight recorder.
 */
public class FlightRecorderCurve
{
}
