/*
 * Stand-in for the WABCO driver of the virtual port (third-party); named as a port's driver class.
 */
package wabco;

public class WWWSCommunicationDriver_CDP
{
}
