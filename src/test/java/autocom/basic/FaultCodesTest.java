/*
 * Tests reading and erasing fault codes, ISS, system scans and blink codes on the fault code
 * vehicle. open sets up the adapter, then wraps the engine's callback in a dynamic proxy that
 * records each method name and argument array into calls before forwarding. It then registers the
 * engine with the adapter again and turns logging on. The helpers search that record: awaitCall
 * polls for a named call, awaitWaitDialogHidden looks for a hideDialog after the last wait dialog,
 * and sent counts the debug messages for a command. calls is guarded by its own monitor, since the
 * proxy fills it on adapter threads while the test thread reads it.
 */
package autocom.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import autocom.obd.ISSResults;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringJoiner;

import org.junit.After;
import org.junit.Test;

import welvenia.clientside.AdpInterfaceControl;
import welvenia.clientside.ClientHarness;
import wow.basic.diagnosis.Code;
import wow.basic.diagnosis.SerialDataList;

public class FaultCodesTest
{
	/**
	 * Full protocol data. Tests change single keys, such as the read or erase command or the
	 * start, to force failures.
	 */
	private static final String DTC="ecu=ENGINE;start=81;exit=82;read=03 0 43;erase=04 0 44;ff=02 0 42;dtc=OBD";
	/**
	 * Each code ends with its freeze frame, which codes appends only when it is present.
	 */
	private static final String CODES="P0300 Random/multiple cylinder misfire detected 0C, P0115 Engine coolant temperature circuit malfunction 05";

	private ClientHarness client;
	private AdpInterface engine;
	private final List<Object[]> calls=new ArrayList<Object[]>();

	@After
	public void close()
	{
		client.close();
	}

