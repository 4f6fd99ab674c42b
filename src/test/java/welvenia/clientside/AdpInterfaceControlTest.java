/*
 * Tests run the client plug-in, AdpInterfaceControl, through ClientHarness. They cover its start
 * in the host window, port setup and adapter start, stopping data communication, and the dialog
 * stack, whose opening and closing reach the host as messages 38 and 39. Engine fields are read by
 * reflection on AdpInterface. Dialogs are looked up in the static registeredDialogFrameControls
 * map under "autocomDefaultDialog_" plus their stack number. Because that map and the
 * disable_wait_dialog property outlive a test, close resets both after every test.
 */
package welvenia.clientside;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import autocom.adpinterface.CarInterface;
import autocom.basic.AdpInterface;
import autocom.dialog.InputResult;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.swing.ButtonModel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import pdthinclient.PDThinClient;

public class AdpInterfaceControlTest
{
	private ClientHarness client;

	@After
	public void close()
	{
		client.close();
		// The property is process-wide, so leaving it set would change how dialogs behave in every
		// later test.
		System.clearProperty("disable_wait_dialog");
	}

	/**
	 * Checks up to 100 times every 100 ms, about 10 s, and then asserts, so a condition that never
	 * holds fails the test instead of passing silently.
	 */
	private static void eventually(BooleanSupplier condition) throws InterruptedException
	{
		for (int i=0; i<100 && !condition.getAsBoolean(); i++)
			Thread.sleep(100);
		assertTrue(condition.getAsBoolean());
	}

	private static Object engineField(AdpInterface adpBox, String name) throws Exception
	{
		Field f=AdpInterface.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(adpBox);
	}

	private static ACDialogFunctionControl dialog(int n) throws Exception
	{
		// An empty invokeAndWait returns only after everything queued earlier on the Swing thread
		// has run. That means a dialog created or updated by an earlier call is registered and
		// current before the map is read.
		SwingUtilities.invokeAndWait(() -> {});
		return (ACDialogFunctionControl)AdpInterfaceControl.registeredDialogFrameControls.get("autocomDefaultDialog_"+n);
	}

	private int count(String text)
	{
		// The text is a regular expression, which is why callers escape brackets. The limit -1
		// keeps trailing empty parts, so a match at the very end still counts: splitting "a X b X"
		// on X gives 3 parts, so the count is 2.
		return client.plugin.debugLog.toString().split(text, -1).length-1;
	}

	@Test
	public void clientStartsInItsWindowAndPrintsEachMessage() throws Exception
	{
		client=new ClientHarness("client.vehicle", true);
		assertTrue(client.host.isShowing());
		assertSame(client.host, SwingUtilities.getWindowAncestor(client.plugin));
		// 999 is the box type the harness configures by default.
		assertEquals(999, client.call("adp.getAdpBoxType"));
		client.call("cb.onDeviceInformation 100123:2.10");
		assertEquals("16 DeviceInformation{serialNumber=\"100123\", firmwareVersionOBD=\"2.10\"}",
				PDThinClient.format(client.waitFor(16)));
	}

	@Test
	public void portsAreConfiguredAndTheAdapterInitialized() throws Exception
	{
		client=new ClientHarness("client.vehicle", false, "box=100", "ports=16:Simulator");
		client.call("configureAdapter 100 -");
		// Configuring the adapter must log the port list exactly once.
		eventually(() -> count("ports: \\[Simulator\\]")==1);
		client.call("adp.setOBDProtocol TEST ecu=ENGINE true true false");
		client.call("initAdapter -");
		// A successful start reports the device information as message 16 before message 1 with 1.
		assertEquals("100123", ((autocom.basic.DeviceInformation)client.waitFor(16)[1]).getSerialNumber());
		assertArrayEquals(new Object[] {1, 1}, client.waitFor(1));
		// Configuring with 2:COM3 replaces the first port, which is polled because the change
		// happens asynchronously.
		client.call("configureAdapter 100 2:COM3");
		eventually(() -> "COM3".equals(client.plugin.ports[0].getPortName()));
		client.close();

		client=new ClientHarness("client.vehicle", false, "ports=1:COM1");
		client.call("adp.setOBDProtocol TEST ecu=ENGINE true true false");
		client.call("initAdapter 1:COM1");
		assertArrayEquals(new Object[] {1, 1}, client.waitFor(1));
		client.call("adp.setOBDProtocol NONE ecu=GEARBOX true true false");
		client.call("initAdapter 1:COM1");
		// The NONE protocol makes initialisation fail with 2 instead of 1, and opening directly
		// without a port answers 6000.
		assertArrayEquals(new Object[] {1, 2}, client.waitFor(1));
		client.close();

		client=new ClientHarness("client.vehicle", false);
		client.call("adp.setOBDProtocol TEST ecu=ENGINE true true false");
		client.call("adp.openAdp false false");
		assertArrayEquals(new Object[] {1, 6000}, client.waitFor(1));
	}

