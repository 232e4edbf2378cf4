package com.cytafen.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.cytafen.ironcrusade.R;

/**
 * The billing dialogs that GoogleBillingDevice asks the activity to show: id 1 when billing is not
 * supported, id 2 when the purchase request was refused. Other ids are not billing dialogs.
 */
public class BillingDialogLogic {

	public static Dialog onCreateDialog(Activity activity, int id) {
		switch (id) {
			case 1:
				return createDialog(activity, R.string.billing_not_supported_title, R.string.billing_not_supported_message);
			case 2:
				return createDialog(activity, R.string.cannot_connect_title, R.string.cannot_connect_message);
		}
		return null;
	}

	private static Dialog createDialog(Activity activity, int titleId, int messageId) {
		return new AlertDialog.Builder(activity)
			.setTitle(titleId)
			.setMessage(messageId)
			.setPositiveButton(android.R.string.ok, null)
			.create();
	}
}
