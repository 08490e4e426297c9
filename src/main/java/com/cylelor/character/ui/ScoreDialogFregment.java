/*
 * Builds a dialog for the character named by CharacterManager.currentCharacter. It fills six
 * attribute labels, shows a result image chosen from SysContent.USER_CHARACTER_SCORE_FLAG, and
 * labels three buttons with the previous, current and next characters. While the dialog is built,
 * a background thread posts that flag and the current character to the server and only logs the
 * reply. The previous and next buttons make their character current, then run the callback from
 * setOnDismissCallback before the dialog closes, so the host can react to the new character. The
 * middle button only closes the dialog.
 */
package com.cylelor.character.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.cylelor.character.R;
import com.cylelor.character.model.CharacterModel;
import com.cylelor.tool.CharacterManager;
import com.cylelor.tool.HttpManager;
import com.cylelor.tool.SysContent;

import org.json.JSONObject;

public class ScoreDialogFregment extends DialogFragment {

    private static final String KEY_RESULT = "dialog_result";
    private static final String KEY_REQUEST = "dialog_request";


    private Button btnBack;
    private Button btnCurrent;
    private Button btnNext;

    private Runnable onDismissCallback;
    /**
     * Takes no arguments, because all data is read from static fields in onCreateDialog.
     */
    public static ScoreDialogFregment newInstance() {
        return new ScoreDialogFregment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

        // 创建自定义对话框视图
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView.
        View dialogView = inflater.inflate(R.layout.dialog_user_score, null);

        TextView character_11 = dialogView.findViewById(R.id.character_11_view);
        TextView character_21 = dialogView.findViewById(R.id.character_21_view);
        TextView character_31 = dialogView.findViewById(R.id.character_31_view);
        TextView character_41 = dialogView.findViewById(R.id.character_41_view);
        TextView character_51 = dialogView.findViewById(R.id.character_51_view);
        TextView character_61 = dialogView.findViewById(R.id.character_61_view);

        // Assumes currentCharacter resolves to a model; the getters below are called on the result
        // without a null check.
        CharacterModel m = CharacterManager.get(CharacterManager.currentCharacter);

        character_11.setText("部首:" + m.getLeader());
        character_21.setText("繁体:" + m.getTraditional());
        character_31.setText("笔画:" + m.getStroke());
        character_41.setText("五行:" + m.getFiveElements());
        character_51.setText("结构:" + m.getStructure());
        character_61.setText("拼音:" + m.getPinYin());

        btnBack =  dialogView.findViewById(R.id.back_character);
        btnCurrent =  dialogView.findViewById(R.id.current_character);
        btnNext =  dialogView.findViewById(R.id.next_character);
        btnCurrent.setText(m.getName());
        int index = m.getIndex();
        // Neighbours are looked up by the model's index. A null neighbour hides its button with
        // INVISIBLE, which keeps the button's space so the other buttons do not shift.
        CharacterModel next = CharacterManager.getNext(index);
        if(next == null){
            btnNext.setVisibility(View.INVISIBLE);
        }else {
            btnNext.setText(next.getName());
        }

        CharacterModel back = CharacterManager.getBack(index);
        if(back == null){
            btnBack.setVisibility(View.INVISIBLE);
        }else{
            btnBack.setText(back.getName());
        }

        TextView score_result_content = dialogView.findViewById(R.id.scoreResultContent);
        int flag = SysContent.USER_CHARACTER_SCORE_FLAG;
        ImageView score_result_img = dialogView.findViewById(R.id.scoreResultImage);
        // A flag of 1 shows the success image, -1 shows the fail image, and any other value shows
        // the normal one. The same value is sent to the server below.
        if(flag == 1){
            score_result_img.setImageResource(R.drawable.charactersuccess);
        }else if(flag == -1){
            score_result_img.setImageResource(R.drawable.characterfail);
        }else{
            score_result_img.setImageResource(R.drawable.characternoraml);
        }

        score_result_content.setText("");

        btnBack.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                String character = btnBack.getText().toString();
                // An empty label skips the character switch, but the dialog still closes.
                if(character != null && !"".equals(character)){
                    buttonClick(character);
                }
                dismiss();
            }
        });
        btnCurrent.setOnClickListener(v -> dismiss());
        btnNext.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                String character = btnNext.getText().toString();
                if(character != null && !"".equals(character)){
                    buttonClick(character);
                }
                dismiss();
            }
        });

        builder.setView(dialogView);

        // The request runs off the main thread because the HTTP call blocks. It fires on every
        // call to onCreateDialog, and any failure is only printed.
        new Thread(){
            @Override
            public void run() {
                try {
                    JSONObject p = new JSONObject();
                    // With a flag of -1 and a current character X, the posted body is
                    // {"score":-1,"character":"X"}.
                    p.put("score",flag);
                    p.put("character",CharacterManager.currentCharacter);

                    Log.d("gotoLogin", "res=" + HttpManager.getInstance()
                            .post(HttpManager.API_URL+ "/api/character/saveCharacterRecords",p.toString())
                            .string());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }.start();

        return builder.create();
    }

    private void buttonClick(String character) {
        Log.d("score-buttonClick",character);
        // The static current character is updated before the callback runs, so the host reads the
        // newly chosen character when it reacts.
        CharacterManager.currentCharacter = character;
        if (onDismissCallback != null) {
            onDismissCallback.run();
        }
    }

    /**
     * If no callback is set, tapping a neighbour still changes the current character, but nothing
     * is notified.
     */
    public void setOnDismissCallback(Runnable callback) {
        this.onDismissCallback = callback;
    }

}
