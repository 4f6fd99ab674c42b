/*
 * Connects the diagnosis module to the application server. The constructor starts a loader thread;
 * getSystems waits for that thread once and builds the system list from the rows of the systems
 * list. The getMaskInformation variants, getDetailMaskInformation and getVariations then answer
 * the server from that cached list. Configuration values are read per session, at the moment of
 * each call. The nested scan definitions describe which systems each scan shows, grouped under
 * headlines, and which datalists it offers, and the EOBD variation either supplies EOBD masks or
 * starts an external program, depending on its type.
 */
package jaldavel.application;

import AppServer.basic.ModuleManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerListRow;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.business_logic.ModuleApplication;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.ConfigurationInfo;
import AppServer.interface_logic.InternalMaskInterface;
import AppServer.interface_logic.Variation;

import jaldavel.data.ACDiagnosisSystem;
import jaldavel.data.ACDiagnosisSystem_Blink;
import jaldavel.data.ACDiagnosisSystem_EOBD;
import jaldavel.data.ACDiagnosisSystem_Manual;
import jaldavel.data.ACDiagnosisSystem_OBD;
import jaldavel.data.ACDiagnosisSystem_Parallel;
import jaldavel.masks.Mask_eobd_diagnosisImpl;
import jaldavel.masks.Mask_eobd_diagnosis_modeImpl;
import jaldavel.masks.Mask_obd1diagnosis_ScanModulesImpl;
import jaldavel.masks.Mask_obd_protocol_detailsImpl;

import java.util.Hashtable;
import java.util.Vector;

import welvenia.clientside.ProtocolsInfoDB;
import welvenia.clientside.ResourcesDB;

import wow.basic.communication.SerialPortInfo;
import wow.basic.diagnosis.ResourceIdentifier;
import wow.basic.diagnosis.SerialDataList;

/**
 * The diagnosis module "jaldavel": it hands the application server the mask information of its
 * documents, systems, configuration entries and EOBD variations. Its systems are the rows of the
 * list WOW_AUTOCOMSystems; their datalist names are resources.
 */
public class ACDiagnosisModuleApplication implements ModuleApplication {
	/**
	 * Despite its name this holds the Application, which serves configuration parameters and mask
	 * lookups.
	 */
	private Application moduleName;
	private ProtocolsInfoDB protocolsInfo;
	private ResourcesDB resources;
	/**
	 * getSystems joins this thread before it first reads resources, so whatever the thread stores
	 * through the static setters is in place by then.
	 */
	private Thread loader;
	/**
	 * Built on first use and then kept for the module's lifetime, whichever session asked first;
	 * later sessions get the same list.
	 */
	private Vector<AUTOCOM_SYSTEM_INFO> systems;

	public ACDiagnosisModuleApplication(Application application) {
		moduleName = application;
		// The thread starts here and runs while other calls proceed; getSystems waits for it.
		loader = new ACDiagnosisModuleApplication$1(this);
		loader.start();
	}

	/**
	 * Static accessors taking the instance explicitly, so code outside this class can read and
	 * write the private fields.
	 */
	static Application getApplication(ACDiagnosisModuleApplication app) {
		return app.moduleName;
	}

	static ProtocolsInfoDB getProtocolsInfo(ACDiagnosisModuleApplication app) {
		return app.protocolsInfo;
	}

	/**
	 * Returns the value just stored, as an assignment expression does.
	 */
	static ProtocolsInfoDB setProtocolsInfo(ACDiagnosisModuleApplication app, ProtocolsInfoDB protocolsInfo) {
		return app.protocolsInfo = protocolsInfo;
	}

	static ResourcesDB getResources(ACDiagnosisModuleApplication app) {
		return app.resources;
	}

	static ResourcesDB setResources(ACDiagnosisModuleApplication app, ResourcesDB resources) {
		return app.resources = resources;
	}

	/**
	 * Hands a mask that takes one the module's mask callback.
	 */
	static void setMaskCallback(ACDiagnosisModuleApplication app, PDMaskEquivalent mask, Application.DOCUMENT document, Session session, Hashtable params, XMLDisplayPluginContainer display) throws PDAppServerException {
		// A mask that does not implement InternalMaskInterface is left without a callback, and no
		// error is raised.
		if (mask instanceof InternalMaskInterface)
			((InternalMaskInterface) mask).setInternalMaskCallBackInterface(new ACDiagnosisModuleApplication$5(app), session, params, display);
	}

	/**
	 * Hands the scan mask the module's automation callback.
	 */
	static void setAutomationCallback(ACDiagnosisModuleApplication app, Mask_obd1diagnosis_ScanModulesImpl mask, boolean automation, Session session, Hashtable params, XMLDisplayPluginContainer display) throws PDAppServerException {
		mask.setMaskAutomationCallback(new ACDiagnosisModuleApplication$6(app), automation, session, params, display);
	}

