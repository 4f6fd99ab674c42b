/*
 * Tests drive the engine's automatic, parallel, drive-test and breakout-box measurements on the
 * simulator and check what comes back. Results arrive as code-20 messages holding a
 * ParallelDataList, as a code-19 result array, or as text in the host's fields. Each test builds
 * its own client, and close disposes it after every test. The engine is taken out of the plugin's
 * private adpBox field by reflection. This lets a test poll flags such as it_running,
 * cancelPMQuery and bb_terminated, which no message reports.
 */
package autocom.basic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

import welvenia.clientside.AdpInterfaceControl;
import welvenia.clientside.ClientHarness;
import wow.basic.diagnosis.ParallelDataList;

public class MeasurementTest
{
	private ClientHarness client;
	private AdpInterface engine;

	/**
	 * Uses the default measurement vehicle, which every test here except the second half of the
	 * drive test runs on.
	 */
	private void start(boolean dialogsShown) throws Exception
	{
		start("/autocom/basic/measure.vehicle", dialogsShown);
	}

	/**
	 * The extra setting measure_target=m goes into the client's properties. The engine is fetched
	 * before the two calls, and those calls then leave every test on port 16 with the simulator
	 * and the BREAKOUTBOX system.
	 */
	private void start(String vehicle, boolean dialogsShown) throws Exception
	{
		client=new ClientHarness(vehicle, dialogsShown, "measure_target=m");
		Field f=AdpInterfaceControl.class.getDeclaredField("adpBox");
		f.setAccessible(true);
		engine=(AdpInterface)f.get(client.plugin);
		client.call("adp.setCommunicationPorts 16:Simulator");
		client.call("cb.refineProtocolBySystem BREAKOUTBOX");
	}

	@After
	public void close()
	{
		client.close();
	}

	/**
	 * Waits up to 10 s for the next code-20 message and formats element 1 as "pos pinname function
	 * value unit". For example, position 1 on Pin 1 reading 11.8 V becomes "1 Pin 1 Supply voltage
	 * 11.8 V".
	 */
	private String line() throws InterruptedException
	{
		ParallelDataList line=(ParallelDataList)client.waitFor(20)[1];
		return line.pos+" "+line.pinname+" "+line.function+" "+line.value+" "+line.unit;
	}

	/**
	 * Reads the field every 50 ms, at most 100 times, so it waits about 5 s. seen is assigned
	 * inside the loop condition, so after a timeout it holds the last text read, and the assertion
	 * shows that text under the field's name.
	 */
	private void await(String field, String text) throws Exception
	{
		String seen=null;
		for (int i=0; i<100 && !text.equals(seen=client.host.getFieldText(field)); i++)
			Thread.sleep(50);
		assertEquals(field, text, seen);
	}

	@Test
	public void automaticMeasurementWrapsRoundUntilTheProbeStops() throws Exception
	{
		start(false);
		client.call("adp.startAutomaticMeasurement");
		assertEquals("1 Pin 1 Supply voltage 11.8 V", line());
		assertEquals("2 Pin 5 Throttle sensor signal 2.35 V", line());
		assertEquals("3 Pin 12 Injector coil resistance OL Ohm", line());
		// The fourth line repeats the first, so after the last pin the automatic measurement
		// starts again at position 1 until the probe is stopped.
		assertEquals("1 Pin 1 Supply voltage 11.8 V", line());
		client.call("deactivateProbe");
		// Polls up to 200 times 50 ms, about 10 s, for the engine's running flag to clear after
		// deactivateProbe.
		for (int i=0; i<200 && engine.it_running; i++)
			Thread.sleep(50);
		assertFalse(engine.it_running);
	}

	@Test
	public void parallelMeasurementContinuesLineByLineToItsEnd() throws Exception
	{
		start(false);
		client.call("adp.startParallelMeasurement false");
		assertEquals("1 Pin 1 Supply voltage 11.8 V", line());
		client.call("adp.continueParallelMeasurement false");
		assertEquals("2 Pin 5 Throttle sensor signal 2.35 V", line());
		client.call("adp.continueParallelMeasurement true");
		assertEquals("2 Pin 5 Throttle sensor signal 2.35 V", line());
		client.call("adp.continueParallelMeasurement false");
		assertEquals("3 Pin 12 Injector coil resistance OL Ohm", line());
		client.call("adp.continueParallelMeasurement false");
		// Once the third line has been shown, one more continue sends no new line. It ends with
		// message 21 carrying true and 0.
		assertArrayEquals(new Object[] {21, true, 0}, client.waitFor(21));
	}

