/*
 * Runs a firmware upload through adp.uploadFirmwareEx for the device id given at construction,
 * after the user confirms. Once confirmed, it shows a wait dialog, closes any open adapter and
 * selects a port. The port is the single one given, or the first candidate that opens without
 * throwing. The device id is then mapped to a hardware number, and the upload runs twice, ten
 * seconds apart. The result is reported through dialogMessage: status 5 after success, 6 on each
 * failure path, and no status when the user declines.
 */
package autocom.basic;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.AdpTools;
import autocom.dialog.Button;
import autocom.dialog.InputResult;

import wow.basic.communication.SerialPortInfo;

class AdpInterface$35 implements Runnable
{

	/**
	 * Owner object; the run reads and changes its adapter, port selection, dialogs and logging,
	 * and reads its canID.
	 */
	final AdpInterface adpInterface;
	private final String firmwarePath;
	/**
	 * Index 0 is read unconditionally for the debug line, so an empty array throws there and ends
	 * in the generic failure branch with status 6.
	 */
	private final SerialPortInfo[] comPortsInfo;
	private final int deviceID;

	AdpInterface$35(AdpInterface adpInterface, String firmwarePath, SerialPortInfo[] comPorts,
			int _deviceID)
	{
		this.adpInterface = adpInterface;
		this.firmwarePath = firmwarePath;
		comPortsInfo = comPorts;
		deviceID = _deviceID;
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
			// Input 4 hides the prompt and ends the run; no status is set, and the adapter has not
			// been touched yet.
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

			// An open adapter is closed, and the run pauses half a second before any port is
			// opened again below.
			if (adpInterface.adp.getAdpIsOpen())
			{
				adpInterface.adp.closeAdp();
				Thread.sleep(500);
			}
			// Clearing the selection first means the probe loop leaves a port selected only if it
			// got through without an exception.
			adpInterface.updateSerialPort(null);
			if (comPortsInfo.length != 1)
			{
				// probe the ports until the first one that opens without an exception
				for (SerialPortInfo comport : comPortsInfo)
				{
					try
					{
						adpInterface.updateSerialPort(comport);
						adpInterface.adp.openAdp(comport, false);
						if (adpInterface.adp.getAdpIsOpen())
						{
							adpInterface.adp.closeAdp();
						}
						else
							adpInterface.updateSerialPort(null);
						// The loop stops at the first port that does not throw, even if openAdp
						// returned without opening it; in that case the port was just deselected,
						// so the selection stays null.
						break;
					}
					catch (Exception e)
					{
						e.printStackTrace();
						// A port that throws is deselected, so if every port throws the selection
						// is null.
						adpInterface.updateSerialPort(null);
						continue;
					}
				}
			}
			else
				adpInterface.updateSerialPort(comPortsInfo[0]);

			// With no canID after port selection, the run stops with status 6 and shows no error
			// dialog.
			if (adpInterface.canID == null)
			{
				adpInterface.dialogMessage.hideDialog();
				adpInterface.dialogMessage.setStatus(6);
				return;
			}
			Tools.sleep(3000);

			// map the device id to the adapter hardware type
			int hardware = 2;

			// Example: deviceID 301 matches the second branch and gives hardware 3, and 999 gives
			// 0. Every unlisted id returns in the else branch, so the initial value 2 never
			// reaches the upload unassigned.
			if ((deviceID == 186)
					|| (deviceID == 187))
			{
				hardware = 2;
			}
			else if ((deviceID == 200)
					|| (deviceID == 201)
					|| (deviceID == 900)
					|| (deviceID == 301))
			{
				hardware = 3;
			}
			else if ((deviceID == 203)
					|| (deviceID == 204))
			{
				hardware = 5;
			}
			else if (deviceID == 901)
			{
				hardware = 6;
			}
			else if (deviceID == 800)
			{
				hardware = 4;
			}
			else if (deviceID == 999)
			{
				hardware = 0;
			}
			else
			{
				adpInterface.dialogMessage.debugMessage("uploadFirmware: not supported hardware ("
						+ deviceID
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
				return;
			}

			adpInterface.logging.put("[UPLOAD FIRMWARE EX] [" + deviceID + " / " + "OBD+EOBD"
					+ "]", "");
			// Adapter logging is off for both upload calls and is switched back on at the end of
			// run.
			adpInterface.adp.enableLog(false);
			// The same path, canID and hardware are sent twice, first with true and then with
			// false, with a ten-second delay between the calls.
			adpInterface.adp.uploadFirmwareEx(firmwarePath, adpInterface.canID, true, hardware);
			AdpTools.delay(10000);
			adpInterface.adp.uploadFirmwareEx(firmwarePath, adpInterface.canID, false, hardware);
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
			adpInterface.dialogMessage.hideDialog();
			// An AdpException goes to setError with status 6 and no dialog; any other exception
			// shows dialog 50014 instead.
			if (e instanceof AdpException)
			{
				adpInterface.setError("uploadFirmwareEx", e, true);
				adpInterface.dialogMessage.setStatus(6);
			}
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

		// Reached after success or a caught exception; every early return happens before logging
		// was turned off, so skipping this line leaves logging unchanged.
		adpInterface.adp.enableLog(true);

	}
}