	@Test
	public void dataCommunicationStops() throws Exception
	{
		client=new ClientHarness("client.vehicle", false);
		client.call("adp.setOBDProtocol TEST ecu=ENGINE true true false");
		client.call("initAdapter -");
		client.waitFor(1);
		CarInterface adp=(CarInterface)engineField(client.plugin.adpBox, "adp");
		assertTrue(adp.getAdpIsOpen());
		client.call("stopDatalist");
		client.call("stopMeasurement");
		// Stopping the datalist and the measurement logs "datalist: stopping" four times in total,
		// but the adapter stays open. Only destroy closes it.
		eventually(() -> count("datalist: stopping")==4);
		assertTrue(adp.getAdpIsOpen());
		client.call("destroy");
		eventually(() -> !adp.getAdpIsOpen());

		Field terminated=AdpInterface.class.getDeclaredField("dl_terminated");
		terminated.setAccessible(true);
		// The flag is forced back to false, so the last assertion proves that onPrepareDatalist
		// set it again while storing the header.
		terminated.set(client.plugin.adpBox, false);
		client.call("cb.onPrepareDatalist true 1 test");
		assertEquals("test", client.plugin.adapter.datalistHeader);
		assertTrue((Boolean)terminated.get(client.plugin.adpBox));
	}

	@Test
	public void dialogsStackAndCloseThroughTheServer() throws Exception
	{
		client=new ClientHarness("client.vehicle", true);
		client.call("cb.showDialog false false 50001 null null null null OK 0 0");
		assertEquals("autocomDefaultDialog_1", client.waitFor(38)[1]);
		ACDialogFunctionControl first=dialog(1);
		assertTrue(first.isVisible());
		String html=first.htmlPane.getDocument().getText(0, first.htmlPane.getDocument().getLength()).trim();
		// Given a resource id as its message, the dialog shows that resource's text in its HTML
		// pane.
		assertEquals(client.plugin.resources.getResource(50001), html);

		client.call("cb.updateDialogTitle Title");
		client.call("cb.updateDialogMessage Message");
		// The input "2:a,b,c:1" preselects index 1. The progress call sets value 5 with maximum
		// 10. With two null buttons the second slot is hidden and the third shows Next.
		client.call("cb.updateDialogInput 2:a,b,c:1");
		client.call("cb.setProgressBar 5 0 10");
		client.call("cb.updateDialogButtons null null Next Cancel 3");
		first=dialog(1);
		assertEquals("Title", first.captionLabel.getText());
		assertEquals("Message", first.messageArea.getText());
		assertEquals(1, first.choice.getSelectedIndex());
		assertEquals(5, first.progress.getValue());
		assertEquals(10, first.progress.getMaximum());
		assertEquals("Next", first.processButtons[2].getText());
		assertFalse(first.processButtons[1].isVisible());
		client.click(3);
		// After button 3 is clicked the status holds 3, the selected index 1 and a dependency
		// value of 5.
		InputResult status=(InputResult)client.call("cb.requestDialogStatus");
		assertEquals(3, status.input);
		assertEquals(1, status.selectedIndex);
		assertEquals(5, status.dependencyValue);

		// A showDialog that waits for a click blocks, so it runs on its own thread. The second
		// dialog is stacked as _2, and clicking 4 closes only that one, leaving _1 visible.
		client.callAsync("cb.showDialog true true \"<b>Sure?</b>\" null null null Yes No 3 0");
		assertEquals("autocomDefaultDialog_2", client.waitFor(38)[1]);
		client.click(4);
		assertEquals("autocomDefaultDialog_2", client.waitFor(39)[1]);
		eventually(() -> !AdpInterfaceControl.registeredDialogFrameControls.containsKey("autocomDefaultDialog_2"));
		assertTrue(dialog(1).isVisible());

		// After _2 has been removed, the next stacked dialog reuses the name _2.
		client.callAsync("cb.showDialog true true Caption 12 Text null null null null OK 0 0");
		client.waitFor(38);
		assertEquals("Caption", dialog(2).captionLabel.getText());
		assertEquals("Text", dialog(2).messageArea.getText());
		client.click(4);
		client.waitFor(39);
		eventually(() -> !AdpInterfaceControl.registeredDialogFrameControls.containsKey("autocomDefaultDialog_2"));

		client.call("cb.hideDialog");
		// hideDialog closes the remaining dialog, which empties the registry and resets the status
		// input to 0.
		assertEquals("autocomDefaultDialog_1", client.waitFor(39)[1]);
		assertFalse(first.isVisible());
		assertTrue(AdpInterfaceControl.registeredDialogFrameControls.isEmpty());
		assertEquals(0, ((InputResult)client.call("cb.requestDialogStatus")).input);
	}

