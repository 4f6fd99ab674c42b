package jaldavel.application;

class ScanDefinition_RAC_FullScan extends ScanDefinitionBase
{
	public static final String identifier = "scan_all_rac";
	public static final String name = "Scan All";
	public static final int type = -22;

	public ScanDefinition_RAC_FullScan()
	{
		super();
		this.types = new int[7][];
		this.headlines = new String[7];
		// The empty array only holds until the list assigned below replaces it.
		this.notGroupedSystems = new int[0];
		this.datalists = new int[0];
		enableDefaultDatalists = false;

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
