package welvenia.clientside;

class AdpInterfaceControl$6 implements Runnable {
	final /* synthetic */ AdpInterfaceControl this$0;

	AdpInterfaceControl$6(final AdpInterfaceControl this$0) {
		this.this$0 = this$0;
	}

	/**
	 * Moves the adapter to the next component; getAdp must not return null.
	 */
	public void run() {
		AdpInterfaceControl.getAdp(this.this$0).nextComponentVAG_new();
	}
}
