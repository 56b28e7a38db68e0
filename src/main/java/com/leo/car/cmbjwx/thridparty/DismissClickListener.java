/*
 * Dialog button listener that dismisses the clicked dialog and does nothing else.
 */
package com.leo.car.cmbjwx.thridparty;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	DismissClickListener(MmPay owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
	final MmPay owner;
}
