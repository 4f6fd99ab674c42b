package autocom.basic;

class AdpInterface$30
implements Runnable
{

private final boolean repeat;
final AdpInterface adpInterface;
AdpInterface$30(AdpInterface adpinterface1, boolean flag)
{
  adpInterface = adpinterface1;
  repeat = flag;
}

@Override
public void run() {
  AdpInterface.getDialog(adpInterface).debugMessage("Continue");

  // repeat is passed through unchanged.
  adpInterface.queryNextParallelValue(repeat);
}
}
