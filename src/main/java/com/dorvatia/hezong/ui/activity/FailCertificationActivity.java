/*
 * Shows why an identity certification failed, using the text passed in the "content" extra, under
 * the title "认证详情". The back button closes the screen. The certify button starts ApplyActivity
 * with the same intent this screen received, then closes this screen.
 */
package com.dorvatia.hezong.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.base.BaseActivity;
import com.dorvatia.hezong.utils.StringUtils;

public class FailCertificationActivity extends BaseActivity {
    TextView tvTitle;
    Button btnBack;
    TextView tvContent;
    Button btnJumpCertify;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_failcertify;
    }

    @Override
    public void initViewAfterOnCreate() {
        btnBack = (Button) findViewById(R.id.btn_back_new);
        btnJumpCertify = (Button) findViewById(R.id.btn_jump_certify);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvTitle = (TextView) findViewById(R.id.tv_topbar_title);
    }

    @Override
    public void initDataAfterOnCreate() {
        btnBack.setOnClickListener(this);
        tvTitle.setText("认证详情");
        intent = getIntent();
        String content = intent.getStringExtra("content");
        // With no content extra, the layout's own text stays in place.
        if (!StringUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        btnBack.setOnClickListener(this);
        btnJumpCertify.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back_new:
                finish();
                break;

            case R.id.btn_jump_certify:
                // Only the target class changes, so every extra this screen received, "content"
                // included, is passed on to ApplyActivity.
                intent.setClass(this, ApplyActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }
}
