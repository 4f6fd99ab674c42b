package jaldavel.application;

class ScanDefinition_Audatex_ECUStatusAndErrorResetScan extends ScanDefinitionBase
{
    public static final String identifier = "audatex_ecu_status_scan";
    public static final String name = "ECU status and error reset";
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

        datalists = new int[]
        {
            800, 1007, 1006, 1003, 1002, 1201, 1200
        };
    }
}
