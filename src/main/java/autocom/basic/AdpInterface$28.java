/*
 * Starts a step-by-step parallel measurement. It opens the ADP and shows dialog 50022 with an OK
 * button. It then resets the measurement list and clears cancelPMQuery before querying the first
 * value with queryNextParallelValue(false). An open failure reports status 2 and stops.
 */
package autocom.basic;

import autocom.adpinterface.AdpException;
import autocom.dialog.Button;

class AdpInterface$28
implements Runnable
{
final AdpInterface adpInterface;
AdpInterface$28(AdpInterface adpInterface)
{
  this.adpInterface = adpInterface;
}

@Override
public void run() {
  try {
    adpInterface.openAdp(AdpInterface.getPort(adpInterface), true);
  } catch (AdpException e) {
    adpInterface.setError("openADP", e, true);
    AdpInterface.getDialog(adpInterface).setStatus(2);
    return;
  }
  AdpInterface.getDialog(adpInterface).showDialog(true, true, 50022, null, null, null, null, 
      new Button("#OK#"), 4, 0);

  AdpInterface.getDialog(adpInterface).debugMessage("Start");

  AdpInterface.getMeasurements(adpInterface).reset();
  adpInterface.cancelPMQuery = false;
  adpInterface.queryNextParallelValue(false);
}
}
