package jaldavel.application;

class ScanDefinition_Audatex_SafteyCheckerScan extends ScanDefinitionBase
{
    public static final String identifier = "audatex_airbag_scan";
    public static final String name = "Safety Checker";
    public static final int type = -27;

    public ScanDefinition_Audatex_SafteyCheckerScan()
    {
        super();
        this.types = new int[1][];
        this.headlines = new String[1];
        // The empty array only holds until the list assigned below replaces it.
        this.notGroupedSystems = new int[0];
        this.datalists = new int[1];
        enableDefaultDatalists = false;

        headlines[0] = "Safety Checker";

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
