package welvenia.clientside;

import wow.basic.diagnosis.ParallelDataList;

class AdpInterfaceControl$14 extends Thread {
	final /* synthetic */ AdpInterfaceControl this$0;
	private final /* synthetic */ ParallelDataList val$dataList;

	AdpInterfaceControl$14(final AdpInterfaceControl this$0, final ParallelDataList val$dataList) {
		this.this$0 = this$0;
		this.val$dataList = val$dataList;
	}

	/**
	 * The multimeter flag is set before the display opens, so code in showMultimeter already sees
	 * it active.
	 */
	public void run() {
		AdpInterfaceControl.setMultimeterActive(this.this$0, true);
		this.this$0.showMultimeter(this.val$dataList);
	}
}
