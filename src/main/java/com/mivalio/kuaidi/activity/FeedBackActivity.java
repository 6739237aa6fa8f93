/*
 * One click handler serves both the back icon and the submit button, switching on the view id.
 * Submit trims the text and refuses blank input with a toast. Otherwise it opens a mailto: send
 * intent that carries the text as EXTRA_TEXT, then closes the screen.
 */
package com.mivalio.kuaidi.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mivalio.kuaidi.R;
import com.slh.library.base.BaseActivity;
import com.slh.library.utils.ToastUtil;

/**
 * Hands the typed feedback to the mail app.
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    private EditText etFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        etFeedback = findViewById(R.id.et_feedback);
        findViewById(R.id.iv_finish_feedback).setOnClickListener(this);
        findViewById(R.id.btn_feedback_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_finish_feedback:
                finish();
                break;
            case R.id.btn_feedback_submit:
                String text = etFeedback.getText().toString().trim();
                // Trimming comes first, so input of only spaces counts as empty: "   " gets the
                // toast and nothing is sent.
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.showToast("请输入反馈内容!");
                    break;
                }
                // A bare "mailto:" URI names no recipient; ACTION_SENDTO with that scheme is
                // answered by apps that handle mailto.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_TEXT, text);
                startActivity(intent);
                finish();
                break;
        }
    }
}
