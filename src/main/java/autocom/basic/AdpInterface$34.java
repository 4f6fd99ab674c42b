/*
 * Uploads firmware to the ADP after a Yes/No prompt (dialog 50004). It shows wait dialog 50003,
 * closes an ADP that is already open, picks a serial port and maps deviceId to a hardware version.
 * It then logs the upload and calls uploadFirmwareEx with ADP logging turned off. Success shows
 * dialog 50002 and sets status 5. An unsupported device, or a failure that is not an AdpException,
 * shows dialog 50014 and sets status 6, while an AdpException goes to setError.
 */
package autocom.basic;

import autocom.adpinterface.AdpException;
import autocom.dialog.Button;
import autocom.dialog.InputResult;

import wow.basic.communication.SerialPortInfo;

class AdpInterface$34
implements Runnable
{
private final String firmwarePath;
private final SerialPortInfo[] comPortsInfo;
private final boolean stnd;
private final int deviceId;
final AdpInterface adpInterface;
AdpInterface$34(AdpInterface adpInterface, String firmwarePath, SerialPortInfo[] comPortsInfo, int deviceId, boolean stnd)
{
  this.adpInterface = adpInterface;
  this.firmwarePath = firmwarePath;
  this.comPortsInfo = comPortsInfo;
  this.deviceId = deviceId;
  this.stnd = stnd;
}

@Override
public void run() {
  try {
    InputResult result = null;
    result = AdpInterface.getDialog(adpInterface).showDialog(true, true, 50004, null, null, 
        null, new Button("#YES#"), new Button("#NO#"), 3, 
        0);
    if (result.input == 4) {
      AdpInterface.getDialog(adpInterface).hideDialog();
      return;
    }
    AdpInterface.getDialog(adpInterface).showDialog(false, false, 50003, null, null, 
        null, null, null, 0, 
        0);
    // comPortsInfo[0] is read here even when several ports are given; an empty array throws at
    // this point and ends in the status-6 branch.
    AdpInterface.getDialog(adpInterface).debugMessage("upload firm: 'dir=" + firmwarePath + ", Com: " + comPortsInfo[0].getPortName() + 
        "-" + comPortsInfo[0].getBaudRate() + "' hardware: " + AdpInterface.getHardwareType(adpInterface) + "'");

    if (AdpInterface.getAdp(adpInterface).getAdpIsOpen()) {
      AdpInterface.getAdp(adpInterface).closeAdp();
      Thread.sleep(500L);
    }

    // The port is cleared first. With several candidates, the first port that opens and closes
    // without error is kept, and the port stays cleared if none does.
    adpInterface.updateSerialPort(null);
    if (comPortsInfo.length != 1) {
      for (SerialPortInfo spi : comPortsInfo) {
        try {
          adpInterface.openAdp(spi, false);
          adpInterface.closeAdp(false, true);
          adpInterface.updateSerialPort(spi);
          break;
        }
        catch (AdpException e) {
          // Error code 6000 still selects that port, 6001 ends the upload through setError, and
          // any other code moves on to the next port.
          if (e.getErrCode() == 6000) {
            adpInterface.updateSerialPort(spi);
            break;
          }
          if (e.getErrCode() == 6001) {
            adpInterface.setError("uploadFirmwareEx", e, true);
            return;
          }
        }
      }
    }
    else {
      adpInterface.updateSerialPort(comPortsInfo[0]);
    }
    // Map the device id to the hardware version expected by the firmware upload
    int hVersion = 0;
    // For example, deviceId 200 gives hVersion 3 and 999 gives 0; an id that is not listed, such
    // as 100, shows dialog 50014 and sets status 6 before anything is uploaded.
    if ((deviceId == 186) || (deviceId == 187))
      hVersion = 2;
    else if ((deviceId == 200) || (deviceId == 201) || (deviceId == 900) || (deviceId == 301))
      hVersion = 3;
    else if (deviceId == 800)
      hVersion = 4;
    else if (deviceId == 999)
      hVersion = 0;
    else {
      AdpInterface.getDialog(adpInterface).debugMessage("uploadFirmware: not supported hardware (" + deviceId + ")");
      AdpInterface.getDialog(adpInterface).hideDialog();
      AdpInterface.getDialog(adpInterface).showDialog(true, true, 50014, null, null, 
          null, null, new Button("#OK#"), 4, 
          0);
      AdpInterface.getDialog(adpInterface).setStatus(6);
      return;
    }

    // The log entry shows OBD when stnd is true and EOBD when it is false.
    AdpInterface.getLog(adpInterface).put("[UPLOAD FIRMWARE EX] [" + deviceId + " / " + 
        (stnd ? "OBD" : "EOBD") + "]", "");
    AdpInterface.getAdp(adpInterface).enableLog(false);
    AdpInterface.getAdp(adpInterface).uploadFirmwareEx(firmwarePath, AdpInterface.getPort(adpInterface), stnd, hVersion);

    AdpInterface.getDialog(adpInterface).debugMessage("upload firm: done");
    AdpInterface.getDialog(adpInterface).hideDialog();
    AdpInterface.getDialog(adpInterface).showDialog(true, true, 50002, null, null, 
        null, null, new Button("#OK#"), 4, 
        0);
    AdpInterface.getDialog(adpInterface).setStatus(5);
  } catch (Exception e) {
    if ((e instanceof AdpException)) {
      adpInterface.setError("uploadFirmwareEx", e, true);
    } else {
      if (AdpInterface.getLoggingLevel(adpInterface) > 0)
        e.printStackTrace();
      AdpInterface.getDialog(adpInterface).debugMessage("uploadFirmware: no success (" + e.getLocalizedMessage() + ")");
      AdpInterface.getDialog(adpInterface).hideDialog();
      AdpInterface.getDialog(adpInterface).showDialog(true, true, 50014, null, null, 
          null, null, new Button("#OK#"), 4, 
          0);
      AdpInterface.getDialog(adpInterface).setStatus(6);
    }
  }
  // All of the early returns above happen before logging is turned off, so every path that
  // disabled ADP logging turns it back on here.
  AdpInterface.getAdp(adpInterface).enableLog(true);
}
}
