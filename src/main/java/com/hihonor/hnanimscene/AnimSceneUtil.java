/*
 * Loads a scene xml resource from the app's package and flattens it into a map from ParameterKey
 * to the raw "val" string. parseScene walks start tags with a pull parser and accumulates scene,
 * level, target and animator names into one mutable key. Each parameter tag stores a copy of that
 * key with its own name. The last start tag seen enforces the nesting scene, level, target,
 * animator, parameter. XML and IO failures are turned into Resources.NotFoundException for
 * AnimScene to convert.
 */
package com.hihonor.hnanimscene;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AnimSceneUtil {
    public static Map loadScene(Context context, String name) throws ParameterInvalidException {
        try {
            // A missing resource gives id 0, and getXml then throws Resources.NotFoundException,
            // which propagates to AnimScene.initialize.
            int sceneId = context.getResources().getIdentifier(name, "xml", context.getPackageName());
            return loadSceneFromResId(context, name, sceneId);
        } catch (XmlPullParserException | IOException e) {
            throw new Resources.NotFoundException("Can't load animation scene " + name);
        }
    }

    public static Map loadSceneFromResId(Context context, String name, int id)
            throws ParameterInvalidException, IOException, XmlPullParserException {
        XmlResourceParser parser = context.getResources().getXml(id);
        try {
            return parseScene(parser, name);
        } finally {
            // The parser is closed even when parsing throws.
            parser.close();
        }
    }

    public static Map parseScene(XmlPullParser parser, String sceneName)
            throws ParameterInvalidException, IOException, XmlPullParserException {
        // Depth at the start position; the loop stops at the end tag that closes this level, or at
        // the end of the document.
        int depth = parser.getDepth();
        Map parameters = new HashMap();
        ParameterKey key = new ParameterKey();
        // Starting as "scene" lets a level tag be accepted as the first child.
        String lastTag = "scene";
        String value;

        while (true) {
            int next = parser.next();
            if ((next == XmlPullParser.END_TAG && parser.getDepth() <= depth)
                || next == XmlPullParser.END_DOCUMENT) {
                break;
            }

            // Only start tags drive parsing, and end tags never update lastTag. After
            // </animator></target>, lastTag is still "parameter", which is why every outer tag
            // also accepts "parameter" as its predecessor and starts a new sibling group.
            if (next != XmlPullParser.START_TAG) {
                continue;
            }

            String tagName = parser.getName();

            switch (tagName) {
                case "scene":
                    key.setSceneName(sceneName);
                    break;

                case "level":
                    // Each tag is valid only after its parent tag or after a parameter; any other
                    // order aborts the whole parse.
                    if (lastTag.equals("scene") || lastTag.equals("parameter")) {
                        String levelName = getNameAttribute(parser);
                        if (levelName == null) {
                            throw new ParameterInvalidException(
                                    "parser error, lack of level name attr");
                        } else {
                            key.setLevel(levelName);
                        }
                    } else {
                        throw new ParameterInvalidException("parser error, invalid structure");
                    }
                    break;

                case "target":
                    if (lastTag.equals("level") || lastTag.equals("parameter")) {
                        String targetName = getNameAttribute(parser);

                        if (targetName == null) {
                            throw new ParameterInvalidException(
                                    "parser error, lack of target name attr");
                        } else {
                            key.setTarget(targetName);
                        }
                    } else {
                        throw new ParameterInvalidException("parser error, invalid structure");
                    }
                    break;

                case "animator":
                    if (lastTag.equals("target") || lastTag.equals("parameter")) {
                        String animatorName = getNameAttribute(parser);

                        if (animatorName == null) {
                            throw new ParameterInvalidException(
                                    "parser error, lack of animator name attr");
                        } else {
                            key.setAnimator(animatorName);
                        }
                    } else {
                        throw new ParameterInvalidException("parser error, invalid structure");
                    }
                    break;

                case "parameter":
                    if (lastTag.equals("animator") || lastTag.equals("parameter")) {
                        String paraName = getNameAttribute(parser);
                        value = getValueAttribute(parser);

                        if (paraName == null || value == null) {
                            throw new ParameterInvalidException(
                                    "parser error, lack of parameter name or value attr");
                        } else {
                            key.setName(paraName);
                            // A copy is stored because key is mutated by later tags. For example,
                            // level "0", target "t", animator "a" with parameters duration=300 and
                            // delay=0 yields two entries ending in "duration" and "delay".
                            ParameterKey tempKey = new ParameterKey(key.getSceneName(), key.getLevel(), key.getTarget(),
                                                                    key.getAnimator(), key.getName());
                            parameters.put(tempKey, value);
                        }
                    } else {
                        throw new ParameterInvalidException("parser error, invalid structure");
                    }
                    break;

                default:
                    // Any tag name outside the five known ones aborts the parse.
                    throw new ParameterInvalidException("parser error, invalid tag");
            }
            lastTag = tagName;
        }
        // The last start tag must be a parameter. A scene whose final animator has no parameter
        // child fails here.
        if (!lastTag.equals("parameter")) {
            throw new ParameterInvalidException("parser error, invalid structure");
        } else {
            if (parameters.isEmpty()) {
                return null;
            } else {
                return  parameters;
            }
        }
    }

    /**
     * Returns null and logs when the "name" attribute is missing; each caller in parseScene turns
     * null into ParameterInvalidException.
     */
    public static String getNameAttribute(XmlPullParser parser) {
        String paraName = parser.getAttributeValue(null, "name");
        if (paraName == null) {
            Log.e("AnimSceneUtil", "parser incorrectly, the name attr doesn't exist in this tag "
                  + parser.getName());
        }
        return paraName;
    }

    public static String getValueAttribute(XmlPullParser parser) {
        String value = parser.getAttributeValue(null, "val");
        if (value == null) {
            Log.e("AnimSceneUtil", "parser incorrectly, the val attr doesn't exist in this tag "
                  + parser.getName());
        }
        return value;
    }
}
