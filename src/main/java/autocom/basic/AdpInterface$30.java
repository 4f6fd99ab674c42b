/*
 * Continues a step-by-step parallel measurement on another thread by calling
 * queryNextParallelValue with the repeat flag given at construction.
 */
package autocom.basic;

class AdpInterface$30
implements Runnable
{

private final boolean repeat;
final AdpInterface adpInterface;
AdpInterface$30(AdpInterface adpInterface, boolean repeat)
{
  this.adpInterface = adpInterface;
  this.repeat = repeat;
}

@Override
public void run() {
  AdpInterface.getDialog(adpInterface).debugMessage("Continue");

  adpInterface.queryNextParallelValue(repeat);
}
}
