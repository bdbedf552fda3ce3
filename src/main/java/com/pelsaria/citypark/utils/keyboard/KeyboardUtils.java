/*
 * Helpers for an in-app keyboard: dp-to-pixel conversion, the activity's root content child,
 * private-field reads by reflection, hiding the system soft keyboard, and stopping an EditText
 * from opening it.
 */
package com.pelsaria.citypark.utils.keyboard;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class KeyboardUtils {

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;

        // Adding 0.5 before truncating rounds positive results to the nearest pixel; for example,
        // 6dp at density 2.75 gives 16.5 + 0.5, which becomes 17.
        return (int) (dp * density + 0.5f);
    }

    public static View getContentView(Activity activity) {
        ViewGroup contentView = activity.findViewById(android.R.id.content);

        // Returns the first child of the android.R.id.content frame, which is the view set as the
        // activity's layout.
        return contentView.getChildAt(0);
    }

    /**
     * 获取对象相关的私有字段的值，失败时返回null
     *
     * @param clazz     声明该字段的类
     * @param object    获取字段所属的对象
     * @param fieldName 字段名称
     */
    public static Object getFieldValue(Class<?> clazz, Object object, String fieldName) {
        Object value = null;
        try {
            // getDeclaredField sees only fields declared on clazz itself, not inherited ones, so
            // the declaring class must be passed. On a caught failure the result is null, which
            // callers can't tell apart from a field holding null.
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            value = field.get(object);
        } catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * 强制隐藏软键盘
     *
     * @param context 上下文
     */
    public static void hideKeyboard(Context context) {
        if (context == null) return;
        if (!(context instanceof Activity)) return;
        // Hiding needs the focused view's window token, so the method returns without effect
        // unless given an Activity that has a focused view.
        if (((Activity) context).getCurrentFocus() == null) return;
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 禁用EditText的系统键盘显示
     */
    public static void disableSoftInput(Activity activity, EditText editText) {
        // Keeps the system keyboard hidden for the whole window; the steps below then stop focus
        // on this field from opening it.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        String methodName = null;
        // Chooses the focus setter by API level. Below both levels, or when the method isn't
        // found, the field's input type is set to TYPE_NULL instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            methodName = "setShowSoftInputOnFocus";
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            methodName = "setSoftInputShownOnFocus";
        }

        if (null == methodName) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                Method method = EditText.class.getMethod(methodName, boolean.class);
                method.setAccessible(true);
                // Passing false stops focus from raising the system keyboard while the field's
                // text can still be edited directly, which is how the popup keyboard inserts
                // characters.
                method.invoke(editText, false);
            } catch (NoSuchMethodException e) {
                // 如果方法名没找到，就使用只读方式
                editText.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }
}
