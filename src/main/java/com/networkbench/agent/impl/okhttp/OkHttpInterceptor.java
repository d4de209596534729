/*
 * Instruments OkHttp calls: each intercepted request has its host recorded, gets tracing headers
 * added on a rebuilt copy, and is then passed down the chain. A fresh transaction state is made
 * per call but is only filled in when proceeding throws an IOException, in which case the method,
 * URL, filtered headers and exception are recorded before the error is rethrown. Failures while
 * recording the host or adding headers are logged and never stop the request.
 */
package com.networkbench.agent.impl.okhttp;

import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.harvest.HttpLibType;
import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import com.networkbench.agent.impl.instrumentation.NBSTransactionStateUtil;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.logging.AgentLogManager;
import com.networkbench.agent.impl.socket.WrappedIOException;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.HostUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpInterceptor implements Interceptor {

    private static final AgentLog logger = AgentLogManager.getAgentLog();

    public OkHttpInterceptor() {
        Log.d("TingYun", "OkHttpInstrumentation3 - wrapping Instructor");
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Host recording is best-effort; any exception here is logged so the call still proceeds.
        try {
            HostUtil.recordHost(request.url().url().getHost());
        } catch (Exception e) {
            logger.error("error NBSOkHttp3Interceptor_ intercept:" + e.getMessage());
        }
        NBSTransactionState instanceTransactionState = new NBSTransactionState();
        instanceTransactionState.setHttpLibType(HttpLibType.OkHttp);

        // If header injection throws, the reassignment never happens and the unmodified request is
        // sent.
        if (request != null) {
            try {
                request = addCrossProcessHeaders(request);
            } catch (Exception e) {
                logger.error("okhttp3.0 -> setCrossProcessHeader occur an error", e);
            }
        }
        try {
            return chain.proceed(request);
        } catch (IOException e) {
            // A WrappedIOException is unwrapped so the caller sees the exception it carries; other
            // IOExceptions are rethrown as they are.
            recordHttpError(instanceTransactionState, e, request);
            if (e instanceof WrappedIOException && e != null) {
                throw ((WrappedIOException) e).getOriginalException();
            }
            throw e;
        }
    }

    /**
     * Fills the given state with library type, HTTP method and the exception, handing the URL and
     * a header filter over the request to the helper so it can pull selected request headers.
     */
    public void recordHttpError(NBSTransactionState transactionState,
                                IOException e, Request request) {
        logger.error("okhttp3.0 ->httpError");
        transactionState.setHttpLibType(HttpLibType.OkHttp);
        NBSTransactionStateUtil.setRequestMethod(transactionState,
                request.method());
        NBSTransactionStateUtil.processException(transactionState, request
                .url().toString(), new RequestHeaderFilter(request), e);
    }

    /**
     * Returns a rebuilt request because the original is not changed by the builder; callers must
     * use the returned instance.
     */
    private Request addCrossProcessHeaders(Request request) {
        if (request != null) {
            Request.Builder builder = request.newBuilder();
            String tingyunID = AgentConfig.getInstance().getTingyunId();
            // The ID header is added only when an ID is configured and cross-process tracing is
            // on, while the lib-type header below is added in every case.
            if (!TextUtils.isEmpty(tingyunID) && AgentConfig.getInstance().isCrossProcessEnabled()) {
                builder.addHeader("X-Tingyun-Id", AgentConfig.encodeTingyunId(tingyunID, AgentConfig.getTingyunIdSuffix()));
            }
            // Value is the enum ordinal and the current epoch milliseconds joined by a semicolon,
            // e.g. an ordinal of 2 at 1000 ms gives "2;1000".
            builder.addHeader("X-Tingyun-Lib-Type-N-ST",
                    String.valueOf(HttpLibType.OkHttp.ordinal()) + ";"
                            + System.currentTimeMillis());
            request = builder.build();
        }
        return request;
    }


}
