/*
 * A screen holding only an EditText; it shows an earlier draft as the hint and returns whatever
 * was typed when it closes.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import xy.jxtvcn.nortato.R;

/**
 * 写评论：关闭时把输入的草稿以"draft"交回
 */
public class ReplyCommentActivity extends AppCompatActivity {

    private EditText commentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commentEdit = new EditText(this);
        CharSequence draft = getIntent().getCharSequenceExtra("draft");
        // The draft goes into the hint, not the text, so the field starts empty and closing
        // without typing returns "".
        commentEdit.setHint(draft != null ? draft : getText(R.string.comment_hint));
        setContentView(commentEdit);
    }

    @Override
    public void finish() {
        // Every finish, a back press included, reports RESULT_OK with the current text.
        setResult(RESULT_OK, new Intent().putExtra("draft", commentEdit.getText().toString()));
        super.finish();
    }
}
