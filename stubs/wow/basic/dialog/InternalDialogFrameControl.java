/*
 * Stand-in for the host platform's dialog frame (wow library): a window over the host window.
 */
package wow.basic.dialog;

import javax.swing.JDialog;

import pdthinclient.PDThinClient;

public class InternalDialogFrameControl extends JDialog
{
	public InternalDialogFrameControl()
	{
		super(PDThinClient.jFrame);
	}
}
