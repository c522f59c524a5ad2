/*
 * Shows one fixed web page in a fragment, with the network flag passed at construction saved in
 * the arguments bundle. onCreateView reads that flag back, inflates the layout and hides the
 * progress bar. With the flag true it loads the page and shows the bar until loading reports
 * completion. With it false it only shows a no-internet toast.
 */
package com.example.dream11teams4win.PrimeFragment;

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
 * Lint is silenced for the non-default constructor; anything the fragment needs after recreation
 * must live in the arguments.
 */
@SuppressLint("ValidFragment")
public class FootballFragment extends Fragment {

    private ProgressBar progressBar;
    private WebView webView;
    private Context mContext;
    private boolean networkAvailable;

    /**
     * Used when the system recreates the fragment: the arguments bring the network state back.
     * Without them networkAvailable stays false, so onCreateView takes the no-internet branch.
     */
    public FootballFragment() {
    }

    /**
     * Network state is captured once here, kept in the arguments, and never rechecked.
     */
    public FootballFragment(Context mContext, boolean networkAvailable) {
        this.mContext = mContext;
        this.networkAvailable = networkAvailable;
        Bundle args = new Bundle();
        args.putBoolean("networkAvailable", networkAvailable);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before anything else so that the no-argument constructor path still restores the
        // flag saved by the two-argument constructor.
        if (getArguments() != null) networkAvailable = getArguments().getBoolean("networkAvailable");
        View view = inflater.inflate(R.layout.fragment_football2,container,false);
        webView = view.findViewById(R.id.FootballP);
        progressBar = view.findViewById(R.id.progressBarP);
        // Hidden up front, so on the no-internet path the bar never appears, and with a network it
        // shows only once the first progress callback arrives.
        progressBar.setVisibility(View.GONE);
        if(networkAvailable) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    progressBar.setVisibility(View.VISIBLE);
                    // A report of 60 leaves the bar showing; only exactly 100 hides it again.
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
            webView.loadUrl("https://blog-football.example/");
            // With this client installed, followed links stay inside the fragment's WebView.
            webView.setWebViewClient(new WebViewClient());
        }
        else{
            Toast.makeText(getContext(), getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
        }
        return view;
    }
}
