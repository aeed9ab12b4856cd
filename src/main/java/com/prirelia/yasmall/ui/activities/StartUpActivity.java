/*
 * Shows a language choice on first launch and then hands over to SplashActivity. If the "yasmall"
 * preferences already hold "LangSelected", initializeUi skips straight to the splash screen.
 * Otherwise the English or Arabic button sets the language code on App and opens the splash
 * screen.
 */
package com.prirelia.yasmall.ui.activities;

import android.content.Intent;
import android.view.View;

import com.prirelia.yasmall.App;
import com.prirelia.yasmall.R;

public class StartUpActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void setContent() {
        setContentView(R.layout.activity_startup);
    }

    @Override
    protected void initializeUi() {
        if (getSharedPreferences("yasmall",MODE_PRIVATE).getString("LangSelected",null) != null) {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        } else {
            findViewById(R.id.btnEnglish).setOnClickListener(this);
            findViewById(R.id.btnArabic).setOnClickListener(this);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnEnglish:
                App.getInstance().setLangSelected("en-us");
                break;
            case R.id.btnArabic:
                App.getInstance().setLangSelected("ar");
                break;
            default:
                break;
        }
        startActivity(new Intent(this, SplashActivity.class));
        finish();

    }
}
