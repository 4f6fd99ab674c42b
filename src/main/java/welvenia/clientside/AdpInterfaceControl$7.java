package welvenia.clientside;

class AdpInterfaceControl$7 implements Runnable {
	final /* synthetic */ AdpInterfaceControl this$0;

	AdpInterfaceControl$7(final AdpInterfaceControl this$0) {
		this.this$0 = this$0;
	}

	/**
	 * Deactivates the probe on the adapter; getAdp must not return null.
	 */
	public void run() {
		AdpInterfaceControl.getAdp(this.this$0).deactivateProbe(2000);
	}
}
