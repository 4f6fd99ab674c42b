package jaldavel.application;

class ScanDefinition_WOW_ServiceScan extends ScanDefinitionBase
{
	public static final String identifier = "scan_service";
	public static final String name = "#service_scan#";
	public static final int type = -24;

	public ScanDefinition_WOW_ServiceScan()
	{
		super();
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

		datalists = new int[]
		{
			500, 712, 711, 710, 716, 717, 900, 901, 605, 604,
			1005, 1003, 1004, 1002, 1001, 1000, 1100, 1101
		};
	}
}
