/*
 * A PopupWindow whose content is a vertical LinearLayout. addActionItem appends one Button per
 * action, and each button reports its action id to a single shared listener. show() anchors the
 * popup below a view, and the overridden dismiss() keeps isOn in step with visibility.
 */
package com.norvotec.islamicsongs.islamic.songs.ringtones.islammusic.islamicsongs2015.freeislamicringtone.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * A small popup menu shown at a view: one button per action item. isOn is 1 while it shows and
 * 0 once it is dismissed.
 */
public class QuickAction extends PopupWindow {

	public interface OnActionItemClickListener {
		void onItemClick(int actionId);
	}

	public int isOn;
	private final LinearLayout items;
	private OnActionItemClickListener listener;

	public QuickAction(Context context) {
		super(context);
		items = new LinearLayout(context);
		items.setOrientation(LinearLayout.VERTICAL);
		setContentView(items);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Lets the popup's window take focus from the activity while it shows.
		setFocusable(true);
	}

	public void addActionItem(final int actionId, String title) {
		Button item = new Button(items.getContext());
		item.setText(title);
		item.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// The listener is read when the button is clicked, not when it is added, so
				// setOnActionItemClickListener may run after addActionItem but must run before any
				// tap.
				listener.onItemClick(actionId);
			}
		});
		items.addView(item);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		this.listener = listener;
	}

	public void show(View anchor) {
		showAsDropDown(anchor);
		// Set only after showAsDropDown returns.
		isOn = 1;
	}

	@Override public void dismiss() {
		super.dismiss();
		// Every dismissal that goes through this method, including the one in setAsDefault, resets
		// the flag.
		isOn = 0;
	}
}
