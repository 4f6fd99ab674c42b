/*
 * Empty serializable type that declares no fields or methods.
 */
package autocom.objects;

public class ScanSystemResult implements java.io.Serializable
{
}
