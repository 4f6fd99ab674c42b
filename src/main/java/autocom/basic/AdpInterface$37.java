/*
 * Asks for confirmation, then uploads firmware through adp.uploadFirmwareCDP using the owner's
 * canID. After confirmation, it shows a wait dialog, closes any open adapter and selects a port.
 * When several are given, it probes them until one opens and closes or reports error code 6000,
 * while code 6001 ends the run through setError. Success shows dialog 50002 and sets status 5, and
 * a non-adapter exception shows dialog 50014 and sets status 6.
 */
package autocom.basic;

import autocom.adpinterface.AdpException;
import autocom.dialog.Button;
import autocom.dialog.InputResult;

import wow.basic.communication.SerialPortInfo;

class AdpInterface$37 implements Runnable
{

	final AdpInterface adpInterface;
	private final String firmwarePath;
	private final SerialPortInfo[] comPortsInfo;

	AdpInterface$37(AdpInterface adpInterface, String firmwarePath, SerialPortInfo[] comPorts)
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
			// Declining hides the prompt and returns before the adapter or the port selection is
			// touched.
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
			// This cleared selection is what remains if every candidate fails with an error code
			// other than 6000 or 6001.
			adpInterface.updateSerialPort(null);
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
							adpInterface.setError("uploadFirmwareEx", e, true);
							return;
						}
						continue;
					}
				}
			}
			else
				adpInterface.updateSerialPort(comPortsInfo[0]);

			adpInterface.logging.put("[UPLOAD FIRMWARE CDP]", "");
			adpInterface.adp.enableLog(false);
			adpInterface.adp.uploadFirmwareCDP(firmwarePath, adpInterface.canID);
			adpInterface.dialogMessage.debugMessage("upload firm: done");
			// No hideDialog call precedes this success dialog, nor the failure dialog in the catch
			// block.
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
			// An AdpException goes only to setError, and this branch sets no status.
			if (e instanceof AdpException)
				adpInterface.setError("uploadFirmwareCDP", e, true);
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

		// Runs after success or a caught exception; every early return happens before logging is
		// disabled, so skipping it changes nothing.
		adpInterface.adp.enableLog(true);

	}
}
