/*
 * Turns update-check replies into objects by running a namespace-aware XmlPullParser over the
 * whole reply string. parseUpdateInfo walks a reply and hands each item element to parseItem,
 * ending with a single UpdateInfo. parseAppList collects AppUpdateInfo entries by handing each App
 * element to parseApp. Each helper starts with the parser on its element's start tag and, once it
 * accepts the element, reads through to the matching end tag, so the outer loop resumes after it.
 * Both outer loops stop at a closing APP_UPDATE tag or at the end of the document.
 */
package com.miraro.model.data;

import android.text.TextUtils;

import com.miraro.sdk.provider.AppUpdateInfo;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 更新检测返回数据的XML解析器
 */
public final class UpdateXmlParser {

    /**
     * 从更新检测返回内容中解析出UpdateInfo数据结构
     *
     * @param resource      返回的字符串数据
     * @return              经过解析的UpdateInfo数据结构，解析失败时为null
     */
    public static UpdateInfo parseUpdateInfo(String resource) throws Exception {
        // This holds the latest result. A SESSIONID tag resets it to a bare UpdateInfo with check
        // result "0", and each later item tag replaces it. With two items only the second is
        // returned, and an item that parseItem rejects sets it back to null.
        UpdateInfo updateInfo = null;

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            // With namespaces on, attributes without a prefix belong to the empty namespace, which
            // is why parseItem looks them up with "".
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            // A null resource makes the StringReader constructor throw NullPointerException. That
            // exception, like an IOException from next, is not caught here and leaves through the
            // throws clause.
            parser.setInput(new StringReader(resource));
            boolean done = false;

            while (!done) {
                int eventType = parser.next();
                String name;
                // Events other than these three, such as text or whitespace, fall through, and the
                // loop simply calls next again.
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        if (name.equals("SESSIONID")) {
                            updateInfo = new UpdateInfo();
                            updateInfo.setCheckResult("0");
                        } else if (name.equals("item")) {
                            updateInfo = parseItem(parser);
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        // A closing APP_UPDATE tag ends parsing even if more content follows it.
                        if (parser.getName().equals("APP_UPDATE"))
                            done = true;
                        break;
                    case XmlPullParser.END_DOCUMENT:
                        done = true;
                        break;
                }
            }
        } catch (XmlPullParserException e) {
            updateInfo = null;
        }
        return updateInfo;
    }

    /**
     * 解析检测更新XML中单一应用的内容
     */
    private static UpdateInfo parseItem(XmlPullParser parser) {
        UpdateInfo updateInfo = null;

        if (parser != null) {
            // Attribute names must match exactly and are case-sensitive, so the new-version flag
            // is read from "isnew".
            String appAlias = parser.getAttributeValue("", "appAlias");
            String force = parser.getAttributeValue("", "force");
            String isNew = parser.getAttributeValue("", "isnew");

            // All three attributes must be non-empty. Otherwise null is returned without moving
            // the parser, and the caller's loop then walks the item's children itself, where they
            // match nothing and are ignored.
            if (appAlias != null && !TextUtils.isEmpty(appAlias)
                    && force != null && !TextUtils.isEmpty(force)
                    && isNew != null && !TextUtils.isEmpty(isNew)) {

                updateInfo = new UpdateInfo();
                updateInfo.setAppAlias(appAlias);
                updateInfo.setForce(force);
                updateInfo.setIsNew(isNew);
                boolean finished = false;

                while (!finished) {
                    try {
                        int eventType;
                        // Each pass moves to the next event. Text between children is passed over
                        // until a start or end tag appears.
                        eventType = parser.next();
                        if (eventType == XmlPullParser.START_TAG) {
                            String name = parser.getName();
                            // nextText reads a child's text and leaves the parser on that child's
                            // end tag, so the END_TAG branch below normally sees only the closing
                            // item tag. If a child contains nested elements, nextText throws
                            // XmlPullParserException, and the whole item becomes null.
                            String text = parser.nextText();

                            // Child names match exactly and are case-sensitive. Unknown children
                            // are read and dropped, and a child with empty text leaves the field
                            // as it was, so the field stays null.
                            if ("CHECKE_UPDATE_RESULT".equals(name)) {
                                if (!TextUtils.isEmpty(text))
                                    updateInfo.setCheckResult(text);
                            } else if ("SRCVERSION".equals(name)) {
                                if (!TextUtils.isEmpty(text))
                                    updateInfo.setSrcVersion(text);
                            } else if ("DSTVERSION".equals(name)) {
                                if (!TextUtils.isEmpty(text))
                                    updateInfo.setDstVersion(text);
                            } else if ("DESCRIPTION".equals(name)) {
                                if (!TextUtils.isEmpty(text))
                                    updateInfo.setDescription(text);
                            } else if ("DOWNLOADURL".equals(name)) {
                                if (!TextUtils.isEmpty(text))
                                    updateInfo.setDownloadUrl(text);
                            } else if ("SIZE".equals(name)) {
                                if (!TextUtils.isEmpty(text))
                                    updateInfo.setSize(text);
                            } else if ("MD5".equals(name)) {
                                if (!TextUtils.isEmpty(text))
                                    updateInfo.setMd5(text);
                            } else if ("UPDATE_TIME".equals(name)) {
                                if (!TextUtils.isEmpty(text))
                                    updateInfo.setUpdateTime(text);
                            } else if ("downType".equals(name)) {
                                // Only the exact text "1" gives true; "0", "true" or " 1" all give
                                // false.
                                if (!TextUtils.isEmpty(text))
                                    updateInfo.setDownType("1".equals(text));
                            } else if ("wifiType".equals(name)) {
                                if (!TextUtils.isEmpty(text))
                                    updateInfo.setWifiType("1".equals(text));
                            }
                        } else if (eventType == XmlPullParser.END_TAG) {
                            if ("item".equals(parser.getName()))
                                finished = true;
                        }
                    } catch (XmlPullParserException e) {
                        finished = true;
                        updateInfo = null;
                    } catch (IOException e) {
                        finished = true;
                        updateInfo = null;
                    } catch (Exception e) {
                        finished = true;
                        updateInfo = null;
                    }
                }
            }
        }
        return updateInfo;
    }


    /**
     * 从返回结果中解析出需要更新的应用信息列表
     *
     * @param resource  返回的字符串数据
     * @return          应用信息列表，返回码不为"0"或解析失败时为null
     */
    public static List<AppUpdateInfo> parseAppList(String resource) throws Exception {
        // The list starts empty rather than null, so a reply with RtnCode "0" and no App elements
        // returns an empty list.
        List<AppUpdateInfo> items = new ArrayList<AppUpdateInfo>();

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(new StringReader(resource));
            boolean done = false;

            while (!done) {
                int eventType = parser.next();
                String name;
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        // A RtnCode other than exactly "0", including empty text, discards
                        // everything and returns null. The code is checked where it appears, so
                        // Apps parsed before it are thrown away too. A reply with no RtnCode at
                        // all still returns its Apps.
                        if (name.equals("RtnCode")) {
                            String value = parser.nextText();
                            if (!"0".equals(value)) {
                                done = true;
                                items = null;
                            }
                        } else if (name.equals("App")) {
                            AppUpdateInfo item = parseApp(parser);
                            // parseApp returns null only for a null parser, so every App element
                            // adds an entry, even one with no recognised children.
                            if (item != null)
                                items.add(item);
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        if (parser.getName().equals("APP_UPDATE"))
                            done = true;
                        break;
                    case XmlPullParser.END_DOCUMENT:
                        done = true;
                        break;
                }
            }
        } catch (XmlPullParserException e) {
            items = null;
        }
        return items;
    }

    /**
     * 解析更新结果XML中的单个应用信息
     */
    private static AppUpdateInfo parseApp(XmlPullParser parser) {
        AppUpdateInfo app = null;

        if (parser != null) {
            // The object is created before any children are read, so its fields start at
            // AppUpdateInfo's defaults. Fields whose tags are missing keep those defaults.
            app = new AppUpdateInfo();
            boolean finished = false;

            while (!finished) {
                try {
                    int eventType;
                    eventType = parser.next();
                    if (eventType == XmlPullParser.START_TAG) {
                        String name = parser.getName();
                        // As in parseItem, nextText leaves the parser on the child's end tag. A
                        // child with nested elements throws XmlPullParserException, which the
                        // catch below handles.
                        String text = parser.nextText();

                        if ("AppName".equals(name)) {
                            if (!TextUtils.isEmpty(text))
                                app.setName(text);
                        } else if ("AppAlias".equals(name)) {
                            if (!TextUtils.isEmpty(text))
                                app.setAppAlias(text);
                        } else if ("PackageName".equals(name)) {
                            if (!TextUtils.isEmpty(text))
                                app.setPackageName(text);
                        } else if ("Author".equals(name)) {
                            if (!TextUtils.isEmpty(text))
                                app.setAuthor(text);
                        } else if ("IconUrl".equals(name)) {
                            if (!TextUtils.isEmpty(text))
                                app.setIconUrl(text);
                        } else if ("BigPicUrl".equals(name)) {
                            if (!TextUtils.isEmpty(text))
                                app.setPicUrl(text);
                        } else if ("AppUrl".equals(name)) {
                            if (!TextUtils.isEmpty(text))
                                app.setUrl(text);
                        } else if ("Description".equals(name)) {
                            if (!TextUtils.isEmpty(text))
                                app.setDescription(text);
                        } else if ("Size".equals(name)) {
                            // Integer.parseInt throws NumberFormatException for text such as
                            // "12a", "3.5" or "3000000000", the last being above the int range.
                            // Neither this method nor parseAppList catches that exception, so it
                            // leaves parseAppList through its throws clause.
                            if (!TextUtils.isEmpty(text))
                                app.setSize(Integer.parseInt(text));
                        } else if ("Version".equals(name)) {
                            if (!TextUtils.isEmpty(text))
                                app.setNewVersion(text);
                        } else if ("Force".equals(name)) {
                            // Force, Install, downType and wifiType are true only for the exact
                            // text "1". Install is stored through setSelected.
                            if (!TextUtils.isEmpty(text))
                                app.setForce("1".equals(text));
                        } else if ("MD5".equals(name)) {
                            if (!TextUtils.isEmpty(text))
                                app.setMd5(text);
                        } else if ("UpdateTime".equals(name)) {
                            if (!TextUtils.isEmpty(text))
                                app.setUpdateTime(text);
                        } else if ("Install".equals(name)) {
                            if (!TextUtils.isEmpty(text))
                                app.setSelected("1".equals(text));
                        } else if ("downType".equals(name)) {
                            if (!TextUtils.isEmpty(text))
                                app.setDownType("1".equals(text));
                        } else if ("wifiType".equals(name)) {
                            if (!TextUtils.isEmpty(text))
                                app.setWifiType("1".equals(text));
                        }
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if ("App".equals(parser.getName()))
                            finished = true;
                    }
                } catch (XmlPullParserException e) {
                    finished = true;
                } catch (IOException e) {
                    finished = true;
                }
            }
        }
        return app;
    }

}
