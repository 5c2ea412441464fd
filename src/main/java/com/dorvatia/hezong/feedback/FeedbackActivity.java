/*
 * Lets a user send a text opinion to the server: the right title-bar icon reads the opinion field
 * and posts it with the current user id, and the left icon closes the screen. initView binds the
 * views and routes both icons to onClickEvent, a BaseActivity hook. getDataFromServer builds the
 * request through RequestMaker and hands it to getNetWorkDate, whose listener closes the screen
 * only when the server answers with state 1.
 */
package com.dorvatia.hezong.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.application.SoftApplication;
import com.dorvatia.hezong.framework.activity.BaseActivity;
import com.dorvatia.hezong.framework.bean.SubBaseResponse;
import com.dorvatia.hezong.framework.network.HttpRequestAsyncTask;
import com.dorvatia.hezong.framework.network.Request;
import com.dorvatia.hezong.framework.network.RequestMaker;
import com.dorvatia.hezong.util.Utils;

public class FeedbackActivity extends BaseActivity{

    private ImageView iv_left;
    private TextView tv_title;
    private ImageView iv_right;
    private EditText feedback_et_opinion;
    private EditText feedback_et_content;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        tv_title = (TextView)findViewById(R.id.tv_title);
        iv_left = (ImageView)findViewById(R.id.iv_left);
        iv_right = (ImageView)findViewById(R.id.iv_right);
        feedback_et_opinion = (EditText)findViewById(R.id.feedback_et_opinion);
        feedback_et_content = (EditText)findViewById(R.id.feedback_et_content);
        tv_title.setText("意见及反馈");
        iv_right.setBackgroundResource(R.drawable.yijian);
        iv_left.setOnClickListener(this);
        iv_right.setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {

    }
    @Override
    protected void onStop() {
        // Hides the soft keyboard for both input fields before the activity stops, so it does not
        // stay on screen over whatever comes next.
        Utils.hidenSoftInput(this, feedback_et_opinion, feedback_et_content);
        super.onStop();
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right:
                // Trimmed so leading and trailing whitespace is not sent; only the opinion text is
                // passed to getDataFromServer.
                String feedback_et_opinion_string = feedback_et_opinion.getText().toString().trim();
                String feedback_et_content_string = feedback_et_content.getText().toString().trim();

                getDataFromServer(SoftApplication.softApplication.getUserId_2(),feedback_et_opinion_string);
                break;
        }
    }

    public void getDataFromServer(String user_id,String content){
        Request request = RequestMaker.getInstance().getOpinionRequest(user_id,content);
        getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {
            @Override
            public void onComplete(SubBaseResponse result, String resultString) {
                // A null result shows no toast and leaves the screen open.
                if(result!=null)
                    if(result.state==1){
                        showToast("反馈成功");
                        finish();
                    }else{
                        showToast("反馈没成功，请重试");
                    }
            }
        });
    }
}
