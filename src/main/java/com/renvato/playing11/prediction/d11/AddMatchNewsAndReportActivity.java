/*
 * Edits one block of text for a calling screen. The title and starting text come from the "mTitle"
 * and "mTextDescription" extras. Saving returns the edited text under "mTextDescription" with
 * result code 121, while the up button finishes without setting a result.
 */
package com.renvato.playing11.prediction.d11;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

public class AddMatchNewsAndReportActivity extends BaseActivity {

    public String newsDescription;
    public EditText descriptionInput;
    public String title = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_match_news_and_report_layout);

        if (getIntent().getExtras() != null) {
            title = getIntent().getExtras().getString("mTitle");
            newsDescription = getIntent().getExtras().getString("mTextDescription");
        }

        Toolbar mToolBarAddMatchNewsAndReport = findViewById(R.id.toolBarAddMatchNewsAndReport);
        // A null or empty title falls back to "Add Details".
        if (this.title != null && !this.title.equals("")) {
            mToolBarAddMatchNewsAndReport.setTitle(title);
        } else {
            mToolBarAddMatchNewsAndReport.setTitle("Add Details");
        }
        setSupportActionBar(mToolBarAddMatchNewsAndReport);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        descriptionInput = findViewById(R.id.etNewsAndReport);
        // newsDescription stays null when the intent has no extras.
        descriptionInput.setText(newsDescription);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void onSave(View view) {
        Intent intent = new Intent();
        intent.putExtra("mTextDescription", descriptionInput.getText().toString());
        // The caller's onActivityResult reads the "mTextDescription" extra; the text is returned
        // untrimmed.
        setResult(121, intent);
        finish();
    }
}
