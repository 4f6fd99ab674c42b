/*
 * Empty serializable type that declares no fields or methods.
 */
package autocom.objects;

public class AutocomVehicleSelection implements java.io.Serializable
{
}
