/*
 * Shows the first questionnaire from the list passed in the launching Intent under "naire_tag",
 * builds one view per stem and one clickable row per option, and sends the chosen options to the
 * server. onCreate loads the list and calls init, which binds the views, renders questions.get(0)
 * and attaches the submit and close listeners. Option clicks write selection state directly into
 * that questionnaire's Option and QuestionStem objects. optionViews keeps each stem's option
 * TextViews at the same indices, so a single-choice click can reset the other options. On submit
 * those states are read back, one Answer is built per chosen option, and the list is sent with
 * InsertNaireAnswerTask.
 */
package com.midetro.android.roadtrans.shipper.activity.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.deal.question.Answer;
import com.midetro.android.roadtrans.shipper.deal.question.NaireQuestion;
import com.midetro.android.roadtrans.shipper.deal.question.Option;
import com.midetro.android.roadtrans.shipper.deal.question.QuestionStem;
import com.midetro.android.roadtrans.shipper.naire.InsertNaireAnswerTask;

import java.util.ArrayList;
import java.util.List;

public class NaireQuestionActivity extends android.support.v7.app.AppCompatActivity {
    /**
     * Replaced in onCreate by the deserialized Intent extra; only index 0 is ever read.
     */
    List<NaireQuestion> questions = new ArrayList<NaireQuestion>() ;
    /**
     * Shared by all handlers: showQuestion sets it to the shown questionnaire's stems,
     * OptionClickListener indexes it by stemIndex, and submit reassigns it to
     * questions.get(0).getStems(), so the indices stay consistent.
     */
    List<QuestionStem> stems = new ArrayList<QuestionStem>() ;
    /**
     * Scratch reference reassigned for each stem in showQuestion and in submit; each
     * OptionClickListener keeps its own list, so clicks do not depend on this field.
     */
    List<Option> options = new ArrayList<Option>() ;
    /**
     * Rebuilt on each submit and cleared first, so a retry after a failed send does not repeat
     * earlier entries.
     */
    List<Answer> answers = new ArrayList<Answer>() ;
    private LayoutInflater inflater ;

    private class ThemeViews{
        public TextView titleTextView = null;
        public TextView explainTextView = null;
        public LinearLayout stemLayout = null ;
        public Button submitButton = null ;
        public ImageView closeImageView = null ;
    }

    private ThemeViews views = new ThemeViews();
    /**
     * Outer index is the stem and inner index is the option, in the same order as stems and each
     * stem's option list.
     */
    private List<List<TextView>> optionViews = new ArrayList<List<TextView>>();// 选项视图列表

    /**
     * 显示主题问题
     */
    private void showQuestion(NaireQuestion themeQuestion){
        views.titleTextView.setText(themeQuestion.getTitle());
        views.explainTextView.setText("\u2000\u2000" + themeQuestion.getExplain());
        stems = themeQuestion.getStems ();
        // 逐项解析问题题干
        for (int i = 0; i < stems.size(); i++)
        {
            View stemView = inflater.inflate(R.layout.activity_naire_question_stem, null) ;
            TextView stemTitleview = (TextView) stemView.findViewById(R.id.activity_naire_question_stem_title_textview) ;
            LinearLayout optionsLayout = (LinearLayout) stemView.findViewById(R.id.activity_naire_question_stem_option_linearlayout) ;
            stemTitleview.setText("\u2000" + stems.get(i).getStemName()) ;
            options = stems.get(i).getQuestionOptions();
            List<TextView> tempOptionViewList = new ArrayList<TextView>();// 暂存选项视图列表
            // 逐项解析问题选项
            for (int j = 0; j < options.size(); j++)
            {
                View optionView = inflater.inflate(R.layout.activity_naire_question_option, null) ;
                TextView optionName = (TextView) optionView.findViewById(R.id.activity_naire_question_option_name_textview) ;

                View optionLineview = optionView.findViewById(R.id.activity_naire_question_option_line_view) ;

                // Hides the divider under the last option, so dividers appear only between
                // options.
                if (j == options.size() - 1) {
                    optionLineview.setVisibility(View.GONE) ;
                }

                if (stems.get(i).getStemType().equals("1")) {
                }

                tempOptionViewList.add(optionName);
                optionName.setText(options.get(j).getOptionName());
                ((LinearLayout)optionView.findViewById(R.id.activity_naire_question_option_size_linearlayout)).setOnClickListener(new OptionClickListener(i, j, options, optionName));
                optionsLayout.addView(optionView);
            }
            // Added after the inner loop, so position i in optionViews matches stem i.
            optionViews.add(tempOptionViewList);// 将选项视图列表暂存数据添加到题目视图列表中
            views.stemLayout.addView(stemView);
        }
    }

    /**
     * 初始化界面与事件
     */
    private void init(){
        bindViews();
        // Only the first questionnaire is rendered and submitted, so questions must hold at least
        // one entry here.
        showQuestion(questions.get(0));
        views.submitButton.setOnClickListener( new SubmitClickListener(questions.get(0)) );
        views.closeImageView.setOnClickListener(new CloseClickListener());
    }

