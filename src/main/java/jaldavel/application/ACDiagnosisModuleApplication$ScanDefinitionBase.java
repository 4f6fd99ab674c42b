package jaldavel.application;

// Beschreibungen der Scans (welche Steuergeräte werden in welchen Scans unterschieden)

abstract class ScanDefinitionBase
{
    /**
     * headlines[i] labels the group types[i], so both arrays must have the same length.
     */
    protected int types[][] = new int[1][]; // types[index] = list of diagnosis systems
    protected String headlines[] = new String[1];
    protected int notGroupedSystems[] = new int[0];
    protected int datalists[] = new int[0];
    protected boolean enableDefaultDatalists = true;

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