	/**
	 * Trims before parsing, so " 3 " gives 3; null or non-numeric text throws.
	 */
	public static int getInt(String value) {
		return Integer.parseInt(value.trim());
	}

	/**
	 * The configured diagnostic interface (ADP_DEVICE).
	 */
	public int getADPDevice(Session session) {
		// A non-numeric ADP_DEVICE value makes getInt throw NumberFormatException.
		return getInt(moduleName.getConfigurationParameter(session, "ADP_DEVICE", "0"));
	}

	/**
	 * The configured ports of the diagnostic interface (ADP_PORTS, names separated by commas).
	 */
	SerialPortInfo[] getADPPorts(Session session) {
		String names = moduleName.getConfigurationParameter(session, "ADP_PORTS", "");
		Vector<SerialPortInfo> ports = new Vector<SerialPortInfo>();
		// Example: "COM1,,COM3" gives two ports with the empty middle name skipped, and an empty
		// setting gives an empty array. Each port carries only its name, with 0 and two nulls for
		// the other constructor arguments.
		for (String name : names.split(","))
			if (!name.isEmpty())
				ports.add(new SerialPortInfo(0, name, null, null));
		return ports.toArray(new SerialPortInfo[0]);
	}

	/**
	 * The mask information of a document, by its link; null for a link the module does not serve.
	 */
	public PDMaskInformation getMaskInformation(Session session, Application.DOCUMENT document) throws PDAppServerException {
		String link = document.getLink();
		// A switch on a String throws NullPointerException when the link is null.
		switch (link) {
		case "scan_normal": case "scan_short": case "scan_service":
			// The three plain scan links share one mask information class and receive the full
			// system list; the link passed along tells them apart.
			return new ACDiagnosisModuleApplication$7(this, moduleName, "", link, 0, 0, document, getSystems(session));
		case "scan_all_rac": case "scan_engine_rac":
			return new ACDiagnosisModuleApplication$9(this, moduleName, "", link, 0, 0, document, getSystems(session));
		case "audatex_ecu_status_scan": case "audatex_authentication_scan": case "audatex_airbag_scan": case "audatex_maintenance_scan":
			return new ACDiagnosisModuleApplication$10(this, moduleName, "", link, 0, 0, document, getSystems(session));
		case "gateway_scan":
			return new ACDiagnosisModuleApplication$11(this, moduleName, "", link, 0, 0, document, getSystems(session));
		case "vehicle_scan":
			return new ACDiagnosisModuleApplication$8(this, moduleName, "", link, 0, 0, document);
		case "breakoutbox": case "probe": case "oszilloscope": case "flightrecorder":
			return new ACDiagnosisModuleApplication$12(this, moduleName, "", link, 0, 0, document);
		case "connector_position": case "connector_position_manual":
			return new ACDiagnosisModuleApplication$13(this, moduleName, "", link, 0, 0, document);
		case "eobd":
			// Takes the first EOBD system in list order, so row order decides; with no EOBD
			// system, null is passed on.
			ACDiagnosisSystem eobd = null;
			for (AUTOCOM_SYSTEM_INFO info : getSystems(session))
				if (eobd == null && info.system instanceof ACDiagnosisSystem_EOBD)
					eobd = info.system;
			return new ACDiagnosisModuleApplication$14(this, moduleName, "", link, 0, 0, document, eobd);
		case "vin_decoder":
			return new ACDiagnosisModuleApplication$15(this, moduleName, "", link, 0, 0, document);
		default:
			return null;
		}
	}

	/**
	 * The diagnosis mask information of a document for one of the module's systems, by the
	 * system's kind; without such a system, by the link alone.
	 */
	public PDMaskInformation getMaskInformation(Session session, Application.DOCUMENT document, String systemName) throws PDAppServerException {
		// Unlike getDetailMaskInformation, this never returns null: an unknown system name reaches
		// the mask information as a null system.
		return new ACDiagnosisModuleApplication$4(this, moduleName, "", systemName, 0, 0, getSystem(session, systemName), document);
	}

	/**
	 * The protocol-details mask information of a system; null for a system the module does not have.
	 */
	public PDMaskInformation getDetailMaskInformation(Session session, String systemName) throws PDAppServerException {
		ACDiagnosisSystem system = getSystem(session, systemName);
		return system == null ? null : new ACDiagnosisModuleApplication$2(this, moduleName, "", systemName, 0, 0, system);
	}

