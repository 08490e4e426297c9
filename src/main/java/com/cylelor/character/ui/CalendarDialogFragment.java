/*
 * Wraps a MultiDateCalendarView in an AlertDialog so callers can mark a set of dates in one color
 * and listen for date clicks. Setters store values in fields and push them to the view when it
 * exists; onCreateDialog applies them once, and onStart and onResume apply them again after a 100
 * ms delay. The confirm button only dismisses the dialog.
 */
package com.cylelor.character.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cylelor.character.R;

import java.util.HashSet;
import java.util.Set;

public class CalendarDialogFragment extends DialogFragment {

    private MultiDateCalendarView customCalendarView;
    private Set<Long> markedDates = new HashSet<>();
    private int markColor = Color.RED;
    private MultiDateCalendarView.OnDateClickListener dateClickListener;

    /**
     * Nothing is put in arguments, so the marks, color and listener live only in this object's
     * fields.
     */
    public static CalendarDialogFragment newInstance() {
        return new CalendarDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // 创建对话框构建器
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

        // 加载对话框布局
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        View view = inflater.inflate(R.layout.dialog_calendar, null);

        // 初始化自定义日历视图
        customCalendarView = view.findViewById(R.id.dialogCalendarView);

        // 应用已标记的日期
        applyMarkedDates();

        // 设置点击监听器
        if (dateClickListener != null) {
            // The listener is attached only here, so setOnDateClickListener must be called before
            // the dialog is created to take effect.
            customCalendarView.setOnDateClickListener(dateClickListener);
        }

        // 设置关闭按钮点击事件
        Button confirmButton = view.findViewById(R.id.confirmButton);
        confirmButton.setOnClickListener(v -> dismiss());

        // 构建对话框
        builder.setView(view);

        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // 对话框显示后再次应用标记日期，确保视图已正确初始化
        applyMarkedDatesWithDelay();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 每次对话框恢复显示时重新应用标记日期
        applyMarkedDatesWithDelay();
    }

    private void applyMarkedDates() {
        if (customCalendarView != null) {
            // 设置标记日期
            customCalendarView.setMarkedDates(markedDates);
            customCalendarView.setMarkColor(markColor);
        }
    }

    private void applyMarkedDatesWithDelay() {
        // 使用延迟确保视图已完全初始化
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Posting to the decor view runs the work on the main thread 100 ms after this call;
            // with no dialog or window nothing is scheduled.
            getDialog().getWindow().getDecorView().postDelayed(() -> {
                applyMarkedDates();
                if (customCalendarView != null) {
                    customCalendarView.refreshWithDelay();
                }
            }, 100);
        }
    }

    public void setMarkedDates(Set<Long> markedDates) {
        // Copies the set, so later changes to the caller's set do not reach the calendar; before
        // the view exists the values are only stored.
        this.markedDates = new HashSet<>(markedDates);
        applyMarkedDates();
    }

    public void setMarkColor(int markColor) {
        this.markColor = markColor;
        applyMarkedDates();
    }

    public void setOnDateClickListener(MultiDateCalendarView.OnDateClickListener listener) {
        this.dateClickListener = listener;
    }
}
