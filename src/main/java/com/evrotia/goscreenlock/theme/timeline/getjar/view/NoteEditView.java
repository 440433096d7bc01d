/*
 * A popup for writing or editing one text note inside NoteActivity. The constructor loads the
 * saved note list through SettingUtil, reads the note position from the activity's intent into
 * activity.noteIndex, and prefills the edit box when that position names an existing note. The OK
 * button then adds, updates or removes the entry in SettingUtil.dataBeans and saves the list;
 * Cancel just finishes the activity. The soft keyboard is requested both when the window gains
 * focus and on resume.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.timeline.getjar.R;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.DataBean;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.DataBean.DataType;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.ScreenMetrics;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.SettingUtil;
import com.evrotia.goscreenlock.theme.timeline.getjar.view.base.RoundCornerView;

/**
 * 编辑记事的弹出窗口
 * 
 * @see NoteActivity
 */

final class NoteEditView extends RoundCornerView implements View.OnClickListener {

	/** 上级NoteActivity实例 */
	final NoteActivity activity;

	/** 取消按钮 */
	private Button cancelButton;
	/** 确定按钮 */
	private Button okButton;
	/** 编辑框 */
	private EditText editText;

	/** 弹出框宽度 */
	private int popupWidth = (int) (400 * ScreenMetrics.scaledDensity);
	/** 按钮宽度 */
	private int buttonWidth = (int) (180 * ScreenMetrics.density);
	/** 按钮高度 */
	private int buttonHeight = (int) (84 * ScreenMetrics.scaledDensity);

	/**
	 * 构造方法
	 * 
	 * @param activity
	 *            NoteActivity实例
	 * @param context
	 *            Context实例
	 */
	@SuppressWarnings("deprecation")
	public NoteEditView(NoteActivity activity, Context context) {
		super(context);
		this.activity = activity;

		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER);
		this.setBackgroundResource(R.drawable.timeline_popup_bg);
		// Must run before the noteIndex lookup below, which reads SettingUtil.dataBeans.
		SettingUtil.loadSettings(activity.getApplicationContext());

		int padding = (int) (30 * ScreenMetrics.density);

		editText = new EditText(activity.getApplicationContext());
		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(int) (48 * ScreenMetrics.density));
		editText.setTypeface(NoteActivity.typeface);
		// Clearing the edit box's own background leaves only the popup background visible behind
		// the text.
		editText.setBackgroundDrawable(null);
		editText.setGravity(Gravity.TOP);
		editText.setPadding(padding, padding, padding, padding);
		// "text_index" picks an existing note to edit. -1, which is also the default when the
		// extra is absent, means a new note. onClick reads noteIndex again.
		activity.noteIndex = activity.getIntent()
				.getIntExtra("text_index", -1);
		if (activity.noteIndex != -1) {
			// noteIndex must be a valid position in dataBeans.
			DataBean dataBean = SettingUtil.dataBeans
					.get(activity.noteIndex);
			// A null entry leaves the box empty instead of failing.
			if (dataBean != null) {
				editText.setText(dataBean.getText());
				// Puts the cursor after the last character, so typing continues the existing note.
				editText.setSelection(dataBean.getText().length());
			}
		}
		// Weight 1 lets the edit box take the vertical space left over after the divider and the
		// button row.
		this.addView(editText, new LinearLayout.LayoutParams(activity.width,
				LayoutParams.WRAP_CONTENT, 1));

		View line = new View(activity.getApplicationContext());
		line.setBackgroundColor(0xff888888);
		// A one-pixel grey divider across the popup width.
		this.addView(line, activity.width, 1);

		LinearLayout buttonLayout = new LinearLayout(
				activity.getApplicationContext());
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.setGravity(Gravity.CENTER);
		// Half the side padding goes above and below the buttons.
		buttonLayout.setPadding(0, padding / 2, 0, padding / 2);
		this.addView(buttonLayout, activity.width, LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				buttonWidth, LayoutParams.WRAP_CONTENT);
		// Both buttons share these params, so the free width is split into four equal margins, one
		// on each side of each button. Example: activity.width 1080 and buttonWidth 360 leave 360
		// px, giving 90 px per margin.
		params.leftMargin = params.rightMargin = (activity.width - buttonWidth * 2) / 4;
		cancelButton = new Button(activity.getApplicationContext());
		cancelButton.setOnClickListener(this);
		cancelButton.setTypeface(NoteActivity.typeface);
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(int) (48 * ScreenMetrics.scaledDensity));
		cancelButton.setBackgroundResource(R.drawable.note_button_selected);
		cancelButton.setText(R.string.note_button_cancel);
		buttonLayout.addView(cancelButton, params);
		okButton = new Button(activity.getApplicationContext());
		okButton.setOnClickListener(this);
		okButton.setTypeface(NoteActivity.typeface);
		okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(int) (48 * ScreenMetrics.scaledDensity));
		okButton.setBackgroundResource(R.drawable.note_button_selected);
		okButton.setText(R.string.note_button_ok);
		buttonLayout.addView(okButton, params);
	}

	/**
	 * @see View#onWindowFocusChanged(boolean)
	 */
	@Override
	public final void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		// Acts only on gaining focus; losing focus leaves the keyboard as it is.
		if (hasWindowFocus) {
			// 获取焦点
			editText.requestFocus();
			InputMethodManager imm = (InputMethodManager) editText.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Flag 0 asks for the keyboard with no extra options.
			imm.showSoftInput(editText, 0);
		}
	}

	/**
	 * @see RoundCornerView#onResume()
	 */
	@Override
	public final void onResume() {
		super.onResume();
		// Repeats the focus and keyboard request each time the view is resumed.
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) editText.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, 0);
	}

	/**
	 * @see View.OnClickListener#onClick(View)
	 */
	@Override
	public final void onClick(View v) {
		// Cancel discards the edits: it falls through to finish without saving anything.
		if (v == cancelButton) {
			// 取消，直接关闭
		} else if (v == okButton) {
			String text = editText.getText().toString();
			// -1 means a new note. Non-empty text is inserted at the front of the list and saved;
			// empty text saves nothing but still closes the popup.
			if (activity.noteIndex == -1) {
				if (text != null && text.length() > 0) {
					// 新加一个记事
					DataBean dataBean = new DataBean(DataType.TEXT,
							System.currentTimeMillis(), text);
					SettingUtil.dataBeans.add(0, dataBean);
					SettingUtil.saveSettings(activity.getApplicationContext());
				}
			} else {
				// For an existing note, non-empty text replaces its content and empty text deletes
				// the entry; the list is saved in both cases.
				if (text != null && text.length() > 0) {
					// 更新记事
					DataBean dataBean = SettingUtil.dataBeans
							.get(activity.noteIndex);
					dataBean.setText(text);
				} else {
					// 记事内容为空，删除记事
					SettingUtil.dataBeans.remove(activity.noteIndex);
				}
				SettingUtil.saveSettings(activity.getApplicationContext());
			}
		} else {
			// Clicks from any other view keep the popup open.
			return;
		}

		// Reached by both Cancel and OK.
		activity.finish();
	}
}
