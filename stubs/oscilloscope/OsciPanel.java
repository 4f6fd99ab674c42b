/*
 * Stand-in for the oscilloscope component's control panel (oscilloscope library).
 */
package oscilloscope;

import javax.swing.JPanel;

public class OsciPanel extends JPanel
{
	public void triggeringEnded()
	{
		throw new UnsupportedOperationException("TODO issue 6");
	}
}
