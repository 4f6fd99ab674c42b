package welvenia.clientside;

class AdpInterfaceControl$15 extends Thread {
	final /* synthetic */ AdpInterfaceControl this$0;
	private final /* synthetic */ boolean val$userInteraction;

	AdpInterfaceControl$15(final AdpInterfaceControl this$0, final boolean val$userInteraction) {
		this.this$0 = this$0;
		this.val$userInteraction = val$userInteraction;
	}

	/**
	 * Opens the adapter on this worker thread; the second argument is always false here.
	 */
	public void run() {
		AdpInterfaceControl.getAdp(this.this$0).openAdp(this.val$userInteraction, false);
	}
}
