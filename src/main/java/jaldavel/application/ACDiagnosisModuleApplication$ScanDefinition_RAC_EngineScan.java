package jaldavel.application;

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

		headlines[0] = "Scan EMS";
	
		types[0] = new int[]
		{
			1
		};
	
		notGroupedSystems[0] = 1;
	}
}
