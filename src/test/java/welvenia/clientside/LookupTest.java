/*
 * Tests call the callback's lookup functions on the vehicle and code data of the client vehicle
 * and compare the result as rendered by PDThinClient.format. In that rendering strings are quoted,
 * lists are bracketed, records appear as Name{field=value}, and a missing record is null. A new
 * harness with suppressed dialogs is started before each test and closed after it.
 */
package welvenia.clientside;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import pdthinclient.PDThinClient;

public class LookupTest
{
	private ClientHarness client;

	@Before
	public void start() throws Exception
	{
		client=new ClientHarness("client.vehicle", false);
	}

	@After
	public void close()
	{
		client.close();
	}

	private String call(String line) throws Exception
	{
		// Formatting makes the expected text show the type: the string 3 is compared as "\"3\"",
		// and an empty list as "[]".
		return PDThinClient.format(client.call(line));
	}

	@Test
	public void vehicleLookupsReadTheLists() throws Exception
	{
		assertEquals("\"3\"", call("cb.getAutocomBrandIdByBrand Volvo"));
		assertEquals("\"2\"", call("cb.getAutocomBrandIdByBrand \u0160koda"));
		// An unknown brand gives null, but an unknown WMI below gives an empty list.
		assertEquals("null", call("cb.getAutocomBrandIdByBrand Opel"));
		assertEquals("[\"VW\"]", call("cb.getBrandCodesByWmi WV2"));
		assertEquals("[\"Volvo\"]", call("cb.getBrandNamesByWmi YV4"));
		assertEquals("[]", call("cb.getBrandCodesByWmi XXX"));
		assertEquals("[\"VW\", \"SKODA\", \"VOLVO\"]", call("cb.getSupportedBrandCodes"));
		assertEquals("[\"CAYC 1.6 TDI 77 kW\"]", call("cb.getVariantEngineNames \"1.6 TDI\""));
		// An empty engine name matches nothing and gives an empty list.
		assertEquals("[]", call("cb.getVariantEngineNames \"\""));
		assertEquals("RegBrand{brandId=1, brandName=\"Volkswagen\", brandCode=VW, useVin=true, modelPos=6, modelCodeLength=2, yearPos=9, "
				+"enginePos=null, vinEngineLength=null, serialPos=11, serialLength=6, engineMappingType=null}", call("cb.findByBrandCode VW"));
		assertEquals("[ModelCode{modelCodeId=100, brandId=1, autocomId=\"1204\", modelCode=\"1K\", modelName=\"Golf V\"}, "
				+"ModelCode{modelCodeId=101, brandId=1, autocomId=\"1207\", modelCode=\"1K\", modelName=\"Jetta\"}]", call("cb.getModelsByModelCodeAndBrandId 1 1K"));
		// Model codes are looked up per brand, so the same code 1K under brand 3 finds nothing.
		assertEquals("[]", call("cb.getModelsByModelCodeAndBrandId 3 1K"));
		// the last Volvo row lacks the engine position and is skipped
		assertEquals("[\"D5244T 2.4 D5 120 kW\", \"D5244T5 2.4 D5 136 kW\"]", call("cb.getVinEngineNames VOLVO YV1SW61R021234567"));
		assertEquals("[]", call("cb.getVinEngineNames SKODA TMBZZZ1Z000000001"));
		// These VINs of the other brands give no engine names.
		assertEquals("[]", call("cb.getVinEngineNames VW WVWZZZ1KZ6W000001"));
		assertEquals("Engine{engineId=13, name=\"D5244T5 2.4 D5 136 kW\", newName=null}", call("cb.getEngineForModel 102 D5244T"));
		// An engine code unknown for the model gives null.
		assertEquals("null", call("cb.getEngineForModel 100 XXXX"));
		assertEquals("[ModelCodesMapper{id=3, modelCodeId=102, position=4, input=\"W\", output=null}]", call("cb.getModelCodesMappers 102"));
		assertEquals("[]", call("cb.getModelCodesMappers 999"));
	}

	@Test
	public void protocolAndCodeLookupsReadTheData() throws Exception
	{
		assertEquals("[LookupCode{code=\"P0420\", text=\"Catalyst system efficiency below threshold\"}, LookupCode{code=\"P1234\", text=null}]",
				call("cb.getLookupOBDCodes OBD P0420,P1234"));
		assertEquals("LookupTable{formulaId=\"ONOFF\", texts={0=Off, 1=On}}", call("cb.getLookupTable ONOFF"));
		assertEquals("null", call("cb.getLookupTable NONE"));
		assertEquals("\"Adaptation confirmed\"", call("cb.getConfirm VAG 02"));
		assertEquals("null", call("cb.getConfirm VAG 99"));
		assertEquals("\"KWP_ENGINE\"", call("cb.getAutomaticIdentificationProtocol 1"));
		assertEquals("null", call("cb.getAutomaticIdentificationProtocol 7"));
		assertEquals("OBDProtocol{name=\"EDC16\", data=\"ecu=ENGINE;start=81;exit=82\"}", call("cb.getProtocolData EDC16"));
		assertEquals("null", call("cb.getProtocolData NONE"));
		assertEquals("\"EDC16\"", call("cb.getScanProtocol 1002"));
		// An unknown system id still gives the string "0", not null.
		assertEquals("\"2\" \"0\" \"0\"", call("cb.getSystemType 1002")+" "+call("cb.getSystemType 1003")+" "+call("cb.getSystemType 4711"));
		assertEquals("true false", call("cb.isScanUsingAutomaticIdentificationSupported 3-102-2008")+" "
				+call("cb.isScanUsingAutomaticIdentificationSupported 3-102-2009"));
		assertEquals("[\"CAYC\", \"CBAB\"]", call("cb.getEngineCodes 100 1K0907115"));
		// Unlike most list lookups here, this one gives null rather than an empty list when
		// nothing matches.
		assertEquals("null", call("cb.getEngineCodes 100 0"));
	}

	@Test
	public void specialSerialNumbersComeFromTheArchive() throws Exception
	{
		assertEquals("true true false", call("cb.checkIfSerialNumberIsSpecialCase 100200")+" "
				+call("cb.checkIfSerialNumberIsSpecialCase 100345")+" "+call("cb.checkIfSerialNumberIsSpecialCase 100346"));
		String rootDir=System.getProperty("root_dir");
		// Pointing root_dir at a new empty directory makes a number that was special before report
		// false. This shows the answer is read from files under root_dir.
		System.setProperty("root_dir", Files.createTempDirectory("root").toString());
		try
		{
			assertEquals("false", call("cb.checkIfSerialNumberIsSpecialCase 100200"));
		}
		finally
		{
			// The old root_dir is restored in finally so later tests read the real data again.
			System.setProperty("root_dir", rootDir);
		}
	}
}
