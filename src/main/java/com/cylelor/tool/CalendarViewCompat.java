/*
 * Reaches into a CalendarView by reflection to return the ListView it keeps internally, so callers
 * can work with the calendar's scrolling list directly. The public entry reads the view's delegate
 * object and then that delegate's list field. A direct-field lookup is also here, and it falls
 * back to a short list of other field names. Each path returns null instead of throwing when a
 * field is missing or holds something else.
 */
package com.cylelor.tool;

import android.widget.CalendarView;
import android.widget.ListView;

import java.lang.reflect.Field;

public class CalendarViewCompat {

    public static ListView getListView(CalendarView calendarView) {
        // Any reflection failure on the delegate path comes back as null, so callers must check
        // the result before using it.
        return getListViewNew(calendarView);
    }

    // 对于低版本
    private static ListView getListViewOld(CalendarView calendarView) {
        try {
            // getDeclaredField searches CalendarView itself and not its superclasses. A missing
            // field throws, which sends control to the fallback names.
            Field field = CalendarView.class.getDeclaredField("mListView");
            field.setAccessible(true);
            return (ListView) field.get(calendarView);
        } catch (Exception e) {
            return tryAlternativeFields(calendarView);
        }
    }

    // 对于高版本
    private static ListView getListViewNew(CalendarView calendarView) {
        try {
            // 获取 mDelegate
            Field delegateField = CalendarView.class.getDeclaredField("mDelegate");
            delegateField.setAccessible(true);
            // If the delegate field exists but holds null, delegate.getClass() throws a
            // NullPointerException, and the catch below turns it into a null result.
            Object delegate = delegateField.get(calendarView);

            // 从 delegate 获取 mListView
            Class<?> delegateClass = delegate.getClass();
            // The lookup uses the delegate's runtime class, so it succeeds only when that exact
            // class declares the field, not when the field is inherited.
            Field listViewField = delegateClass.getDeclaredField("mListView");
            listViewField.setAccessible(true);
            return (ListView) listViewField.get(delegate);

        } catch (Exception e) {
            return null;
        }
    }

    private static ListView tryAlternativeFields(CalendarView calendarView) {
        String[] possibleFields = {
                "mList",           // 旧名称
                "listView",        // 其他可能的名称
                "mCalendarView"    // 可能的名称
        };

        // Names are tried in order and the first value that is a ListView is returned. A field
        // that exists but holds another type is skipped, just like a missing one.
        for (String fieldName : possibleFields) {
            try {
                Field field = CalendarView.class.getDeclaredField(fieldName);
                field.setAccessible(true);
                Object value = field.get(calendarView);
                if (value instanceof ListView) {
                    return (ListView) value;
                }
            } catch (Exception e) {
                // 继续尝试其他字段
            }
        }
        return null;
    }

}
