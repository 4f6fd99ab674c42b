/*
 * Stand-in for the application server's callback of a variation (AppServer host).
 */
package AppServer.interface_logic;

public interface InternalVariationCallbackInterface
{
}
