/*
 * Runnable that calls nextComponentVAG_new on the control's ADP; any exception reaches whoever
 * runs it.
 */
package welvenia.clientside;

class AdpInterfaceControl$6 implements Runnable {
	final AdpInterfaceControl control;

	AdpInterfaceControl$6(final AdpInterfaceControl control) {
		this.control = control;
	}

	public void run() {
		AdpInterfaceControl.getAdp(this.control).nextComponentVAG_new();
	}
}
