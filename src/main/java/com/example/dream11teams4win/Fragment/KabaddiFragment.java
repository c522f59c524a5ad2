/*
 * First page of the free pager and the one shown at launch. It loads the free kabaddi page into a
 * WebView if the network flag from its arguments is true; otherwise it shows a short no-internet
 * toast and leaves the WebView empty. The flag comes from the two-argument constructor via the
 * arguments bundle, so it survives re-creation. A WebChromeClient drives the progress bar while
 * the page loads.
 */
package com.example.dream11teams4win.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.example.dream11teams4win.R;

/**
 * Suppresses lint's warning about a fragment constructor that takes arguments.
 */
@SuppressLint("ValidFragment")
public class KabaddiFragment extends Fragment {

    private ProgressBar progressBar;
    private WebView webView;
    private Context mContext;
    private boolean networkAvailable;

    public KabaddiFragment() {
    }

    public KabaddiFragment(Context mContext, boolean networkAvailable) {
        this.mContext = mContext;
        this.networkAvailable = networkAvailable;
        Bundle args = new Bundle();
        args.putBoolean("networkAvailable", networkAvailable);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) networkAvailable = getArguments().getBoolean("networkAvailable");
        View view = inflater.inflate(R.layout.fragment_kabaddi, container, false);
        webView = view.findViewById(R.id.Kabaddi);
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        if (networkAvailable) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    progressBar.setVisibility(View.VISIBLE);
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
            webView.loadUrl("https://blog-kabaddi.example/free/");
            webView.setWebViewClient(new WebViewClient());
        } else {
            // The WebView gets no URL here, which the offline refresh test checks through the last
            // loaded URL being null.
            Toast.makeText(getContext(), getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
        }
        return view;
    }
}
