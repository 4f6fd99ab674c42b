package jaldavel.application;

class ScanDefinition_WOW_ShortScan extends ScanDefinitionBase
{
    public static final String identifier = "scan_short";
    public static final String name = "#short_scan#";
    public static final int type = -23;

    public ScanDefinition_WOW_ShortScan()
    {
        super();
        this.types = new int[1][];
        this.headlines = new String[1];
        // Replaced below by a one-element array.
        this.notGroupedSystems = new int[1];
        this.datalists = new int[0];
        enableDefaultDatalists = true;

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