	@Test
	public void waitAndSuppressedDialogsSendNoMessage() throws Exception
	{
		client=new ClientHarness("client.vehicle", true);
		System.setProperty("disable_wait_dialog", "1");
		// With disable_wait_dialog set, a dialog without buttons returns input 0 at once and only
		// shows the host's glass pane, sending no 38 or 39 messages.
		InputResult result=(InputResult)client.call("cb.showDialog true true 50005 null null null null null 0 0");
		assertEquals(0, result.input);
		dialog(1);
		assertTrue(client.host.getGlassPane().isVisible());
		client.call("cb.hideDialog");
		dialog(1);
		assertFalse(client.host.getGlassPane().isVisible());
		assertTrue(client.messages().isEmpty());
		client.close();

		client=new ClientHarness("client.vehicle", false);
		// With dialogs suppressed, even a dialog with an OK button returns 0 at once and sends
		// nothing.
		result=(InputResult)client.call("cb.showDialog true true 50001 null null null null OK 0 0");
		assertEquals(0, result.input);
		client.call("cb.hideDialog");
		assertTrue(client.messages().isEmpty());
	}

	@Test
	public void dialogButtonsReachTheEngine() throws Exception
	{
		client=new ClientHarness("client.vehicle", true);
		AdpInterface adpBox=client.plugin.adpBox;
		client.call("cb.showDialog false false 50001 null null null Next Cancel 3 0");
		client.waitFor(38);
		client.click(3);
		// A click stores its button number in the engine's dialogButton.
		assertEquals(3, engineField(adpBox, "dialogButton"));
		ButtonModel cancel=dialog(1).processButtons[3].getModel();
		// Holding Cancel pressed sets dialogButton to 4 while it is down, and releasing it without
		// a click resets it to 0. The last clicked button stays 3.
		SwingUtilities.invokeAndWait(() -> {
			cancel.setArmed(true);
			cancel.setPressed(true);
		});
		assertEquals(4, engineField(adpBox, "dialogButton"));
		SwingUtilities.invokeAndWait(() -> {
			cancel.setArmed(false);
			cancel.setPressed(false);
		});
		assertEquals(0, engineField(adpBox, "dialogButton"));
		assertEquals(3, dialog(1).getLastClickedButton());

		client.click(3);
		client.call("cb.showDialog false false 50001 null null null Next Cancel 3 0");
		// Showing a new dialog clears the button number left by the earlier click.
		assertEquals(0, engineField(adpBox, "dialogButton"));
	}
}
