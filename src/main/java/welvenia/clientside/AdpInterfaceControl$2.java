package welvenia.clientside;

class AdpInterfaceControl$2 implements Runnable {
	final /* synthetic */ AdpInterfaceControl this$0;

	AdpInterfaceControl$2(final AdpInterfaceControl this$0) {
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
