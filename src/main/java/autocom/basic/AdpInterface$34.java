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
AdpInterface$34(AdpInterface adpinterface1, String s1, SerialPortInfo[] aserialportinfo, int i1, boolean flag)
{
  adpInterface = adpinterface1;
  firmwarePath = s1;
  comPortsInfo = aserialportinfo;
  deviceId = i1;
  stnd = flag;
}

@Override
public void run() {
  try {
    InputResult result = null;
    result = AdpInterface._access$2(adpInterface).showDialog(true, true, 50004, null, null, 
        null, new Button("#YES#"), new Button("#NO#"), 3, 
        0);
    if (result.input == 4) {
      AdpInterface._access$2(adpInterface).hideDialog();
      return;
    }
    AdpInterface._access$2(adpInterface).showDialog(false, false, 50003, null, null, 
        null, null, null, 0, 
        0);
    // comPortsInfo[0] is read here, so an empty array throws before any port is tried. That
    // exception takes the failure dialog path with status 6.
    AdpInterface._access$2(adpInterface).debugMessage("upload firm: 'dir=" + firmwarePath + ", Com: " + comPortsInfo[0].getPortName() + 
        "-" + comPortsInfo[0].getBaudRate() + "' hardware: " + AdpInterface._access$35(adpInterface) + "'");

    // An open connection is closed and given 500 ms before the ports are probed.
    if (AdpInterface._access$3(adpInterface).getAdpIsOpen()) {
      AdpInterface._access$3(adpInterface).closeAdp();
      Thread.sleep(500L);
    }

    AdpInterface._access$33(adpInterface, null);
    if (comPortsInfo.length != 1) {
      for (SerialPortInfo spi : comPortsInfo) {
        try {
          AdpInterface._access$1(adpInterface, spi, false);
          adpInterface.closeAdp(false, true);
          AdpInterface._access$33(adpInterface, spi);
          break;
        }
        catch (AdpException e) {
          // Error 6000 still selects this port. Error 6001 reports and returns without setting a
          // status. Other codes move on to the next port.
          if (e.getErrCode() == 6000) {
            AdpInterface._access$33(adpInterface, spi);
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
      AdpInterface._access$33(adpInterface, comPortsInfo[0]);
    }
    // Map the device id to the hardware version expected by the firmware upload
    int hVersion = 0;
    if ((deviceId == 186) || (deviceId == 187))
      hVersion = 2;
    else if ((deviceId == 200) || (deviceId == 201) || (deviceId == 900) || (deviceId == 301))
      hVersion = 3;
    else if (deviceId == 800)
      hVersion = 4;
    else if (deviceId == 999)
      hVersion = 0;
    else {
      // Any other id ends here with status 6, before logging is disabled or anything is uploaded.
      AdpInterface._access$2(adpInterface).debugMessage("uploadFirmware: not supported hardware (" + deviceId + ")");
      AdpInterface._access$2(adpInterface).hideDialog();
      AdpInterface._access$2(adpInterface).showDialog(true, true, 50014, null, null, 
          null, null, new Button("#OK#"), 4, 
          0);
      AdpInterface._access$2(adpInterface).setStatus(6);
      return;
    }

    // A true stnd is labelled OBD and a false one EOBD.
    AdpInterface._access$14(adpInterface).put("[UPLOAD FIRMWARE EX] [" + deviceId + " / " + 
        (stnd ? "OBD" : "EOBD") + "]", "");
    // Logging stays off during the upload. Every early return happens before this line, so it is
    // always switched back on below.
    AdpInterface._access$3(adpInterface).enableLog(false);
    AdpInterface._access$3(adpInterface).uploadFirmwareEx(firmwarePath, AdpInterface._access$0(adpInterface), stnd, hVersion);

    AdpInterface._access$2(adpInterface).debugMessage("upload firm: done");
    AdpInterface._access$2(adpInterface).hideDialog();
    AdpInterface._access$2(adpInterface).showDialog(true, true, 50002, null, null, 
        null, null, new Button("#OK#"), 4, 
        0);
    // Status 5 is set only after uploadFirmwareEx returns normally.
    AdpInterface._access$2(adpInterface).setStatus(5);
  } catch (Exception e) {
    // An AdpException only goes to setError, with no failure dialog and no status 6. Other
    // exceptions show the failure dialog and set status 6.
    if ((e instanceof AdpException)) {
      adpInterface.setError("uploadFirmwareEx", e, true);
    } else {
      if (AdpInterface._access$8(adpInterface) > 0)
        e.printStackTrace();
      AdpInterface._access$2(adpInterface).debugMessage("uploadFirmware: no success (" + e.getLocalizedMessage() + ")");
      AdpInterface._access$2(adpInterface).hideDialog();
      AdpInterface._access$2(adpInterface).showDialog(true, true, 50014, null, null, 
          null, null, new Button("#OK#"), 4, 
          0);
      AdpInterface._access$2(adpInterface).setStatus(6);
    }
  }
  AdpInterface._access$3(adpInterface).enableLog(true);
}
}
