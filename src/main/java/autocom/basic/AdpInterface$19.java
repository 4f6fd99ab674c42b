/*
 * Background thread whose only action is to call onPreparedDatalists on the dialog.
 */
package autocom.basic;

class AdpInterface$19 extends Thread {
	final AdpInterface adpInterface;

	AdpInterface$19(AdpInterface adpInterface) {
		super();
		this.adpInterface = adpInterface;
	}

	public void run() {
		AdpInterface.getDialog(adpInterface).onPreparedDatalists();
	}
}
