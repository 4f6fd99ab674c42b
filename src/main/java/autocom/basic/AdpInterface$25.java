/*
 * Stops the datalist loop from a separate thread. It raises dl_terminated, then checks dl_running
 * every 100 ms until the flag clears or timeout milliseconds pass, and it logs a debug message if
 * the loop is still running afterwards.
 */
package autocom.basic;

class AdpInterface$25 extends Thread
{
final AdpInterface adpInterface;
private final int timeout;
AdpInterface$25(AdpInterface adpInterface, int timeout)
{
  this.adpInterface = adpInterface;
  this.timeout = timeout;
}

public void run() {
  AdpInterface.getDialog(adpInterface).debugMessage("datalist: stopping...");
  long startms = System.currentTimeMillis();

  adpInterface.dl_terminated = true;
  while (adpInterface.dl_running &&
      (startms + (long) timeout > System.currentTimeMillis())) {
    try {
      sleep(100);
    } catch (Exception e) {}
  }
  if (adpInterface.dl_running) {
    AdpInterface.getDialog(adpInterface).debugMessage("datalist: timeout while stopping.");
  }
}
}
