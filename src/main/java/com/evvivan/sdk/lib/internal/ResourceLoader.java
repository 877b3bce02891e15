/*
 * Loads localized strings and colours from XML assets into in-memory maps, and decodes PNG
 * drawables from asset folders on demand. Callers register string files and drawable folders
 * first, then call load once. getString reads the maps that load filled, while getDrawable
 * searches the registered folders in order on every call. getInstance does all three steps for
 * igame/common and picks the values file by the cached language. A file that fails to parse is
 * logged, and the other files are still read.
 */
package com.evvivan.sdk.lib.internal;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.sax.RootElement;

import com.evvivan.sdk.lib.cache.CacheManager;
import com.evvivan.sdk.lib.utils.Logger;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Strings and colours from registered values_<lang>.xml asset files, and PNG drawables from
 * registered asset folders (<baseDir>/<subDir>/<file>).
 */
public class ResourceLoader {
    private static final String TAG = "ResourceLoader";
    /**
     * Built once with the first context passed in; context arguments on later calls are ignored.
     */
    private static ResourceLoader instance;

    private final Context context;
    /**
     * Searched in registration order by getDrawable, so the earlier folder wins when two folders
     * hold the same file.
     */
    private final List<String> drawableDirs = new ArrayList<String>();
    private final List<String> stringFiles = new ArrayList<String>();
    /**
     * Filled only through the listeners that load attaches, so getString returns "" for every key
     * until load has run.
     */
    private final HashMap<String, String> strings = new HashMap<String, String>();
    private final HashMap<String, Integer> colors = new HashMap<String, Integer>();

    /**
     * The element name shared by a listener's start and end.
     */
    static class NameHolder {
        String name;
    }

    public ResourceLoader(Context context) {
        this.context = context;
    }

    /**
     * The shared loader of the plugins, reading the igame/common folder.
     */
    public static synchronized ResourceLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ResourceLoader(context);
            instance.registerFolders("igame/common", new String[]{"drawable"});
            // For example, a cached language of "en" registers igame/common/string/values_en.xml.
            instance.registerStringFile("igame/common", "string", "values_" + CacheManager.requireInstance().getLanguage() + ".xml");
            instance.load();
        }
        return instance;
    }

    public void registerFolders(String baseDir, String[] subDirs) {
        for (String subDir : subDirs) {
            drawableDirs.add(baseDir + "/" + subDir);
        }
    }

    public void registerStringFile(String baseDir, String type, String fileName) {
        stringFiles.add(baseDir + "/" + type + "/" + fileName);
    }

    public void load() {
        for (String file : stringFiles) {
            // A fresh RootElement and fresh NameHolders for each file, so element state never
            // carries over from one file to the next.
            RootElement root = new RootElement("resources");
            root.getChild("string").setTextElementListener(new XmlTextListener(this, strings, new NameHolder()));
            root.getChild("color").setTextElementListener(new XmlColorListener(this, colors, new NameHolder()));
            InputStream is = null;
            try {
                is = context.getAssets().open(file);
                SAXParserFactory factory = SAXParserFactory.newInstance();
                factory.setNamespaceAware(true);
                XMLReader reader = factory.newSAXParser().getXMLReader();
                reader.setContentHandler(root.getContentHandler());
                reader.parse(new InputSource(is));
            } catch (Exception e) {
                Logger.errorWithThrowable(TAG, "load " + file + " failed", e);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    /**
     * "" for a missing key.
     */
    public String getString(String key) {
        String value = strings.get(key);
        return value == null ? "" : value;
    }

    /**
     * The PNG file of that name in the first registered folder holding it, or null.
     */
    public Drawable getDrawable(String fileName) {
        // Each folder is tried as dir/fileName; a missing asset throws, and the next folder is
        // tried. For example, "a.png" opens igame/common/drawable/a.png.
        for (String dir : drawableDirs) {
            InputStream is = null;
            try {
                is = context.getAssets().open(dir + "/" + fileName);
                // An asset that opens but does not decode still returns here, wrapped around a
                // null bitmap.
                return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(is));
            } catch (Exception ignored) {
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        // Reached only when no folder held the file, including when no folders are registered.
        Logger.error(TAG, "drawable not found:" + fileName);
        return null;
    }
}
