/*
 * Shows one web page of screenshots: onCreate inflates the layout, then loads a fixed URL into the
 * WebView it holds.
 */
package com.example.dream11teams4win.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.dream11teams4win.R;

public class screenshotActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first because findViewById below searches it and would return null
        // before.
        setContentView(R.layout.activity_screenshot);

        WebView webView = findViewById(R.id.screenshots);
        // A plain WebViewClient keeps followed links inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://app-storage.example/screenshots.html");
    }
}
