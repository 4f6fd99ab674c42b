package autocom.obd;

public class LookupTable implements java.io.Serializable
{
}
