package welvenia.clientside;

class AdpInterfaceControl$11 implements Runnable {
	final /* synthetic */ AdpInterfaceControl this$0;

	AdpInterfaceControl$11(final AdpInterfaceControl this$0) {
		this.this$0 = this$0;
	}

	/**
	 * Deactivates the breakout box on the adapter; getAdp must not return null here.
	 */
	public void run() {
		AdpInterfaceControl.getAdp(this.this$0).deactivateBreakoutbox(2000);
	}
}