	/**
	 * Opens the adapter with the protocol and records the engine's calls of its callback.
	 */
	private void open(String protocolData) throws Exception
	{
		client=new ClientHarness("/autocom/basic/faultcodes.vehicle", false);
		client.call("adp.setCommunicationPorts 16:Simulator");
		protocol("ENGINE_DTC", protocolData);
		client.call("adp.openAdp false false");
		client.waitFor(1);
		Field f=AdpInterfaceControl.class.getDeclaredField("adpBox");
		f.setAccessible(true);
		engine=(AdpInterface)f.get(client.plugin);
		// Keeps the original callback so the proxy can forward every call to it and the normal
		// behaviour continues.
		AdpInterfaceCallback adapter=engine.callback;
		engine.callback=(AdpInterfaceCallback)Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {AdpInterfaceCallback.class}, (p, m, a) -> {
			synchronized (calls)
			{
				calls.add(new Object[] {m.getName(), a});
			}
			return m.invoke(adapter, a);
		});
		// Runs after the callback is replaced, so the adapter's calls reach the engine and through
		// it the recording proxy.
		engine.adp.setCallbackAdapter(engine);
		// sent depends on the debugMessage calls produced by the enabled log.
		engine.adp.enableLog(true);
	}

	private void protocol(String name, String data) throws Exception
	{
		// The data is quoted because it contains spaces, for example in "read=03 0 43", and must
		// stay one argument.
		client.call("adp.setOBDProtocol "+name+" \""+data+"\" true true false");
	}

	private Object[] awaitCall(String name, int arg, Object value) throws InterruptedException
	{
		// The sleep sits in the loop's update clause, outside the synchronized body, so the lock
		// is never held while sleeping. Waits up to about 10 s. A null value matches any call with
		// that name.
		for (int i=0; i<100; i++, Thread.sleep(100))
			synchronized (calls)
			{
				for (Object[] c : calls)
					if (c[0].equals(name) && (value==null || value.equals(((Object[])c[1])[arg])))
						return (Object[])c[1];
			}
		throw new AssertionError(name+" not called");
	}

	/**
	 * Waits until the last wait dialog shown is hidden.
	 */
	private void awaitWaitDialogHidden() throws InterruptedException
	{
		for (int i=0; i<100; i++, Thread.sleep(100))
			synchronized (calls)
			{
				// Stays -1 when no dialog with 50005 was shown, so the scan then starts at the
				// first call and any hideDialog counts.
				int shown=-1;
				for (int n=0; n<calls.size(); n++)
					if (calls.get(n)[0].equals("showDialog") && Integer.valueOf(50005).equals(((Object[])calls.get(n)[1])[2]))
						shown=n;
				for (int n=shown+1; n<calls.size(); n++)
					if (calls.get(n)[0].equals("hideDialog"))
						return;
			}
		throw new AssertionError("wait dialog not hidden");
	}

	/**
	 * How often the command went to the device.
	 */
	private long sent(String cmd)
	{
		synchronized (calls)
		{
			// Counts only log lines starting with "adp: ", the command and " ->".
			return calls.stream().filter(c -> c[0].equals("debugMessage") && ((String)((Object[])c[1])[0]).startsWith("adp: "+cmd+" ->")).count();
		}
	}

	private static String codes(Object payload)
	{
		StringJoiner s=new StringJoiner(", ");
		for (Code c : (Code[])payload)
			s.add(c.code+" "+c.text+(c.freezeFrame==null ? "" : " "+c.freezeFrame));
		return s.toString();
	}

	@Test
	public void readFaultCodes() throws Exception
	{
		open(DTC);
		client.call("adp.getFaultCodes false true false");
		Object[] m=client.waitFor(11);
		assertEquals(true, m[1]);
		assertEquals(CODES, codes(m[2]));

		protocol("ENGINE_DTC", "ecu=ENGINE;start=81;exit=82;read=07 0 47");
		client.call("adp.getFaultCodes false true false");
		m=client.waitFor(11);
		// With read command 07 the read succeeds and returns no codes.
		assertEquals(Arrays.asList(true, 0), Arrays.asList(m[1], ((Code[])m[2]).length));
	}

	@Test
	public void unansweredReadIsRetriedOnceAfterReconnecting() throws Exception
	{
		open("ecu=ENGINE;start=81;exit=82;read=0A 0 4A");
		client.call("adp.getFaultCodes false true false");
		Object[] m=client.waitFor(11);
		assertEquals(false, m[1]);
		assertEquals(0, ((Code[])m[2]).length);
		// The unanswered read goes out twice, with one connect to ENGINE in total.
		assertEquals(2, sent("0A"));
		assertEquals(1, sent("ECU ENGINE"));
	}

	@Test
	public void eraseFaultCodes() throws Exception
	{
		open(DTC);
		client.call("adp.eraseFaultCodes false true false false");
		Object[] m=client.waitFor(11);
		assertEquals(true, m[1]);
		assertEquals(CODES, codes(m[2]));
		// A successful erase sends its command once, and message 11 still carries the codes.
		assertEquals(1, sent("04"));

		protocol("ENGINE_DTC", "ecu=ENGINE;start=81;exit=82;read=03 0 43;erase=14 0 54");
		client.call("adp.eraseFaultCodes false true false false");
		assertEquals(false, client.waitFor(11)[1]);
		// A failing erase sends its command twice.
		assertEquals(2, sent("14"));

		protocol("ENGINE_DTC", "ecu=ENGINE;start=ISO9141;exit=82;erase=04 0 44");
		client.call("adp.eraseFaultCodes true true false false");
		assertEquals(false, client.waitFor(11)[1]);
		// With the ISO9141 start the erase fails, and the wait dialog it showed must be hidden
		// again.
		awaitWaitDialogHidden();
	}

	@Test
	public void eraseFaultCodesWithCallback() throws Exception
	{
		open(DTC);
		client.call("adp.eraseFaultCodes_new cb false true false false");
		// The _new variant reports through message 33 before the final message 11.
		assertEquals(CODES, codes(client.waitFor(33)[2]));
		assertEquals(true, client.waitFor(11)[1]);

		protocol("ENGINE_DTC", "ecu=ENGINE;start=ISO9141;exit=82;erase=04 0 44");
		client.call("adp.eraseFaultCodes_new cb false true false false");
		assertEquals(false, client.waitFor(33)[1]);
		assertEquals(false, client.waitFor(11)[1]);
	}

	@Test
	public void eraseFaultCodesIssWaitsInitToEraseOnEachTry() throws Exception
	{
		open(DTC+";id=1A90");
		client.call("adp.eraseFaultCodes_ISS false true false 0 100");
		assertEquals(CODES, codes(client.waitFor(11)[2]));
		// With the default wait, the identification command is sent once.
		assertEquals(1, sent("1A90"));

		protocol("ENGINE_DTC", DTC+";id=1A90;erase=14 0 54");
		long start=System.currentTimeMillis();
		client.call("adp.eraseFaultCodes_ISS false true false 0 1200");
		assertEquals(false, client.waitFor(11)[1]);
		// two tries of 1200 ms wait before the erase and 1000 ms without answer
		assertTrue(System.currentTimeMillis()-start>=4400);
	}

	@Test
	public void issReadsTheCodesAfterTheWait() throws Exception
	{
		open(DTC+";id=1A90");
		client.call("adp.performISS false true false 100");
		// A null value takes the first onISSPerformed call, whose first argument holds the
		// results.
		ISSResults res=(ISSResults)awaitCall("onISSPerformed", 0, null)[0];
		assertEquals("ENGINE_DTC", res.protocol);
		assertEquals(CODES, codes(res.codes));
	}

	@Test
	public void scanSkipsSystemsWithTheSameStart() throws Exception
	{
		open(DTC);
		client.call("adp.scanSystem_new false null:0100 false");
		Object[] m=client.waitFor(33);
		assertEquals(true, m[1]);
		// The scan's codes carry no freeze frames, and its data list starts with the requested
		// 0100.
		assertEquals("P0300 Random/multiple cylinder misfire detected, P0115 Engine coolant temperature circuit malfunction", codes(m[2]));
		assertEquals("0100", ((SerialDataList[])m[3])[0].cmd);

		protocol("GEARBOX", DTC);
		// A system named GEARBOX with the same data makes the scan report false; named 8GEARBOX it
		// reports true.
		client.call("adp.scanSystem_new false null:0100 false");
		assertEquals(false, client.waitFor(33)[1]);
		protocol("8GEARBOX", DTC);
		client.call("adp.scanSystem_new false null:0100 false");
		assertEquals(true, client.waitFor(33)[1]);
	}

	@Test
	public void blinkCodes() throws Exception
	{
		open("ecu=ENGINE;start=81;exit=82;bread=B1 0 B1;berase=B2 0 B2;bexit=55;bdtc=BLINK");
		client.call("adp.getBlinkFaultCodes");
		Object[] m=client.waitFor(13);
		assertEquals(true, m[1]);
		assertEquals("13 Air flow meter signal, 21 Oxygen sensor signal", codes(m[2]));

		client.call("adp.eraseBlinkFaultCodes");
		m=client.waitFor(13);
		assertEquals(Arrays.asList(true, 0), Arrays.asList(m[1], ((Code[])m[2]).length));

		client.call("adp.resetBlinkService");
		// Resetting the service shows a dialog with 50017 and sends B2 again, which makes two
		// sends together with the erase.
		awaitCall("showDialog", 2, 50017);
		assertEquals(2, sent("B2"));

		protocol("ENGINE_DTC", "ecu=ENGINE;start=81;exit=82;bread=B9 0 B9;bexit=55;bdtc=BLINK");
		client.call("adp.getBlinkFaultCodes");
		assertEquals(false, client.waitFor(13)[1]);
		// A blink read that gets no answer fails and must still hide its wait dialog.
		awaitWaitDialogHidden();
	}
}
