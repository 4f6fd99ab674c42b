package welvenia.clientside;

class AdpInterfaceControl$3 implements Runnable {
	final /* synthetic */ AdpInterfaceControl this$0;

	AdpInterfaceControl$3(final AdpInterfaceControl this$0) {
		this.this$0 = this$0;
	}

	public void run() {
		// Exceptions from deactivating are caught and dropped here.
		try {
			AdpInterfaceControl.getAdp(this.this$0).deactivateComponent_new();
		} catch (Exception ex) {
		}
	}
}
