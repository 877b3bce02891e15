/*
 * Builds the plugin list from the asset igame/plugin.xml, parsed with SAX. The handler parses
 * everything inside its constructor, so each loadPlugins call reads and parses the asset again.
 * Each plugin start tag fills a PluginInfo from its attributes, and the matching end tag appends
 * it to the list. Any failure while getting the parser or parsing is printed and rethrown as a
 * RuntimeException with a fixed message.
 */
package com.evvivan.sdk.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.evvivan.sdk.lib.resourse.ResourceLoader;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * <p>
 * 通过plugin.xml获取插件信息
 */
public class PluginXmlLoader extends PluginLoader {

    private Context context;

    public PluginXmlLoader(Context context) {
        super();
        this.context = context;
    }

    @Override
    public ArrayList<PluginInfo> loadPlugins() {

        return new PluginXmlHandler().getPlugins();

    }

    private class PluginXmlHandler extends DefaultHandler {

        /**
         * The field initializer runs before the constructor body, so the list already exists when
         * parsing fills it during construction.
         */
        private ArrayList<PluginInfo> plugins = new ArrayList<PluginInfo>();
        private PluginInfo currentPlugin;

        PluginXmlHandler() {
            try {
                SAXParserFactory factory = SAXParserFactory.newInstance();
                SAXParser parser = factory.newSAXParser();
                // The outer instance's context is used; a missing or empty asset reaches the
                // parser as "".
                String xml = this.loadPluginXml(PluginXmlLoader.this.context);

                StringReader reader = new StringReader(xml);
                parser.parse(new InputSource(reader), this);
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException("plugins.xml can not be parsed");
            }
        }

        private String loadPluginXml(Context context) {
            String xml = ResourceLoader.getInstance(context).readAsset("igame/plugin.xml");
            if(TextUtils.isEmpty(xml)){
            	return "";
            }
            return xml;
        }

        // 不加载外部实体
        @Override
        public InputSource resolveEntity(String publicId, String systemId) {
            return new InputSource(new StringReader(""));
        }

        @Override
        public void endElement(String uri, String localName, String qName)
                throws SAXException {
            super.endElement(uri, localName, qName);
            // The name match is exact and case-sensitive. The end tag appends the PluginInfo built
            // at the most recent plugin start tag.
            if (qName.equals("plugin")) {
                plugins.add(this.currentPlugin);
            }

        }

        @Override
        public void startElement(String uri, String localName, String qName,
                                 Attributes attributes) throws SAXException {
            super.startElement(uri, localName, qName, attributes);

            if (qName.equals("plugin")) {

                // A missing attribute gives null. Boolean.valueOf(null) is false, so required and
                // isPlatform are true only when the text is "true" in any case.
                String pluginClassName = attributes.getValue("class");
                String pluginRequired = attributes.getValue("required");
                String isPlatform = attributes.getValue("isPlatform");
                String pluginName = attributes.getValue("name");
                String pluginVersion = attributes.getValue("version");
                String pluginDescription = attributes.getValue("description");
                String interfaceNames = attributes.getValue("interfaces");

                ArrayList<String> interfaces = null;

                // Example: "a, b,,c " gives [a, b, c], since items are trimmed and empty ones are
                // skipped. interfaces stays null when the attribute is absent or empty.
                if (!TextUtils.isEmpty(interfaceNames)) {
                    interfaces = new ArrayList<String>(2);
                    String[] arr = interfaceNames.split(",");
                    if (arr != null) {
                        for (String item : arr) {
                            if (item == null) {
                                continue;
                            }
                            item = item.trim();
                            if (!TextUtils.isEmpty(item)) {
                                interfaces.add(item);
                            }
                        }
                    }
                }

                PluginInfo currentPlugin = new PluginInfo();
                currentPlugin.className = pluginClassName;
                currentPlugin.name = pluginName;
                currentPlugin.version = pluginVersion;
                currentPlugin.description = pluginDescription;
                currentPlugin.required = Boolean.valueOf(pluginRequired);
                currentPlugin.isPlatform = Boolean.valueOf(isPlatform);
                currentPlugin.interfaces = interfaces;
                this.currentPlugin = currentPlugin;
            }
        }

        public ArrayList<PluginInfo> getPlugins() {
            return plugins;
        }

    }

}
