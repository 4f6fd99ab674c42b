/*
 * Uploads firmware through adp.uploadFirmware after two prompts: a yes/no confirmation, then a
 * next/cancel step. Either prompt answered with input 4 hides the dialog and ends the run.
 * Afterwards it shows a wait dialog, closes any open adapter and selects a port by probing. Error
 * code 6000 still selects the port, and 6001 aborts through setError. Adapter logging is off
 * during the upload. Success gives dialog 50002 and status 5, and a non-adapter exception gives
 * dialog 50014 and status 6.
 */
package autocom.basic;

import autocom.adpinterface.AdpException;
import autocom.dialog.Button;
import autocom.dialog.InputResult;

import wow.basic.communication.SerialPortInfo;

class AdpInterface$38 implements Runnable
{

	final AdpInterface adpInterface;
	private final String firmwarePath;
	private final SerialPortInfo[] comPortsInfo;

	AdpInterface$38(AdpInterface adpInterface, String firmwarePath, SerialPortInfo[] comPorts)
	{
		this.adpInterface = adpInterface;
		this.firmwarePath = firmwarePath;
		comPortsInfo = comPorts;
	}

	public void run()
	{

		try
		{
			InputResult res = adpInterface.dialogMessage.showDialog(
					true,
					false,
					50004,
					null,
					null,
					null,
					new Button("#YES#"),
					new Button("#NO#"),
					3,
					0);
			if (res.input == 4)
			{
				adpInterface.dialogMessage.hideDialog();
				return;
			}
			// res is reused, so the check below reads only the answer to this second step.
			res = adpInterface.dialogMessage.showDialog(
					true,
					false,
					50027,
					null,
					null,
					null,
					new Button("#NEXT#"),
					new Button("#CANCEL#"),
					3,
					0);
			if (res.input == 4)
			{
				adpInterface.dialogMessage.hideDialog();
				return;
			}
			adpInterface.dialogMessage.showDialog(
					false,
					false,
					50003,
					null,
					null,
					null,
					null,
					null,
					0,
					0);
			adpInterface.dialogMessage.debugMessage("upload firm: 'dir="
					+ firmwarePath
					+ ", Com: "
					+ comPortsInfo[0].getPortName()
					+ "-"
					+ comPortsInfo[0].getBaudRate()
					+ "' hardware: "
					+ adpInterface.hardwareType + "'");

			if (adpInterface.adp.getAdpIsOpen())
				adpInterface.adp.closeAdp();
			adpInterface.updateSerialPort(null);
			// A length of one skips probing; an empty array never gets here, because reading
			// comPortsInfo[0] above throws first.
			if (comPortsInfo.length != 1)
			{
				// probe the ports until an adapter answers or the port is busy
				for (SerialPortInfo comport : comPortsInfo)
				{
					try
					{
						adpInterface.openAdp(comport, false);
						adpInterface.closeAdp(false, true);
						adpInterface.updateSerialPort(comport);
						break;
					}
					catch (AdpException e)
					{
						if (e.getErrCode() == 6000)
						{
							adpInterface.updateSerialPort(comport);
							break;
						}
						else if (e.getErrCode() == 6001)
						{
							// Returning here skips the final enableLog(true), but logging has not
							// been disabled yet.
							adpInterface.setError("uploadFirmwareEx", e, true);
							return;
						}
						continue;
					}
				}
			}
			else
				adpInterface.updateSerialPort(comPortsInfo[0]);

			adpInterface.logging.put("[UPLOAD FIRMWARE 124]", "");
			adpInterface.adp.enableLog(false);
			adpInterface.adp.uploadFirmware(firmwarePath, adpInterface.canID);
			adpInterface.dialogMessage.debugMessage("upload firm: done");
			adpInterface.dialogMessage.showDialog(
					true,
					true,
					50002,
					null,
					null,
					null,
					null,
					new Button("#OK#"),
					4,
					0);
			adpInterface.dialogMessage.setStatus(5);
		}
		catch (Exception e)
		{
			// An AdpException goes to setError and sets no status here; other exceptions print
			// their stack trace only when loggingIsActive is above zero.
			if (e instanceof AdpException)
				adpInterface.setError("uploadFirmware", e, true);
			else
			{
				if (adpInterface.loggingIsActive > 0)
					e.printStackTrace();
				adpInterface.dialogMessage.debugMessage("uploadFirmware: no success ("
						+ e.getLocalizedMessage()
						+ ")");
				adpInterface.dialogMessage.showDialog(
						true,
						true,
						50014,
						null,
						null,
						null,
						null,
						new Button("#OK#"),
						4,
						0);
				adpInterface.dialogMessage.setStatus(6);
			}
		}

		adpInterface.adp.enableLog(true);

	}
}
