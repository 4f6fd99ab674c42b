package jaldavel.application;

class ScanDefinition_Audatex_AuthenticationAssistorScan extends ScanDefinitionBase
{
    public static final String identifier = "audatex_authentication_scan";
    public static final String name = "AuthenticationAssistor";
    public static final int type = -26;

    public ScanDefinition_Audatex_AuthenticationAssistorScan()
    {
        super();
        this.types = new int[3][];
        this.headlines = new String[3];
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

        types[2] = new int[]
                  {
                      16, 15, 25, 18, 19, 22, 26, 27, 29, 30, 31, 32, 34, 35, 36, 39, 40, 43
                  };

        // Both systems listed here also sit in the levels above: 21 in level 2, 1 in level 1.
        notGroupedSystems[0] = 21;
        notGroupedSystems[1] = 1;

        datalists = new int[]
        {
            800, 501, 1006, 1007, 1002, 1001, 1003, 1000, 1200, 1201
        };
    }
}
