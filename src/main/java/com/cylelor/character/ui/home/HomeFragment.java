/*
 * Builds the home screen for handwriting practice of single characters. On view creation it sends
 * the user to login if no token is stored. A worker thread starts the socket service, posts a
 * sign-in request, caches the VIP level, sign days and character list in SPUtils, and rebuilds
 * CharacterManager from that cache; it then adds one clickable label per character on the UI
 * thread and loads the current character. A GIF of that character sits under a translucent
 * DrawingView of the same size, and the complete button checks the stroke count, captures both
 * images, waits a fixed time, then scores, stores the result and shows a score dialog. Exam status
 * is fetched separately, and the exam button's text decides what a click does.
 */
package com.cylelor.character.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.cylelor.character.R;
import com.cylelor.character.databinding.FragmentHomeBinding;
import com.cylelor.character.model.CharacterModel;
import com.cylelor.character.service.SocketManager;
import com.cylelor.character.ui.CalendarDialogFragment;
import com.cylelor.character.ui.CustomDialogFragment;
import com.cylelor.character.ui.ExamActivity;
import com.cylelor.character.ui.LoadingMaskFragment;
import com.cylelor.character.ui.LoginActivity;
import com.cylelor.character.ui.PayDialogFregment;
import com.cylelor.character.ui.ScoreDialogFregment;
import com.cylelor.character.ui.pay.WebViewActivity;
import com.cylelor.drawingboard.DrawingExportUtil;
import com.cylelor.drawingboard.DrawingView;
import com.cylelor.drawingboard.GifUtils;
import com.cylelor.drawingboard.ImageSimilarityCalculator;
import com.cylelor.tool.CharacterManager;
import com.cylelor.tool.HttpManager;
import com.cylelor.tool.SPUtils;
import com.cylelor.tool.SysContent;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;

public class HomeFragment extends Fragment {

    private FragmentHomeBinding binding;
    private ImageView imageView;
    /**
     * Bound to the main looper, so worker threads in goToInitExam and goToJoinExam can post button
     * text changes through it, and initDrawCharacter can defer the socket send.
     */
    private Handler handler =new Handler(Looper.getMainLooper());
    private DrawingView drawingView;
    private static final String KEY_REQUEST = "dialog_request";
    private static final String KEY_RESULT = "dialog_result";
    private ImageView mCover;
    /**
     * Created in onCreateView from a drawable resource and left stopped. The play button and the
     * character labels start and stop it, and its last frame becomes the template that the user's
     * drawing is scored against.
     */
    public GifDrawable gifDrawable;
    /**
     * Its text is the only record of the play state: the click listener compares it with "播放" to
     * decide whether to start or stop the GIF.
     */
    TextView playView;
    /**
     * Holds the mask currently shown by showLoadingMask; hideLoadingMask sets it back to null, so
     * null means no mask is known to be up.
     */
    private LoadingMaskFragment loadingMaskFragment ;
    /**
     * The six detail labels are filled by initDrawCharacter with the leader, traditional form,
     * stroke count, five elements, structure and pinyin of the current character.
     */
    TextView character1View;
    TextView character2View;
    TextView character3View;
    TextView character4View;
    TextView character5View;
    TextView character6View;
    View root;

    /**
     * Its text doubles as the exam state: goToInitExam and goToJoinExam set it, and its click
     * listener branches on the exact string.
     */
    TextView examView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HomeViewModel homeViewModel =
                new ViewModelProvider(this).get(HomeViewModel.class);
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        root = binding.getRoot();

        // Runs before the views are wired. A missing token starts LoginActivity, but this fragment
        // still builds its whole view and starts its requests.
        gotoLoginActivity();
        mCover = root.findViewById(R.id.cover);
        character1View = root.findViewById(R.id.character_1_view);
        character2View = root.findViewById(R.id.character_2_view);
        character3View = root.findViewById(R.id.character_3_view);
        character4View = root.findViewById(R.id.character_4_view);
        character5View = root.findViewById(R.id.character_5_view);
        character6View = root.findViewById(R.id.character_6_view);

