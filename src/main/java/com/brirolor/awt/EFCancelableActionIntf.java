package com.brirolor.awt;

/**
 * An action that EFStatusDlg runs in its own thread and that the user can cancel from the dialog.
 */
public interface EFCancelableActionIntf
{
	/**
	 * Does the work; runs outside the event thread.
	 */
	public void doAction() throws Exception;

	/**
	 * Asked to stop the work; returning false keeps the status dialog open.
	 */
	public boolean cancelAction() throws Exception;

	/**
	 * Told of an exception thrown by doAction (isDoAction true) or by cancelAction (false).
	 */
	public void onException(boolean isDoAction, Exception e);
}
