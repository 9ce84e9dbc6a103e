/*
 * Walks the pull parser's events and acts only on start tags. A scene tag opens a new Panorama,
 * and the preview, image and view tags that follow fill it until the next scene. Such tags before
 * any scene are ignored, and a repeated one replaces the object set earlier. Missing attributes
 * fall back to defaults through attr and number.
 */
package com.player.parser;

import android.util.Xml;

import com.player.model.MediaInfo;
import com.player.model.MediaSource;
import com.player.model.panorama.Panorama;
import com.player.model.panorama.ProjectionInfo;
import com.player.model.panorama.ViewRange;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * Reads a DetuVr scene document: settings into the source, each scene into a Panorama whose
 * preview goes to info, image to config and view to viewRange. Relative image URLs are resolved
 * against the base path. Returns null when the text is not well-formed XML.
 */
public class ManagerDataXmlParser {
    /**
     * Prefix for relative image URLs; when it is null or empty, URLs stay as written.
     */
    String basePath;

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public MediaInfo parse(String xml) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            MediaInfo data = new MediaInfo();
            Panorama pano = null;
            // The first event is START_DOCUMENT, and next() advances until END_DOCUMENT ends the
            // loop.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                if (tag.equals("settings")) {
                    data.source = new MediaSource();
                    // A second settings tag replaces the whole source and sets vrEnabled again.
                    data.source.initPanoId = attr(parser, "init", "");
                    data.source.title = attr(parser, "title", "");
                    // Only the exact lowercase "true" enables VR, after trimming, so "TRUE" or "1"
                    // leave it false.
                    data.vrEnabled = "true".equals(attr(parser, "enablevr", "false"));
                } else if (tag.equals("scene")) {
                    pano = new Panorama();
                    pano.id = attr(parser, "name", "");
                    pano.title = attr(parser, "title", "");
                    pano.url = attr(parser, "thumburl", "");
                    // The panorama is listed as soon as its scene tag is read, so it appears in
                    // entries even without preview, image or view children.
                    data.entries.add(pano);
                } else if (pano != null && tag.equals("preview")) {
                    pano.info = new ProjectionInfo();
                    pano.info.url = resolve(attr(parser, "url", ""));
                    pano.info.setMode(attr(parser, "type", ""));
                } else if (pano != null && tag.equals("image")) {
                    ProjectionInfo config = new ProjectionInfo();
                    config.imageType = attr(parser, "type", "");
                    config.imageUrl = resolve(attr(parser, "url", ""));
                    // The device attribute is parsed as a float and truncated, so "2.7" gives type
                    // 2.
                    config.type = (int) number(parser, "device", 0);
                    config.k1 = number(parser, "a", 0);
                    config.k2 = number(parser, "b", 0);
                    config.k3 = number(parser, "c", 0);
                    config.k4 = number(parser, "d", 0);
                    config.rollOffset = number(parser, "rx", 0);
                    config.pitchOffset = number(parser, "ry", 0);
                    config.yawOffset = number(parser, "rz", 0);
                    pano.config = config;
                } else if (pano != null && tag.equals("view")) {
                    ViewRange range = new ViewRange();
                    // Each default is the field's value in a fresh ViewRange, so a missing or
                    // unparseable attribute keeps it.
                    range.yaw = number(parser, "hlookat", range.yaw);
                    range.minYaw = number(parser, "hlookatmin", range.minYaw);
                    range.maxYaw = number(parser, "hlookatmax", range.maxYaw);
                    range.pitch = number(parser, "vlookat", range.pitch);
                    range.minPitch = number(parser, "vlookatmin", range.minPitch);
                    range.maxPitch = number(parser, "vlookatmax", range.maxPitch);
                    range.fovH = number(parser, "fov", range.fovH);
                    range.viewModeName = attr(parser, "viewmode", range.viewModeName);
                    range.gyroEnabled = "true".equals(attr(parser, "gyroEnable", "false"));
                    pano.viewRange = range;
                }
            }
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    String resolve(String url) {
        // URLs with a scheme, a leading slash, or no text are returned unchanged. For example,
        // base "data/pano" with "a.jpg" gives "data/pano/a.jpg", and a base that already ends in
        // "/" gets no second slash.
        if (basePath == null || basePath.isEmpty() || url.isEmpty() || url.contains("://") || url.startsWith("/")) {
            return url;
        }
        return basePath.endsWith("/") ? basePath + url : basePath + "/" + url;
    }

    static String attr(XmlPullParser parser, String name, String def) {
        String value = parser.getAttributeValue(null, name);
        // Values are trimmed, so " 10 " parses as a number and an all-space value counts as empty.
        return value == null ? def : value.trim();
    }

    static float number(XmlPullParser parser, String name, float def) {
        String value = attr(parser, name, "");
        // Empty and unparseable values both yield def, so "abc" behaves like a missing attribute.
        if (value.isEmpty()) {
            return def;
        }
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
