/*
 * Serializable holder whose only field records whether the user cancelled the dialog.
 */
package autocom.dialog;

/**
 * Data of the trailer configuration dialog.
 */
public class TrailerConfigurationDialog implements java.io.Serializable
{
	public boolean UserCanceled;
}
