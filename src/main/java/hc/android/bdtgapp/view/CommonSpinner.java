/*
 * TextView that opens a list dialog when tapped and shows the chosen entry as its text.
 */
package hc.android.bdtgapp.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 显示选中的一项，点击后从setData给出的选项中选择
 */
public class CommonSpinner extends TextView implements View.OnClickListener {
	private ArrayList<String> mData = new ArrayList<String>();

	public CommonSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public void setData(ArrayList<String> data) {
		// The caller's list is stored as the same object, so later changes to it appear in the
		// next dialog.
		mData = data;
	}

	@Override
	public void onClick(View v) {
		// A snapshot is taken at tap time, so the click handler indexes the same array the dialog
		// shows.
		final String[] items = mData.toArray(new String[mData.size()]);
		new AlertDialog.Builder(getContext()).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only the text changes; no index is stored and no listener is told.
				setText(items[which]);
			}
		}).show();
	}
}
