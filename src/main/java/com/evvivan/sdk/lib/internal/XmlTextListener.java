/*
 * Fills a map from SAX text elements, where start saves the element's name attribute in the shared
 * holder and end stores the element's text under that name.
 */
package com.evvivan.sdk.lib.internal;

import android.sax.TextElementListener;

import java.util.HashMap;

import org.xml.sax.Attributes;

class XmlTextListener implements TextElementListener {

    final ResourceLoader xmlParser;

    final HashMap map;

    final ResourceLoader.NameHolder holder;

    XmlTextListener(ResourceLoader parser, HashMap values, ResourceLoader.NameHolder nameHolder) {
        xmlParser = parser;
        map = values;
        holder = nameHolder;
    }

    @Override
    public void end(String body) {
        // Turns each two-character backslash-n sequence into a real newline, so text written as
        // a\nb is stored as two lines.
        map.put(holder.name, body.replace("\\n", "\n"));
    }

    @Override
    public void start(Attributes attributes) {
        holder.name = attributes.getValue("name");
    }

}
