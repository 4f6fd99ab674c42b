package autocom.obd;

public class LookupCode implements java.io.Serializable
{
}
