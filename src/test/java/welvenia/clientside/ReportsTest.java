/*
 * Drives the client through ClientHarness: each test feeds callback lines ("cb." plus a callback
 * name and its arguments), then checks the messages the client sends on, the Swing dialogs it
 * opens or the objects it returns. waitFor returns the next message with a given code, while
 * messages() gives the whole log in order. PDThinClient.format turns either into the text the
 * assertions compare. Calls that open a dialog which waits for an answer run on another thread,
 * while the test thread finds the dialog in AdpInterfaceControl.registeredDialogFrameControls and
 * presses a button with click.
 */
package welvenia.clientside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import autocom.dialog.TrailerConfigurationDialog;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import pdthinclient.PDThinClient;

public class ReportsTest
{
	/**
	 * JUnit 4 creates a new instance for each test method, so every test gets its own harness, and
	 * close() shuts it after the test.
	 */
	private ClientHarness client=new ClientHarness("client.vehicle", true);

	public ReportsTest() throws Exception
	{
	}

	@After
	public void close()
	{
		client.close();
	}

	private String next(int code) throws Exception
	{
		return PDThinClient.format(client.waitFor(code));
	}

	private ACDialogFunctionControl top(int n) throws Exception
	{
		// A 38 is awaited before each lookup. The empty invokeAndWait returns only after every
		// event already queued on the Swing thread has run, so work the client queued there has
		// finished before get is called.
		client.waitFor(38);
		SwingUtilities.invokeAndWait(() -> {});
		return (ACDialogFunctionControl)AdpInterfaceControl.registeredDialogFrameControls.get("autocomDefaultDialog_"+n);
	}

	@Test
	public void flightRecorderSessionIsSavedAndTemplatesReported() throws Exception
	{
		client.call("cb.onLoadTemplateInfoSucceeded");
		client.call("cb.getNewFlightRecorderCurve rpm 0,1 800,900 1,1");
		client.call("cb.onLoadSessionSucceeded");
		// Element 1 of the 46 message is the path of the saved session file; the file is deleted
		// after the check so no file is left behind.
		File saved=new File((String)client.waitFor(46)[1]);
		// The template name comes first, then one tab-separated line per curve: its name and the
		// three comma lists of the curve call as doubles, e.g. "0,1" becomes [0.0, 1.0].
		assertEquals("Engine start test\nrpm\t[0.0, 1.0]\t[800.0, 900.0]\t[1.0, 1.0]\n", new String(Files.readAllBytes(saved.toPath())));
		assertTrue(saved.delete());
		client.call("cb.onLoadTemplateSucceeded 2");
		assertEquals("44 2 [120, 60] \"Engine start test\"", next(44));
		client.call("cb.onLoadTemplateFailed 0");
		// callAsync because this failure opens a dialog, found by top(1), which the test answers
		// itself.
		client.callAsync("cb.onLoadTemplateFailed 3");
		ACDialogFunctionControl failed=top(1);
		assertEquals(client.plugin.resources.getResource(50008), failed.htmlPane.getDocument().getText(0, failed.htmlPane.getDocument().getLength()).trim());
		client.click(4);
		next(45);
		client.call("cb.onLoadSessionFailed");
		client.call("cb.onStoreTemplateSucceeded");
		client.call("cb.onStoreTemplateFailed");
		assertEquals("45", next(45));
		// Operands are evaluated left to right, and each waitFor(43) returns the next 43, so the
		// true one comes before the false one.
		assertEquals("43 true 43 false", next(43)+" "+next(43));
		// The log still holds the messages that waitFor already returned, in the order they were
		// sent; only their codes are compared here.
		assertEquals("[46, 44, 38, 39, 45, 45, 43, 43]", client.messages().stream().map(m -> m[0]).toList().toString());
	}

	@Test
	public void reportsReachTheServer() throws Exception
	{
		for (String line : new String[] {"onScanStart \"\"", "onScanResult \"\"", "onScanFinished \"\" \"\"", "onScanSystemList \"\"",
				"onScanStateChanged \"\"", "onVehicleIdentificationResult \"\" \"\"", "onBatteryStatus 2 11.8", "requestUploadFirmware",
				"onActivatedVAGComponent true null false 3", "setParallelResult true 6"})
			client.call("cb."+line);
		// One message per call, in call order, e.g. onBatteryStatus 2 11.8 arrives as "41 2 11.8"
		// and requestUploadFirmware as the bare code 32.
		assertEquals("50 ScanSystemResult{}|51 ScanSystemResult{}|52 Status{} AutocomVehicleSelectionResult{}|53 []|54 StateTask{}|"
				+"55 Status{} AutocomVehicleSelectionResult{}|41 2 11.8|32|5 true null false 3|21 true 6",
				String.join("|", client.messages().stream().map(PDThinClient::format).toArray(String[]::new)));
	}

