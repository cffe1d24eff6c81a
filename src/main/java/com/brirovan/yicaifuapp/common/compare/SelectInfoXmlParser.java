/*
 * Reads an XML file from assets with a pull parser and builds one SelectItem per SelectInfo
 * element. The options map is created at the SelectInfo start tag, filled by nested item tags, and
 * attached to the item, which joins the result list, at the matching end tag, so item elements
 * must sit inside a SelectInfo.
 */
package com.brirovan.yicaifuapp.common.compare;

import android.content.Context;
import android.util.Xml;

import com.google.gson.internal.LinkedHashTreeMap;
import com.brirovan.yicaifuapp.module.product.select.SelectItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * Parses the SelectInfo entries of an xml file in assets
 */
public class SelectInfoXmlParser {

    public static List<SelectItem> parseSelectInfos(Context context, String fileName) throws Exception {
        List<SelectItem> items = null;
        SelectItem item = null;
        Map<String, String> optionsMap = null;

        XmlPullParser pullParser = Xml.newPullParser();
        pullParser.setInput(context.getAssets().open(fileName), "UTF-8");
        int eventType = pullParser.getEventType();
        while(eventType != XmlPullParser.END_DOCUMENT) {
            String name = null;
            switch(eventType) {
                case XmlPullParser.START_DOCUMENT:
                    // The list is created at the document start, so a file with no SelectInfo
                    // elements returns an empty list rather than null.
                    items = new ArrayList<SelectItem>();
                    break;
                case XmlPullParser.START_TAG:
                    name = pullParser.getName();
                    if(name.equals("SelectInfo")) {
                        item = new SelectItem();
                        // Gson's linked map iterates in insertion order, so options keep their
                        // order in the file.
                        optionsMap = new LinkedHashTreeMap<String, String>();
                        // Attributes are read by position, so the title must be the first
                        // attribute and the key the second.
                        item.setTitle(pullParser.getAttributeValue(0));
                        item.setKey(pullParser.getAttributeValue(1));
                    } else if (name.equals("item")) {
                        String key = pullParser.getAttributeValue(0);
                        // Steps one event into the item so getText returns its text; the loop's
                        // own next() then moves past the end tag.
                        pullParser.next();
                        optionsMap.put(key, pullParser.getText());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    name = pullParser.getName();
                    if(name.equals("SelectInfo")) {
                        item.setOptions(optionsMap);
                        items.add(item);
                    }
                    break;
                default:
                    break;
            }
            eventType = pullParser.next();
        }
        return items;
    }
}
