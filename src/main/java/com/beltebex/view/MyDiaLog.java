/*
 * Builds a two-button dialog in its constructor from the given texts and forwards each button's
 * click to one ClickListenerInterface. The dialog neither dismisses itself nor checks anything, so
 * the listener decides what each button does.
 */
package com.beltebex.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bravenix.R;

/**
 * Confirm dialog with a title, a message and two buttons, reported through ClickListenerInterface.
 */
public class MyDiaLog extends Dialog {
	private ClickListenerInterface clickListenerInterface;

	public interface ClickListenerInterface {
		public void doConfirm();

		public void doCancel();
	}

	public MyDiaLog(Context context, String title, String message, String confirm, String cancel) {
		super(context, R.style.MyDialogStyle);
		setContentView(R.layout.dialog_common);
		((TextView) findViewById(R.id.dialog_title)).setText(title);
		((TextView) findViewById(R.id.dialog_message)).setText(message);
		TextView yes = (TextView) findViewById(R.id.button_y);
		TextView no = (TextView) findViewById(R.id.button_n);
		yes.setText(confirm);
		no.setText(cancel);
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// setClicklistener must be called before a button is tapped; otherwise the field
				// is null and this call throws NullPointerException.
				clickListenerInterface.doConfirm();
			}
		});
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickListenerInterface.doCancel();
			}
		});
	}

	/**
	 * Replaces any earlier listener. Both buttons read the field at click time, so it may be set
	 * after construction.
	 */
	public void setClicklistener(ClickListenerInterface clickListenerInterface) {
		this.clickListenerInterface = clickListenerInterface;
	}
}
