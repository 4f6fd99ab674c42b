/*
 * Tests feed command lines to an AppServer hosting ACDiagnosisModuleApplication and check the text
 * it returns. They cover which mask a document, system, configuration entry or variation opens,
 * what that mask is given, and what the databases load. Settings made with set, var or module hold
 * for the later lines of the same test, so the order of run calls within a test matters. Most
 * checks are substring matches, so extra output or a different order of parts does not break them.
 */
package jaldavel.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import AppServer.AppServer;

import org.junit.Before;
import org.junit.Test;

public class ACDiagnosisModuleApplicationTest {
	private AppServer server;

	@Before
	public void register() throws Exception {
		// A new server is built before every test, so each test starts with a freshly registered
		// module.
		server = new AppServer("jaldavel", ACDiagnosisModuleApplication.class.getName());
	}

	/**
	 * Runs the lines in order but returns only the output of the last one. For example, run("set
	 * EOBD_VIEW 2", "open diagnosis EOBD-ISO 15765") returns just the mask text, with the setting
	 * already applied.
	 */
	private String run(String... lines) throws Exception {
		String shown = "";
		for (String line : lines)
			shown = server.execute(line);
		return shown;
	}

	/**
	 * Each part must occur somewhere in the output, and a failure prints the whole output so the
	 * missing piece can be seen in context.
	 */
	private static void assertShows(String shown, String... parts) {
		for (String part : parts)
			assertTrue(part + " missing in:\n" + shown, shown.contains(part));
	}

	@Test
	public void databasesLoadFromRootDir() throws Exception {
		run("open scan_normal");
		ACDiagnosisModuleApplication module = (ACDiagnosisModuleApplication) server.getModule();
		// A known protocol id maps to its definition string, and an unknown id gives null rather
		// than an empty string.
		assertEquals("KWP2000;baud=10400;init=fast", ACDiagnosisModuleApplication.getProtocolsInfo(module).getProtocol("9kwp2000"));
		assertNull(ACDiagnosisModuleApplication.getProtocolsInfo(module).getProtocol("9none"));
		assertEquals("Engine speed", ACDiagnosisModuleApplication.getResources(module).getResource(1001));
	}

	@Test
	public void diagnosisMaskByKindOfSystem() throws Exception {
		// The mask depends on the kind of system: blink code, KWP-2000, KW1281 (VAG), parallel.
		// The callback is matched by its anonymous class name. Because Java numbers anonymous
		// classes in source order, adding or moving one in the application changes the expected
		// $5.
		assertShows(run("open diagnosis Airbag-Blink code"), "mask Mask_blinkdiagnosismaskImpl", "system=Airbag-Blink code (9blink)", "document=diagnosis",
				"mask callback=ACDiagnosisModuleApplication$5");
		assertShows(run("open diagnosis ABS"), "mask Mask_blink_HelpImpl", "system=ABS");
		assertShows(run("open diagnosis Motronic-KWP-2000"), "mask Mask_obd1diagnosismaskImpl", "system=Motronic-KWP-2000");
		assertShows(run("open diagnosis Climatronic-KW1281"), "mask Mask_obd1diagnosismask_VAGImpl", "system=Climatronic-KW1281 (9vag1281)");
		assertShows(run("open diagnosis Gearbox-Parallel"), "mask Mask_parallel_container_maskImpl", "system=Gearbox-Parallel");
		assertShows(run("open flightrecorder -"), "mask Mask_flightrecorderImpl", "document=flightrecorder");
		// With "-" as the system no mask is found, and the reply is exactly "no mask for:"
		// followed by the command line.
		assertEquals("no mask for: open diagnosis -", run("open diagnosis -"));
	}

	@Test
	public void eobdViewSelectsTheMask() throws Exception {
		// By default the EOBD system gets the plain diagnosis mask with device 124 and port COM1.
		// After EOBD_VIEW is set to 2, both opening paths switch to the mode mask.
		assertShows(run("open diagnosis EOBD-ISO 15765"), "mask Mask_eobd_diagnosisImpl", "device=124", "ports=[COM1]");
		assertShows(run("open eobd"), "mask Mask_eobd_diagnosisImpl", "document=eobd", "system=EOBD-ISO 15765");
		assertShows(run("set EOBD_VIEW 2", "open diagnosis EOBD-ISO 15765"), "mask Mask_eobd_diagnosis_modeImpl", "device=124");
		assertShows(run("open eobd"), "mask Mask_eobd_diagnosis_modeImpl", "system=EOBD-ISO 15765");
	}

	@Test
	public void obdDiagnosisMaskOrdersTheDatalists() throws Exception {
		// The datalists come sorted by name, and the ids follow that order (1003, 1002, 1001,
		// 1004), not numeric order.
		assertShows(run("open diagnosis Motronic-KWP-2000"), "datalists=[Battery voltage, Coolant temperature, Engine speed, Intake air temperature]",
				"datalist ids=[1003, 1002, 1001, 1004]");
	}

	@Test
	public void connectorLocationMask() throws Exception {
		assertShows(run("open connector_position"), "mask Mask_ac_connector_locationImpl", "<mask name=\"ac_connector_location\"", "document=connector_position");
		assertShows(run("open connector_position_manual"), "mask Mask_ac_connector_locationImpl", "document=connector_position_manual");
	}

