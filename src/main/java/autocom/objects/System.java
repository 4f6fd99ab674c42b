/*
 * Empty serializable type; within this package its simple name hides java.lang.System.
 */
package autocom.objects;

public class System implements java.io.Serializable
{
}
