package autocom.basic;

import autocom.adpinterface.AdpException;

import wow.basic.communication.SerialPortInfo;

/**
 * Uploads firmware 615 directly to the given port, with no prompt and no port probing; success
 * changes no dialog or status, a failure is reported as the other uploads report it.
 */
class AdpInterface$39 implements Runnable
{

	final AdpInterface adpInterface;
	private final String firmwarePath;
	private final SerialPortInfo comport;

	AdpInterface$39(AdpInterface adpInterface, String paramFirmwarePath,
			SerialPortInfo paramComport)
	{
		this.adpInterface = adpInterface;
		firmwarePath = paramFirmwarePath;
		comport = paramComport;
	}

	public void run()
	{

		Exception errEx = null;
		boolean error = false;

		try
		{
			adpInterface.dialogMessage.debugMessage("upload firm 615: 'dir="
					+ firmwarePath
					+ ", Com: "
					+ comport.getPortName()
					+ "-"
					+ comport.getBaudRate() + "'");
			adpInterface.adp.uploadFirmware615(firmwarePath, comport);
			adpInterface.dialogMessage.debugMessage("upload firm 615: done");
		}
		catch (Exception e)
		{
			// Exceptions are written to the debug log and reported below.
			adpInterface.dialogMessage.debugMessage("openAdp: uncritical exception ("
					+ e.getLocalizedMessage()
					+ "), retrying...");
			error = true;
			errEx = e;
		}

		if (error)
		{
			boolean adpError = (errEx instanceof AdpException);
			if (adpError)
				adpInterface.setError("uploadFirmware615", errEx, true);
			else
				adpInterface.dialogMessage.setStatus(6);
		}

	}

}