	public ConfigurationInfo[] getConfigurationInfos(Session session) {
		// A fresh array on every call, with ids 1 to 3.
		return new ConfigurationInfo[] {
			new ACDiagnosisModuleApplication$16(this, 1, "AC configuration"),
			new ACDiagnosisModuleApplication$17(this, 2, "ADP configuration"),
			new ACDiagnosisModuleApplication$18(this, 3, "EOBD configuration")
		};
	}

	/**
	 * One EOBD diagnosis variation per EOBD system, for the configured interface and EOBD_TYPE.
	 */
	public Variation[] getVariations(Session session) throws PDAppServerException {
		Vector<Variation> variations = new Vector<Variation>();
		// All EOBD systems get the same device, ports and EOBD_TYPE, read again for each system; a
		// non-numeric setting throws through getInt.
		for (AUTOCOM_SYSTEM_INFO info : getSystems(session))
			if (info.system instanceof ACDiagnosisSystem_EOBD)
				variations.add(new AutocomEOBDDiagnosisVariation(info.getSystemName(), info.system.getProt_name(), getADPDevice(session), getADPPorts(session), info,
						getInt(moduleName.getConfigurationParameter(session, "EOBD_TYPE", "0"))));
		return variations.toArray(new Variation[0]);
	}

	private ACDiagnosisSystem getSystem(Session session, String systemName) throws PDAppServerException {
		// Linear search by exact, case-sensitive name; when names repeat, the first match wins.
		for (AUTOCOM_SYSTEM_INFO info : getSystems(session))
			if (info.getSystemName().equals(systemName))
				return info.system;
		return null;
	}

	/**
	 * The module's systems, read once the databases are loaded.
	 */
	private Vector<AUTOCOM_SYSTEM_INFO> getSystems(Session session) throws PDAppServerException {
		// Runs only while the field is null, so even an empty result is kept and never reloaded.
		if (systems == null) {
			try {
				// The wait guarantees that resources is set before the lookups below. An interrupt
				// becomes a PDAppServerException and leaves systems null, so a later call tries
				// again.
				loader.join();
			} catch (InterruptedException e) {
				throw new PDAppServerException(e.toString());
			}
			systems = new Vector<AUTOCOM_SYSTEM_INFO>();
			// Row order becomes list order, which decides both the EOBD system that
			// getMaskInformation picks and the order of getVariations.
			for (PDAppServerListRow row : PDMaskEquivalent.getListDatasource(session, "WOW_AUTOCOMSystems").getBlockDataByIndex(0, -1)) {
				Vector<SerialDataList> datalists = new Vector<SerialDataList>();
				if (row.getData("DATALISTS") != null)
					for (String id : row.getData("DATALISTS").split(" ")) {
						int resource = getInt(id);
						datalists.add(new SerialDataList(new ResourceIdentifier(datalists.size(), resource, resources.getResource(resource)), null));
					}
				String name = row.getData("NAME"), prot_name = row.getData("PROT_NAME"), ecu = row.getData("ECU"), pkt_x = row.getData("PKT_X"), pkt_xxd = row.getData("PKT_XXD");
				// A row with an unknown KIND is skipped without error, and a row with a null KIND
				// throws in the string switch.
				switch (row.getData("KIND")) {
				case "blink": systems.add(new AUTOCOM_SYSTEM_INFO(new ACDiagnosisSystem_Blink(name, prot_name, ecu, pkt_x, pkt_xxd, datalists))); break;
				case "manual": systems.add(new AUTOCOM_SYSTEM_INFO(new ACDiagnosisSystem_Manual(name, prot_name, ecu, pkt_x, pkt_xxd, datalists))); break;
				case "obd": systems.add(new AUTOCOM_SYSTEM_INFO(new ACDiagnosisSystem_OBD(name, prot_name, ecu, pkt_x, pkt_xxd, datalists))); break;
				case "eobd": systems.add(new AUTOCOM_SYSTEM_INFO(new ACDiagnosisSystem_EOBD(name, prot_name, ecu, pkt_x, pkt_xxd, datalists))); break;
				case "parallel": systems.add(new AUTOCOM_SYSTEM_INFO(new ACDiagnosisSystem_Parallel(name, prot_name, ecu, pkt_x, pkt_xxd, datalists))); break;
				}
			}
		}
		return systems;
	}

	/**
	 * A system of the module as the scan masks and variations take it.
	 */
	public static class AUTOCOM_SYSTEM_INFO {
		/**
		 * Public and mutable; the EOBD variation reaches it through its data field and casts back
		 * to this class.
		 */
		public ACDiagnosisSystem system;

		AUTOCOM_SYSTEM_INFO(ACDiagnosisSystem system) {
			this.system = system;
		}

		public String getSystemName() {
			return system.getSystemName();
		}
	}

