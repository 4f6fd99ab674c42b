/*
 * Button callbacks carry the process button number, 1 to 4, as ACDialogFunctionControl counts
 * them.
 */
package welvenia.clientside;

import wow.basic.dialog.InputResult;

/**
 * Receives what the user does in an ACDialogFunctionControl.
 */
interface ACDialogActionHandler
{
	void onDialogButtonClicked(int button);

	void onDialogButtonPressed(int button);

	void onDialogButtonReleased(int button);

	void onDialogValueEntered(InputResult input);
}
