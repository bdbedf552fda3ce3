/*
 * Drives the plate keyboard the way a finger would. It opens the move-car screen under
 * Robolectric, focuses its plate field and takes the popup window shown after that focus. It then
 * taps keys of the KeyboardView inside that popup, found by key code. The asserted text shows
 * three things: characters go in at the cursor, -5 removes the character before the cursor (and
 * does nothing at the start), and -2 swaps keyboards.
 */
package com.pelsaria.citypark.utils.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.pelsaria.citypark.R;
import com.pelsaria.citypark.TestHost;
import com.pelsaria.citypark.ui.appoint.MoveCarActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlateKeyboardPopupTest {

    @Before
    public void setUp() throws Exception {
        TestHost.startServers();
    }

    @After
    public void tearDown() {
        TestHost.stopServers();
    }

    @Test
    public void keysInsertAtTheCursorMinusFiveDeletesMinusTwoSwitches() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoveCarActivity.class);
        MoveCarActivity screen = Robolectric.buildActivity(MoveCarActivity.class, intent).setup().get();
        EditText plate = screen.findViewById(R.id.edCar);
        plate.requestFocus();
        // The cast and the isShowing check fail unless the latest popup window is a
        // PlateKeyboardPopup that is showing.
        PlateKeyboardPopup popup = (PlateKeyboardPopup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        KeyboardView keys = (KeyboardView) popup.getContentView();

        // tap throws when the shown keyboard lacks the code, so finding '京' first, and 'A' only
        // after -2, proves which keyboard is up at each step.
        tap(keys, '京');
        tap(keys, -2);
        tap(keys, 'A');
        tap(keys, '1');
        tap(keys, '2');
        assertEquals("京A12", plate.getText().toString());
        plate.setSelection(1);
        tap(keys, 'B');
        assertEquals("京BA12", plate.getText().toString());
        // The cursor sits after B at index 2, so these two deletes remove B and then 京; the next
        // one finds the cursor at 0 and changes nothing.
        tap(keys, -5);
        tap(keys, -5);
        assertEquals("A12", plate.getText().toString());
        tap(keys, -5);
        assertEquals("A12", plate.getText().toString());
        plate.setSelection(3);
        tap(keys, -5);
        assertEquals("A1", plate.getText().toString());
        tap(keys, -2);
        // After the last delete the cursor is at index 2, the end of "A1", so 沪 is appended there.
        tap(keys, '沪');
        assertEquals("A1沪", plate.getText().toString());
    }

    /** A finger on the key with this code, on the keyboard shown now (fails when it has none). */
    private static void tap(KeyboardView view, int code) {
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                // Aims at the key's centre; key.x and key.y are offsets inside the keyboard, which
                // the view draws within its padding, so the padding is added.
                float x = view.getPaddingLeft() + key.x + key.width / 2f, y = view.getPaddingTop() + key.y + key.height / 2f;
                long now = SystemClock.uptimeMillis();
                view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                view.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                // Runs whatever the touch posted to the main thread before the caller reads the
                // text.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no key " + code + " on this keyboard");
    }
}