	// Beschreibungen der Scans (welche Steuergeräte werden in welchen Scans unterschieden)

	abstract class ScanDefinitionBase
	{
	    /**
	     * headlines[i] labels the group types[i], so both arrays must have the same length.
	     */
	    protected int types[][] = new int[1][]; // types[index] = list of diagnosis systems
	    protected String headlines[] = new String[1];
	    /**
	     * In every scan below, the systems listed here also appear in the groups, so the list
	     * overlaps the groups rather than excluding from them.
	     */
	    protected int notGroupedSystems[] = new int[0];
	    /**
	     * The full and short scans keep this empty; the other scans each replace it with their own
	     * list.
	     */
	    protected int datalists[] = new int[0];
	    /**
	     * Stays true only for the full, short and service scans.
	     */
	    protected boolean enableDefaultDatalists = true;

	    /**
	     * The getters hand out the arrays themselves, so a caller that writes into them changes
	     * this definition.
	     */
	    public int[][] getTypes()
	    {
	        return types;
	    }

	    public String[] getHeadlines()
	    {
	        return headlines;
	    }

	    public int[] getNotGroupedSystems()
	    {
	        return notGroupedSystems;
	    }

	    public int[] getDatalists()
	    {
	        return datalists;
	    }

	    public boolean enableDefaultDatalists()
	    {
	        return enableDefaultDatalists;
	    }
	}

	class ScanDefinition_WOW_FullScan extends ScanDefinitionBase
	{
	    /**
	     * The identifier is one of the links handled in the first getMaskInformation switch.
	     */
	    public static final String identifier = "scan_normal";
	    public static final String name = "#long_scan#";
	    /**
	     * Type values run from -20 to -29 across the scans; only the two scans at -22 share one.
	     */
	    public static final int type = -20;

	    public ScanDefinition_WOW_FullScan()
	    {
	        super();
	        // Both arrays get seven entries, so each headline lines up with its group.
	        this.types = new int[7][];
	        this.headlines = new String[7];
	        this.notGroupedSystems = new int[0];
	        this.datalists = new int[0];
	        // Default datalists stay on, and no datalists of its own are set.
	        this.enableDefaultDatalists = true;

	        headlines[0] = "#diagnosis_engine#";
	        headlines[1] = "#transmission#";
	        headlines[2] = "#brakes#";
	        headlines[3] = "#chassis#";
	        headlines[4] = "#diagnosis_security#";
	        headlines[5] = "#diagnosis_komfort#";
	        headlines[6] = "#diagnosis_service#";

	        // 48 and 37 appear in group 0 here but in no group of the other seven-group scans.
	        types[0] = new int[]
	                  {
	                      4, 1, 48, 37
	                  };

	        types[1] = new int[]
	                  {
	                      3, 5
	                  };

	        types[2] = new int[]
	                  {
	                      2, 8, 41, 46
	                  };

	        // Group 3 holds five systems.
	        types[3] = new int[]
	                  {
	                      6, 33, 22, 7, 40
	                  };

	        types[4] = new int[]
	                  {
	                      10, 28, 19, 11
	                  };

	        // Group 5 is the largest group, with nineteen systems.
	        types[5] = new int[]
	                  {
	                      9, 29, 20, 21, 13, 14, 15, 16, 25, 18, 26, 27, 32, 34, 30, 31, 24, 38, 35
	                  };

	        // Group 6 is the last group and holds four systems.
	        types[6] = new int[]
	                  {
	                      23, 17, 12, 39
	                  };

	        // Every grouped system except 37 is repeated here, in group order; dropping 37 keeps it
	        // out of this list only.
	        notGroupedSystems = new int[]
	                            {
	                                4, 1, 48, 3, 5, 2, 8, 41, 46, 6, 33, 22, 7, 40, 10, 28, 19, 11,
	                                9, 29, 20, 21, 13, 14, 15, 16, 25, 18, 26, 27, 32, 34, 30, 31, 24, 38, 35,
	                                23, 17, 12, 39
	                            };
	    }
	}

	class ScanDefinition_WOW_ShortScan extends ScanDefinitionBase
	{
	    /**
	     * Used with the scan_short link.
	     */
	    public static final String identifier = "scan_short";
	    public static final String name = "#short_scan#";
	    public static final int type = -23;

	    public ScanDefinition_WOW_ShortScan()
	    {
	        super();
	        this.types = new int[1][];
	        // One group under one headline.
	        this.headlines = new String[1];
	        // Replaced below by a one-element array.
	        this.notGroupedSystems = new int[1];
	        this.datalists = new int[0];
	        enableDefaultDatalists = true;

	        // The single headline covers the whole fourteen-system group.
	        headlines[0] = "#scan#";

	        // A fourteen-system subset of the full scan; only system 1 is listed as not grouped.
	        types[0] = new int[]
	                  {
	                      4, 1, 48, 3, 5, 2, 8, 41, 7, 10, 28, 9, 23, 12
	                  };

	        notGroupedSystems = new int[]
	                            {
	                                1
	                            };
	    }
	}

