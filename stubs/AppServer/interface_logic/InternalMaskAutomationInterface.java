/*
 * Stand-in for the application server's interface of an automated mask (AppServer host).
 */
package AppServer.interface_logic;

public interface InternalMaskAutomationInterface
{
}