	@Test
	public void remainingDialogsShowAndAnswer() throws Exception
	{
		assertEquals("", client.call("cb.showOpenFileDialog Open a.txt txt Text false"));
		// The cell text "Code,Value;P0420,1" splits rows at ";" and cells at ","; the first row
		// names the columns, so column 1 is "Value" and row 0 holds P0420 and 1.
		client.call("cb.showMatrixDialog false false Matrix Message 0 Code,Value;P0420,1 true null null null null OK 0 0");
		ACDialogFunctionControl matrix=top(1);
		assertEquals("Matrix Value P0420 1", matrix.captionLabel.getText()+" "+matrix.matrix.getColumnName(1)+" "
				+matrix.matrix.getValueAt(0, 0)+" "+matrix.matrix.getValueAt(0, 1));
		// The save call does not return until its file chooser is answered, so it runs on a pool
		// thread. An exception is handed back as the result, and the cast below then fails the
		// test.
		CompletableFuture<Object> file=CompletableFuture.supplyAsync(() -> {
			try
			{
				return client.call("cb.showSaveFileDialog Save out.txt txt Text \"Text files\" false");
			}
			catch (Exception e)
			{
				return e;
			}
		});
		JFileChooser[] chooser={null};
		// Polls the Swing thread until a showing window owned by the matrix dialog appears, then
		// takes the first component of its content pane as the chooser.
		while (chooser[0]==null)
			SwingUtilities.invokeAndWait(() -> {
				for (Window w : matrix.getOwnedWindows())
					if (w.isShowing())
						chooser[0]=(JFileChooser)((JDialog)w).getContentPane().getComponent(0);
			});
		SwingUtilities.invokeAndWait(() -> chooser[0].approveSelection());
		assertTrue(((String)file.get()).endsWith("out.txt"));

		client.call("cb.showGaugesCalibrationDialog false false Gauges 12 \"Turn the key\" null null null null OK 0 0");
		// The matrix dialog is still open, so the gauges dialog is the second one.
		assertEquals("Turn the key", top(2).messageArea.getText());
		client.callAsync("cb.showAirCalibrationDialog true true Air 12 Hold Idle,Full 3:0:10:0:0:5 null null Next Cancel 3 0");
		ACDialogFunctionControl air=top(3);
		// The input 3:0:10:0:0:5 gives a progress bar at 5 of a maximum of 10.
		assertEquals("5 of 10", air.progress.getValue()+" of "+air.progress.getMaximum());
		client.click(3);
		assertEquals("39 \"autocomDefaultDialog_3\"", next(39));
		// The trailer dialogs below are looked up as _3 again, so the air dialog's entry must be
		// gone first; only the matrix and gauges entries remain.
		while (AdpInterfaceControl.registeredDialogFrameControls.size()>2)
			Thread.sleep(50);

		// The same object is shown twice: button 4 leaves UserCanceled true, then button 3 sets it
		// back to false, so the flag is written on every answer.
		TrailerConfigurationDialog trailer=new TrailerConfigurationDialog();
		CompletableFuture<Void> shown=CompletableFuture.runAsync(() -> client.plugin.adapter.showTrailerConfigurationDialog(trailer));
		top(3);
		client.click(4);
		shown.get();
		assertTrue(trailer.UserCanceled);
		shown=CompletableFuture.runAsync(() -> client.plugin.adapter.showTrailerConfigurationDialog(trailer));
		top(3);
		client.click(3);
		shown.get();
		assertFalse(trailer.UserCanceled);
	}

	@Test
	public void dialogObjectsConvertBetweenThePackages() throws Exception
	{
		assertEquals("Button{status=0, text=\"Next\"} Button{status=0, text=\"Next\"} null", PDThinClient.format(client.call("cb.convertButtonToAC Next"))+" "
				+PDThinClient.format(client.call("cb.convertButtonToWoW Next"))+" "+PDThinClient.format(client.call("cb.convertButtonToWoW null")));
		// The six arguments give type 3, min 0, max 10 and value 5, and the two 1s land in
		// interval and onMax.
		autocom.dialog.Input progress=new autocom.dialog.Input(3, 0, 10, 1, 1, 5);
		String fields="Input{type=3, values=null, defaultIndex=0, interval=1, max=10, min=0, onMax=1, step=0, value=5}";
		assertEquals(fields, PDThinClient.format(client.plugin.adapter.convertInputToWoW(progress)));
		assertEquals(fields, PDThinClient.format(client.plugin.adapter.convertInputToAC(client.plugin.adapter.convertInputToWoW(progress))));
		// "2:a,b:1" reads as type 2, the choices a and b, and default index 1; the number fields
		// stay 0.
		assertEquals("Input{type=2, values=[\"a\", \"b\"], defaultIndex=1, interval=0, max=0, min=0, onMax=0, step=0, value=0}",
				PDThinClient.format(client.call("cb.convertInputToAC 2:a,b:1")));
		autocom.dialog.InputResult result=new autocom.dialog.InputResult(3, 1, 7);
		// Set apart from the constructor, yet the round trip must carry it along with the other
		// three values.
		result.dependencyIndex=2;
		assertEquals("InputResult{input=3, selectedIndex=1, dependencyIndex=2, dependencyValue=7}",
				PDThinClient.format(client.plugin.adapter.convertInputResultToAC(client.plugin.adapter.convertInputResultToWoW(result))));
	}
}
