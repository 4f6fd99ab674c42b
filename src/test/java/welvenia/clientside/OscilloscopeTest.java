/*
 * Tests open the oscilloscope and the multimeter windows of the plug-in on the measurement
 * vehicle. They check the oscilloscope layout, how a triggered sweep ends, and where breakout-box
 * values are shown while the multimeter is open and after it stops. Values are fed by callback
 * lines, and the windows are read through the plug-in's fields.
 */
package welvenia.clientside;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import autocom.basic.AdpInterface;

import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.Collections;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class OscilloscopeTest
{
	private ClientHarness client;

	@After
	public void close()
	{
		client.close();
	}

	/**
	 * Sends the given number of samples, each 7, as one comma list; stream(3) sends
	 * "cb.setMesurementStreamValues 1 3 7,7,7".
	 */
	private void stream(int samples) throws Exception
	{
		client.call("cb.setMesurementStreamValues 1 "+samples+" "+String.join(",", Collections.nCopies(samples, "7")));
	}

	@Test
	public void oscilloscopeFollowsItsWindowAndEndsATriggeredSweep() throws Exception
	{
		client=new ClientHarness("/autocom/basic/measure.vehicle", false);
		AdpInterfaceControl c=client.plugin;
		client.call("openOscilloscope 1,2 \"Pin 1,Pin 12\"");
		assertArrayEquals(new Object[] {42, "oszilloscope"}, client.waitFor(42));
		// Waits until the window shows and the split pane gives the bottom panel its preferred
		// height. The divider must then sit at window height minus panel height minus divider
		// size.
		for (int i=0; i<100 && (!c.osci.isShowing() || c.osci_splitPane.getDividerLocation()
				!=c.osci.getHeight()-c.osciPanel.getPreferredSize().height-c.osci_splitPane.getDividerSize()); i++)
			Thread.sleep(50);
		assertTrue(c.osci.isShowing());
		assertEquals(c.osci.getHeight()-c.osciPanel.getPreferredSize().height-c.osci_splitPane.getDividerSize(),
				c.osci_splitPane.getDividerLocation());

		// The third component of the panel is the trigger button. Clicking it disables the button
		// until a sweep has filled the screen: width−1 samples leave it disabled, and one more
		// sample ends the sweep and enables it.
		JButton trigger=(JButton)c.osciPanel.getComponent(2);
		SwingUtilities.invokeAndWait(trigger::doClick);
		assertFalse(trigger.isEnabled());
		stream(c.osci.getScreen().getWidth()-1);
		assertFalse(trigger.isEnabled());
		stream(1);
		assertTrue(trigger.isEnabled());
	}

	@Test
	public void multimeterShowsOnlyTheValueUntilClosed() throws Exception
	{
		client=new ClientHarness("/autocom/basic/measure.vehicle", false);
		AdpInterfaceControl c=client.plugin;
		client.call("openMultimeter \"1:Pin 1:Supply voltage:0.00:V\"");
		// Waits until the multimeter label exists before measuring.
		for (int i=0; i<100 && c.multimeterValue==null; i++)
			Thread.sleep(50);
		client.call("adp.setCommunicationPorts 16:Simulator");
		client.call("adp.activateBreakoutbox 1 0 1 0");
		for (int i=0; i<100 && (!c.multimeterValue.getText().startsWith("12.")); i++)
			Thread.sleep(50);
		// While the multimeter is open the value goes to its label, and the measure field stays
		// empty.
		assertEquals("", client.host.getFieldText("measure"));
		client.call("deactivateMultimeter");
		// After stopping, the label keeps the last value, which is one of the two pin 1 readings.
		assertTrue(c.multimeterValue.getText(), c.multimeterValue.getText().matches("12\\.(45|38)"));
		// Releasing the mouse on the value closes the multimeter window.
		SwingUtilities.invokeAndWait(() -> c.multimeterValue.dispatchEvent(
				new MouseEvent(c.multimeterValue, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false)));
		assertFalse(SwingUtilities.getWindowAncestor(c.multimeterValue).isDisplayable());

		// once the multimeter is stopped, the values go to the fields again
		Field terminated=AdpInterface.class.getDeclaredField("bb_terminated");
		terminated.setAccessible(true);
		// Waits for the engine to finish the breakout box run before starting it again.
		for (int i=0; i<100 && !terminated.getBoolean(c.adpBox); i++)
			Thread.sleep(50);
		client.call("adp.activateBreakoutbox 1 0 1 0");
		for (int i=0; i<100 && client.host.getFieldText("measure").isEmpty(); i++)
			Thread.sleep(50);
		assertTrue(client.host.getFieldText("measure"), client.host.getFieldText("measure").startsWith("12."));
		client.call("cancelMultimeter");
	}
}
