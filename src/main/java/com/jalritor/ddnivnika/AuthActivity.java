/*
 * Collects a login and password and runs one sign-in attempt at a time on a new thread.
 * onClick_LoginButton sets authInProgress and starts the attempt. showError clears the flag, and
 * SaveAccountRunnable finishes the activity on success. The swipe layout serves only as a spinner.
 */
package com.jalritor.ddnivnika;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.account.AuthModel;
import app.auth.AuthAttemptRunnable;
import app.auth.EnterKeyListener;
import app.auth.LoginClickListener;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Sign-in screen: login and password, sent by the button or the Enter key. The refresh layout
 * only shows the spinner while an attempt runs.
 */
public class AuthActivity extends AppCompatActivity {
    /** Set while an attempt runs, so a second press does not start another one. */
    public volatile boolean authInProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);

        SwipeRefreshLayout refreshLayout = findViewById(R.id.auth_refresh);
        // Stays disabled until an attempt starts, so a swipe cannot start a refresh.
        refreshLayout.setEnabled(false);

        findViewById(R.id.auth_login_button).setOnClickListener(new LoginClickListener(this, refreshLayout));
        findViewById(R.id.auth_password).setOnKeyListener(new EnterKeyListener(this, refreshLayout));
    }

    public void onClick_LoginButton(SwipeRefreshLayout refreshLayout) {
        // The check and the set both run on the UI thread, so two presses cannot both pass.
        // volatile makes a write from any thread visible here.
        if (authInProgress) return;
        authInProgress = true;

        TextInputLayout inputLayout = findViewById(R.id.auth_password_layout);
        inputLayout.setError(null);
        // String.valueOf turns a null Editable into the text null rather than throwing.
        String login = String.valueOf(((TextInputEditText) findViewById(R.id.auth_login)).getText());
        String password = String.valueOf(((TextInputEditText) findViewById(R.id.auth_password)).getText());

        refreshLayout.setEnabled(true);
        refreshLayout.setRefreshing(true);

        // The application context keeps the model from holding this activity while its thread
        // runs.
        AuthModel authModel = new AuthModel(getApplicationContext(), login, password);
        new Thread(new AuthAttemptRunnable(this, authModel, login, refreshLayout, inputLayout, password)).start();
    }

    /** Shows the text under the field; the form can be used again. */
    public void showError(TextInputLayout inputLayout, String text) {
        inputLayout.setError(text);
        authInProgress = false;
    }
}
