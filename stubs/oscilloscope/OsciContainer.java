/*
 * Stand-in for the oscilloscope component's container (oscilloscope library).
 */
package oscilloscope;

import java.awt.event.ComponentEvent;

import javax.swing.JPanel;

public class OsciContainer extends JPanel
{
	public void componentResized(ComponentEvent e)
	{
		throw new UnsupportedOperationException("TODO issue 6");
	}
}
