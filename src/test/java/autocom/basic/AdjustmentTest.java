/*
 * Tests preparing and starting adjustments, read loops, P-function dialogs and the turbocharger
 * test on the service vehicle. shown walks the host's visible owned windows on the Swing thread
 * and collects table cells row by row, along with non-empty text areas, so assertions can read
 * what a dialog displays. Tests open the adapter with ActivationTest.open and wait on results with
 * DatalistTest.field, the debug log or numbered messages. The after hook clears the recording
 * property that one test sets, so it cannot reach later tests.
 */
package autocom.basic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import autocom.adpinterface.TestData;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import welvenia.clientside.ClientHarness;
import wow.basic.diagnosis.ParallelDataList;

public class AdjustmentTest
{
	private ClientHarness client;

	@After
	public void close()
	{
		client.close();
		System.clearProperty("adp_record_test");
	}

	/**
	 * The texts (a table row by row) shown in the top dialog.
	 */
	private List<String> shown() throws Exception
	{
		List<String> texts=new ArrayList<String>();
		// invokeAndWait reads the components on the Swing event thread and returns only after the
		// list is complete.
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : client.host.getOwnedWindows())
				if (w.isShowing())
				{
					// Each showing window clears what earlier ones added, so only the last showing
					// window in getOwnedWindows order counts.
					texts.clear();
					collect(w, texts);
				}
		});
		return texts;
	}

	private static void collect(Component c, List<String> texts)
	{
		// Cells are taken row by row, left to right, so a table of 3 rows and 3 columns yields the
		// 9 strings compared later in pFunctionsShowWhatTheyRead.
		if (c instanceof JTable)
			for (int r=0;r<((JTable)c).getRowCount();r++)
				for (int col=0;col<((JTable)c).getColumnCount();col++)
					texts.add(String.valueOf(((JTable)c).getValueAt(r, col)));
		else if (c instanceof JTextArea && !((JTextArea)c).getText().isEmpty())
			texts.add(((JTextArea)c).getText());
		// The recursion runs after the type checks, so every container's children are visited,
		// tables and text areas included.
		if (c instanceof Container)
			for (Component child : ((Container)c).getComponents())
				collect(child, texts);
	}

	@Test
	public void adjustmentsArePreparedOrCancelled() throws Exception
	{
		client=new ClientHarness("/autocom/basic/service.vehicle", true);
		ActivationTest.open(client, null);
		// Sent asynchronously because the test must click button 4 after message 38 while the
		// preparation is pending.
		client.callAsync("adp.prepareAdjustment 1 1");
		client.waitFor(38);
		assertTrue(shown().contains("Start the engine and let it idle."));
		client.click(4);
		// After the click the second element is -1. The later uncancelled preparations give 1 and
		// 3 there.
		assertArrayEquals(new Object[] {8, -1, 1}, client.waitFor(8));
		client.call("adp.prepareAdjustment 2 1");
		assertArrayEquals(new Object[] {8, 1, 1}, client.waitFor(8));
		client.call("adp.prepareAdjustment 1 3");
		// In these two calls the third element equals the command's second argument.
		assertArrayEquals(new Object[] {8, 3, 3}, client.waitFor(8));
	}

	@Test
	public void readLoopsShowValuesUntilStopped() throws Exception
	{
		// Turns recording on so getTestData holds the protocol lines afterwards. close clears the
		// property again.
		System.setProperty("adp_record_test", "true");
		// The extra options name the target prefixes, so the values land in host fields a1, a2 and
		// t1.
		client=new ClientHarness("/autocom/basic/service.vehicle", false, "adjust_target0=a", "adjust_target1=t");
		AdpInterface engine=ActivationTest.open(client, null);
		client.call("adp.prepareAdjustment 1 1");
		client.waitFor(8);
		client.call("adp.startAdjustment 1 false 1");
		assertEquals("74.4 %", DatalistTest.field(client, "a2"));
		assertEquals("14 V", client.host.getFieldText("a1"));
		client.call("stopMeasurement");
		// Stopping the loop gives message 9 with 11.
		assertArrayEquals(new Object[] {9, 11}, client.waitFor(9));
		TestData test=engine.adp.getTestData();
		assertEquals("A1 p0 1103", test.protocolLines[0]);
		assertTrue(test.pFuncResult);

		client.call("adp.prepareAdjustment 2 1");
		client.waitFor(8);
		client.call("adp.startAdjustment 1 true 2");
		assertEquals("7225.5 rpm", DatalistTest.field(client, "t1"));
		client.call("stopMeasurement");
		assertArrayEquals(new Object[] {9, 11}, client.waitFor(9));
		// The second adjustment's read appears in the debug log as 2106.
		assertTrue(ActivationTest.log(client).contains("2106"));
	}

	@Test
	public void pFunctionsShowWhatTheyRead() throws Exception
	{
		client=new ClientHarness("/autocom/basic/service.vehicle", true);
		AdpInterface engine=ActivationTest.open(client, null);
		client.call("adp.startAdjustment 2 false 1");
		// Two messages 38 arrive before the dialog text can be read.
		client.waitFor(38);
		client.waitFor(38);
		assertTrue(shown().contains("Control unit: EDC16\nSelf test: Completed (00)"));
		client.click(4);
		assertArrayEquals(new Object[] {9, 11}, client.waitFor(9));

		client.call("adp.startAdjustment 3 false 1");
		client.waitFor(38);
		client.waitFor(38);
		// The 3 by 3 table flattened row by row: a name followed by two Yes/No cells.
		assertEquals(List.of("Engine electronics", "Yes", "No", "Instruments", "Yes", "Yes", "Gateway", "No", "No"), shown());
		client.click(4);
		assertArrayEquals(new Object[] {9, 11}, client.waitFor(9));

		engine.setOBDProtocol("S","ecu=ENGINE;start=81;at1=p5;a1=3102 p5 0 0 S 14911 14920",true,true,false);
		client.call("adp.startAdjustment 1 false 1");
		client.waitFor(38);
		client.waitFor(38);
		client.click(4);
		// With this protocol the result is 12 instead of 11.
		assertArrayEquals(new Object[] {9, 12}, client.waitFor(9));

		engine.setOBDProtocol("S","ecu=ENGINE;start=81;at1=p30;a1=3102 p30 01;at2=p927;a2=3102 p927 01",true,true,false);
		client.call("adp.prepareAdjustment 1 1");
		// The two-entry protocol prepares with 3 and 1, and both of its adjustments then end with
		// 11.
		assertArrayEquals(new Object[] {8, 3, 1}, client.waitFor(8));
		client.call("adp.startAdjustment 1 false 1");
		assertArrayEquals(new Object[] {9, 11}, client.waitFor(9));
		client.call("adp.startAdjustment 2 false 1");
		assertArrayEquals(new Object[] {9, 11}, client.waitFor(9));
	}

	@Test
	public void turbochargerTestEndsWithItsStatus() throws Exception
	{
		client=new ClientHarness("/autocom/basic/service.vehicle", false);
		AdpInterface engine=ActivationTest.open(client, null);
		client.call("adp.startTurboChargerTest");
		// The first value group arrives as message 20, and its rpm value must be in range.
		ParallelDataList rpm=(ParallelDataList)client.waitFor(20)[1];
		assertEquals("800 rpm true", rpm.value+" "+rpm.unit+" "+rpm.inRange);
		client.call("adp.turboChargerNextPage 2");
		// Polls up to about 10 s, since only the log shows when the test has finished.
		for (int i=0;i<100 && !ActivationTest.log(client).contains("finished with status");i++)
			Thread.sleep(100);
		assertTrue(ActivationTest.log(client).contains("finished with status FAILED"));
		boolean lastGroupShown=false;
		// Scans every message received for a group value of 5000 reported out of range.
		for (Object[] message : client.messages())
			if (message[0].equals(20) && ((ParallelDataList)message[1]).value.equals("5000") && !((ParallelDataList)message[1]).inRange)
				lastGroupShown=true;
		assertTrue(lastGroupShown);
		// The diagnostics result holds the values of the last group read.
		assertArrayEquals(new String[] {"5000", "90"}, AdpInterface.getTurboChargerController(engine).getTurboChargerDiagnosticsResult().getDatalistValue());

		// a sequence without answer ends the test
		engine.setOBDProtocol("S","ecu=ENGINE;start=81;exit=82;tc1=TC01 KWP 0 1 0 700 900 1001 rpm;tc2=TC09 KWP 0 1 0 0 120 1002 C",true,true,false);
		client.call("adp.startTurboChargerTest");
		client.waitFor(20);
		client.call("adp.turboChargerNextPage 2");
		// Polls up to about 10 s for the interruption to be logged. The controller must then count
		// the test as finished.
		for (int i=0;i<100 && !ActivationTest.log(client).contains("THREAD_INTERRUPTION");i++)
			Thread.sleep(100);
		assertTrue(AdpInterface.getTurboChargerController(engine).isTestIsFinished());
	}
}
