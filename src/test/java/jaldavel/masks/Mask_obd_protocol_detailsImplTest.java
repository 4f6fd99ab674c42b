/*
 * Tests check the drawing items the protocol details mask receives for a system. Item 1 is the
 * system point, item 2 the protocol label and item 3 the cable. Their positions, colours and texts
 * come from the system name, its protocol and the ADP_DEVICE setting. Each test gets a new server,
 * and a set line changes the device for the rest of that test.
 */
package jaldavel.masks;

import static org.junit.Assert.assertTrue;

import AppServer.AppServer;

import org.junit.Before;
import org.junit.Test;

public class Mask_obd_protocol_detailsImplTest {
	private AppServer server;

	@Before
	public void register() throws Exception {
		server = new AppServer("jaldavel", "jaldavel.application.ACDiagnosisModuleApplication");
	}

	/**
	 * Executes one line and requires every part in its output; a failure prints the whole output.
	 */
	private void assertShows(String line, String... parts) throws Exception {
		String shown = server.execute(line);
		for (String part : parts)
			assertTrue(part + " missing in:\n" + shown, shown.contains(part));
	}

	@Test
	public void drawsStartPointProtocolAndCable() throws Exception {
		// The system name is split at its first dash, so "Motronic-KWP-2000" gives the tooltip
		// "System: Motronic" and the label " >>> KWP-2000". Items 1 and 2 share the point 300,225,
		// and item 3 has its own point and the cable text.
		assertShows("detail Motronic-KWP-2000", "mask Mask_obd_protocol_detailsImpl",
				"<item id=\"1\" x=\"300\" y=\"225\" color=\"0000FF\" textcolor=\"0000FF\" shape=\"circle: width=10, height=10\" tooltip=\"System: Motronic\">System: Motronic</item>",
				"<item id=\"2\" x=\"300\" y=\"225\" color=\"C0C0C0\" textcolor=\"C0C0C0\" shape=\"\" tooltip=\"KWP-2000\"> >>> KWP-2000</item>",
				"<item id=\"3\" x=\"390\" y=\"307\" color=\"00FF00\"", ">Cable: 3.1 (OBD)</item>", "drawmode valueupdate", "<mask name=\"obd_protocol_details\"");
		assertShows("detail Airbag-Blink code", "x=\"420\" y=\"247\" color=\"0000FF\" textcolor=\"0000FF\" shape=\"circle: width=10, height=10\" tooltip=\"Blink code\"> >>> Blink code",
				"x=\"150\" y=\"285\"", ">Cable: 3.2 (Honda 3 pin)</item>");
		assertShows("detail ABS", ">Cable: No cable (manual diagnosis) </item>", "tooltip=\"System: ABS\"");
	}

	@Test
	public void pointsWithoutRowsAndNameWithoutDash() throws Exception {
		// A name without a dash leaves the protocol empty. With no position rows, the items are
		// placed at 1000,1000 and the cable text is empty.
		assertShows("detail Immobilizer", "<item id=\"1\" x=\"1000\" y=\"1000\"", "tooltip=\"System: Immobilizer\"", "tooltip=\"\"> >>> </item>",
				"<item id=\"3\" x=\"1000\" y=\"1000\"", ">Cable:  </item>");
	}

	@Test
	public void cableListByDevice() throws Exception {
		// The cable depends on the device. The default gives 3.1 (OBD), device 200 gives S1, 201
		// gives S4 and 186 gives 186-1. ABS stays on manual diagnosis whatever the device.
		assertShows("detail Climatronic-KW1281", ">Cable: 3.1 (OBD)</item>");
		server.execute("set ADP_DEVICE 200");
		assertShows("detail Motronic-KWP-2000", ">Cable: S1 (J1962)</item>");
		server.execute("set ADP_DEVICE 201");
		assertShows("detail Airbag-Blink code", ">Cable: S4 (Honda 3 pin)</item>");
		server.execute("set ADP_DEVICE 186");
		assertShows("detail Motronic-KWP-2000", ">Cable: 186-1 </item>");
		assertShows("detail ABS", ">Cable: No cable (manual diagnosis) </item>");
	}
}
