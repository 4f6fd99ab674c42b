/*
 * Empty serializable type that declares no fields or methods.
 */
package autocom.objects;

public class SystemStatus implements java.io.Serializable
{
}