	class ScanDefinition_WOW_ServiceScan extends ScanDefinitionBase
	{
		public static final String identifier = "scan_service";
		public static final String name = "#service_scan#";
		/**
		 * Its identifier is the service scan link in getMaskInformation.
		 */
		public static final int type = -24;

		public ScanDefinition_WOW_ServiceScan()
		{
			super();
			// One group, whose headline reuses the service title of the seven-group scans.
			this.types = new int[1][];
			this.headlines = new String[1];
			this.notGroupedSystems = new int[0];
			this.datalists = new int[0];
			enableDefaultDatalists = true;

			headlines[0] = "#diagnosis_service#";

			// One group holding every system of the full scan, with 37 and 46 moved to the end.
			types[0] = new int[] 
			{
				4, 1, 48, 3, 5, 2, 8, 41, 6, 33, 22, 7, 40, 10, 28, 19, 11,
				9, 29, 20, 21, 13, 14, 15, 16, 25, 18, 26, 27, 32, 34, 30, 31, 24, 38, 35,
				23, 17, 12, 39, 37, 46
			};

			// All eight systems here also appear in the single group above.
			notGroupedSystems = new int[]
			{
				2, 12, 28, 21, 19, 20, 30, 10
			};

			// The only scan that both sets its own datalists and keeps enableDefaultDatalists
			// true.
			datalists = new int[]
			{
				500, 712, 711, 710, 716, 717, 900, 901, 605, 604,
				1005, 1003, 1004, 1002, 1001, 1000, 1100, 1101
			};
		}
	}

	class ScanDefinition_RAC_FullScan extends ScanDefinitionBase
	{
		public static final String identifier = "scan_all_rac";
		public static final String name = "Scan All";
		/**
		 * This shares -22 with the engine scan below.
		 */
		public static final int type = -22;

		public ScanDefinition_RAC_FullScan()
		{
			super();
			this.types = new int[7][];
			this.headlines = new String[7];
			// The empty array only holds until the list assigned below replaces it.
			this.notGroupedSystems = new int[0];
			this.datalists = new int[0];
			// With default datalists off and no datalists of its own, this scan offers none.
			enableDefaultDatalists = false;

			headlines[0] = "#diagnosis_engine#";
			headlines[1] = "#transmission#";
			headlines[2] = "#brakes#";
			headlines[3] = "#chassis#";
			headlines[4] = "#diagnosis_security#";
			headlines[5] = "#diagnosis_komfort#";
			headlines[6] = "#diagnosis_service#";

			// Unlike the first full scan, group 0 holds only 4 and 1; 37 appears in no group here,
			// and 46 comes before 41 in group 2.
			types[0] = new int[]
			{
				4, 1
			};

			types[1] = new int[] 
			{
				3, 5
			};

			types[2] = new int[] 
			{
				2, 8, 46, 41
			};

			types[3] = new int[]
			{
				6, 33, 22, 7, 40
			};

			types[4] = new int[]
			{
				10, 28, 19, 11
			};

			types[5] = new int[]
			{
				9, 29, 20, 21, 13, 14, 15, 16, 25, 18, 26, 27, 32, 34, 30, 31, 24, 38, 35
			};

			types[6] = new int[] 
			{
				23, 17, 12, 39
			};

			// Repeats every system of the groups above in group order, plus 48, which no group here
			// holds.
			notGroupedSystems = new int[]
			{
				4, 1, 48, 3, 5, 2, 8, 46, 41, 6, 33, 22, 7, 40, 10, 28, 19, 11,
				9, 29, 20, 21, 13, 14, 15, 16, 25, 18, 26, 27, 32, 34, 30, 31, 24, 38, 35,
				23, 17, 12, 39
			};
		}
	}

	class ScanDefinition_RAC_EngineScan extends ScanDefinitionBase
	{
		public static final String identifier = "scan_engine_rac";
		public static final String name = "Scan EMS";
		/**
		 * Shares -22 with ScanDefinition_RAC_FullScan, so type alone does not tell the two apart.
		 */
		public static final int type = -22;

		public ScanDefinition_RAC_EngineScan()
		{
			super();
			this.types = new int[1][];
			this.headlines = new String[1];
			// One entry, set below to the only system scanned.
			this.notGroupedSystems = new int[1];
			this.datalists = new int[0];
			enableDefaultDatalists = false;

			// The headline text is the same as the scan's name.
			headlines[0] = "Scan EMS";

			// The group holds a single system.
			types[0] = new int[]
			{
				1
			};

			// The same single system is in both the group and notGroupedSystems.
			notGroupedSystems[0] = 1;
		}
	}

