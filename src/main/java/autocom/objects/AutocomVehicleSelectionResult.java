/*
 * Empty serializable type that declares no fields or methods.
 */
package autocom.objects;

public class AutocomVehicleSelectionResult implements java.io.Serializable
{
}
