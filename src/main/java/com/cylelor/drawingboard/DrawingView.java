package com.cylelor.drawingboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.cylelor.tool.CharacterManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Finished strokes are kept in paths and drawn into canvasBitmap, which onDraw shows. currentPath
 * is the stroke in progress. Every stroke is drawn with the one shared paint.
 */
public class DrawingView extends View {
    //drawing path
    private Path currentPath;
    //drawing and canvas paint
    private Paint paint;
    //initial color
    private int currentColor = Color.BLUE; // 蓝色 (Blue)


    //stroke width
    private float strokeWidth = 50.0f;
    //路径集合，用于存储之前绘制的各个路径
    private ArrayList<Path> paths = new ArrayList<>();
    //用于存储撤销的路径
    private Stack<Path> undoStack = new Stack<>();
    //canvas
    private Canvas drawCanvas;
    //canvas bitmap
    private Bitmap canvasBitmap;
    private List<PointF> mPoints;

    public DrawingView(Context context, AttributeSet attrs){
        super(context, attrs);
        Log.d("DrawingView", "*********DrawingView**********");
        setupDrawing();
    }
    /**
     * Returns the view's own Bitmap object, not a copy. It is null until the first onSizeChanged
     * and is replaced on every size change.
     */
    public Bitmap getDrawingBitmap() {
        return canvasBitmap; // canvasBitmap是存储绘制图像的Bitmap对象
    }

    /*
            setup drawing, this method including initializing objects, setting various
            properties of drawing and canvas
     */
    private void setupDrawing(){
        mPoints = new ArrayList<>();
        currentPath = new Path();
        paint = new Paint();
        paint.setColor(currentColor);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

    }

    /*
            this method override view class
            When the size of the view is changed, onSizeChanged method will be called,
            and then we use the new size of the view to initialize the canvasBitmap and drawCanvas


     */
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight){

        super.onSizeChanged(width, height, oldWidth, oldHeight);

        // A new bitmap is made on every size change, and the finished strokes are drawn into it
        // again. createBitmap needs both sizes to be positive.
        canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas(canvasBitmap);
        redrawCanvas();

    }

    /**
     * Order matters: the bitmap with the finished strokes first, then the live stroke, so the
     * stroke being drawn stays on top. Each finished stroke is in the bitmap once.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制底图
        canvas.drawBitmap(canvasBitmap, 0, 0, paint);

        // 绘制当前正在绘制的路径
        canvas.drawPath(currentPath, paint);
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float touchX = event.getX();
        float touchY = event.getY();

        // Down, move, up and cancel are handled. Any other action returns false without a redraw.
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                currentPath.moveTo(touchX,touchY);
                // Points from every stroke go into one list, with no marker where a stroke starts.
                mPoints.add(new PointF(touchX, touchY));

                break;

            case MotionEvent.ACTION_MOVE:
                currentPath.lineTo(touchX, touchY);
                mPoints.add(new PointF(touchX, touchY));
                break;

            // The finished Path object itself goes into paths, so currentPath must be replaced
            // with a new Path rather than reset. Resetting would empty the stored stroke.
            case MotionEvent.ACTION_UP:
                // 将当前正在绘制的路径添加到集合中
                paths.add(currentPath);
                drawCanvas.drawPath(currentPath, paint);
                Log.d("DrawingView", "*********onTouchEvent**********" + paths.size());
                // Stroke count after this stroke, e.g. finishing the third stroke sets 3.
                CharacterManager.currentStroke = paths.size();
                // 开始新的路径
                currentPath = new Path();
                break;

            // A cancelled gesture is no stroke: its partial path is dropped.
            case MotionEvent.ACTION_CANCEL:
                currentPath.reset();
                break;

            default:
                return false;
        }

        invalidate();
        return true;
    }
    /**** methods ****/
    public void setColor(int color){
        //update color
        currentColor = color;
        // Finished strokes keep the color they were drawn in until an undo redraws them with the
        // shared paint. setStrokeWidth behaves the same way.
        paint.setColor(currentColor);
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        paint.setStrokeWidth(strokeWidth);
    }

    /**
     * Resets the paths, the undo stack and the bitmap. The recorded points are left as they are.
     */
    public void clearCanvas() {
        paths.clear(); // 清空路径列表
        undoStack.clear(); // 清空撤销栈
        canvasBitmap.eraseColor(Color.TRANSPARENT); // 清空底层图像
        invalidate(); // 重绘视图
    }
    /**
     * Does nothing when there is no finished stroke. Otherwise the last stroke moves onto
     * undoStack.
     */
    public void undo() {
        if (!paths.isEmpty()) {
            // 从路径集合中移除最后一个路径
            undoStack.push(paths.remove(paths.size() - 1));
            redrawCanvas(); // 重新绘制Canvas
        }
    }




    /**
     * The bitmap is erased first so the removed stroke does not linger in it. The remaining paths
     * are painted with the current paint.
     */
    private void redrawCanvas() {
        // 清除底层图像
        canvasBitmap.eraseColor(Color.TRANSPARENT);

        // 重新绘制所有路径
        for (Path path : paths) {
            drawCanvas.drawPath(path, paint);
        }

        invalidate(); // 重绘视图
    }
    public List<PointF> getDrawingPoints() {
        // The list is new, but the PointF objects in it are the same ones held here.
        return new ArrayList<>(mPoints); // 返回当前绘图点的副本
    }


}
