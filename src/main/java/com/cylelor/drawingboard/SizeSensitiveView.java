/*
 * Freehand drawing view whose stroke width follows the finger: it uses the touch contact size when
 * MotionEvent exposes getSize, and otherwise a value estimated from movement speed. Each stroke is
 * kept as a DrawingPath holding its own path copy, color and width. A touch down adds one entry,
 * moves extend currentPath and reset the last entry's width, and touch up copies the finished path
 * into that entry. onDraw paints every stored entry and then currentPath.
 */
package com.cylelor.drawingboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SizeSensitiveView extends View {
    private Paint paint;
    private List<DrawingPath> paths;
    private Path currentPath;

    // 笔画宽度的范围
    private float minStrokeWidth = 5f;  // 最小笔画宽度
    private float maxStrokeWidth = 40f; // 最大笔画宽度

    // 用于检查设备是否支持接触面积检测
    private boolean isSizeSupported = false;

    public SizeSensitiveView(Context context) {
        super(context);
        init();
    }

    public SizeSensitiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SizeSensitiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setAntiAlias(true);

        paths = new ArrayList<>();
        currentPath = new Path();

        // 检查设备是否支持接触面积检测
        checkSizeSupport();
    }

    /**
     * getMethod finds only a public no-argument getSize; when it is found, onTouchEvent reads the
     * contact size, and otherwise it falls back to simulatePressureFromVelocity.
     */
    private void checkSizeSupport() {
        try {
            // 查找getSize方法来检测支持
            MotionEvent.class.getMethod("getSize");
            isSizeSupported = true;
            Log.d("AreaView", "设备支持接触面积检测");
        } catch (NoSuchMethodException e) {
            isSizeSupported = false;
            Log.d("AreaView", "设备不支持接触面积检测");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        float size = 0.5f; // 默认中等笔触

        // 如果支持，使用接触面积
        if (isSizeSupported) {
            try {
                size = event.getSize();
                Log.d("AreaView", "接触面积: " + size);
            } catch (Exception e) {
                // 如果调用失败，使用默认值
                size = 0.5f;
            }
        } else {
            // 如果不支持，使用移动速度模拟
            size = simulatePressureFromVelocity(event);
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentPath.moveTo(x, y);

                float strokeWidth = calculateStrokeWidthFromSize(size);
                paint.setStrokeWidth(strokeWidth);
                Log.d("AreaView", "StrokeWidth: " + strokeWidth);

                // The stored entry starts with only the moveTo point; the growing stroke is shown
                // through currentPath until touch up copies it in.
                paths.add(new DrawingPath(new Path(currentPath), paint.getColor(), strokeWidth));
                break;

            case MotionEvent.ACTION_MOVE:
                currentPath.lineTo(x, y);
                float dynamicStrokeWidth = calculateStrokeWidthFromSize(size);
                if (!paths.isEmpty()) {
                    // The width is overwritten on every move, so the whole stroke is drawn with
                    // the width of its latest event rather than one width per segment.
                    paths.get(paths.size() - 1).strokeWidth = dynamicStrokeWidth;
                }
                break;

            case MotionEvent.ACTION_UP:
                currentPath.lineTo(x, y);
                // 保存完成的笔画，避免下一笔开始后丢失
                if (!paths.isEmpty()) {
                    paths.get(paths.size() - 1).path = new Path(currentPath);
                }
                break;
        }
        // Every action, including those the switch does not handle, invalidates and returns true.
        invalidate();
        return true;
    }

    // 根据接触面积计算笔画宽度
    private float calculateStrokeWidthFromSize(float size) {
        // 接触面积越大，笔画越粗
        float normalizedSize = Math.max(0.1f, Math.min(size, 1.0f));
        // Size is clamped to 0.1 to 1, so widths run from 8.5 to 40: size 0.5 gives 5 + 35 × 0.5 =
        // 22.5, and size 0.05 is raised to 0.1 for 8.5.
        return minStrokeWidth + (maxStrokeWidth - minStrokeWidth) * normalizedSize;
    }

    // 模拟压力 - 基于移动速度
    private float simulatePressureFromVelocity(MotionEvent event) {
        // 只在有足够的历史事件时计算
        if (event.getHistorySize() > 0) {
            // Historical index 0 is the oldest sample batched into this event, so the speed spans
            // the whole batch; a touch down carries no history and gets the default 0.5.
            long timeDelta = event.getEventTime() - event.getHistoricalEventTime(0);
            if (timeDelta > 0) {
                float x1 = event.getX();
                float y1 = event.getY();
                float x2 = event.getHistoricalX(0);
                float y2 = event.getHistoricalY(0);

                // 计算两点间距离
                float distance = (float) Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));

                // 根据移动速度调整笔触大小（移动越快，笔触越细）
                float velocity = distance / timeDelta;
                // Velocity is in pixels per millisecond: 0.5 pixels in 10 ms is 0.05, times 10 is
                // 0.5, so pressure is 0.5; 12 pixels in 4 ms gives 30, capped at 0.9, so pressure
                // is 0.1.
                float pressure = 1.0f - Math.min(velocity * 10, 0.9f); // 将速度映射到压力值

                return Math.max(0.1f, Math.min(1.0f, pressure));
            }
        }

        // 默认中等笔触
        return 0.5f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制历史路径
        for (DrawingPath dp : paths) {
            paint.setColor(dp.color);
            paint.setStrokeWidth(dp.strokeWidth);
            canvas.drawPath(dp.path, paint);
        }

        // 绘制当前路径
        if (!currentPath.isEmpty()) {
            // currentPath is drawn with whatever color and width the loop last set on paint, that
            // is, the last stored entry's.
            canvas.drawPath(currentPath, paint);
        }
    }

    public void clearCanvas() {
        paths.clear();
        currentPath.reset();
        invalidate();
    }

    // 内部类，用于存储路径和其属性
    private static class DrawingPath {
        Path path;
        int color;
        float strokeWidth;

        DrawingPath(Path path, int color, float strokeWidth) {
            // The constructor copies the path, so later changes to the passed path do not reach
            // the stored entry.
            this.path = new Path(path);
            this.color = color;
            this.strokeWidth = strokeWidth;
        }
    }
}