	@Test
	public void parallelMeasurementIsConfirmedOrCancelled() throws Exception
	{
		start(true);
		client.call("adp.startParallelMeasurement true");
		client.waitFor(38);
		// Button 4 on the confirmation dialog cancels the start, which is reported as message 1
		// with 7.
		client.click(4);
		assertArrayEquals(new Object[] {1, 7}, client.waitFor(1));

		client.call("adp.startParallelMeasurement true");
		client.waitFor(38);
		// Button 3 confirms, and the first measured line follows.
		client.click(3);
		assertEquals("1 Pin 1 Supply voltage 11.8 V", line());
		client.call("cancelProbe");
		// Waits until the engine has seen the cancel. Otherwise the continue below could still
		// produce a line, and the null check would become timing dependent.
		for (int i=0; i<200 && !engine.cancelPMQuery; i++)
			Thread.sleep(50);
		client.call("adp.continueParallelMeasurement false");
		assertNull(client.host.waitFor(20, 500));
	}

	@Test
	public void driveTestUploadsTheLinesAndChecksEachResult() throws Exception
	{
		start(true);
		client.call("adp.uploadDriveTest");
		// The confirmation dialog opens (38) and is confirmed with button 3. A second dialog then
		// opens and closes by itself (38, 39) before the result is asked for.
		client.waitFor(38);
		client.click(3);
		client.waitFor(38);
		client.waitFor(39);
		client.call("adp.getDriveTestResult");
		client.waitFor(38);
		client.click(3);
		// Each ParallelDataList of the code-19 result becomes "pos internalPinname value min..max
		// inRange". For example, 4.9 lies outside 0.5..4.5, so the second line is false.
		String[] result=Arrays.stream((ParallelDataList[])client.waitFor(19)[1])
				.map(l -> l.pos+" "+l.internalPinname+" "+l.value+" "+l.min+".."+l.max+" "+l.inRange).toArray(String[]::new);
		assertArrayEquals(new String[] {"1 A1 12.1 11.5..14.8 true", "2 A5 4.9 0.5..4.5 false", "3 B2 210 100..300 true"}, result);
		// A successful upload and read sends no code-1 message at all, so any code 1 here would
		// signal a failure.
		assertTrue(client.messages().stream().noneMatch(m -> m[0].equals(1)));
		client.close();

		// no answer to the read: the wait dialog closes and the failure is reported
		start("/autocom/basic/service.vehicle", true);
		client.call("adp.getDriveTestResult");
		client.waitFor(38);
		client.click(3);
		client.waitFor(38);
		client.waitFor(39);
		// The failure is reported as message 1 with 2.
		assertArrayEquals(new Object[] {1, 2}, client.waitFor(1));
	}

	@Test
	public void breakoutBoxKeepsTheRunningMinAndMaxOfEachPin() throws Exception
	{
		start(false);
		client.call("adp.activateBreakoutbox 1,2,3 1,2,3 1,12,7 0,1,0");
		await("m1_min", "12.38");
		await("m1_max", "12.45");
		// The infinity sign is the text shown for pin 2, both as its value and as its minimum.
		await("m2", "\u221e");
		await("m2_min", "\u221e");
		await("m3_max", "50.00");
		client.call("deactivateBreakoutbox");
		// Waits up to about 10 s for the engine to mark the breakout box as terminated, so the
		// second activation starts after the first run has ended.
		for (int i=0; i<200 && !engine.bb_terminated; i++)
			Thread.sleep(50);
		assertTrue(engine.bb_terminated);

		client.call("adp.activateBreakoutbox 4,5 0,1 7,7 1,0");
		await("m", "2.50");
		await("m1", "25.00");
		await("m1_min", "25.00");
		// Cancelling ends the run through the same terminated flag as deactivating does.
		client.call("cancelBreakoutbox");
		for (int i=0; i<200 && !engine.bb_terminated; i++)
			Thread.sleep(50);
		assertTrue(engine.bb_terminated);
	}
}
