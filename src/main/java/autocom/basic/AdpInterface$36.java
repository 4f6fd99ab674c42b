/*
 * Uploads firmware through adp.uploadFirmwareVCI with the owner's canID after a yes/no
 * confirmation. Once confirmed, it shows a wait dialog, closes any open adapter and selects a
 * port. It picks the single given port, or probes several until one opens and closes or fails with
 * error code 6000. Success ends with dialog 50002 and status 5, and a non-adapter exception shows
 * dialog 50014 with status 6.
 */
package autocom.basic;

import autocom.adpinterface.AdpException;
import autocom.dialog.Button;
import autocom.dialog.InputResult;

import wow.basic.communication.SerialPortInfo;

class AdpInterface$36 implements Runnable
{

	final AdpInterface adpInterface;
	private final String firmwarePath;
	private final SerialPortInfo[] comPortsInfo;

	AdpInterface$36(AdpInterface adpInterface, String firmwarePath, SerialPortInfo[] comPorts)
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
					true,
					50004,
					null,
					null,
					null,
					new Button("#YES#"),
					new Button("#NO#"),
					3,
					0);
			// Declining returns without hiding the prompt and without setting a status.
			if (res.input == 4)
				return;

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
			if (comPortsInfo.length != 1)
			{
				// probe the ports until an adapter answers or the port is busy
				for (SerialPortInfo comport : comPortsInfo)
				{
					try
					{
						// Opening goes through adpInterface rather than adp, and the port is
						// selected only after both the open and the close succeed.
						adpInterface.openAdp(comport, false);
						adpInterface.closeAdp(false, true);
						adpInterface.updateSerialPort(comport);
						break;
					}
					catch (AdpException e)
					{
						// Code 6000 still selects this port and stops probing, and 6001 ends the
						// whole run through setError. Any other code moves on to the next port, so
						// if every port fails that way the selection stays cleared.
						if (e.getErrCode() == 6000)
						{
							adpInterface.updateSerialPort(comport);
							break;
						}
						else if (e.getErrCode() == 6001)
						{
							adpInterface.setError("uploadFirmwareEx", e, true);
							return;
						}
						continue;
					}
				}
			}
			else
				adpInterface.updateSerialPort(comPortsInfo[0]);

			adpInterface.logging.put("[UPLOAD FIRMWARE VCI]", "");
			adpInterface.adp.enableLog(false);
			adpInterface.adp.uploadFirmwareVCI(firmwarePath, adpInterface.canID);
			adpInterface.dialogMessage.debugMessage("upload firm: done");
			adpInterface.dialogMessage.hideDialog();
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
			// An AdpException is only passed to setError; this branch neither hides the wait
			// dialog nor sets a status.
			if (e instanceof AdpException)
				adpInterface.setError("uploadFirmwareVCI", e, true);
			else
			{
				if (adpInterface.loggingIsActive > 0)
					e.printStackTrace();
				adpInterface.dialogMessage.debugMessage("uploadFirmware: no success ("
						+ e.getLocalizedMessage()
						+ ")");
				adpInterface.dialogMessage.hideDialog();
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
