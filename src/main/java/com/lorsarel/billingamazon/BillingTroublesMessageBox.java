/*
 * Shows a dismissible alert whose title and message come from UITextHelper.getString with keys 154
 * and 155; tapping outside the alert closes it.
 */
package com.lorsarel.billingamazon;

import android.app.AlertDialog;
import android.content.Context;

import com.lorsarel.gtanx.common.ui.helpers.UITextHelper;

public class BillingTroublesMessageBox {
	
	static public void createMessageBox(Context context) {
		AlertDialog alert = new AlertDialog.Builder(context).create();    		
		String title = UITextHelper.getString(154);
		String message = UITextHelper.getString(155);

		alert.setTitle(title);
		alert.setMessage(message);
        alert.setCanceledOnTouchOutside(true);
		alert.show();
	}

}
