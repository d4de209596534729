// Pass-through stand-in for the Tingyun (NetworkBench) APM agent's instrumentation hook: event tracing, which records nothing here.
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

public class NBSEventTraceEngine {
    public static void onClickEventEnter(View view, Object listener) {}

    public static void onClickEventExit() {}

    public static void onItemClickEnter(View view, int position, Object listener) {}

    public static void onItemClickExit() {}

    public static void onPageSelectedEnter(int position, Object listener) {}

    public static void onPageSelectedExit() {}
}