        // Values 2 to 7 each select their own image; any other number keeps whatever the layout
        // set for this ImageView.
        int num = SysContent.getWeekDayNum();
        ImageView week_imageview = root.findViewById(R.id.week_imageview);
        if(num ==7){
            week_imageview.setImageResource(R.drawable.week7);
        }else if(num ==6){
            week_imageview.setImageResource(R.drawable.week6);
        }else if(num ==5){
            week_imageview.setImageResource(R.drawable.week5);
        }else if(num ==4){
            week_imageview.setImageResource(R.drawable.week4);
        }else if(num ==3){
            week_imageview.setImageResource(R.drawable.week3);
        }else if(num ==2){
            week_imageview.setImageResource(R.drawable.week2);
        }


        ImageView vipImageView = root.findViewById(R.id.user_sign_vipview);
        vipImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomPayDialog();
            }
        });
        examView = root.findViewById(R.id.btn_exam);

        ImageView btnCalendar = root.findViewById(R.id.user_sign_imageview);
        btnCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomCalendarDialog();
            }
        });

        // 配置代码的参数
        int margin = dpToPx(2);
        // Receives one label per character once the worker thread has finished loading the list;
        // margin is 2 dp converted to pixels by dpToPx.
        LinearLayout horizontalContainer = root.findViewById(R.id.horizontal_container_character);

        // One drawable instance serves as the background of every label added below, so all labels
        // share its white fill, black 1 px stroke and 16 px corners.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setStroke(1, Color.BLACK);
        drawable.setCornerRadius(16);

        // The same params object is passed to every addView call, giving each label the 2 dp left
        // and right margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.setMargins(margin, 0, margin, 0);




            // Network calls must stay off the main thread, so the sign-in request and the parsing
            // run here. Only the final view changes are sent back through runOnUiThread.
            new Thread() {
                @Override
                public void run() {
                    try {
                        // The socket service is started before the request, on this same worker
                        // thread.
                        SocketManager.initService();//初始化socket
                        String dataJson = "{}";
                        String url = HttpManager.API_URL + "/api/character/userSign";
                        String res = HttpManager.getInstance().post(url, dataJson).string();

                        Log.d("gotoLogin","res="+res);

                        JSONObject object = new JSONObject(res);
                        // Only a successful reply replaces the cached values. On failure or any
                        // exception the code below still builds the list from whatever SPUtils
                        // held before.
                        if(object.getBoolean("success")) {
                            JSONObject dataObject = object.getJSONObject("data");
                            int sign = dataObject.getInt("sign");
                            JSONObject userInfo =dataObject.getJSONObject("userInfo");
                            // levelVip is stored here and read back on the UI thread to pick the
                            // vip or svip badge.
                            SPUtils.save(SysContent.USER_LEVEL, userInfo.getInt("levelVip"));
                            SPUtils.save(SysContent.USER_LEVEL_JOB, userInfo.getString("levelJob"));

                            SPUtils.save(SysContent.SIGN_LIST, dataObject.getJSONArray("signList").toString());
                            SPUtils.save(SysContent.CHARACTERLIST, dataObject.getJSONArray("characterList").toString());

                            // Toast.makeText needs a Looper on the calling thread, so one is
                            // prepared on this worker before the toast is built.
                            Looper.prepare();

                            // A sign value of 1 shows a centred short toast; any other value shows
                            // nothing.
                            if(sign==1) {
                                Toast toast = Toast.makeText(getContext(), "签到成功", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER,0,0);
                                toast.show();
                            }

                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        Log.d("gotoLogin","ee-error="+e1.getMessage());
                    }

                    // Runs whether or not the request succeeded, because it reads the list back
                    // from the cache rather than from the reply.
                    String characterList = SPUtils.getString(SysContent.CHARACTERLIST);
                    if(characterList!=null){
                        try {
                            JSONArray listObjectArray  = new JSONArray(characterList);
                            ArrayList<CharacterModel> list = new ArrayList<>();
                            // The manager is emptied and refilled in array order. Index i records
                            // each entry's position, and the name at index 0 becomes the current
                            // character.
                            CharacterManager.clear();
                            for(int i=0;i<listObjectArray.length();i++){
                                JSONObject  object = listObjectArray.getJSONObject(i);
                                CharacterModel characterModel = new CharacterModel();
                                characterModel.setIndex(i);
                                characterModel.setName(object.getString("characterName"));

                               if(i==0){
                                   CharacterManager.currentCharacter=characterModel.getName();
                               }
                                // A missing or mistyped field inside "character" stops filling at
                                // that field only. The model is still stored with its name and
                                // index, and the fields after the failing one stay unset.
                                try {
                                    JSONObject character = object.getJSONObject("character");
                                    characterModel.setFiveElements(character.getString("fiveElements"));
                                    characterModel.setLeader(character.getString("leader"));
                                    characterModel.setPinYin(character.getString("pinYin"));
                                    characterModel.setFiveStrokes(character.getString("fiveStrokes"));
                                    characterModel.setStructure(character.getString("structure"));
                                    characterModel.setStroke(character.getInt("stroke"));
                                    characterModel.setTraditional(character.getString("traditional"));

                                }catch(Exception e){
                                    e.printStackTrace();
                                }
                                CharacterManager.put(characterModel);
                            }

                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }


                    // Each day string in the cached array is passed to setSignDay one at a time. A
                    // parse failure is ignored, and the remaining days are then not set.
                    String signList = SPUtils.getString(SysContent.SIGN_LIST);
                    if(signList!=null) {
                        try {
                            JSONArray listObjectArray = new JSONArray(signList);

                            for (int i = 0; i < listObjectArray.length(); i++) {
                                CharacterManager.setSignDay(listObjectArray.getString(i));
                            }
                        } catch (Exception e) {
                        }
                    }

                    // All view changes must go back to the main thread. A fragment that the user
                    // has already left has no activity, and then there is nothing to fill.
                    FragmentActivity activity = getActivity();
                    // Returning here skips the badge, the labels and initDrawCharacter, but the
                    // caches and CharacterManager have already been refilled above.
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Level 1 shows the vip image and 2 the svip image; any other level
                            // leaves the image as laid out.
                            int level = SPUtils.getInt(SysContent.USER_LEVEL);
                            if(level==1){
                                vipImageView.setImageResource(R.drawable.vip);
                            }else if(level==2){
                                vipImageView.setImageResource(R.drawable.svip);
                            }

                            // Labels are appended to the container, not replacing earlier ones,
                            // and each takes the character's name as its text.
                            for (CharacterModel model : CharacterManager.getList()) {
                                TextView textView = new TextView(activity);
                                textView.setText(model.getName());
                                textView.setBackground(drawable);
                                // setWidth takes pixels, so every label is 60 px wide whatever the
                                // screen density.
                                textView.setWidth(60);
                                textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                horizontalContainer.addView(textView, layoutParams);

                                // 设置点击事件
                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Playback is stopped and the play button reset before
                                        // switching character, so the GIF and the button text stay
                                        // in step.
                                        if (gifDrawable.isPlaying()) {
                                            gifDrawable.stop();
                                            playView.setText("播放");
                                        }
                                        TextView clickedTextView = (TextView) v;
                                        Log.d("character-click", clickedTextView.getText().toString());
                                        // The label's text is the character name, so it becomes
                                        // the current character before the selection dialog opens.
                                        CharacterManager.currentCharacter = clickedTextView.getText().toString();
                                        CustomDialogFragment dialogFragment = CustomDialogFragment.newInstance();
                                        // When the dialog is dismissed, initDrawCharacter reloads
                                        // the details and sends the now-current character over the
                                        // socket.
                                        dialogFragment.setOnDismissCallback(() -> {
                                            Log.d("home", "选择练习字窗口关闭");
                                            initDrawCharacter();
                                        });
                                        dialogFragment.show(getChildFragmentManager(), "CustomDialog");

                                    }
                                });
                            }

                            // Loads the first character once the labels exist; the current
                            // character was set to the list's first entry in the worker thread.
                            initDrawCharacter();

                        }
                    });
                }
            }.start();

        imageView  = root.findViewById(R.id.gifView);
        // SocketManager keeps static references to this fragment and its GIF view. onDestroyView
        // clears them only while they still point at this instance.
        SocketManager.imageView = imageView;
        SocketManager.fragment = this;

        drawingView = root.findViewById(R.id.drawing_view);

        try {
            // If loading fails, the exception is only logged and gifDrawable stays null.
            gifDrawable = new GifDrawable(getResources(), R.drawable.center);
            imageView.setImageDrawable(gifDrawable);
            gifDrawable.stop(); // 初始状态不播放
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("HomeFragment", "*********gifDrawable**********" + e.getMessage());
        }



        // The ImageView has no size until its first layout pass, so the sizing waits for it.
        // Removing the listener first means later layouts never resize the drawing view again.
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 移除监听，防止重复调用
                imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 获取ImageView的宽高
                int width = imageView.getWidth();
                int height = imageView.getHeight();
                // 设置DrawingView的宽高
                ViewGroup.LayoutParams layoutParams = drawingView.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                drawingView.setLayoutParams(layoutParams);

                // Alpha 128 of 255 makes the drawing layer about half transparent, so the GIF
                // under it shows through; bringToFront keeps touches going to the drawing.
                drawingView.setBackgroundColor(Color.argb(128, 200, 200, 200));
                drawingView.bringToFront();
            }
        });


        return root;
    }
    private int dpToPx(int dp) {
        // Converts dp to whole pixels: 2 dp at density 2.75 gives 5.5, which rounds to 6 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding holds the view tree. It is dropped here so the fragment does not keep the
        // destroyed views, and so are SocketManager's references, unless a newer view holds them.
        binding = null;
        // A newer HomeFragment may already have replaced these static references, so they are only
        // cleared while they still belong to this instance.
        if (SocketManager.fragment == this) {
            SocketManager.fragment = null;
            SocketManager.imageView = null;
        }
    }

    /**
     * Both bitmaps are captured on the click and read about five seconds later on the main thread,
     * where the similarity is computed.
     */
    Bitmap templateBitmap;
    Bitmap userBitmap;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        playView =  view.findViewById(R.id.btn_gif_controller);
        // Toggles on the button's current text: "播放" starts the GIF and sets "停止", anything else
        // stops it and sets "播放".
        playView.setOnClickListener(v -> {
            Log.d("HomeFragment", "*********gifclick**********");
            if("播放".equals(playView.getText().toString())) {
                playView.setText("停止");
                gifDrawable.start();
            }else {
                playView.setText("播放");
                gifDrawable.stop();
            }

        });

        TextView btnStroke = view.findViewById(R.id.btn_complete);
        // Starts the scoring flow; an exception anywhere inside is only logged, so no mask
        // appears.
        btnStroke.setOnClickListener(v -> {
                    Log.d("HomeFragment", "*********write**********");
                    try {
                        //判断笔画数是否正确
                        boolean strokeMatches = CharacterManager.compareStroke(CharacterManager.currentCharacter,
                                CharacterManager.currentStroke);

                        // The 1 passed here only marks a match; the real score is computed later.
                        // A mismatch passes 0, which skips the image comparison entirely.
                        if(strokeMatches){
                            templateBitmap = GifUtils.getLastFrameFromGifDrawable(gifDrawable);
                            userBitmap = DrawingExportUtil.exportByManualDraw(drawingView);
                            //显示等待框
                            startAsyncTaskWithHandler(1);
                        }else{
                            Log.d("calculateSimilarity","*****=0=*****");
                            startAsyncTaskWithHandler(0);
                        }
                        // The canvas is cleared after the export, so the exported bitmap already
                        // holds the user's strokes.
                        drawingView.clearCanvas();

                    }catch(Exception ee){
                        Log.d("HomeFragment", "*********saveImage**********"+ee.getMessage());
                    }
        });
        //初始化考试
        goToInitExam();

    }

    /**
     * Shows the mask, sleeps five seconds on a worker, then scores on the thread that called this
     * method. The local Handler takes the calling thread's looper, and the only caller is a click
     * listener on the main thread.
     */
    private void startAsyncTaskWithHandler(int scoreParam) {
        // 显示等待框
            showLoadingMask("临摹结果处理中...");
            // 创建Handler绑定主线程的Looper
        Handler handler = new Handler();

        // 启动后台线程处理耗时操作
        new Thread(new Runnable() {
            @Override
            public void run() {
            try {
                // 模拟5秒耗时操作
                Thread.sleep(5000); // 阻塞工作线程

                // 通过Handler切换回主线程执行UI更新
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 计算得分，隐藏等待框并显示评分窗口
                        Log.d("HomeFragment", "*********图片比较**********");
                        // Worked cases: 0 in gives score 0 and flag -1. 1 in with a similarity of
                        // 72 over a stored 60 gives flag 1, while 55 over 60 gives flag 0. A
                        // similarity of exactly 0 also ends with flag -1.
                        int score = scoreParam;
                        if(score>0){
                            score =   ImageSimilarityCalculator.calculateSimilarity(templateBitmap,userBitmap);
                        }
                        // Scores are kept under one key per character, so each character has its
                        // own stored best-or-last value.
                        String scoreName = SysContent.USER_CHARACTER_SCORE+CharacterManager.currentCharacter;
                        int oldScore = SPUtils.getInt(scoreName);

                        Log.d("calculateSimilarity","*****=score=="+score+"===***=oldScore=="+"+"+oldScore+"+"+"===****");

                        if(score>oldScore){
                            SysContent.USER_CHARACTER_SCORE_FLAG=1;
                        }else{
                            SysContent.USER_CHARACTER_SCORE_FLAG=0;
                        }
                        //笔画数不符
                        if(score==0){
                            SysContent.USER_CHARACTER_SCORE_FLAG=-1;
                        }

                        // The new score is saved whatever its size, so a lower result overwrites a
                        // higher earlier one.
                        SPUtils.save(scoreName, score);
                        hideLoadingMask();

                        ScoreDialogFregment dialogFregment = new ScoreDialogFregment();
                        dialogFregment.setOnDismissCallback(() -> {
                            Log.d("home", "选择练习字窗口关闭");
                            initDrawCharacter();
                         });
                        // The user may have left during the wait: a fragment no longer added
                        // shows nothing, and after the state is saved the dialog is still added.
                        if (isAdded()) {
                            getChildFragmentManager().beginTransaction()
                                    .add(dialogFregment, "dialogScoreFregment").commitAllowingStateLoss();
                        }

                        if (mCover != null && mCover.getVisibility() == View.VISIBLE) {
                            // 切换为隐藏（GONE会不占空间，可选）
                            mCover.setVisibility(View.INVISIBLE);
                        }
                    }

                });
            } catch (InterruptedException e) {
                // On interruption only the mask is hidden: no score is computed or saved and no
                // dialog appears.
                e.printStackTrace();
                // 异常情况下同样隐藏等待框
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingMask();
                    }
                });
            }

            }
        }).start();


    }

    // 显示等待框
    private void showLoadingMask(String message) {
        // A new mask is created only when none is attached. Any fragment still tagged "loading" is
        // removed in the same transaction, so two masks never stack.
        if (loadingMaskFragment == null || !loadingMaskFragment.isAdded()) {
            loadingMaskFragment = LoadingMaskFragment.newInstance(message);
            // The mask goes into the activity's fragment manager, not this fragment's child
            // manager, so it covers the whole activity.
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // 移除已存在的同名 Fragment（避免重复添加）
            Fragment prevFragment = fragmentManager.findFragmentByTag("loading");
            if (prevFragment != null) {
                transaction.remove(prevFragment);
            }
            // 以弹窗形式显示（自动覆盖页面并阻挡交互）. Not on the back stack: popping it there could not
            // allow state loss, so hiding it after the user left would throw.
            loadingMaskFragment.show(transaction, "loading");
        }
    }

    // 隐藏等待框
    private void hideLoadingMask() {
        if (loadingMaskFragment != null && loadingMaskFragment.isAdded()) {
            // Dismissing with state loss allowed keeps this from throwing when the scoring
            // finishes after the activity has saved its state.
            loadingMaskFragment.dismissAllowingStateLoss();
        }
        loadingMaskFragment = null; // 释放引用
    }





    /**
     * Fetches the exam status on a worker thread and maps status 1 to 4 onto the exam button's
     * text; any other status, a false success or an exception leaves the text unchanged.
     */
    private void goToInitExam(){
        new Thread() {
            @Override
            public void run() {
                try {

                    String dataJson = "{}";
                    String url = HttpManager.API_URL + "/api/character/checkExam";
                    String res = HttpManager.getInstance().post(url, dataJson).string();

                    Log.d("gotoLogin","res="+res);

                    JSONObject object = new JSONObject(res);
                    if(object.getBoolean("success")) {
                       int status = object.getJSONObject("data").getInt("status");
                       // 切换回主线程更新按钮文字
                       handler.post(() -> {
                           if(status==2){
                               examView.setText("考试报名");
                           }else if(status==1){
                               examView.setText("已报名");
                           }else if(status==3){
                               examView.setText("考试中");
                           }else if(status==4){
                               examView.setText("考试结束");
                           }
                       });
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }.start();

        // Only "考试报名" (starts sign-up) and "考试中" (opens ExamActivity) act. The other two known
        // texts and any other text do nothing on click.
        examView.setOnClickListener(view -> {
            String nowStatus = examView.getText().toString();
            if("考试报名".equals(nowStatus)){
                goToJoinExam();
            }else if("考试中".equals(nowStatus)){
                Intent intent = new Intent(requireContext(), ExamActivity.class);
                startActivity(intent);
            }else if("已报名".equals(nowStatus)){

            }else if("考试结束".equals(nowStatus)){

            }

        });
    }


    /**
     * Posts the sign-up request off the main thread. Success sets the signed-up text; failure sets
     * a text the click listener does not match, so further clicks do nothing. An exception leaves
     * the text unchanged.
     */
    private void goToJoinExam(){
        new Thread() {
            @Override
            public void run() {
                try {

                    String dataJson = "{}";
                    String url = HttpManager.API_URL + "/api/character/payExam";
                    String res = HttpManager.getInstance().post(url, dataJson).string();

                    Log.d("gotoLogin","res="+res);

                    JSONObject object = new JSONObject(res);
                    boolean success = object.getBoolean("success");
                    // 切换回主线程更新按钮文字
                    handler.post(() -> {
                        if(success) {
                           examView.setText("已报名");
                        }else{
                            examView.setText("报名失败");
                        }
                    });
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }.start();
    }

    private void gotoLoginActivity(){
        String nowToken = SPUtils.getString(SysContent.USER_TOKEN);
        // Both a missing key (null) and an empty stored token count as logged out.
        if(nowToken==null || "".equals(nowToken)){
            Intent intent = new Intent(requireContext(), LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * The dismiss callback opens WebViewActivity with a payment page URL. The URL carries the
     * stored pay type, the user token and the current time in milliseconds as query parameters.
     */
    private void showCustomPayDialog() {
        PayDialogFregment dialogFregment = new PayDialogFregment();
        dialogFregment.setOnDismissCallback(() -> {
            Log.d("home", "支付确认");
            Intent intent = new Intent(requireContext(), WebViewActivity.class);

            String payUrl = "https://www.shop.example/character/pay_h5.html?payType="+
                    SPUtils.getString(SysContent.USER_PAY_VIP)+"&token="+
                    SPUtils.getString(SysContent.USER_TOKEN)+"&time="+System.currentTimeMillis();
            intent.putExtra("url", payUrl);
            startActivity(intent);
        });
        dialogFregment.show(getChildFragmentManager(), "dialogFregment");
    }


    private void showCustomCalendarDialog() {
        CalendarDialogFragment dialogFragment = new CalendarDialogFragment();
        dialogFragment.show(getChildFragmentManager(), "CustomDialog");
    }

    private void handleDateSelection(int year, int month, int day) {
        // Calendar months are zero-based, so month + 1 is logged: a month value of 0 is written as
        // 1.
        Log.d("Calendar", "Selected date: " + year + "-" + (month + 1) + "-" + day);
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, day);
        if (cal.after(Calendar.getInstance())) {

        }
    }


    /**
     * Clears the canvas, fills the six detail labels from the model of the current character, and
     * sends its name over the socket. An exception at any step is swallowed, so the steps after it
     * are skipped and the earlier label texts remain.
     */
    private  void initDrawCharacter(){
            try {
            drawingView.clearCanvas();

            String str = CharacterManager.getCurrentCharacter();
            CharacterModel model = CharacterManager.get(str);
            character1View.setText("部首:" + model.getLeader());
            character2View.setText("繁体:" + model.getTraditional());
            character3View.setText("笔画:" + model.getStroke());
            character4View.setText("五行:" + model.getFiveElements());
            character5View.setText("结构:" + model.getStructure() );
            character6View.setText("拼音:" + model.getPinYin() );

            // The send is posted rather than called directly, so it runs on the main thread after
            // the current work finishes.
            handler.post(() -> SocketManager.ins.sendCharacter(str));
            if (mCover != null && mCover.getVisibility() == View.VISIBLE) {
                // 切换为隐藏（GONE会不占空间，可选）
                mCover.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }

    }
}
