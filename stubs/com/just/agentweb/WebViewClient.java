// Stand-in for AgentWeb's WebViewClient (com.just.agentweb.WebViewClient).
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
