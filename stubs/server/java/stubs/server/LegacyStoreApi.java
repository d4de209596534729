package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameAdInfo;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameAdLocationInfo;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameSubjectItemInfo;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetGameAdLocationResponse;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetGameSubjectRequest;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetGameSubjectResponse;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameInformation;
import com.tencent.assistant.protocol.jce.ActionUrl;
import com.tencent.assistant.protocol.jce.AppHotWord;
import com.tencent.assistant.protocol.jce.AppRatingInfo;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;
import com.tencent.assistant.protocol.jce.AppStat;
import com.tencent.assistant.protocol.jce.CardItem;
import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.protocol.jce.CommentAppRequest;
import com.tencent.assistant.protocol.jce.CommentAppResponse;
import com.tencent.assistant.protocol.jce.CommentDetail;
import com.tencent.assistant.protocol.jce.ApkInfo;
import com.tencent.assistant.protocol.jce.AppDetail;
import com.tencent.assistant.protocol.jce.AppDetailParam;
import com.tencent.assistant.protocol.jce.AppDetailWithComment;
import com.tencent.assistant.protocol.jce.GetAppDetailRequest;
import com.tencent.assistant.protocol.jce.GetAppFromTagRequest;
import com.tencent.assistant.protocol.jce.GetAppFromTagResponse;
import com.tencent.assistant.protocol.jce.GetHomeDiscoverRequest;
import com.tencent.assistant.protocol.jce.GetHomeDiscoverResponse;
import com.tencent.assistant.protocol.jce.GetAppDetailResponse;
import com.tencent.assistant.protocol.jce.AppCategory;
import com.tencent.assistant.protocol.jce.GetAppCategoryRequest;
import com.tencent.assistant.protocol.jce.GetAppCategoryResponse;
import com.tencent.assistant.protocol.jce.GetAppListRequest;
import com.tencent.assistant.protocol.jce.TagGroup;
import com.tencent.assistant.protocol.jce.PicInfo;
import com.tencent.assistant.protocol.jce.GetAppListResponse;
import com.tencent.assistant.protocol.jce.GetAppSimpleDetailRequest;
import com.tencent.assistant.protocol.jce.GetAppSimpleDetailResponse;
import com.tencent.assistant.protocol.jce.GetCommentListRequest;
import com.tencent.assistant.protocol.jce.GetCommentListResponse;
import com.tencent.assistant.protocol.jce.GetAppUpdateRequest;
import com.tencent.assistant.protocol.jce.GetAppUpdateResponse;
import com.tencent.assistant.protocol.jce.GetChannelConfigResponse;
import com.tencent.assistant.protocol.jce.InstalledAppItem;
import com.tencent.assistant.protocol.jce.GetGameListRequest;
import com.tencent.assistant.protocol.jce.GetGameListResponse;
import com.tencent.assistant.protocol.jce.GetHomepageRequest;
import com.tencent.assistant.protocol.jce.GetHomepageResponse;
import com.tencent.assistant.protocol.jce.GetHotWordsRequest;
import com.tencent.assistant.protocol.jce.GetHotWordsResponse;
import com.tencent.assistant.protocol.jce.GetAuthorOtherAppsRequest;
import com.tencent.assistant.protocol.jce.GetAuthorOtherAppsResponse;
import com.tencent.assistant.protocol.jce.GetRecommendAppListRequest;
import com.tencent.assistant.protocol.jce.GetRecommendAppListResponse;
import com.tencent.assistant.protocol.jce.InstalledAppItem;
import com.tencent.assistant.protocol.jce.OperatingResponseInfo;
import com.tencent.assistant.protocol.jce.RecommendAppInfo;
import com.tencent.assistant.protocol.jce.RecommendRequestInfo;
import com.tencent.assistant.protocol.jce.RecommendResponseInfo;
import com.tencent.assistant.protocol.jce.GetSelfUpdateRequest;
import com.tencent.assistant.protocol.jce.GetSelfUpdateResponse;
import com.tencent.assistant.protocol.jce.ReportAppRequest;
import com.tencent.assistant.protocol.jce.ReportAppResponse;
import com.tencent.assistant.protocol.jce.SearchRequest;
import com.tencent.assistant.protocol.jce.SearchResponse;
import com.tencent.assistant.protocol.jce.SimpleAppInfo;
import com.tencent.assistant.protocol.jce.SubjectCard;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the legacy store's JCE backend (POST http://jce.legacy-store.example/jce): the body is a JCE
 * Request packet {cmd: the request struct's class name, body: the struct}, decoded with the app's own codec; the
 * answer is a Response packet {ret, body: the matching ...Response struct}, built from data/legacy-store.json and
 * the apps of data/market.json by the request (page context, page size; an app list's category and sort type;
 * a report's app and reasons, once per app; the search's hot words, and the apps whose name or package holds
 * the asked keyword; the self-update check from the asked package and versionCode:
 * "selfUpdate" when newer, forced below its forceBelow, its package file from data/upgrade/; an app's simple detail by
 * package name, none for an unknown one; an app's comments, those posted here first, and the posting of one; the asked
 * installed apps it has in a newer version; the file's "channelConfig"; the game banner places "gameAdLocations"; the
 * game subjects "gameSubjects", at most the asked page size, each with its number of apps; the apps of a tag of the file's
 * "tags" but the asked one, in the asked range; the discover feed, the file's "discover" apps paged; the start popups'
 * data: the file's "operating" event and its "startRecommend" but the asked installed packages).
 * A test may make a command fail with {@link #fail}.
 */
public final class LegacyStoreApi {
    public static final String HOST = "jce.legacy-store.example";
    /** ret codes a test asked for, by command name. */
    private static final Map<String, Integer> FAILURES = new ConcurrentHashMap<>();
    /** The apps (appId/apkId) reported so far. */
    private static final Set<String> REPORTED = ConcurrentHashMap.newKeySet();
    /** Comments posted, by app id, newest first. */
    private static final Map<Long, List<CommentDetail>> POSTED = new HashMap<>();
    private static final AtomicLong NEXT_COMMENT_ID = new AtomicLong();

    private LegacyStoreApi() {
    }

    static void register() {
        StubServer.route(HOST, "/jce", LegacyStoreApi::handle);
    }

    /** Answers the next requests of cmd with ret (0 clears it). */
    public static void fail(String cmd, int ret) {
        if (ret == 0) {
            FAILURES.remove(cmd);
        } else {
            FAILURES.put(cmd, ret);
        }
    }

    static Reply handle(Request request) {
        com.tencent.assistant.protocol.jce.Request packet = new com.tencent.assistant.protocol.jce.Request();
        packet.readFrom(new JceInputStream(request.bytes));
        com.tencent.assistant.protocol.jce.Response reply = new com.tencent.assistant.protocol.jce.Response();
        Integer failure = FAILURES.get(packet.cmd);
        JceStruct body = null;
        if (failure != null) {
            reply.ret = failure;
        } else if ("GetHomepageRequest".equals(packet.cmd)) {
            GetHomepageRequest req = new GetHomepageRequest();
            req.readFrom(new JceInputStream(packet.body));
            body = homepage(req);
        } else if ("GetAppListRequest".equals(packet.cmd)) {
            GetAppListRequest req = new GetAppListRequest();
            req.readFrom(new JceInputStream(packet.body));
            body = appList(req);
        } else if ("ReportAppRequest".equals(packet.cmd)) {
            ReportAppRequest req = new ReportAppRequest();
            req.readFrom(new JceInputStream(packet.body));
            reply.ret = report(req);
            body = new ReportAppResponse();
        } else if ("GetHotWordsRequest".equals(packet.cmd)) {
            GetHotWordsRequest req = new GetHotWordsRequest();
            req.readFrom(new JceInputStream(packet.body));
            body = hotWords(req);
        } else if ("SearchRequest".equals(packet.cmd)) {
            SearchRequest req = new SearchRequest();
            req.readFrom(new JceInputStream(packet.body));
            body = search(req);
        } else if ("GetSelfUpdateRequest".equals(packet.cmd)) {
            GetSelfUpdateRequest req = new GetSelfUpdateRequest();
            req.readFrom(new JceInputStream(packet.body));
            body = selfUpdate(req, request.scheme);
        } else if ("GetAppSimpleDetailRequest".equals(packet.cmd)) {
            GetAppSimpleDetailRequest req = new GetAppSimpleDetailRequest();
            req.readFrom(new JceInputStream(packet.body));
            body = simpleDetail(req.packageName);
        } else if ("GetAppDetailRequest".equals(packet.cmd)) {
            GetAppDetailRequest req = new GetAppDetailRequest();
            req.readFrom(new JceInputStream(packet.body));
            body = detail(req);
        } else if ("GetCommentListRequest".equals(packet.cmd)) {
            GetCommentListRequest req = new GetCommentListRequest();
            req.readFrom(new JceInputStream(packet.body));
            body = comments(req.appId);
        } else if ("CommentAppRequest".equals(packet.cmd)) {
            CommentAppRequest req = new CommentAppRequest();
            req.readFrom(new JceInputStream(packet.body));
            CommentAppResponse rsp = new CommentAppResponse();
            reply.ret = comment(req, rsp);
            body = rsp;
        } else if ("GetAuthorOtherAppsRequest".equals(packet.cmd)) {
            GetAuthorOtherAppsRequest req = new GetAuthorOtherAppsRequest();
            req.readFrom(new JceInputStream(packet.body));
            body = authorApps(req);
        } else if ("GetRecommendAppListRequest".equals(packet.cmd)) {
            GetRecommendAppListRequest req = new GetRecommendAppListRequest();
            req.readFrom(new JceInputStream(packet.body));
            body = recommend(req);
        } else if ("GetAppCategoryRequest".equals(packet.cmd)) {
            GetAppCategoryRequest req = new GetAppCategoryRequest();
            req.readFrom(new JceInputStream(packet.body));
            body = categories(req);
        } else if ("GetAppUpdateRequest".equals(packet.cmd)) {
            GetAppUpdateRequest req = new GetAppUpdateRequest();
            req.readFrom(new JceInputStream(packet.body));
            body = updates(req);
        } else if ("GetChannelConfigRequest".equals(packet.cmd)) {
            body = channelConfig();
        } else if ("GetGameAdLocationRequest".equals(packet.cmd)) {
            body = gameAdLocations();
        } else if ("GetGameSubjectRequest".equals(packet.cmd)) {
            GetGameSubjectRequest req = new GetGameSubjectRequest();
            req.readFrom(new JceInputStream(packet.body));
            body = gameSubjects(req);
        } else if ("GetAppFromTagRequest".equals(packet.cmd)) {
            GetAppFromTagRequest req = new GetAppFromTagRequest();
            req.readFrom(new JceInputStream(packet.body));
            body = tagApps(req);
        } else if ("GetHomeDiscoverRequest".equals(packet.cmd)) {
            GetHomeDiscoverRequest req = new GetHomeDiscoverRequest();
            req.readFrom(new JceInputStream(packet.body));
            body = discover(req);
        } else if ("GetGameListRequest".equals(packet.cmd)) {
            GetGameListRequest req = new GetGameListRequest();
            req.readFrom(new JceInputStream(packet.body));
            body = gameList(req);
        } else if ("OperatingRequestInfo".equals(packet.cmd)) {
            body = operating();
        } else if ("RecommendRequestInfo".equals(packet.cmd)) {
            RecommendRequestInfo req = new RecommendRequestInfo();
            req.readFrom(new JceInputStream(packet.body));
            body = startRecommend(req);
        } else {
            reply.ret = -2;
        }
        reply.body = body == null ? new byte[0] : encode(body);
        return new Reply(200, "application/octet-stream", encode(reply));
    }

    /** A page of the file's "discover" apps, from the offset in the page context. */
    private static GetHomeDiscoverResponse discover(GetHomeDiscoverRequest req) {
        JsonArray apps = Data.json("legacy-store.json").getAsJsonArray("discover");
        int offset = req.pageContext == null || req.pageContext.length < 4 ? 0 : ByteBuffer.wrap(req.pageContext).getInt();
        int size = req.pageSize > 0 ? req.pageSize : 20;
        GetHomeDiscoverResponse rsp = new GetHomeDiscoverResponse();
        rsp.cardItems = new ArrayList();
        for (int i = offset; i < Math.min(apps.size(), offset + size); i++) {
            CardItem card = new CardItem();
            card.appInfo = app(apps.get(i).getAsString());
            rsp.cardItems.add(card);
        }
        rsp.hasNext = (byte) (offset + size < apps.size() ? 1 : 0);
        rsp.pageContext = ByteBuffer.allocate(4).putInt(offset + size).array();
        return rsp;
    }

    /** The apps of the asked tag but the asked app, startIndex to endIndex (both counted); none for an unknown tag. */
    private static GetAppFromTagResponse tagApps(GetAppFromTagRequest req) {
        ArrayList<String> apps = new ArrayList<>();
        GetAppFromTagResponse rsp = new GetAppFromTagResponse();
        for (JsonElement element : Data.json("legacy-store.json").getAsJsonArray("tags")) {
            JsonObject tag = element.getAsJsonObject();
            if (tag.get("tagId").getAsString().equals(req.tagId)) {
                rsp.title = tag.get("tagName").getAsString();
                for (JsonElement pkg : tag.getAsJsonArray("apps")) {
                    if (!pkg.getAsString().equals(req.packageName)) {
                        apps.add(pkg.getAsString());
                    }
                }
            }
        }
        rsp.appList = new ArrayList<>();
        for (int i = Math.max(0, req.startIndex); i <= req.endIndex && i < apps.size(); i++) {
            CardItem card = new CardItem();
            card.appInfo = app(apps.get(i));
            rsp.appList.add(card);
        }
        rsp.totalResult = apps.size();
        return rsp;
    }

    private static GetHomepageResponse homepage(GetHomepageRequest req) {
        JsonObject home = Data.json("legacy-store.json").getAsJsonObject("home");
        JsonArray apps = home.getAsJsonArray("apps");
        int offset = req.pageContext == null || req.pageContext.length < 4 ? 0 : ByteBuffer.wrap(req.pageContext).getInt();
        int size = req.pageSize > 0 ? req.pageSize : home.get("pageSize").getAsInt();
        GetHomepageResponse rsp = new GetHomepageResponse();
        rsp.cards = new ArrayList();
        for (int i = offset; i < Math.min(apps.size(), offset + size); i++) {
            CardItem card = new CardItem();
            card.appInfo = app(apps.get(i).getAsString());
            card.recommendReason = card.appInfo.appName;
            rsp.cards.add(card);
        }
        int next = offset + size;
        rsp.hasNext = (byte) (next < apps.size() ? 1 : 0);
        rsp.qualityContextData = ByteBuffer.allocate(4).putInt(next).array();
        if (offset == 0) {
            rsp.colorCards = new ArrayList();
            for (JsonElement element : home.getAsJsonArray("colorCards")) {
                JsonObject item = element.getAsJsonObject();
                ColorCardItem card = new ColorCardItem();
                card.cardId = item.get("cardId").getAsInt();
                card.title = item.get("title").getAsString();
                card.imageUrl = item.get("imageUrl").getAsString();
                card.backgroundColor = item.get("backgroundColor").getAsString();
                card.showType = item.has("showType") ? item.get("showType").getAsInt() : 0;
                card.actionUrl = new ActionUrl();
                card.actionUrl.url = item.get("url").getAsString();
                rsp.colorCards.add(card);
            }
            rsp.subjects = new ArrayList();
            for (JsonElement element : home.getAsJsonArray("subjects")) {
                JsonObject item = element.getAsJsonObject();
                SubjectCard subject = new SubjectCard();
                subject.subjectId = item.get("subjectId").getAsInt();
                subject.position = item.get("position").getAsInt();
                subject.name = item.get("name").getAsString();
                subject.subName = item.get("subName").getAsString();
                subject.frameColor = item.get("frameColor").getAsString();
                subject.actionUrl = new ActionUrl();
                subject.cards = new ArrayList();
                for (JsonElement pkg : item.getAsJsonArray("apps")) {
                    CardItem card = new CardItem();
                    card.appInfo = app(pkg.getAsString());
                    subject.cards.add(card);
                }
                rsp.subjects.add(subject);
            }
        }
        return rsp;
    }

    /** A page of the list of that category and order in appLists (an unknown one is empty). */
    private static GetAppListResponse appList(GetAppListRequest req) {
        JsonObject data = Data.json("legacy-store.json");
        JsonArray apps = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("appLists")) {
            JsonObject list = element.getAsJsonObject();
            if (list.get("categoryId").getAsLong() == req.categoryId && list.get("sortType").getAsInt() == req.sortType) {
                apps = list.getAsJsonArray("apps");
            }
        }
        int offset = req.pageContext == null || req.pageContext.length < 4 ? 0 : ByteBuffer.wrap(req.pageContext).getInt();
        int size = req.pageSize > 0 ? req.pageSize : data.get("appListPageSize").getAsInt();
        GetAppListResponse rsp = new GetAppListResponse();
        rsp.appList = new ArrayList<>();
        for (int i = offset; i < Math.min(apps.size(), offset + size); i++) {
            CardItem card = new CardItem();
            card.appInfo = app(apps.get(i).getAsString());
            rsp.appList.add(card);
        }
        int next = offset + size;
        rsp.hasNext = (byte) (next < apps.size() ? 1 : 0);
        rsp.pageContext = ByteBuffer.allocate(4).putInt(next).array();
        return rsp;
    }

    /** The file's categories with their tags; none when the asked revision is the file's. */
    private static GetAppCategoryResponse categories(GetAppCategoryRequest req) {
        JsonObject data = Data.json("legacy-store.json");
        GetAppCategoryResponse rsp = new GetAppCategoryResponse();
        rsp.revision = data.get("categoryRevision").getAsLong();
        if (req.revision == rsp.revision) {
            return rsp;
        }
        rsp.categoryList = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("categories")) {
            JsonObject item = element.getAsJsonObject();
            AppCategory category = new AppCategory();
            category.categoryId = item.get("categoryId").getAsLong();
            category.parentId = item.get("parentId").getAsLong();
            category.categoryName = item.get("name").getAsString();
            category.iconUrl = new PicInfo();
            category.tagGroupList = new ArrayList<>();
            for (JsonElement tag : item.getAsJsonArray("tags")) {
                TagGroup group = new TagGroup();
                group.id = tag.getAsJsonObject().get("id").getAsLong();
                group.name = tag.getAsJsonObject().get("name").getAsString();
                group.actionUrl = new ActionUrl();
                category.tagGroupList.add(group);
            }
            rsp.categoryList.add(category);
        }
        return rsp;
    }

    /** A report of a market.json app with a reason or words is taken once (0); again it is 1; else it fails (-3). */
    private static int report(ReportAppRequest req) {
        boolean known = false;
        for (JsonElement element : Data.json("market.json").getAsJsonArray("apps")) {
            known |= Long.parseLong(element.getAsJsonObject().get("packageId").getAsString()) == req.appId;
        }
        boolean said = (req.reportTypes != null && req.reportTypes.length > 0) || (req.content != null && !req.content.isEmpty());
        if (!known || !said) {
            return -3;
        }
        return REPORTED.add(req.appId + "/" + req.apkId) ? 0 : 1;
    }

    /** The first size hot words of the file (all when size is 0). */
    private static GetHotWordsResponse hotWords(GetHotWordsRequest req) {
        JsonArray words = Data.json("legacy-store.json").getAsJsonArray("hotWords");
        GetHotWordsResponse rsp = new GetHotWordsResponse();
        rsp.hotWords = new ArrayList<>();
        for (int i = 0; i < words.size() && (req.size <= 0 || i < req.size); i++) {
            JsonObject item = words.get(i).getAsJsonObject();
            AppHotWord word = new AppHotWord();
            word.word = item.get("word").getAsString();
            word.category = item.get("category").getAsInt();
            word.hot = item.get("hot").getAsInt();
            rsp.hotWords.add(word);
        }
        return rsp;
    }

    /** A page of the market.json apps whose name or package holds the keyword (no keyword, no apps). */
    private static SearchResponse search(SearchRequest req) {
        String keyword = req.keyword == null ? "" : req.keyword.trim().toLowerCase();
        ArrayList<String> found = new ArrayList<>();
        for (JsonElement element : Data.json("market.json").getAsJsonArray("apps")) {
            JsonObject app = element.getAsJsonObject();
            String pkg = app.get("package").getAsString();
            if (!keyword.isEmpty() && (app.get("appName").getAsString().toLowerCase().contains(keyword) || pkg.contains(keyword))) {
                found.add(pkg);
            }
        }
        int offset = req.contextData == null || req.contextData.length < 4 ? 0 : ByteBuffer.wrap(req.contextData).getInt();
        int size = req.pageSize > 0 ? req.pageSize : Data.json("legacy-store.json").get("searchPageSize").getAsInt();
        SearchResponse rsp = new SearchResponse();
        rsp.cardList = new ArrayList();
        for (int i = offset; i < Math.min(found.size(), offset + size); i++) {
            CardItem card = new CardItem();
            card.appInfo = app(found.get(i));
            rsp.cardList.add(card);
        }
        int next = offset + size;
        rsp.hasNext = (byte) (next < found.size() ? 1 : 0);
        rsp.contextData = ByteBuffer.allocate(4).putInt(next).array();
        rsp.correctIndex = 0;
        rsp.correctList = new ArrayList();
        return rsp;
    }

    /** The client of "selfUpdate" when the asked package is it and the asked version older (else versionCode 0). */
    private static GetSelfUpdateResponse selfUpdate(GetSelfUpdateRequest req, String scheme) {
        JsonObject latest = Data.json("legacy-store.json").getAsJsonObject("selfUpdate");
        GetSelfUpdateResponse rsp = new GetSelfUpdateResponse();
        if (!latest.get("packageName").getAsString().equals(req.packageName) || req.versionCode >= latest.get("versionCode").getAsInt()) {
            return rsp;
        }
        rsp.versionCode = latest.get("versionCode").getAsInt();
        rsp.versionName = latest.get("versionName").getAsString();
        rsp.description = latest.get("description").getAsString();
        rsp.updateType = (byte) (req.versionCode < latest.get("forceBelow").getAsInt() ? 2 : 1);
        String apk = latest.get("apk").getAsString();
        try {
            byte[] bytes = java.nio.file.Files.readAllBytes(Data.file("upgrade/" + apk).toPath());
            rsp.fileSize = bytes.length;
            StringBuilder md5 = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(bytes)) {
                md5.append(String.format("%02x", b));
            }
            rsp.md5 = md5.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        rsp.downloadUrl = scheme + "://" + UpgradeApi.HOST + UpgradeApi.ROOT + "apk/" + apk;
        return rsp;
    }

    /** The market.json app with that package name; no detail for a package the store does not have. */
    private static GetAppSimpleDetailResponse simpleDetail(String pkg) {
        GetAppSimpleDetailResponse rsp = new GetAppSimpleDetailResponse();
        for (JsonElement element : Data.json("market.json").getAsJsonArray("apps")) {
            if (element.getAsJsonObject().get("package").getAsString().equals(pkg)) {
                SimpleAppInfo info = app(pkg);
                AppSimpleDetail detail = new AppSimpleDetail();
                detail.appId = info.appId;
                detail.apkId = info.apkId;
                detail.appName = info.appName;
                detail.packageName = info.packageName;
                detail.versionCode = info.versionCode;
                detail.versionName = info.versionName;
                detail.iconUrl = info.iconUrl;
                detail.downloadUrl = info.downloadUrl;
                detail.fileSize = info.fileSize;
                detail.apkMd5 = info.apkMd5;
                rsp.detail = detail;
            }
        }
        return rsp;
    }

    /**
     * The market.json apps asked by app id (packageId) or else package name, with name, size, version and description,
     * and the screenshots the file's snapshots list for the app id.
     */
    private static GetAppDetailResponse detail(GetAppDetailRequest req) {
        GetAppDetailResponse rsp = new GetAppDetailResponse();
        rsp.appDetailList = new ArrayList<>();
        for (AppDetailParam param : req.appReqList) {
            for (JsonElement element : Data.json("market.json").getAsJsonArray("apps")) {
                JsonObject app = element.getAsJsonObject();
                if (param.appId > 0 ? app.get("packageId").getAsString().equals(String.valueOf(param.appId))
                        : app.get("package").getAsString().equals(param.packageName)) {
                    SimpleAppInfo info = app(app.get("package").getAsString());
                    info.description = app.get("editorIntro").getAsString();
                    info.ratingInfo = new AppRatingInfo();
                    JsonObject rating = Data.json("legacy-store.json").getAsJsonObject("ratings").getAsJsonObject(info.packageName);
                    if (rating != null) {
                        info.ratingInfo.averageScore = rating.get("averageScore").getAsDouble();
                        info.ratingInfo.ratingCount = rating.get("ratingCount").getAsLong();
                    }
                    ApkInfo apk = new ApkInfo();
                    apk.apkId = info.apkId;
                    apk.versionCode = info.versionCode;
                    apk.versionName = info.versionName;
                    apk.fileSize = info.fileSize;
                    apk.downloadUrl = info.downloadUrl;
                    apk.apkMd5 = info.apkMd5;
                    AppDetailWithComment detail = new AppDetailWithComment();
                    detail.appDetail = new AppDetail();
                    detail.appDetail.apkId = info.apkId;
                    detail.appDetail.appInfo = info;
                    detail.appDetail.apkList = new ArrayList<>();
                    detail.appDetail.apkList.add(apk);
                    JsonObject shots = Data.json("legacy-store.json").getAsJsonObject("snapshots");
                    if (shots.has(String.valueOf(info.appId))) {
                        detail.appDetail.snapshots = new ArrayList<>();
                        for (JsonElement url : shots.getAsJsonArray(String.valueOf(info.appId))) {
                            detail.appDetail.snapshots.add(url.getAsString());
                        }
                    }
                    detail.latestApk = apk;
                    rsp.appDetailList.add(detail);
                }
            }
        }
        return rsp;
    }

    /** An app's comments: those posted here, newest first, then the file's. */
    private static GetCommentListResponse comments(long appId) {
        GetCommentListResponse rsp = new GetCommentListResponse();
        rsp.commentList = new ArrayList<>();
        synchronized (POSTED) {
            List<CommentDetail> posted = POSTED.get(appId);
            if (posted != null) {
                rsp.commentList.addAll(posted);
            }
        }
        JsonObject all = Data.json("legacy-store.json").getAsJsonObject("comments");
        if (all.has(String.valueOf(appId))) {
            for (JsonElement element : all.getAsJsonArray(String.valueOf(appId))) {
                JsonObject item = element.getAsJsonObject();
                CommentDetail comment = new CommentDetail();
                comment.score = item.get("score").getAsInt();
                comment.content = item.get("content").getAsString();
                comment.versionName = item.get("versionName").getAsString();
                rsp.commentList.add(comment);
            }
        }
        return rsp;
    }

    /**
     * Keeps a comment on a market.json app: a score of 1 to 5 and some text, else refused (-3); an unknown app -4.
     * A comment id of an earlier comment replaces it.
     */
    private static int comment(CommentAppRequest req, CommentAppResponse rsp) {
        CommentDetail comment = req.comment;
        if (comment == null || comment.score < 1 || comment.score > 5 || comment.content == null
                || comment.content.trim().isEmpty()) {
            return -3;
        }
        boolean known = false;
        for (JsonElement element : Data.json("market.json").getAsJsonArray("apps")) {
            known |= element.getAsJsonObject().get("packageId").getAsString().equals(String.valueOf(req.appId));
        }
        if (!known) {
            return -4;
        }
        synchronized (POSTED) {
            List<CommentDetail> posted = POSTED.computeIfAbsent(req.appId, k -> new ArrayList<>());
            posted.removeIf(c -> comment.commentId != 0 && c.commentId == comment.commentId);
            if (comment.commentId == 0) {
                comment.commentId = NEXT_COMMENT_ID.incrementAndGet();
            }
            posted.add(0, comment);
        }
        rsp.commentId = comment.commentId;
        return 0;
    }

    /**
     * The file's recommended apps with their reason and its type, leaving out the app asked about and those of the
     * asked download lists; the recommendation data names the request's type and the app.
     */
    private static GetRecommendAppListResponse recommend(GetRecommendAppListRequest req) {
        Set<String> skip = new HashSet<>();
        if (req.appItem != null) {
            skip.add(req.appItem.packageName);
        }
        for (List<InstalledAppItem> list : Arrays.asList(req.finishedList, req.activeList)) {
            if (list != null) {
                for (InstalledAppItem item : list) {
                    skip.add(item.packageName);
                }
            }
        }
        GetRecommendAppListResponse rsp = new GetRecommendAppListResponse();
        rsp.appList = new ArrayList<>();
        for (JsonElement element : Data.json("legacy-store.json").getAsJsonArray("recommend")) {
            JsonObject item = element.getAsJsonObject();
            String pkg = item.get("package").getAsString();
            if (!skip.contains(pkg)) {
                SimpleAppInfo info = app(pkg);
                RecommendAppInfo app = new RecommendAppInfo();
                app.appId = info.appId;
                app.packageName = pkg;
                app.appName = info.appName;
                app.iconUrl = info.iconUrl;
                app.recommendReason = item.get("reason").getAsString();
                app.recommendType = (byte) item.get("type").getAsInt();
                app.recommendId = ("recommend-" + req.type + "-" + pkg).getBytes(StandardCharsets.UTF_8);
                rsp.appList.add(app);
            }
        }
        return rsp;
    }

    /**
     * Page pageNo (from 1) of the game list of that command in gameLists (an unknown one is empty), with its page count;
     * for the ads' command (500) the file's gameAds, for the subjects' (503) a page of its gameSubjects.
     */
    private static GetGameListResponse gameList(GetGameListRequest req) {
        JsonObject data = Data.json("legacy-store.json");
        JsonArray apps = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("gameLists")) {
            if (element.getAsJsonObject().get("cmd").getAsInt() == req.cmd) {
                apps = element.getAsJsonObject().getAsJsonArray("apps");
            }
        }
        int size = req.pageSize > 0 ? req.pageSize : data.get("appListPageSize").getAsInt();
        int offset = Math.max(req.pageNo - 1, 0) * size;
        GetGameListResponse rsp = new GetGameListResponse();
        rsp.gameList = new ArrayList<>();
        for (int i = offset; i < Math.min(apps.size(), offset + size); i++) {
            rsp.gameList.add(app(apps.get(i).getAsString()));
        }
        rsp.totalPages = (apps.size() + size - 1) / size;
        if (req.cmd == 507) {
            JsonArray infos = data.getAsJsonArray("gameInfos");
            rsp.infoList = new ArrayList<>();
            for (int i = offset; i < Math.min(infos.size(), offset + size); i++) {
                JsonObject item = infos.get(i).getAsJsonObject();
                GameInformation info = new GameInformation();
                info.title = item.get("title").getAsString();
                info.summary = item.get("summary").getAsString();
                info.url = item.get("url").getAsString();
                info.day = item.get("day").getAsInt();
                rsp.infoList.add(info);
            }
            rsp.totalPages = (infos.size() + size - 1) / size;
        }
        return rsp;
    }

    /**
     * A page of the other apps of the file's author (in `authors`) of the asked package, `authorPageSize` a page,
     * paged by an offset context; no list for a package of no known author.
     */
    private static GetAuthorOtherAppsResponse authorApps(GetAuthorOtherAppsRequest req) {
        GetAuthorOtherAppsResponse rsp = new GetAuthorOtherAppsResponse();
        JsonObject data = Data.json("legacy-store.json");
        for (JsonElement element : data.getAsJsonArray("authors")) {
            List<String> apps = new ArrayList<>();
            for (JsonElement pkg : element.getAsJsonObject().getAsJsonArray("apps")) {
                apps.add(pkg.getAsString());
            }
            if (apps.remove(req.packageName)) {
                int offset = req.pageContext == null || req.pageContext.length < 4 ? 0 : ByteBuffer.wrap(req.pageContext).getInt();
                int next = offset + data.get("authorPageSize").getAsInt();
                rsp.appList = new ArrayList<>();
                for (int i = offset; i < Math.min(apps.size(), next); i++) {
                    rsp.appList.add(app(apps.get(i)));
                }
                rsp.hasNext = (byte) (next < apps.size() ? 1 : 0);
                rsp.pageContext = ByteBuffer.allocate(4).putInt(next).array();
            }
        }
        return rsp;
    }

    /** The asked apps that market.json has in a newer version than the asked one. */
    private static GetAppUpdateResponse updates(GetAppUpdateRequest req) {
        GetAppUpdateResponse rsp = new GetAppUpdateResponse();
        rsp.updateList = new ArrayList<>();
        if (req.appList != null) {
            for (InstalledAppItem item : req.appList) {
                AppSimpleDetail detail = simpleDetail(item.packageName).detail;
                if (detail != null && detail.versionCode > item.versionCode) {
                    rsp.updateList.add(detail);
                }
            }
        }
        return rsp;
    }

    /** The file's operating event, for the start popup. */
    private static OperatingResponseInfo operating() {
        JsonObject item = Data.json("legacy-store.json").getAsJsonObject("operating");
        OperatingResponseInfo rsp = new OperatingResponseInfo();
        rsp.id = item.get("id").getAsLong();
        rsp.title = item.get("title").getAsString();
        rsp.desc = item.get("desc").getAsString();
        rsp.bannerUrl = item.get("bannerUrl").getAsString();
        rsp.buttonText = item.get("buttonText").getAsString();
        rsp.actionUrl = new ActionUrl();
        rsp.actionUrl.url = item.get("url").getAsString();
        return rsp;
    }

    /** The file's startRecommend with its apps but those of the asked (installed) packages, for the start popup. */
    private static RecommendResponseInfo startRecommend(RecommendRequestInfo req) {
        JsonObject item = Data.json("legacy-store.json").getAsJsonObject("startRecommend");
        RecommendResponseInfo rsp = new RecommendResponseInfo();
        rsp.title = item.get("title").getAsString();
        rsp.desc = item.get("desc").getAsString();
        rsp.buttonText = item.get("buttonText").getAsString();
        rsp.cardList = new ArrayList();
        for (JsonElement pkg : item.getAsJsonArray("apps")) {
            if (req.packageList == null || !req.packageList.contains(pkg.getAsString())) {
                CardItem card = new CardItem();
                card.appInfo = app(pkg.getAsString());
                rsp.cardList.add(card);
            }
        }
        return rsp;
    }

    /** The file's channelConfig, key to value as text. */
    private static GetChannelConfigResponse channelConfig() {
        GetChannelConfigResponse rsp = new GetChannelConfigResponse();
        rsp.cfg = new java.util.HashMap<>();
        for (Map.Entry<String, JsonElement> entry : Data.json("legacy-store.json").getAsJsonObject("channelConfig").entrySet()) {
            rsp.cfg.put(entry.getKey(), entry.getValue().getAsString());
        }
        return rsp;
    }

    /** The file's gameAdLocations, each with its ads. */
    private static GetGameAdLocationResponse gameAdLocations() {
        GetGameAdLocationResponse rsp = new GetGameAdLocationResponse();
        rsp.locations = new ArrayList<>();
        for (JsonElement e : Data.json("legacy-store.json").getAsJsonArray("gameAdLocations")) {
            JsonObject o = e.getAsJsonObject();
            GameAdLocationInfo location = new GameAdLocationInfo();
            location.locationId = o.get("locationId").getAsInt();
            location.name = o.get("name").getAsString();
            location.ads = new ArrayList<>();
            for (JsonElement a : o.getAsJsonArray("ads")) {
                JsonObject ad = a.getAsJsonObject();
                GameAdInfo info = new GameAdInfo();
                info.status = ad.get("status").getAsInt();
                info.imageUrl = ad.get("imageUrl").getAsString();
                info.url = ad.get("url").getAsString();
                info.typeId = ad.get("typeId").getAsInt();
                info.typeName = ad.get("typeName").getAsString();
                location.ads.add(info);
            }
            rsp.locations.add(location);
        }
        rsp.total = rsp.locations.size();
        return rsp;
    }

    /** The file's gameSubjects, at most the asked page size (0: all), with their number of apps. */
    private static GetGameSubjectResponse gameSubjects(GetGameSubjectRequest req) {
        JsonArray all = Data.json("legacy-store.json").getAsJsonArray("gameSubjects");
        GetGameSubjectResponse rsp = new GetGameSubjectResponse();
        rsp.subjects = new ArrayList<>();
        for (JsonElement e : all) {
            if (req.pageSize > 0 && rsp.subjects.size() >= req.pageSize) {
                break;
            }
            JsonObject o = e.getAsJsonObject();
            GameSubjectItemInfo subject = new GameSubjectItemInfo();
            subject.id = o.get("id").getAsInt();
            subject.title = o.get("title").getAsString();
            subject.picUrl = o.get("picUrl").getAsString();
            subject.appCount = o.getAsJsonArray("apps").size();
            rsp.subjects.add(subject);
        }
        rsp.total = all.size();
        return rsp;
    }

    /** The app of market.json with that package name. */
    static SimpleAppInfo app(String pkg) {
        for (JsonElement element : Data.json("market.json").getAsJsonArray("apps")) {
            JsonObject app = element.getAsJsonObject();
            if (app.get("package").getAsString().equals(pkg)) {
                SimpleAppInfo info = new SimpleAppInfo();
                info.appId = Long.parseLong(app.get("packageId").getAsString());
                info.apkId = info.appId;
                info.appName = app.get("appName").getAsString();
                info.packageName = pkg;
                info.versionCode = Integer.parseInt(app.get("versionCode").getAsString());
                info.versionName = app.get("versionName").getAsString();
                info.iconUrl = app.get("icon").getAsString();
                info.downloadUrl = app.get("apkUrl").getAsString();
                info.fileSize = Long.parseLong(app.get("size").getAsString());
                info.apkMd5 = app.get("md5").getAsString();
                info.stat = new AppStat();
                info.stat.downloadCount = Long.parseLong(app.get("downloadNum").getAsString());
                return info;
            }
        }
        throw new IllegalArgumentException("no app " + pkg + " in market.json");
    }

    static byte[] encode(JceStruct struct) {
        JceOutputStream os = new JceOutputStream();
        struct.writeTo(os);
        return os.toByteArray();
    }
}
