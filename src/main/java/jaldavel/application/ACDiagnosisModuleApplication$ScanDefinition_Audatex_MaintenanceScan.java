package jaldavel.application;

class ScanDefinition_Audatex_MaintenanceScan extends ScanDefinitionBase
{
    public static final String identifier = "audatex_maintenance_scan";
    public static final String name = "Maintenance";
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
