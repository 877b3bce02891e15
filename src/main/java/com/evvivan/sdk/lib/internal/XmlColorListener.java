/*
 * Fills a map from SAX elements read as colors, where start saves the element's name attribute in
 * the shared holder and end stores the parsed color under that name.
 */
package com.evvivan.sdk.lib.internal;

import android.graphics.Color;
import android.sax.TextElementListener;

import java.util.HashMap;

import org.xml.sax.Attributes;

class XmlColorListener implements TextElementListener {

    final ResourceLoader xmlParser;

    final HashMap map;

    final ResourceLoader.NameHolder holder;

    XmlColorListener(ResourceLoader parser, HashMap values, ResourceLoader.NameHolder nameHolder) {
        xmlParser = parser;
        map = values;
        holder = nameHolder;
    }

    @Override
    public void end(String body) {
        // Uses the name that start put in the holder for this same element, so "#FF0000" becomes
        // 0xFFFF0000, and text that is not a known color makes parseColor throw.
        map.put(holder.name, Color.parseColor(body));
    }

    @Override
    public void start(Attributes attributes) {
        holder.name = attributes.getValue("name");
    }

}
