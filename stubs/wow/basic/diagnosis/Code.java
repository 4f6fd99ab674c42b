/*
 * Stand-in for the host platform's fault code (wow library): a message payload.
 */
package wow.basic.diagnosis;

public class Code implements java.io.Serializable
{
}
