/*
 * Runs a writing exam: it fetches the user's exam characters from the server, shows the first one
 * still pending, and lets the user draw it on a DrawingView laid over an image. queryExamCharacter
 * loads the JSON array on a worker thread and hands it to initExamCharacter on the UI thread. Each
 * submit in completeExam uploads the drawing and calls initExamCharacter again, which marks the
 * character just written as done and picks the next one. When no character is pending, a
 * non-cancelable ExamDialogFregment is shown, and its callback finishes the activity.
 */
package com.cylelor.character.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cylelor.character.R;
import com.cylelor.drawingboard.DrawingExportUtil;
import com.cylelor.drawingboard.DrawingView;
import com.cylelor.tool.CharacterManager;
import com.cylelor.tool.HttpManager;
import com.cylelor.tool.SysContent;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExamActivity extends AppCompatActivity {
    private DrawingView drawingView;
    private Context context;
    private TextView characterView,completeView;
    private ImageView imageView;
    /**
     * Holds the character being written. initExamCharacter compares it with each pending item to
     * tell which one was just submitted.
     */
    private String currentCharacter = "";
    /**
     * Holds the server list of objects with character and status fields. Status 0 means the
     * character is still to be written, and initExamCharacter changes entries to 1 in place.
     */
    private JSONArray characterJsonArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);
        context = this;
        this.characterView = this.findViewById(R.id.btn_character_exam);
        this.completeView = this.findViewById(R.id.btn_complete_exam);
        drawingView = findViewById(R.id.drawing_view_exam);
        drawingView.setColor(Color.BLACK);
        imageView = findViewById(R.id.gifView_exam);
        // 关键：监听布局完成事件
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 移除监听器，避免重复调用
                imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // 获取ImageView的尺寸
                int imageWidth = imageView.getWidth();
                int imageHeight = imageView.getHeight();

                // The drawing view takes the image's measured size so that strokes cover the same
                // area as the picture; this size can only be read after layout, which is why a
                // layout listener is used. bringToFront then draws the drawing view above the
                // image.
                ViewGroup.LayoutParams params = drawingView.getLayoutParams();

                // 设置宽度
                params.width = imageWidth;
                // 设置高度
                params.height = imageHeight;

                drawingView.setLayoutParams(params);
                // 调试时可设置半透明背景
                drawingView.setBackgroundColor(Color.argb(128, 200, 200, 200));
                // 提高层级
                drawingView.bringToFront();
            }
        });

        // A finished-exam dialog restored after a rotation has lost its callback: give it this one.
        ExamDialogFregment restored = (ExamDialogFregment) getSupportFragmentManager().findFragmentByTag("dialogExamFregment");
        if (restored != null) {
            restored.setOnDismissCallback(this::finish);
        }

        queryExamCharacter();

        completeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                completeExam();
            }
        });
    }

    private void queryExamCharacter(){
        new Thread() {
            @Override
            public void run() {
                try {
                    // Posts an empty JSON object. The call blocks until the server answers, which
                    // is why it runs on its own thread.
                    String responseData = HttpManager.getInstance().post(HttpManager.API_URL + "/api/character/userJoinExam", "{}").string();
                    Log.d("userJoinExam", "res=" + responseData);
                    JSONObject jsonObject = new JSONObject(responseData);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        // The array is stored in a field before switching to the UI thread, so
                        // initExamCharacter can read it on the main thread.
                        characterJsonArray = jsonObject.getJSONArray("data");
                        // 更新视图需在UI线程
                        runOnUiThread(() -> initExamCharacter());
                    } else {
                        // 在UI线程显示错误提示
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast toast = Toast.makeText(context, "获取错误，请联系客服", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                // A refusal closes the screen, because there is nothing left to
                                // write.
                                finish();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // No characters to write: the same message as a refusal, and the screen closes.
                    SysContent.showToast(context, "获取错误，请联系客服");
                    runOnUiThread(() -> finish());
                }
            }
        }.start();
    }

    private void initExamCharacter(){
        // Example trace: items A(1), B(0), C(0) with currentCharacter B after a submit. A is
        // skipped, B is set to 1 and the canvas is cleared, then C becomes current and the method
        // returns.
        try {
            //跳过已完成的汉字，找到下一个待写的汉字
            for (int i = 0; i < characterJsonArray.length(); i++) {
                JSONObject item = characterJsonArray.getJSONObject(i); // 根据索引获取每个 JSONObject
                int status = item.getInt("status");
                if(status == 0){
                    if(currentCharacter.equals(item.getString("character"))){
                        item.put("status",1);
                        drawingView.clearCanvas();
                        continue;
                    }
                    //设置当前汉字
                    currentCharacter = item.getString("character");
                    characterView.setText(currentCharacter);
                    return;
                }
            }

            // Reached only when no item with status 0 remains. This dialog is the way out of the
            // exam, because its callback finishes the activity.
            ExamDialogFregment baseDialog = new ExamDialogFregment();
            baseDialog.setOnDismissCallback(() -> {
                Log.d("home", "选择练习字窗口关闭");
                finish();
            });
            // Not cancelable, so the back key or a tap outside cannot dismiss it without running
            // the callback. The tag must match the one looked up in onCreate, so the callback can
            // be reattached after the activity is recreated.
            baseDialog.setCancelable(false);
            // 使用 DialogFragment.show()
            baseDialog.show(getSupportFragmentManager(), "dialogExamFregment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void completeExam(){
        // One upload at a time: a second tap before the answer would advance past a character.
        completeView.setEnabled(false);
        // The drawing is exported here on the UI thread, where the view is touched, and only the
        // resulting bitmap is passed to the worker.
        Bitmap userBitmap = DrawingExportUtil.exportByManualDraw(drawingView);
        String filename = "drawing_" + System.currentTimeMillis() + ".png";
        new Thread() {
            @Override
            public void run() {
                try {
                    // The current character and CharacterManager.currentStroke are sent as query
                    // parameters next to the image. The timestamp in the filename keeps each
                    // upload name distinct.
                    HttpManager.getInstance().uploadBitmap(HttpManager.API_URL + "/api/character/saveExam?character="+currentCharacter+"&stroke="+ CharacterManager.currentStroke,userBitmap,filename);

                    //更新下一个练习的汉字
                    runOnUiThread(() -> {
                        completeView.setEnabled(true);
                        initExamCharacter();
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // The drawing is still on the canvas, so the user can submit it again.
                    runOnUiThread(() -> completeView.setEnabled(true));
                    SysContent.showToast(context, "提交失败，请重试");
                }
            }
        }.start();
    }
}
