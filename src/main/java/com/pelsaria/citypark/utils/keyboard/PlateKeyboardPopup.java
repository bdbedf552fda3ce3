/*
 * A bottom popup keyboard for typing plate text into a set of bound EditTexts, switching between a
 * prefix layout and a number layout. Binding turns off the system keyboard on each field. The
 * popup shows when a field gains focus or is tapped while focused, and it closes only when focus
 * leaves every bound field. While it shows, the activity's content view is shrunk to the height
 * measured on first layout minus the keyboard's height, and dismissing restores full height. Key
 * presses edit the recorded field's text at its cursor.
 */
package com.pelsaria.citypark.utils.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.pelsaria.citypark.R;

import java.util.Arrays;
import java.util.List;

public class PlateKeyboardPopup extends PopupWindow implements KeyboardView.OnKeyboardActionListener, PopupWindow.OnDismissListener {

    /**
     * Pressing the layout-change or delete key shows no key preview; every other key does.
     */
    private static final List<Integer> specialKeys = Arrays.asList(new Integer[]{Keyboard.KEYCODE_MODE_CHANGE, Keyboard.KEYCODE_DELETE});

    private Activity activity;
    private KeyboardView keyboardView;
    private Keyboard numberKeyboard;
    private Keyboard prefixKeyboard;

    private EditText[] editTexts;
    private EditText currentEditText;

    private View anchorView;
    /**
     * -1 means the content height isn't measured yet. The first global layout sets it, and the
     * shown code never recomputes it afterwards.
     */
    private int offsetHeight = -1;

    public PlateKeyboardPopup(Activity activity) {
        super(activity, null);

        this.activity = activity;

        numberKeyboard = new Keyboard(this.activity, R.xml.keyboard_plate_number);
        prefixKeyboard = new Keyboard(this.activity, R.xml.keyboard_plate_prefix);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        keyboardView = (KeyboardView) inflater.inflate(R.layout.layout_keyboard, null, false);
        keyboardView.setPadding(0, KeyboardUtils.dpToPx(activity, 6.0f), 0, KeyboardUtils.dpToPx(activity, 6.0f));
        keyboardView.setPreviewEnabled(true);
        keyboardView.setOnKeyboardActionListener(this);
        keyboardView.setPopupParent(KeyboardUtils.getContentView(activity));
        // Starts on the prefix layout; only the mode-change key switches it.
        keyboardView.setKeyboard(prefixKeyboard);

        // Must run before anything is shown, because it sets anchorView and show() does nothing
        // without it.
        attachToLayout();

        setContentView(keyboardView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.PopupAnimation);
        // Touches outside the popup don't close it; it closes when focus leaves the bound fields.
        setOutsideTouchable(false);
        update();
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#DDDDDD")));
        setOnDismissListener(this);
    }

    private void attachToLayout() {
        anchorView = KeyboardUtils.getContentView(activity);
        anchorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (offsetHeight == -1) {
                keyboardView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                // Example: a content height of 1800 and a measured keyboard height of 600 give an
                // offsetHeight of 1200. The listener stays registered, but the -1 check makes
                // later layouts skip this step.
                offsetHeight = anchorView.getHeight() - keyboardView.getMeasuredHeight();
            }
        }
    };

    public void bindEditTexts(EditText... editTexts) {
        // The array is kept so the focus listener can check every bound field when one of them
        // loses focus.
        this.editTexts = editTexts;

        if (null != editTexts && editTexts.length > 0) {
            for (EditText editText : editTexts) {
                KeyboardUtils.disableSoftInput(activity, editText);

                editText.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // A tap on a field that already has focus brings back a dismissed popup,
                        // since no focus change fires then. Returning false lets the field still
                        // handle the touch, for example by moving its cursor.
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && view.isFocused()) {
                            show();
                        }

                        return false;
                    }
                });

                editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        if (hasFocus) {
                            // Records the field that receives key input from onKey.
                            currentEditText = (EditText) view;
                            show();
                        } else {
                            if (isShowing()) {
                                // If another bound field already reports focus when this one loses
                                // it, the popup stays open, so moving between bound fields doesn't
                                // close it.
                                for (EditText bindEditText : PlateKeyboardPopup.this.editTexts) {
                                    if (bindEditText.isFocused()) {
                                        return;
                                    }
                                }
                                dismiss();
                            }
                        }
                    }
                });
            }
        }
    }

    public void show() {
        // Hides the system keyboard first, in case another view opened it.
        KeyboardUtils.hideKeyboard(activity);

        // Skipped while already showing, so repeated focus and tap events don't reshow or resize
        // anything.
        if (!isShowing() && null != anchorView) {
            showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);

            // Resizing is posted to run after the popup is shown. If offsetHeight is still -1, it
            // equals MATCH_PARENT, so the content keeps its full height.
            keyboardView.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams params = anchorView.getLayoutParams();
                    params.height = offsetHeight;
                    anchorView.setLayoutParams(params);
                }
            });
        }
    }

    @Override
    public void onDismiss() {
        // Runs on every dismissal, whether caused by focus loss or by dismiss() called elsewhere,
        // so full height is always restored.
        ViewGroup.LayoutParams params = anchorView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        anchorView.setLayoutParams(params);
    }

    @Override
    public void onPress(int primaryCode) {
        if (specialKeys.contains(primaryCode)) {
            keyboardView.setPreviewEnabled(false);
        } else {
            keyboardView.setPreviewEnabled(true);
        }
    }

    /**
     * Required by the listener interface; this callback, onText and the swipe callbacks do
     * nothing.
     */
    @Override
    public void onRelease(int primaryCode) {

    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // Keys are ignored unless the recorded field still has focus.
        if (null != currentEditText && currentEditText.isFocused()) {
            Editable editable = currentEditText.getText();
            // Edits happen at the selection start; a selected range is left in place rather than
            // replaced.
            int cursorPos = currentEditText.getSelectionStart();

            switch (primaryCode) {
                case Keyboard.KEYCODE_MODE_CHANGE:
                    // Toggles layouts: the prefix layout goes to the number layout, and any other
                    // layout goes back to prefix.
                    if (keyboardView.getKeyboard() != prefixKeyboard) {
                        keyboardView.setKeyboard(prefixKeyboard);
                    } else {
                        keyboardView.setKeyboard(numberKeyboard);
                    }

                    break;
                case Keyboard.KEYCODE_DELETE:
                    if (editable != null && editable.length() > 0) {
                        // Removes the one character before the cursor; at position 0 nothing is
                        // removed.
                        if (cursorPos > 0) {
                            editable.delete(cursorPos - 1, cursorPos);
                        }
                    }

                    break;
                default:
                    // Every other key code is inserted as a single char, so each key's code in the
                    // keyboard XML must be that character's value; for example, 65 inserts 'A'.
                    editable.insert(cursorPos, Character.toString((char) primaryCode));

                    break;
            }
        }
    }

    @Override
    public void onText(CharSequence text) {

    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeDown() {

    }

    @Override
    public void swipeUp() {

    }
}
