/*
 * Tests opening the adapter and identifying systems on the engine vehicle. Port, protocol and open
 * are sent as harness command strings, and results come back as numbered messages. engine reads
 * the private adpBox field by reflection to check state the messages don't carry. choice searches
 * a window's component tree depth-first for the first combo box, which
 * simulatorBoxOffersTheIdentificationProtocols uses to pick a protocol in a dialog.
 */
package autocom.basic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import autocom.objects.OBDProtocol;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import welvenia.clientside.AdpInterfaceControl;
import welvenia.clientside.ClientHarness;

public class AdpInterfaceTest
{
	private ClientHarness client;

	@After
	public void close()
	{
		client.close();
		System.clearProperty("adp_logging");
	}

	private AdpInterface engine() throws Exception
	{
		Field f=AdpInterfaceControl.class.getDeclaredField("adpBox");
		f.setAccessible(true);
		return (AdpInterface)f.get(client.plugin);
	}

	private static JComboBox<?> choice(Container c)
	{
		// Depth-first: a child's whole subtree is searched before its next sibling, and null comes
		// back when no combo box exists anywhere.
		for (Component child : c.getComponents())
		{
			if (child instanceof JComboBox)
				return (JComboBox<?>)child;
			JComboBox<?> found=child instanceof Container ? choice((Container)child) : null;
			if (found!=null)
				return found;
		}
		return null;
	}

	@Test
	public void adapterOpensOnTheFirstEcuThatAnswers() throws Exception
	{
		client=new ClientHarness("/autocom/basic/engine.vehicle", false);
		client.call("adp.setCommunicationPorts 16:Simulator");
		// With GEARBOX listed first and ENGINE second, the open must settle on ENGINE.
		client.call("adp.setOBDProtocol KWP_ENGINE ecu=GEARBOX,ENGINE true true false");
		client.call("adp.openAdp false false");
		// Message 16 arrives before status message 1 and carries the device's serial number.
		assertEquals("200456", ((DeviceInformation)client.waitFor(16)[1]).getSerialNumber());
		assertArrayEquals(new Object[] {1, 1}, client.waitFor(1));
		assertEquals("ENGINE", AdpInterface.getEcuName(engine()));

		client.call("adp.setOBDProtocol KWP_ENGINE ecu=GEARBOX true true false");
		// With only GEARBOX listed and true as the second flag, the status is 2.
		client.call("adp.openAdp false true");
		assertArrayEquals(new Object[] {1, 2}, client.waitFor(1));

		client.call("adp.closeAdp false true");
		client.call("adp.setCommunicationPorts 16:COM9");
		client.call("adp.openAdp false false");
		// The COM9 port gives 6000, leaves the adapter closed and marks the open as failed.
		assertArrayEquals(new Object[] {1, 6000}, client.waitFor(1));
		assertFalse(engine().adp.getAdpIsOpen());
		assertTrue(AdpInterface.isOpenFailed(engine()));
		// Only the first open in this test produced device information.
		assertEquals(1, client.messages().stream().filter(m -> m[0].equals(16)).count());
	}

	@Test
	public void userCancelsOrConfirmsThatNoEcuAnswered() throws Exception
	{
		client=new ClientHarness("/autocom/basic/engine.vehicle", true);
		client.call("adp.setCommunicationPorts 16:Simulator");
		client.call("adp.setOBDProtocol KWP_ENGINE ecu=GEARBOX true true false");
		// Sent asynchronously so the test can answer message 38 with button 4. That answer gives
		// status 7 and a closed adapter.
		client.callAsync("adp.openAdp true false");
		client.waitFor(38);
		client.click(4);
		assertArrayEquals(new Object[] {1, 7}, client.waitFor(1));
		assertFalse(engine().adp.getAdpIsOpen());

		client.callAsync("adp.openAdp false true");
		// This open first sends message 39 and then 38 before the click, and ends with status 2.
		client.waitFor(39);
		client.waitFor(38);
		client.click(4);
		assertArrayEquals(new Object[] {1, 2}, client.waitFor(1));
	}

	@Test
	public void scanProtocolIdentifiesTheSystem() throws Exception
	{
		client=new ClientHarness("/autocom/basic/engine.vehicle", false);
		client.call("adp.setCommunicationPorts 16:Simulator");
		client.call("adp.setOBDProtocol SCAN_ENGINE scan=1;ecu=ENGINE;idt=ISO_ENGINE,KWP_ENGINE true true false");
		client.call("adp.identifySystem false false false");
		// Identification returns, as message 22, protocol data containing the identifier found,
		// and sets the protocol name to EDC16.
		assertTrue(((OBDProtocol)client.waitFor(22)[1]).getData().contains("id=1A90"));
		assertEquals("EDC16", engine().sysParams.getProtocolName());

		client.call("adp.setOBDProtocol ISO_ENGINE ecu=ENGINE;start=ISO9141 true true false");
		client.call("adp.identifySystem false false false");
		assertArrayEquals(new Object[] {1, 3000}, client.waitFor(1));
		// Message 33 then carries an empty array as its third element.
		assertEquals(0, ((Object[])client.waitFor(33)[2]).length);
	}

	@Test
	public void simulatorBoxOffersTheIdentificationProtocols() throws Exception
	{
		// Logging level 4 for this test only; close clears it.
		System.setProperty("adp_logging", "4");
		client=new ClientHarness("/autocom/basic/engine.vehicle", true);
		client.call("adp.setCommunicationPorts 16:Simulator");
		client.call("adp.setOBDProtocol SCAN_ENGINE scan=1;ecu=ENGINE;idt=ISO_ENGINE,KWP_ENGINE true true false");
		client.call("adp.openAdp false false");
		client.waitFor(39);
		client.call("adp.identifySystem true false false");
		client.waitFor(38);
		// Runs on the Swing thread. The list comes from the last showing window, and it would be
		// null, failing with an exception, if that window holds no combo box.
		SwingUtilities.invokeAndWait(() -> {
			JComboBox<?> list=null;
			for (Window w : client.host.getOwnedWindows())
				if (w.isShowing())
					list=choice((Container)w);
			assertEquals(3, list.getItemCount());
			// Picks the third of the three offered protocols before clicking button 3; the
			// resulting data contains start=81.
			list.setSelectedIndex(2);
		});
		client.click(3);
		assertTrue(((OBDProtocol)client.waitFor(22)[1]).getData().contains("start=81"));
		assertEquals("EDC16", engine().sysParams.getProtocolName());
	}
}
