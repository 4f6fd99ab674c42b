/*
 * Holds the two identification strings of the diagnostic interface, fixed in the constructor and
 * only read afterwards, for passing to onDeviceInformation as one serializable object.
 */
package autocom.basic;

/**
 * Serial number and OBD firmware version of the diagnostic interface.
 */
public class DeviceInformation implements java.io.Serializable
{
	private String serialNumber;
	private String firmwareVersionOBD;

	public DeviceInformation(String serialNumber, String firmwareVersionOBD)
	{
		this.serialNumber=serialNumber;
		this.firmwareVersionOBD=firmwareVersionOBD;
	}

	public String getSerialNumber()
	{
		return serialNumber;
	}

	public String getFirmwareVersionOBD()
	{
		return firmwareVersionOBD;
	}
}
