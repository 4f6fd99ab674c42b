/*
 * Tests activation and coding on the service vehicle through the client harness, reading the
 * AdpInterface and its debug log out of private AdpInterfaceControl fields by reflection. open is
 * shared with the other test classes: it selects the simulator port, loads a protocol, opens the
 * adapter and waits for message 1, so every later call runs on an open adapter. Tests send command
 * strings with call, wait for numbered messages and compare their payloads. Where no message
 * signals the end, they poll the log or engine fields instead.
 */
package autocom.basic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import autocom.objects.OBDProtocol;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;

import welvenia.clientside.AdpInterfaceControl;
import welvenia.clientside.ClientHarness;
import wow.basic.diagnosis.Code;

public class ActivationTest
{
	private ClientHarness client;
	private AdpInterface engine;

	@After
	public void close()
	{
		client.close();
	}

	/**
	 * Opens the adapter on the service vehicle with the protocol EDC16_SERVICE, or with data given.
	 */
	static AdpInterface open(ClientHarness client, String data) throws Exception
	{
		// The field is private, so reflection is the only way to reach the engine, call
		// setOBDProtocol directly and read its state.
		Field f=AdpInterfaceControl.class.getDeclaredField("adpBox");
		f.setAccessible(true);
		AdpInterface engine=(AdpInterface)f.get(client.plugin);
		client.call("adp.setCommunicationPorts 16:Simulator");
		// When data is null, the EDC16_SERVICE data comes from the "cb.getProtocolData" call.
		// Tests pass their own data string to replace it.
		engine.setOBDProtocol("S",data!=null ? data : ((OBDProtocol)client.call("cb.getProtocolData EDC16_SERVICE")).getData(),true,true,false);
		client.call("adp.openAdp false false");
		// Blocks until message 1, so the caller starts only after the open has finished.
		client.waitFor(1);
		return engine;
	}

	static String log(ClientHarness client) throws Exception
	{
		Field f=AdpInterfaceControl.class.getDeclaredField("debugLog");
		f.setAccessible(true);
		// toString gives a snapshot, so polling loops read the log again on each try.
		return f.get(client.plugin).toString();
	}

	@Test
	public void codingIsWrittenOrReportedFailed() throws Exception
	{
		client=new ClientHarness("/autocom/basic/service.vehicle", false);
		engine=open(client, null);
		client.call("adp.writeToECU 1");
		assertArrayEquals(new Object[] {18, true}, client.waitFor(18));

		// Both protocols that follow make the write report false in message 18.
		engine.setOBDProtocol("S","ecu=ENGINE;start=99;wr=3B9A01 KWP 7B;wrt=1",true,true,false);
		client.call("adp.writeToECU 1");
		assertArrayEquals(new Object[] {18, false}, client.waitFor(18));

		engine.setOBDProtocol("S","ecu=ENGINE;start=81;wr=3B9A09 KWP 7B;wrt=1",true,true,false);
		client.call("adp.writeToECU 1");
		assertArrayEquals(new Object[] {18, false}, client.waitFor(18));
		// The pause lets any late extra message 18 arrive before the count, which must be exactly
		// one per write call.
		Thread.sleep(300);
		assertEquals(3, client.messages().stream().filter(m -> m[0].equals(18)).count());
		// Splitting on the command text and subtracting one counts its occurrences: a log holding
		// it twice, with text after each, splits into 3 parts, giving 2 sends for a single write.
		assertEquals(2, log(client).split("cmd='3B9A09").length-1);
	}

	@Test
	public void componentsAreActivatedAndDeactivated() throws Exception
	{
		client=new ClientHarness("/autocom/basic/service.vehicle", false);
		engine=open(client, null);
		client.call("adp.prepareActivation 4");
		client.waitFor(36);
		client.call("adp.activateComponent");
		// Polls up to 100 times at 50 ms, about 5 s, for the log line, since no message marks the
		// end.
		for (int i=0; i<100 && !log(client).contains("Leaving start 'C'"); i++)
			Thread.sleep(50);
		// The log itself is the failure message, so a failure shows what happened.
		assertFalse(log(client), log(client).contains("out of bounds"));

		client.call("adp.prepareActivation 1");
		assertArrayEquals(new Object[] {36, true, false, true}, client.waitFor(36));
		client.call("adp.activateComponent");
		assertArrayEquals(new Object[] {6, false}, client.waitFor(6));
		// Sent without the "adp." prefix. Message 7 follows, after which componentActivated must
		// be false.
		client.call("deactivateComponent");
		client.waitFor(7);
		assertFalse(engine.componentActivated);

		client.call("adp.prepareActivation 2");
		client.waitFor(36);
		client.call("adp.activateComponent");
		assertArrayEquals(new Object[] {6, false}, client.waitFor(6));

		client.call("adp.prepareActivation 3");
		assertArrayEquals(new Object[] {36, true, false, false}, client.waitFor(36));
		client.call("adp.activateComponent");
		assertArrayEquals(new Object[] {6, true}, client.waitFor(6));
	}

	@Test
	public void confirmationCanBeCancelled() throws Exception
	{
		client=new ClientHarness("/autocom/basic/service.vehicle", true);
		open(client, null);
		// Sent asynchronously so the test thread can wait for message 38 and click button 4 while
		// the call is still pending.
		client.callAsync("adp.prepareActivation 1");
		client.waitFor(38);
		client.click(4);
		// The second element is false here, while the same preparation without the click gives
		// true.
		assertArrayEquals(new Object[] {36, false, false, true}, client.waitFor(36));
	}

	@Test
	public void vagComponentsFollowEachOther() throws Exception
	{
		client=new ClientHarness("/autocom/basic/service.vehicle", false);
		engine=open(client, null);
		client.call("adp.prepareActivation 0");
		assertArrayEquals(new Object[] {36, true, true, false}, client.waitFor(36));
		client.call("adp.activateComponentVAG_new");
		assertEquals("01262", ((Code)client.waitFor(5)[2]).code);
		// While the component runs, a keep-alive of type 3 is active.
		assertEquals(3, engine.adp.keepAlive.type);
		client.call("deactivateComponent");
		// Polls up to about 10 s for the keep-alive to be cleared after deactivation.
		for (int i=0; i<100 && engine.adp.keepAlive!=null; i++)
			Thread.sleep(100);
		assertNull(engine.adp.keepAlive);
		assertFalse(engine.adp.vagActivationRunning());

		client.call("adp.activateComponentVAG_new");
		assertEquals("01266", ((Code)client.waitFor(5)[2]).code);
		// Moving on with nextComponent reports message 6 with true and leaves no keep-alive or
		// running activation behind.
		client.call("nextComponent");
		assertArrayEquals(new Object[] {6, true}, client.waitFor(6));
		assertNull(engine.adp.keepAlive);
		assertFalse(engine.adp.vagActivationRunning());
	}
}