	class ScanDefinition_Audatex_ECUStatusAndErrorResetScan extends ScanDefinitionBase
	{
	    public static final String identifier = "audatex_ecu_status_scan";
	    public static final String name = "ECU status and error reset";
	    /**
	     * Its identifier is the ECU status link in getMaskInformation.
	     */
	    public static final int type = -25;

	    public ScanDefinition_Audatex_ECUStatusAndErrorResetScan()
	    {
	        super();
	        // Seven groups with the same grouping as the maintenance scan; only the datalists differ.
	        this.types = new int[7][];
	        this.headlines = new String[7];
	        // Sized for exactly the five entries assigned below; adding one means enlarging this
	        // array.
	        this.notGroupedSystems = new int[5];
	        this.datalists = new int[0];
	        enableDefaultDatalists = false;

	        // These are the same seven headlines as in the full scans.
	        headlines[0] = "#diagnosis_engine#";
	        headlines[1] = "#transmission#";
	        headlines[2] = "#brakes#";
	        headlines[3] = "#chassis#";
	        headlines[4] = "#diagnosis_security#";
	        headlines[5] = "#diagnosis_komfort#";
	        headlines[6] = "#diagnosis_service#";

	        types[0] = new int[]
	                  {
	                      4, 1
	                  };

	        types[1] = new int[]
	                  {
	                      3, 5
	                  };

	        types[2] = new int[]
	                  {
	                      2, 8, 46, 41
	                  };

	        types[3] = new int[]
	                  {
	                      6, 33, 22, 7, 40
	                  };

	        types[4] = new int[]
	                  {
	                      10, 28, 19, 11
	                  };

	        types[5] = new int[]
	                  {
	                      9, 29, 20, 21, 13, 14, 15, 16, 25, 18, 26, 27, 32, 34, 30, 31, 24, 38, 35
	                  };

	        types[6] = new int[]
	                  {
	                      23, 17, 12, 39
	                  };

	        // Every system listed here also sits in a group above: 1 in group 0, 19 in group 4, 21 and
	        // 20 in group 5, 12 in group 6.
	        notGroupedSystems[0] = 21;
	        notGroupedSystems[1] = 12;
	        notGroupedSystems[2] = 19;
	        notGroupedSystems[3] = 20;
	        notGroupedSystems[4] = 1;

	        // Seven datalists, every one of which also appears in the authentication scan's list.
	        datalists = new int[]
	        {
	            800, 1007, 1006, 1003, 1002, 1201, 1200
	        };
	    }
	}

	class ScanDefinition_Audatex_AuthenticationAssistorScan extends ScanDefinitionBase
	{
	    public static final String identifier = "audatex_authentication_scan";
	    public static final String name = "AuthenticationAssistor";
	    /**
	     * Its identifier is the authentication link in getMaskInformation.
	     */
	    public static final int type = -26;

	    public ScanDefinition_Audatex_AuthenticationAssistorScan()
	    {
	        super();
	        // Three levels here instead of the seven groups of the full scans.
	        this.types = new int[3][];
	        this.headlines = new String[3];
	        // Two slots, both of which are filled below.
	        this.notGroupedSystems = new int[2];
	        // The empty array only holds until the list assigned below replaces it.
	        this.datalists = new int[0];
	        enableDefaultDatalists = false;

	        headlines[0] = "ECU Types Level 1";
	        headlines[1] = "ECU Types Level 2";
	        headlines[2] = "ECU Types Level 3";

	        // Three levels, one headline each; no system number appears in more than one level.
	        types[0] = new int[]
	                  {
	                      1, 4, 2, 3, 10, 8, 28
	                  };

	        types[1] = new int[]
	                  {
	                      5, 6, 7, 9, 11, 12, 13, 17, 23, 24, 33, 38, 46, 41, 20, 21
	                  };

	        // Level 3 holds 36 and 43, which no other scan here lists. Systems 14, 37 and 48 of
	        // the full scan are in no level.
	        types[2] = new int[]
	                  {
	                      16, 15, 25, 18, 19, 22, 26, 27, 29, 30, 31, 32, 34, 35, 36, 39, 40, 43
	                  };

	        // Both systems listed here also sit in the levels above: 21 in level 2, 1 in level 1.
	        notGroupedSystems[0] = 21;
	        notGroupedSystems[1] = 1;

	        // Ten datalists; 501 appears in no other scan here.
	        datalists = new int[]
	        {
	            800, 501, 1006, 1007, 1002, 1001, 1003, 1000, 1200, 1201
	        };
	    }
	}

