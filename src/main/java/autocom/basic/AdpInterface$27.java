package autocom.basic;

import autocom.adpinterface.AdpException;

import wow.basic.diagnosis.ParallelDataList;

class AdpInterface$27 extends Thread
{
final AdpInterface adpInterface;
AdpInterface$27(AdpInterface adpinterface1)
{
  adpInterface = adpinterface1;
}

@Override
public void run() 
    {
      try {
        // If the open fails, the thread returns before it_running is set, so it never appears
        // running.
        AdpInterface._access$1(adpInterface, AdpInterface._access$0(adpInterface), true);
      } catch (AdpException e) {
        adpInterface.setError("openSerial", e, true);
        AdpInterface._access$2(adpInterface).setStatus(2);
        return;
      }
      // it_running is cleared at the end whether the loop stops by flag or by exception.
      adpInterface.it_running = true;
      adpInterface.it_terminated = false;

      String messwert = "";
      try {
        while (!adpInterface.it_terminated) {
          // When the list is exhausted it wraps to the start, so measurement cycles until
          // it_terminated is set.
          if (!AdpInterface._access$32(adpInterface).getNextLine()) {
            AdpInterface._access$32(adpInterface).reset();
            AdpInterface._access$32(adpInterface).getNextLine();
          }
          messwert = "";
          try {       
            messwert = AdpInterface._access$3(adpInterface).getMeasureValue(AdpInterface._access$32(adpInterface).getMessurementCmd(),
                0.0D, 12.0D, true);
          } catch (Exception e1) {
            // A handled communication error clears it_terminated, which discards a stop request
            // made meanwhile, and moves to the next line without publishing. Other errors are
            // logged and an empty value is published.
            if (adpInterface.isComError(e1) && adpInterface.handleComError()) {
              adpInterface.it_terminated = false;
              continue;
            }
            AdpInterface._access$2(adpInterface).debugMessage("........ADPInterfaceControl.getMessureValue - Error in parallel messurement (" + e1
                .getMessage() + ")");
          } 

          AdpInterface._access$32(adpInterface).setValue(messwert);

          ParallelDataList pdl = new ParallelDataList(AdpInterface._access$32(adpInterface)
              .getCurrentPos(), 
              AdpInterface._access$32(adpInterface).getPinname(), 
              adpInterface.getResource(AdpInterface._access$32(adpInterface).getFunction()), 
              AdpInterface._access$32(adpInterface).getValueStr(), 
              adpInterface.getResource(AdpInterface._access$32(adpInterface).getUnit()));
          AdpInterface._access$2(adpInterface).setParallelDatalistValue(pdl);

          // An interrupt here leaves the loop through the outer catch.
          sleep(150L);
        }
      } catch (Exception e) {
        AdpInterface._access$2(adpInterface).debugMessage("........ADPInterfaceControl.automaticMessurement - Error in automatic informationtest (" + e
            .getMessage() + ")");
      }

      adpInterface.it_running = false;
    }
}
