package welvenia.clientside;

import org.w3c.dom.Node;

import pdthinclient.displayplugin.DisplayObject;

class AdpInterfaceControl$22 implements Runnable {
	final /* synthetic */ AdpInterfaceControl this$0;
	private final /* synthetic */ DisplayObject val$grid;
	private final /* synthetic */ Node val$node;

	AdpInterfaceControl$22(final AdpInterfaceControl this$0, final DisplayObject val$grid, final Node val$node) {
		this.this$0 = this$0;
		this.val$grid = val$grid;
		this.val$node = val$node;
	}

	public void run() {
		// If either reference is null, the update is skipped without an exception.
		if (this.val$grid == null || this.val$node == null) {
			return;
		}
		this.val$grid.updateValue(this.val$node);
	}
}
