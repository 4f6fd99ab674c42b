package autocom.basic;

import autocom.adpinterface.AdpException;
import autocom.dialog.Button;

class AdpInterface$28
implements Runnable
{
final AdpInterface adpInterface;
AdpInterface$28(AdpInterface adpinterface1)
{
  adpInterface = adpinterface1;
}

@Override
public void run() {
  try {
    // If the open fails, status 2 is set and no query starts.
    AdpInterface._access$1(adpInterface, AdpInterface._access$0(adpInterface), true);
  } catch (AdpException e) {
    adpInterface.setError("openADP", e, true);
    AdpInterface._access$2(adpInterface).setStatus(2);
    return;
  }
  AdpInterface._access$2(adpInterface).showDialog(true, true, 50022, null, null, null, null, 
      new Button("#OK#"), 4, 0);

  AdpInterface._access$2(adpInterface).debugMessage("Start");

  // Rewinds the list and clears the cancel flag so querying starts at the first entry.
  AdpInterface._access$32(adpInterface).reset();
  adpInterface.cancelPMQuery = false;
  adpInterface.queryNextParallelValue(false);
}
}
