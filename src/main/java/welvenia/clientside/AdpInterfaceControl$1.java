package welvenia.clientside;

class AdpInterfaceControl$1 implements Runnable {
	final /* synthetic */ AdpInterfaceControl this$0;

	AdpInterfaceControl$1(final AdpInterfaceControl this$0) {
		this.this$0 = this$0;
	}

	/**
	 * Runs the stop on a new thread, so this runnable returns at once.
	 */
	public void run() {
		final Thread t = new AdpInterfaceControl$1$1(this);
		t.start();
	}
}
