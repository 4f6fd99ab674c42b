/*
 * Runnable that stops data communication on the control's ADP with argument 2000, swallowing any
 * Exception the call throws.
 */
package welvenia.clientside;

class AdpInterfaceControl$5 implements Runnable {
	final AdpInterfaceControl control;

	AdpInterfaceControl$5(final AdpInterfaceControl control) {
		this.control = control;
	}

	public void run() {
		try {
			AdpInterfaceControl.getAdp(this.control).stopDataCommunication(2000);
		} catch (Exception ex) {
		}
	}
}
