package autocom.basic;

import autocom.adpinterface.AdpException;

import wow.basic.communication.SerialPortInfo;

class AdpInterface$33
  extends Thread
{
private final String firmwarePath;
final AdpInterface adpInterface;
private final SerialPortInfo[] comPortsInfo;
AdpInterface$33(AdpInterface adpInterface, SerialPortInfo[] comPortsInfo, String firmwarePath)
{
  this.adpInterface = adpInterface;
  this.comPortsInfo = comPortsInfo;
  this.firmwarePath = firmwarePath;
}

public void run() {
  try {
    // Cleared first so that, if no port opens, it stays null.
    adpInterface.updateSerialPort(null);
    // A single port is used without a test open. With several, each is opened and closed in turn
    // and the first that opens is kept.
    if (comPortsInfo.length != 1) {
      // Use the first port on which the ADP can be opened
      for (SerialPortInfo spi : comPortsInfo) {
        try {
          adpInterface.openAdp(spi, false);
          adpInterface.closeAdp(false, true);
          adpInterface.updateSerialPort(spi);
          break;
        }
        catch (AdpException e1) {}
      }
    }
    else {
      adpInterface.updateSerialPort(comPortsInfo[0]);
    }

    String sn = AdpInterface.getAdp(adpInterface).getAdpSerialNumberEx(firmwarePath, AdpInterface.getPort(adpInterface));
    AdpInterface.setSerialNumber(adpInterface, sn);
  } catch (Exception e) {
    // Errors are swallowed and the stack trace is printed only when the logging level is positive.
    if (AdpInterface.getLoggingLevel(adpInterface) > 0)
      e.printStackTrace();
  }
}
}
