/*
 * Uses the same stop-and-wait pattern for the adjustments loop through the static ad_terminated
 * and ad_running flags. The flag is raised, ad_running is checked every 100 ms for up to
 * timeoutMs, and a timeout is logged if it is still set.
 */
package autocom.basic;

class AdpInterface$26 extends Thread
{
private final int timeoutMs;
final AdpInterface adpInterface;
AdpInterface$26(AdpInterface adpInterface, int timeoutMs)
{
  this.adpInterface = adpInterface;
  this.timeoutMs = timeoutMs;
}

public void run() {
  AdpInterface.getDialog(adpInterface).debugMessage("datalist: stopping...");
  long startms = System.currentTimeMillis();

  AdpInterface.ad_terminated = true;
  while (AdpInterface.ad_running &&
      (startms + (long) timeoutMs > System.currentTimeMillis())) {
    try {
      sleep(100);
    } catch (Exception e) {}
  }
  if (AdpInterface.ad_running) {
    AdpInterface.getDialog(adpInterface).debugMessage("Adjustments: timeout while stopping.");
  }
}
}
