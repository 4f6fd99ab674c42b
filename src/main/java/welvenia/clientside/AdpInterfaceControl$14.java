/*
 * Thread that marks the control's multimeter as active and then shows the multimeter for the given
 * parallel data list.
 */
package welvenia.clientside;

import wow.basic.diagnosis.ParallelDataList;

class AdpInterfaceControl$14 extends Thread {
	final AdpInterfaceControl control;
	private final ParallelDataList dataList;

	AdpInterfaceControl$14(final AdpInterfaceControl control, final ParallelDataList dataList) {
		this.control = control;
		this.dataList = dataList;
	}

	public void run() {
		// The active flag is set before showMultimeter runs, so it already holds while the view is
		// built.
		AdpInterfaceControl.setMultimeterActive(this.control, true);
		this.control.showMultimeter(this.dataList);
	}
}
