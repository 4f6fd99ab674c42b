/*
 * Tests reading data list groups from the service vehicle and where their values go. values
 * formats a message 3 payload as "value unit" pairs joined by commas. field polls a host field
 * until it is non-empty, and AdjustmentTest uses it as well. waitUntilStopped polls the engine's
 * dl_running flag so a run has ended before the next one starts.
 */
package autocom.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.StringJoiner;

import org.junit.After;
import org.junit.Test;

import welvenia.clientside.ClientHarness;
import wow.basic.diagnosis.SerialDataList;

public class DatalistTest
{
	private ClientHarness client;

	@After
	public void close()
	{
		client.close();
	}

	private static String values(Object[] message)
	{
		StringJoiner s=new StringJoiner(", ");
		for (SerialDataList row : (SerialDataList[])message[1])
			s.add(row.value+" "+row.unit);
		return s.toString();
	}

	/**
	 * The text of the host's field once the plug-in has filled it.
	 */
	static String field(ClientHarness client, String id) throws InterruptedException
	{
		// Up to 100 tries at 100 ms. If the field stays empty, the empty text is returned, and the
		// caller's assertion fails on it.
		for (int i=0;i<100 && client.host.getFieldText(id).isEmpty();i++)
			Thread.sleep(100);
		return client.host.getFieldText(id);
	}

	/**
	 * Waits for the datalist thread to send its post commands and end.
	 */
	private static void waitUntilStopped(AdpInterface engine) throws InterruptedException
	{
		// Does not fail on timeout; callers assert dl_running themselves where it matters.
		for (int i=0; i<100 && engine.dl_running; i++)
			Thread.sleep(100);
	}

	@Test
	public void groupIsReadOnceOrUntilStopped() throws Exception
	{
		client=new ClientHarness("/autocom/basic/service.vehicle", false);
		AdpInterface engine=ActivationTest.open(client, null);
		engine.adp.enableLog(true);
		client.call("adp.prepareDatalists");
		client.waitFor(37);
		// With true as the last argument, the group is read once and the thread ends. With false,
		// reading goes on until stopDatalist.
		client.call("adp.startDatalist 1 false 100 true");
		assertEquals("774.5 rpm, 90 C", values(client.waitFor(3)));
		waitUntilStopped(engine);
		client.call("adp.startDatalist 1 false 100 false");
		client.waitFor(3);
		client.waitFor(3);
		client.call("stopDatalist");
		waitUntilStopped(engine);
		assertFalse(engine.dl_running);
		String log=ActivationTest.log(client);
		// Across both runs, each of the group's two commands is logged exactly twice.
		assertEquals(2, log.split("adp: 2101 ").length-1);
		assertEquals(2, log.split("adp: 2102 ").length-1);

		client.call("adp.startAutomaticDLQuery_new true \"null:0142 KWP 0 0.001 0 0 0 1 V,null:0199 KWP 0 1\" 150");
		assertEquals("14 null, - null", values(client.waitFor(3)));
	}

	@Test
	public void valuesFillTheFieldsOrTheTable() throws Exception
	{
		// Mode 1 writes each value into its own field, dl1, dl2 and so on. Mode 3 writes one field
		// with "name | value | unit" rows and sends no message 3.
		client=new ClientHarness("/autocom/basic/service.vehicle", false, "datalist_mode=1", "datalist_target=dl");
		ActivationTest.open(client, null);
		client.call("adp.startDatalist 1 false 100 true");
		assertEquals("90 C", field(client, "dl2"));
		// The first harness is closed here because the field is replaced; the after hook closes
		// only the second.
		client.close();

		client=new ClientHarness("/autocom/basic/service.vehicle", false, "datalist_mode=3", "datalist_target=dl");
		ActivationTest.open(client, null);
		client.call("adp.startDatalist 1 false 100 true");
		assertEquals("Engine speed | 774.5 | rpm\nCoolant temperature | 90 | C", field(client, "dl"));
		assertTrue(client.messages().stream().noneMatch(m -> m[0].equals(3)));
	}
}