	class ScanDefinition_Audatex_SafteyCheckerScan extends ScanDefinitionBase
	{
	    public static final String identifier = "audatex_airbag_scan";
	    public static final String name = "Safety Checker";
	    /**
	     * Its identifier is the airbag link in getMaskInformation.
	     */
	    public static final int type = -27;

	    public ScanDefinition_Audatex_SafteyCheckerScan()
	    {
	        super();
	        this.types = new int[1][];
	        this.headlines = new String[1];
	        // The empty array only holds until the list assigned below replaces it.
	        this.notGroupedSystems = new int[0];
	        this.datalists = new int[0];
	        enableDefaultDatalists = false;

	        headlines[0] = "Safety Checker";

	        // Three systems: 10 from the security group, 2 from brakes and 32 from the comfort
	        // group of the seven-group scans.
	        types[0] = new int[]
	                  {
	                      10, 2, 32
	                  };

	        // Every system in the single group is also listed as not grouped.
	        notGroupedSystems = new int[]
	        {
	            10, 2, 32
	        };
	    }
	}

	class ScanDefinition_Audatex_MaintenanceScan extends ScanDefinitionBase
	{
	    public static final String identifier = "audatex_maintenance_scan";
	    public static final String name = "Maintenance";
	    /**
	     * Its identifier is the maintenance link in getMaskInformation.
	     */
	    public static final int type = -29;

	    public ScanDefinition_Audatex_MaintenanceScan()
	    {
	        super();
	        // Groups and not-grouped systems match the ECU status scan entry for entry; only the
	        // datalists differ.
	        this.types = new int[7][];
	        this.headlines = new String[7];
	        // Sized for exactly the five entries assigned below; adding one means enlarging this
	        // array.
	        this.notGroupedSystems = new int[5];
	        this.datalists = new int[0];
	        enableDefaultDatalists = false;

	        // The same seven headlines as in the ECU status scan.
	        headlines[0] = "#diagnosis_engine#";
	        headlines[1] = "#transmission#";
	        headlines[2] = "#brakes#";
	        headlines[3] = "#chassis#";
	        headlines[4] = "#diagnosis_security#";
	        headlines[5] = "#diagnosis_komfort#";
	        headlines[6] = "#diagnosis_service#";

	        types[0] = new int[]
	                  {
	                      4, 1
	                  };

	        types[1] = new int[]
	                  {
	                      3, 5
	                  };

	        types[2] = new int[]
	                  {
	                      2, 8, 46, 41
	                  };

	        types[3] = new int[]
	                  {
	                      6, 33, 22, 7, 40
	                  };

	        types[4] = new int[]
	                  {
	                      10, 28, 19, 11
	                  };

	        types[5] = new int[]
	                  {
	                      9, 29, 20, 21, 13, 14, 15, 16, 25, 18, 26, 27, 32, 34, 30, 31, 24, 38, 35
	                  };

	        types[6] = new int[]
	                  {
	                      23, 17, 12, 39
	                  };

	        // These are the same five entries, in the same order, as in the ECU status scan.
	        notGroupedSystems[0] = 21;
	        notGroupedSystems[1] = 12;
	        notGroupedSystems[2] = 19;
	        notGroupedSystems[3] = 20;
	        notGroupedSystems[4] = 1;

	        // Twenty datalists, the longest list of any scan defined here.
	        datalists = new int[]
	        {
	            800, 1001, 1002, 1003, 1007, 1006, 1000, 709, 708, 902, 705, 706, 702, 701, 1418, 1420,
	            1416, 1414, 1401, 1404
	        };
	    }
	}

	/**
	 * This is a simple "variation" (meaning Module-specific action)
	 * which shows the eobd diagnosis mask. We need to create a new
	 * eobd diagnosis mask to set the correct system (for the correct variation).
	 *
	 * To create this variation we need to specify the device- and port-informations as well
	 * as which information should be appended to the description.
	 */
	class AutocomEOBDDiagnosisVariation extends Variation
	{
	    /**
	     * The interface number handed to each EOBD mask through setDiagnosisParameter.
	     */
	    private int device = 0;
	    /**
	     * Zero selects the in-application EOBD masks; any other value makes getDataMask start an
	     * external program and return no mask.
	     */
	    private int type = 0;
	    /**
	     * Handed on to each mask as the same array, not a copy.
	     */
	    private SerialPortInfo[] ports = new SerialPortInfo[0];

