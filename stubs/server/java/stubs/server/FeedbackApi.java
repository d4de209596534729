package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the store's feedback calls (api.market.example/api/v1/feedback/...): the feedback types of
 * data/welfare.json, a screenshot upload (multipart; answers the URL it is kept under) and the submission (JSON
 * FeedbackBodyBean; refused without a type, a description or a screenshot). Submissions are kept in
 * {@link #SUBMITTED}.
 */
public final class FeedbackApi {
    /** The feedback bodies received, as JSON text, in order. */
    public static final List<String> SUBMITTED = Collections.synchronizedList(new ArrayList<String>());
    private static final AtomicInteger UPLOADS = new AtomicInteger();

    private FeedbackApi() {
    }

    static void register() {
        StubServer.route(MarketApi.API, "/api/v1/feedback/types", FeedbackApi::types);
        StubServer.route(MarketApi.API, "/api/v1/feedback/upload", FeedbackApi::upload);
        StubServer.route(MarketApi.API, "/api/v1/feedback/submit", FeedbackApi::submit);
    }

    static Reply types(Request request) {
        return Reply.ok(WelfareData.data().get("feedbackTypes"));
    }

    static Reply upload(Request request) {
        String type = request.headers.getOrDefault("Content-type", "");
        if (!"POST".equals(request.method) || !type.startsWith("multipart/form-data") || request.bytes.length == 0) {
            return Reply.fail(400, "截图上传失败");
        }
        return Reply.ok(new JsonPrimitive("https://" + MarketApi.FILES + "/feedback/" + UPLOADS.incrementAndGet() + ".jpg"));
    }

    static Reply submit(Request request) {
        JsonObject body;
        try {
            body = JsonParser.parseString(request.body).getAsJsonObject();
        } catch (RuntimeException e) {
            return Reply.fail(400, "反馈内容格式错误");
        }
        if (!body.has("feedbackType") || body.getAsJsonArray("feedbackType").size() == 0) {
            return Reply.fail(2, "请选择反馈类型");
        }
        if (!body.has("describe") || body.get("describe").getAsString().trim().isEmpty()) {
            return Reply.fail(3, "请填写问题描述");
        }
        if (!body.has("screenshot") || body.getAsJsonArray("screenshot").size() == 0) {
            return Reply.fail(4, "请上传截图");
        }
        SUBMITTED.add(body.toString());
        return Reply.ok(new JsonObject());
    }
}
