/*
 * Shows a blocking loading dialog with a message passed through the newInstance arguments, and
 * closes it when completeTask is called. onCreateView records when the view appeared. completeTask
 * keeps the mask up for at least MIN_SHOW_TIME milliseconds from that moment, posting a delayed
 * dismiss on the main-thread handler when needed. onDestroyView drops any dismiss that is still
 * pending.
 */
package com.cylelor.character.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cylelor.character.R;

/**
 * 可被外部销毁的加载页面
 * 使用DialogFragment实现
 */
public class LoadingMaskFragment extends DialogFragment {
    private static final String TAG = "LoadingMaskFragment";
    private static final String ARG_MESSAGE = "message";

    // 最小显示时间，防止闪烁
    private static final long MIN_SHOW_TIME = 500;

    private TextView messageTextView;
    /**
     * Set in onCreateView and measured in milliseconds, like MIN_SHOW_TIME. While it is still 0,
     * completeTask sees a huge elapsed time and dismisses at once.
     */
    private long showTime;

    // 是否已完成任务
    private boolean isTaskCompleted = false;

    // 任务完成后的延迟隐藏
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 创建新的LoadingMaskFragment实例
     * @param message 加载消息
     * @return Fragment实例
     */
    public static LoadingMaskFragment newInstance(String message) {
        LoadingMaskFragment fragment = new LoadingMaskFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置Dialog样式
        setStyle(STYLE_NORMAL, R.style.LoadingDialogStyle);
    }

    /**
     * When the fragment is shown as a dialog, the window settings below clear the background and
     * stop the back key and outside taps from closing the mask, so closing is left to completeTask
     * or the caller.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // 设置Dialog窗口特性
        if (getDialog() != null && getDialog().getWindow() != null) {
            // 透明背景
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // 不可取消
            getDialog().setCancelable(false);
            // 不可按外部取消
            getDialog().setCanceledOnTouchOutside(false);
        }

        // 加载布局
        View view = inflater.inflate(R.layout.fragment_loading_mask, container, false);
        messageTextView = view.findViewById(R.id.tv_loading_message);

        // 设置初始消息
        Bundle args = getArguments();
        if (args != null) {
            // The default text is used when the argument is missing or null.
            String message = args.getString(ARG_MESSAGE, "任务处理中...");
            messageTextView.setText(message);
        }

        // 记录显示时间
        showTime = System.currentTimeMillis();

        return view;
    }

    /**
     * 标记任务完成，可以关闭加载页面
     * 通常在任务完成后调用此方法
     */
    public void completeTask() {
        // Example: if this is called 200 ms after the mask appears, the dismiss is posted 300 ms
        // later; if it is called at 800 ms, the mask is dismissed immediately.
        isTaskCompleted = true;

        // 计算已显示时间
        long displayedTime = System.currentTimeMillis() - showTime;

        // 确保最小显示时间，避免闪烁
        if (displayedTime < MIN_SHOW_TIME) {
            // 如果显示时间不足，延迟关闭
            handler.postDelayed(() -> dismissWithCheck(), MIN_SHOW_TIME - displayedTime);
        } else {
            // 显示时间已达到最小时间，直接关闭
            dismissWithCheck();
        }
    }

    /**
     * 安全地关闭Dialog
     */
    private void dismissWithCheck() {
        // Skips the dismiss when the fragment is detached or its activity is finishing.
        // dismissAllowingStateLoss lets the dismiss run even after the activity has saved its
        // state.
        if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null); // 移除所有Handler回调
    }

}
