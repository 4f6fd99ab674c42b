/*
 * Tests CarInterface against the simulator port, pointing the simulator at a vehicle resource
 * through a system property before each adapter is created. errCode runs a call that must throw
 * AdpException and returns that exception's error code. The tests check which calls fail with
 * codes from 3000 to 3999 or with exact codes, what reply an opened serial link gives, and how
 * openAdp's second argument changes what happens when nothing answers.
 */
package autocom.adpinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.Test;

import wow.basic.communication.SerialPortInfo;
import wow.communication.PCSerialCommunicationDriver;

public class CarInterfaceTest
{
	/**
	 * Port number 16 named "Simulator"; openFailures builds a COM1 port the same way and expects a
	 * different result.
	 */
	private static final SerialPortInfo SIMULATOR=new SerialPortInfo(16, "Simulator", null, PCSerialCommunicationDriver.class);

	private void useVehicle(String vehicle) throws Exception
	{
		// Resolves the resource relative to this class's package into a file path, so each test
		// chooses the vehicle before it creates its adapter.
		System.setProperty("simulator.vehicle", new File(getClass().getResource(vehicle).toURI()).getPath());
	}

	private static int errCode(ThrowingCall call)
	{
		try
		{
			call.run();
		}
		catch (AdpException e)
		{
			return e.getErrCode();
		}
		fail("no AdpException");
		// Never reached, because fail throws; it only satisfies the compiler.
		return 0;
	}

	private interface ThrowingCall
	{
		void run() throws AdpException;
	}

	@Test
	public void unansweredCommandsAreComErrors() throws Exception
	{
		useVehicle("test.vehicle");
		CarInterface adp=new CarInterface();
		adp.openAdp(SIMULATOR, true);
		adp.connectEcu("ENGINE");
		// With ENGINE already connected, a connect to GEARBOX must fail with a code in the 3000s.
		int code=errCode(() -> adp.connectEcu("GEARBOX"));
		assertTrue(code>=3000 && code<=3999);
		assertEquals("C1 EF 8F", adp.openSerialCommunication(new String[] {"80 ISO9141", "81 KWP"}, false).getReply());
		assertTrue(adp.adpSerialIsOpen());
		code=errCode(() -> adp.openSerialCommunication(new String[] {"82 CAN"}, false));
		assertTrue(code>=3000 && code<=3999);
		// With true as the second argument, the same CAN request returns a result with a null
		// reply instead of throwing.
		assertNull(adp.openSerialCommunication(new String[] {"82 CAN"}, true).getReply());
		adp.closeAdp();
		// Once the adapter is closed, a command fails with exactly 3001.
		assertEquals(3001, errCode(() -> adp.sendCommand("OPEN")));
	}

	@Test
	public void openFailures() throws Exception
	{
		useVehicle("silent.vehicle");
		CarInterface adp=new CarInterface();
		// On the silent vehicle, opening with true fails with 6001 and leaves the adapter closed,
		// while false opens it anyway.
		assertEquals(6001, errCode(() -> adp.openAdp(SIMULATOR, true)));
		assertFalse(adp.getAdpIsOpen());
		adp.openAdp(SIMULATOR, false);
		assertTrue(adp.getAdpIsOpen());
		assertEquals(6000, errCode(() -> adp.openAdp(new SerialPortInfo(1, "COM1", null, PCSerialCommunicationDriver.class), true)));
	}
}