	@Test
	public void scanModulesMaskWithItsScanDefinition() throws Exception {
		String systems = "systems=[Motronic-KWP-2000, Climatronic-KW1281, EOBD-ISO 15765, Airbag-Blink code, ABS, Gearbox-Parallel, Immobilizer]";
		// Each scan document has its own button label, headline list, category groups and whether
		// default datalists are used. All scans share the same list of systems.
		assertShows(run("open scan_normal"), "buttons=Long scan", "headlines=[#diagnosis_engine#, #transmission#", "categories=[[4, 1, 48, 37], [3, 5]",
				"default datalists=true", systems, "document=scan_normal");
		assertShows(run("open scan_short"), "buttons=Short scan", "not grouped=[1]");
		assertShows(run("open scan_service"), "buttons=Service scan", "datalists=[500, 712");
		assertShows(run("open scan_all_rac"), "buttons=Scan All", "default datalists=false");
		assertShows(run("open scan_engine_rac"), "buttons=Scan EMS", "categories=[[1]]");
		assertShows(run("open audatex_ecu_status_scan"), "buttons=ECU status and error reset", "param scanGearbox=true", "automation=true");
		assertShows(run("open audatex_authentication_scan"), "buttons=AuthenticationAssistor", "headlines=[ECU Types Level 1");
		assertShows(run("open audatex_airbag_scan"), "buttons=Safety Checker", "datalists=[]", "not grouped=[10, 2, 32]");
		// The var line changes the scanGearbox parameter that the maintenance scan receives from
		// true to false.
		assertShows(run("var scanGearbox false", "open audatex_maintenance_scan"), "buttons=Maintenance", "param scanGearbox=false");
		assertShows(run("open gateway_scan"), "scan type=4", systems, "document=gateway_scan");
	}

	@Test
	public void backFinishesOnlyAnAutomatedScan() throws Exception {
		// Only back after an automated scan also transmits function 16. Back with no scan open, or
		// after the normal scan, just echoes back.
		assertEquals("back\ntransmit function 16 null null", run("open audatex_airbag_scan", "back"));
		assertEquals("back", run("back"));
		assertEquals("back", run("open scan_normal", "back"));
		// In service start mode the same airbag scan is opened without automation and without a
		// callback. The property is cleared in finally so later tests start in the normal mode.
		System.setProperty("myargsstart_mode", "service");
		try {
			String shown = run("open audatex_airbag_scan");
			assertTrue(!shown.contains("automation") && !shown.contains("mask callback"));
		} finally {
			System.clearProperty("myargsstart_mode");
		}
	}

	@Test
	public void documentMasks() throws Exception {
		assertShows(run("open vehicle_scan"), "mask Mask_obd1diagnosis_VehicleScanImpl", "document=vehicle_scan");
		assertShows(run("open breakoutbox"), "mask Mask_breakoutboxmaskImpl", "document=breakoutbox", "mask callback");
		assertShows(run("open probe"), "mask Mask_probemaskImpl", "document=probe");
		assertShows(run("open oszilloscope"), "mask Mask_oscilloscopemaskImpl", "<mask name=\"oscilloscopemask\"");
		assertShows(run("open flightrecorder"), "mask Mask_flightrecorderImpl", "document=flightrecorder");
		assertShows(run("open vin_decoder"), "mask Mask_vin_decoderImpl", "document=vin_decoder");
		assertEquals("no mask for: open nothing", run("open nothing"));
	}

	@Test
	public void configurationEntries() throws Exception {
		// Configuration entry numbers map to masks with a fixed size: 1 gives 570x500, 2 gives
		// 400x400, 3 gives 500x570.
		assertShows(run("config 1"), "mask Mask_ac_configurationImpl \"\" 570x500", "<mask name=\"ac_configuration\"");
		assertShows(run("config 2"), "mask Mask_adp_configuration_newImpl \"\" 400x400");
		assertShows(run("config 3"), "mask Mask_eobd_configurationImpl \"\" 500x570", "<mask name=\"eobd_configuration\"");
	}

	@Test
	public void eobdVariationMasks() throws Exception {
		// The detail variation shows the protocol after ">>>". The bmw emission module, or
		// EOBD_VIEW 2 with device 201, selects the mode mask. With EOBD_TYPE 1 there is no mask,
		// and because the set lines come first only the end of the output is checked.
		assertShows(run("variation data EOBD-ISO 15765"), "variation EOBD-ISO 15765 (9obd2eobd)", "mask Mask_eobd_diagnosisImpl", "device=124", "ports=[COM1]");
		assertShows(run("variation detail EOBD-ISO 15765"), "mask Mask_obd_protocol_detailsImpl", ">>> ISO 15765");
		assertShows(run("module bmw_emission_data_module", "variation data EOBD-ISO 15765"), "mask Mask_eobd_diagnosis_modeImpl");
		assertShows(run("set EOBD_VIEW 2", "set ADP_DEVICE 201", "variation data EOBD-ISO 15765"), "mask Mask_eobd_diagnosis_modeImpl", "device=201");
		assertTrue(run("set EOBD_TYPE 1", "variation data EOBD-ISO 15765").endsWith("no mask for: variation data EOBD-ISO 15765"));
	}
}
