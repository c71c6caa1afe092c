// Stand-in for AgentWeb's resource class (com.just.agentweb.R): its colours point at the platform's.
package com.just.agentweb;

public final class R {
    public static final class color {
        public static final int white = android.R.color.white;
    }
}
