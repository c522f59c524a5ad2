/*
 * Shows one fixed web page inside a fragment. The network flag passed at construction travels in
 * the arguments bundle, and onCreateView reads it back before building the view. When the flag is
 * true the page loads into the WebView while a progress bar follows the load. Otherwise a short
 * no-internet toast appears and the WebView stays empty.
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
 * Silences the lint check on fragments that have a non-default constructor; the arguments bundle
 * is what carries state when the system recreates the fragment.
 */
@SuppressLint("ValidFragment")
public class CricketFragment extends Fragment {

    private ProgressBar progressBar;
    private WebView webView;
    private Context mContext;
    private boolean networkAvailable;


    /**
     * Network state is captured once here, kept in the arguments, and never rechecked.
     */
    public CricketFragment(Context mContext, boolean networkAvailable) {
        this.networkAvailable = networkAvailable;
        this.mContext = mContext;
        Bundle args = new Bundle();
        args.putBoolean("networkAvailable", networkAvailable);
        setArguments(args);
    }

    /**
     * Used when the system recreates the fragment: the arguments bring the network state back.
     * Without them networkAvailable stays false, so onCreateView takes the no-internet branch.
     */
    public CricketFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments override the field, so a fragment rebuilt with the no-argument constructor
        // regains the flag: built with true, stored as true, read back here as true.
        if (getArguments() != null) networkAvailable = getArguments().getBoolean("networkAvailable");
        View view = inflater.inflate(R.layout.fragment_cricket2, container, false);
        webView = view.findViewById(R.id.CricketP);
        progressBar = view.findViewById(R.id.progressBarP);
        if(networkAvailable) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Shown on every callback and hidden only at 100, so a report of 40 keeps the
                    // bar visible and 100 hides it within the same call.
                    progressBar.setVisibility(View.VISIBLE);
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
            webView.loadUrl("https://blog-cricket.example/");
            // A plain WebViewClient makes links the user follows load inside this WebView instead
            // of being handed to another app.
            webView.setWebViewClient(new WebViewClient());
        }
        else{
            Toast.makeText(getContext(), getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
        }
        return view;
    }
}
