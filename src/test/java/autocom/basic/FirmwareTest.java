/*
 * Tests reading the serial number, firmware uploads and pairing on the firmware and weasy
 * vehicles. Each upload ends with a message 1 whose status is checked by status.
 * confirmedThenFailed plays a user who clicks 3 on the first message 38 and 4 after two more, then
 * checks the status. field reads private AdpInterfaceControl fields such as debugLog and adpBox by
 * reflection.
 */
package autocom.basic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;

import welvenia.clientside.AdpInterfaceControl;
import welvenia.clientside.ClientHarness;

public class FirmwareTest
{
	/**
	 * A relative path, resolved against the working directory when the tests run.
	 */
	private static final String FIRMWARE="stubs/vehicle/firmware";

	private ClientHarness client;

	@After
	public void close()
	{
		client.close();
	}

	private Object field(String name) throws Exception
	{
		Field f=AdpInterfaceControl.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(client.plugin);
	}

	private void status(int status) throws Exception
	{
		assertArrayEquals(new Object[] {1, status}, client.waitFor(1));
	}

	/**
	 * The user confirms the upload, then closes the error dialog; the status follows.
	 */
	private void confirmedThenFailed(int status) throws Exception
	{
		client.waitFor(38);
		client.click(3);
		client.waitFor(38);
		client.waitFor(38);
		client.click(4);
		status(status);
	}

	@Test
	public void serialNumberIsReadAndEachUploadIsAccepted() throws Exception
	{
		client=new ClientHarness("/autocom/basic/firmware.vehicle", false);
		// Ports are tried in list order: COM1 gives nothing, so the serial comes from the
		// simulator. COM1 alone returns null.
		assertEquals("300789", client.call("adp.readAdpSerialNumber 16:COM1,16:Simulator "+FIRMWARE));
		assertNull(client.call("adp.readAdpSerialNumber 16:COM1 "+FIRMWARE));
		// "-" is passed as the port and the command has no "adp." prefix. The status is still 5.
		client.call("uploadFirmwareEx - "+FIRMWARE);
		status(5);
		client.call("adp.uploadFirmwareEx 16:Simulator "+FIRMWARE+" true");
		status(5);
		client.call("adp.uploadFirmwareVCI 16:Simulator "+FIRMWARE);
		status(5);
		client.call("adp.uploadFirmwareCDP 16:Simulator "+FIRMWARE);
		status(5);
		client.call("adp.uploadFirmware615 "+FIRMWARE);
		StringBuffer log=(StringBuffer)field("debugLog");
		// Polls up to 200 times at 50 ms, since the 615 upload reports only in the debug log.
		for (int i=0; i<200 && log.indexOf("upload firm 615: done")<0; i++)
			Thread.sleep(50);
		assertTrue(log.toString(), log.indexOf("upload firm 615: done")>0);
	}

	@Test
	public void unsupportedDeviceBusyPortOrMissingFileFail() throws Exception
	{
		// With device=123, the plain, CDP and 615 uploads end with 6, and the VCI upload over COM1
		// first ends with 6000.
		client=new ClientHarness("/autocom/basic/firmware.vehicle", true, "device=123");
		client.call("uploadFirmwareEx - "+FIRMWARE);
		confirmedThenFailed(6);
		client.call("adp.uploadFirmwareVCI 16:COM1,16:Simulator "+FIRMWARE);
		confirmedThenFailed(6000);
		client.call("adp.uploadFirmwareCDP 16:Simulator data");
		confirmedThenFailed(6);
		client.call("adp.uploadFirmware615 data");
		status(6);
	}

	@Test
	public void upload124AsksASecondConfirmation() throws Exception
	{
		client=new ClientHarness("/autocom/basic/firmware.vehicle", true);
		client.call("adp.uploadFirmware 16:Simulator "+FIRMWARE);
		client.waitFor(38);
		client.click(3);
		client.waitFor(38);
		// Clicking 4 on the second confirmation ends this first try with message 39 and no status
		// message.
		client.click(4);
		client.waitFor(39);
		client.call("adp.uploadFirmware 16:Simulator "+FIRMWARE);
		client.waitFor(38);
		client.click(3);
		client.waitFor(38);
		client.click(3);
		client.waitFor(38);
		client.waitFor(38);
		client.click(4);
		status(5);
		// Only the fully confirmed second try sends a status message.
		assertEquals(1, client.messages().stream().filter(m -> m[0].equals(1)).count());
	}

	@Test
	public void deviceMapsToTheHardwareOfTheUpload() throws Exception
	{
		client=new ClientHarness("/autocom/basic/weasy.vehicle", false, "device=901");
		client.call("uploadOBDandEOBDFirmware - "+FIRMWARE);
		// Waits up to 30000 ms, which is longer than the harness's own waitFor.
		assertArrayEquals(new Object[] {1, 5}, client.host.waitFor(1, 30000));
		// After the upload, the engine's port is the virtual port this vehicle offers.
		assertEquals("Virtual W.EASY Port", AdpInterface.getPort((AdpInterface)field("adpBox")).getPortName());
		client.call("uploadFirmwareEx - "+FIRMWARE);
		status(6);
		client.close();

		client=new ClientHarness("/autocom/basic/weasy.vehicle", false);
		client.call("uploadFirmwareEx - "+FIRMWARE);
		// Without a device option the same upload ends with 3000.
		status(3000);
	}

	@Test
	public void pairingUsesTheLastPairingPort() throws Exception
	{
		client=new ClientHarness("/autocom/basic/firmware.vehicle", true, "box=124", "info_label=info");
		// Of the listed ports, the test expects the pairing to end with the info field showing
		// "PAIRED 300789" and no message at all.
		client.call("enableProgramPairing 4:COM1,16:COM2,4:Simulator");
		String info=null;
		for (int i=0; i<200 && !"PAIRED 300789".equals(info=client.host.getFieldText("info")); i++)
			Thread.sleep(50);
		assertEquals("PAIRED 300789", info);
		assertTrue(client.messages().isEmpty());
		client.call("enableProgramPairing 16:Simulator");
		// A list with only 16:Simulator brings up the dialog message 38 instead.
		assertArrayEquals(new Object[] {38, "autocomDefaultDialog_1"}, client.waitFor(38));
	}
}
