/*
 * Shows a bundled HTML formula page in a WebView with JavaScript on, and keeps link clicks inside
 * that WebView.
 */
package com.lanvevio.ta.meldscore11;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class MeldFormula extends Fragment {

    WebView webView;

    public MeldFormula() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.formuladata, container, false);

        // The formula layout must contain a WebView with this id, or the settings call below will
        // throw.
        webView= view.findViewById(R.id.webviewformula);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new Callback());
        webView.loadUrl("file:///android_asset/htmlformulanew.html");

        return view;
    }

    /**
     * Returning false makes the WebView handle every navigation itself instead of handing the URL
     * to another app.
     */
    private class Callback  extends WebViewClient{

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            return(false);
        }
    }
}
