package autocom.obd;

public class ISSResults implements java.io.Serializable
{
}
