/*
 * Builds an end-of-exam AlertDialog from a custom layout with one button. Tapping the button runs
 * the Runnable set through setOnDismissCallback and then dismisses the dialog.
 */
package com.cylelor.character.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cylelor.character.R;

public class ExamDialogFregment extends DialogFragment {
    private static final String KEY_REQUEST = "dialog_request";
    private static final String KEY_RESULT = "dialog_result";

    private Button btnCurrent;
    /**
     * This field is not saved with the fragment's state, so after recreation it stays null until
     * it is set again, as ExamActivity.onCreate does.
     */
    private Runnable onDismissCallback; // 添加回调字段
    private Button btnBack;
    private Button btnNext;
    // 创建Dialog的工厂方法
    public static ExamDialogFregment newInstance() {
        return new ExamDialogFregment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The layout below is inflated with a null parent because the AlertDialog supplies the
        // container when setView attaches it.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

        // 加载自定义布局
        View view = LayoutInflater.from(requireContext())
                .inflate(R.layout.dialog_user_exam, null);

        // 初始化视图
        btnCurrent = view.findViewById(R.id.current_character_close);

        // 为按钮设置点击事件
        btnCurrent.setOnClickListener(v -> {
            buttonClick();
            // 关闭对话框
            dismiss();
        });

        builder.setView(view);
        return builder.create();
    }



    /**
     * If no callback has been set, the button only dismisses the dialog.
     */
    private void buttonClick() {
        // 必须在dismiss之前执行回调
        if (onDismissCallback != null) {
            onDismissCallback.run();
        }
    }


    public void setOnDismissCallback(Runnable callback) {
        this.onDismissCallback = callback;
    }
}
