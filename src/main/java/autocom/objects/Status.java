/*
 * Empty serializable type that declares no fields or methods.
 */
package autocom.objects;

public class Status implements java.io.Serializable
{
}
