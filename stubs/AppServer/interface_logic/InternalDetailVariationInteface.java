/*
 * Stand-in for the application server's interface of a variation's detail mask (AppServer host).
 */
package AppServer.interface_logic;

public interface InternalDetailVariationInteface
{
}