	    public AutocomEOBDDiagnosisVariation(String desc, String info, int device, SerialPortInfo[] ports, AUTOCOM_SYSTEM_INFO data, int type)
	    {
	        // data is this variation's system info; both masks cast it back to read the system and
	        // its name.
	        super(desc, info, data);
	        this.device = device;
	        this.ports = ports;
	        this.type = type;
	        // Set after super() so this value replaces whatever the base constructor left in
	        // preselectable.
	        preselectable = false;
	    }

	    /**
	     * The mask is only looked up when the framework asks for an instance, so type, device and
	     * ports are read at that moment.
	     */
	    public PDMaskInformation getDataMask(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	    {
	        return new PDMaskInformation(moduleName, "", ((AUTOCOM_SYSTEM_INFO)data).getSystemName(), 400, 400)
	        {
	            public PDMaskEquivalent getMaskInstance(String instanceName, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	            {
	                if (type == 0)
	                {
	                    if (((AUTOCOM_SYSTEM_INFO)data).system instanceof ACDiagnosisSystem_EOBD)
	                    {
	                        // EOBD_VIEW defaults to "1"; only the value 2 forces the mode mask,
	                        // whatever modules are installed.
	                        int view = getInt(moduleName.getConfigurationParameter(session, "EOBD_VIEW", "1"));
	                        if (view == 2)
	                        {
	                            // getMask looks the mask up by class name and instance name; the
	                            // cast throws ClassCastException if another type comes back.
	                            Mask_eobd_diagnosis_modeImpl mask = (Mask_eobd_diagnosis_modeImpl)moduleName.getMask(session, "jaldavel.masks.Mask_eobd_diagnosis_modeImpl", instanceName);
	                            mask.setDiagnosisSystem(((AUTOCOM_SYSTEM_INFO)data).system, session, params, xmlContainer);
	                            // The mask receives the same port array this variation holds.
	                            mask.setDiagnosisParameter(device, ports);
	                            return mask;
	                        }
	                        else if (ModuleManager.isModuleAvailiable("bmw_emission_data_module"))
	                        {
	                            Mask_eobd_diagnosis_modeImpl mask = (Mask_eobd_diagnosis_modeImpl)moduleName.getMask(session, "jaldavel.masks.Mask_eobd_diagnosis_modeImpl", instanceName);
	                            mask.setDiagnosisSystem(((AUTOCOM_SYSTEM_INFO)data).system, session, params, xmlContainer);
	                            mask.setDiagnosisParameter(device, ports);
	                            return mask;
	                        }
	                        else
	                        {
	                            // Otherwise the plain EOBD diagnosis mask is used, with the same
	                            // setup steps.
	                            Mask_eobd_diagnosisImpl mask = (Mask_eobd_diagnosisImpl)moduleName.getMask(session, "jaldavel.masks.Mask_eobd_diagnosisImpl", instanceName);
	                            mask.setDiagnosisSystem(((AUTOCOM_SYSTEM_INFO)data).system, session, params, xmlContainer);
	                            mask.setDiagnosisParameter(device, ports);
	                            return mask;
	                        }
	                    }
	                }
	                else
	                {
	                    try
	                    {
	                        // A failure to start the program is only printed, and the caller still
	                        // receives null.
	                        Runtime.getRuntime().exec("mini_eobd.exe");
	                    }
	                    catch (Exception ex)
	                    {
	                        ex.printStackTrace();
	                    }
	                }


	                // Null also comes back when type is 0 but the system is not an EOBD system.
	                return null;
	            }

	        };
	    }

	    /**
	     * Protocol details exist only for EOBD systems; any other system yields no mask.
	     */
	    public PDMaskInformation getDetailMask(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	    {
	        return new PDMaskInformation(moduleName, "", ((AUTOCOM_SYSTEM_INFO)data).getSystemName(), 400, 400)
	        {
	            public PDMaskEquivalent getMaskInstance(String instanceName, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	            {
	                // The same cast as in getDataMask; a system of any other kind falls through to
	                // null.
	                if (((AUTOCOM_SYSTEM_INFO)data).system instanceof ACDiagnosisSystem_EOBD)
	                {
	                    // The details mask gets only the system, with no device or ports.
	                    Mask_obd_protocol_detailsImpl mask = (Mask_obd_protocol_detailsImpl)moduleName.getMask(session, "jaldavel.masks.Mask_obd_protocol_detailsImpl", instanceName);
	                    mask.setDiagnosisSystem(((AUTOCOM_SYSTEM_INFO)data).system, session, params, xmlContainer);
	                    return mask;
	                }

	                return null;
	            }

	        };
	    }

	    public int getDevice()
	    {
	        return device;
	    }

	    /**
	     * Returns the array passed to the constructor, not a copy, so changes reach this variation.
	     */
	    public SerialPortInfo[] getPorts()
	    {
	        return ports;
	    }
	}
}
