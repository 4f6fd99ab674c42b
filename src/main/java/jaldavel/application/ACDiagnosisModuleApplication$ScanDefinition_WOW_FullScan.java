package jaldavel.application;

class ScanDefinition_WOW_FullScan extends ScanDefinitionBase
{
    public static final String identifier = "scan_normal";
    public static final String name = "#long_scan#";
    public static final int type = -20;

    public ScanDefinition_WOW_FullScan()
    {
        super();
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