    /**
     * 绑定视图对象
     */
    private void bindViews(){
        views.titleTextView = (TextView) findViewById(R.id.activity_naire_question_theme_title_textview);
        views.explainTextView = (TextView) findViewById(R.id.activity_naire_question_theme_explain_textview);
        views.stemLayout = (LinearLayout) findViewById(R.id.activity_naire_question_theme_stem_linearlayout);
        views.submitButton = (Button) findViewById(R.id.activity_naire_question_theme_submit_button);
        views.closeImageView = (ImageView) findViewById(R.id.activity_naire_question_theme_close_imageview);
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_naire_question_theme);

        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Unchecked cast: the extra must be a serialized List of NaireQuestion.
        questions = (List<NaireQuestion>) getIntent().getSerializableExtra("naire_tag");

        init();
    }

    /**
     * 问卷调查选项选择
     * */
    class OptionClickListener implements View.OnClickListener {

        private int stemIndex;
        private int optionIndex;
        private List<Option> options;
        private TextView optionTextView;

        public OptionClickListener(int stemIndex, int optionIndex, List<Option> options, TextView optionTextView){
            this.stemIndex = stemIndex;
            this.optionIndex = optionIndex;
            this.options = options;
            this.optionTextView = optionTextView;
        }

        @Override
        public void onClick(View v) {
        // Stem type "1" lets options toggle independently, with userAnswer counting chosen
        // options. For example, picking two options gives 2 and deselecting one gives 1. Any other
        // type is handled as single choice.
        if (stems.get(stemIndex).getStemType().equals("1")) {
            if (options.get(optionIndex).getState() == 0) {
                optionTextView.setTextColor(Color.parseColor("#EA5514"));

                options.get(optionIndex).setState(1);
                stems.get(stemIndex).setUserAnswer(stems.get(stemIndex)
                                .getUserAnswer() + 1);

            } else {
                optionTextView.setTextColor(Color.parseColor("#595757"));

                options.get(optionIndex).setState(0);
                stems.get(stemIndex).setUserAnswer(stems.get(stemIndex)
                                .getUserAnswer() - 1);
            }
        } else {
            // Single choice resets every option of the stem to state 0 and the unchosen color
            // before marking the clicked one. At most one option then has state 1, and userAnswer
            // stays at 1.
            for (int i = 0; i < options.size(); i++) {
                options.get(i).setState(0);
                optionViews.get(stemIndex).get(i).setTextColor(Color.parseColor("#595757"));
            }
            optionTextView.setTextColor(Color.parseColor("#EA5514"));

            options.get(optionIndex).setState(1);
            stems.get(stemIndex).setUserAnswer(1);
        }
        }
    }

    /**
     * 问卷调查提交
     * */
    class SubmitClickListener implements View.OnClickListener
    {
        private  NaireQuestion themeQuestion;

        public SubmitClickListener(NaireQuestion themeQuestion)
        {
            this.themeQuestion = themeQuestion;
        }

        @Override
        public void onClick(View v)
        {
            // Disabled to block repeat submissions while the request runs. An unanswered stem and
            // the failure callback below enable it again.
            views.submitButton.setEnabled(false) ;
            answers.clear() ;
            boolean questionAnswer = true;
            stems = questions.get(0).getStems() ;
            // Stems are checked in order. The first one with userAnswer 0 stops the loop, shows a
            // toast with its 1-based number (i+1, so the third stem gives 3) and re-enables the
            // button. Answers gathered before that point are not sent.
            for (int i = 0; i < stems.size(); i++)
            {
                if (stems.get(i).getUserAnswer() > 0)
                {
                    options = stems.get(i).getQuestionOptions();
                    for (int j = 0; j < options.size(); j++)
                    {
                        // Each option with state 1 becomes one Answer with the current user name
                        // and platform, so a multi-choice stem with two picks adds two answers.
                        if (options.get(j).getState() == 1) {
                            Answer answer = new Answer();
                            answer.setOptionId(options.get(j).getOptionId());
                            answer.setLoginName(AppInfo.getUserName()) ;
                            answer.setPlatform("ANDROID");
                            answers.add(answer);
                        }
                    }
                } else {
                    questionAnswer = false;
                    Toast.makeText(getApplicationContext(), "\u7b2c" + (i+1) + "\u9898\u6ca1\u6709\u56de\u7b54", Toast.LENGTH_LONG).show();
                    views.submitButton.setEnabled(true) ;
                    break;
                }
            }

            if (questionAnswer) {
                //插入用户问卷调查答案
                InsertNaireAnswerTask task = new InsertNaireAnswerTask() ;
                // On success the screen closes. On failure the button is enabled again so the same
                // answers can be resent.
                task.setCallback(new ResultCallback<String>() {
                    @Override
                    public void onResult(boolean success, String result) {
                        if (success) {
                            Toast.makeText(NaireQuestionActivity.this, "问卷提交成功，感谢您的参与！", Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            Toast.makeText(NaireQuestionActivity.this, "问卷提交失败，请重试！", Toast.LENGTH_LONG).show();
                            views.submitButton.setEnabled(true) ;
                        }
                    }
                }).execute(answers);
            }
        }
    }

    /**
     * 问卷调查关闭
     * */
    class CloseClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish() ;
        }
    }
}
