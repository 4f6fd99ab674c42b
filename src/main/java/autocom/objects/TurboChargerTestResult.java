/*
 * Mutable holder of a test outcome; status stays null until TurboChargerController decides it.
 */
package autocom.objects;

public class TurboChargerTestResult implements java.io.Serializable
{
	private TurboChargerStatus status;

	public void setStatus(TurboChargerStatus status)
	{
		this.status=status;
	}

	public TurboChargerStatus getStatus()
	{
		return status;
	}
}
