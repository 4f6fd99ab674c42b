package welvenia.clientside;

import org.w3c.dom.Node;

import pdthinclient.displayplugin.DisplayObject;

class AdpInterfaceControl$28 implements Runnable {
	final /* synthetic */ AdpInterfaceControl this$0;
	private final /* synthetic */ DisplayObject val$obj;
	private final /* synthetic */ Node val$node;

	AdpInterfaceControl$28(final AdpInterfaceControl this$0, final DisplayObject val$obj, final Node val$node) {
		this.this$0 = this$0;
		this.val$obj = val$obj;
		this.val$node = val$node;
	}

	/**
	 * Unlike the grid update, this has no null check, so obj and node are used as given.
	 */
	public void run() {
		this.val$obj.updateValue(this.val$node);
	}
}
