/*
 * Empty serializable type that declares no fields or methods.
 */
package autocom.objects;

public class StateTask implements java.io.Serializable
{
}
