/*
 * Keeps one process-wide float menu controller that loads icons and localized strings from the
 * igame/user resources, pairs the icons with titles into MenuItems, and reads the cached "float"
 * setting to decide whether the menu may appear. showMenu builds the FloatMenu lazily, with a
 * MenuActionListener that routes item taps back here; hideMenu hides the menu and destroyMenu
 * discards it; openFbPage opens the configured page URL. Instances come only from getInstance, and
 * resources are loaded with the Activity passed on its first call.
 */
package com.meltalix.sdk.plugin.yeekoo.floatmenu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;

import com.evvivan.sdk.lib.cache.CacheManager;
import com.evvivan.sdk.lib.internal.ResourceLoader;
import com.meltalix.sdk.plugin.yeekoo.floatmenu.customfloat.CustomFloat;

import java.util.ArrayList;

public class FloatMenuManager {

  /**
   * Created once by getInstance; later calls return it no matter which Activity they pass.
   */
  private static FloatMenuManager instance;

  CustomFloat customFloatMenu;
  private ResourceLoader resourceLoader;
  FloatMenu menu;
  String fbUrl;

  private String tag = "FloatMenuManager";

  /**
   * The menuItems, menuTitles and menuEnabled initializers run before this body even though they
   * are declared below, so the list and the titles are ready for the loop.
   */
  private FloatMenuManager(Activity activity) {
    // Must come first: loadDrawable dereferences resourceLoader, which is null until initResources
    // sets it.
    initResources(activity);

    Drawable contactUsIcon = loadDrawable("memu_contact_us.png");

    Drawable accountIcon = loadDrawable("menu_account_safe.png");

    Drawable facebookIcon = loadDrawable("menu_fb.png");

    Drawable shareIcon = loadDrawable("menu_share.png");

    Drawable hideIcon = loadDrawable("memu_hide.png");

    Drawable[] drawables = {
        contactUsIcon,
        accountIcon,
        facebookIcon,
        shareIcon,
        hideIcon,
    };

    // Pairs drawables[i] with menuTitles[i] and the id string i+1, so index 0 gets "1" and index 4
    // gets "5"; each drawable must be a BitmapDrawable or the cast throws ClassCastException.
    for (int index = 0; index < drawables.length; index++) {
      Drawable drawable = drawables[index];
      menuItems.add(new MenuItem(menuTitles[index], -1, -1, ((BitmapDrawable) drawable).getBitmap(),
          String.valueOf(index + 1)));
    }

    floatConfig = CacheManager.requireInstance().getResourceString("float");

    // Only the exact string "true" enables the menu; null or any other value disables it, and
    // showMenu then returns without doing anything.
    if ("true".equals(floatConfig)) {
      menuEnabled = true;
    } else {
      menuEnabled = false;
    }
  }

  private void initResources(Activity activity) {
    resourceLoader = new ResourceLoader(activity);
    resourceLoader.registerFolders("igame/user", new String[] {
        "drawable"
    });
    // For a language of "en", the string file registered is values_en.xml.
    resourceLoader.registerStringFile("igame/user", "string",
        "values_" + CacheManager.requireInstance().getLanguage() + ".xml");
    resourceLoader.load();
  }

  public void showMenu(Activity activity) {

    if (!menuEnabled) return;

    // The menu is built only on the first call; every call shows it.
    if (menu == null) {

      GradientDrawable background = new GradientDrawable();
      // ARGB colors: alpha 0xB2 (178 of 255, about 70%) black for the fill and the 1 px stroke;
      // the 0x4C000000 passed to setBackgroundColor below is about 30% black.
      background.setColor(0xB2000000);//主
      background.setStroke(1, 0xB2000000);//勾勒
      background.setCornerRadius(50);

      // The Activity and listener captured here come from the first call after construction or
      // after destroyMenu; later calls reuse this menu even when they pass another Activity.
      menu = new FloatMenu.Builder()
          .setActivity(activity)
          .setLogo(((BitmapDrawable) loadDrawable("yw_game_logo.png")).getBitmap())
          .setExpandable(true)
          .setBackgroundColor(0x4C000000)
          .setBackground(background)
          .setItems(menuItems)
          .setLeftEnabled(false)
          .setRightEnabled(false)
          .setGravity(0)
          .setDraggable(false)
          .setActionListener(new MenuActionListener(this, activity))
          .build();
    }
    menu.show();
  }

  public void showCustomMenu(Activity activity) {

    // Built once and reused like menu, but this path does not check menuEnabled.
    if (customFloatMenu == null) {
      customFloatMenu = new CustomFloatMenu(activity);
    }
    customFloatMenu.show();
  }

  public static FloatMenuManager getInstance(Activity activity) {
    // Double-checked locking: the outer test skips the lock once the instance exists, and the
    // inner test stops two threads that both saw null from constructing it twice.
    if (instance == null) {
      synchronized (FloatMenuManager.class) {
        if (instance == null) {
          instance = new FloatMenuManager(activity);
        }
      }
    }
    return instance;
  }

  public void updateItems() {
    // menu must already be built by showMenu, or menu.setMenuItems throws NullPointerException;
    // matching items get the badge "8" before the whole list is pushed to the menu.
    for (MenuItem item : menuItems) {
      if (TextUtils.equals(item.getTitle(), "\u6211\u7684")) {
        item.badge = String.valueOf(8);
      }
    }
    menu.setMenuItems(menuItems);
  }

  ArrayList<MenuItem> menuItems = new ArrayList<MenuItem>();

  String floatConfig;

  String[] menuTitles = {
      "\u806f\u7cfb", "\u8cec\u6236", "FB", "\u5206\u4eab", "\u96b1\u85cf"
  };

  boolean menuEnabled = true;

  final void openFbPage() {
    // The URL is looked up lazily and cached; a null result is looked up again on the next call,
    // and an empty one skips launching the view intent.
    if (fbUrl == null) {
      fbUrl = CacheManager.requireInstance().getResourceString("fb_main");
    }
    Activity activity = CacheManager.requireInstance().getCurrentActivity();
    if (!TextUtils.isEmpty(fbUrl)) {
      final Intent intent = new Intent();
      intent.setAction(Intent.ACTION_VIEW);
      intent.setData(Uri.parse(fbUrl));
      activity.startActivity(intent);
    }
  }

  public void destroyMenu() {
    // Setting menu to null lets the next showMenu build a fresh one with the Activity passed then.
    if (menu != null) {
      menu.destroy();
      menu = null;
    }
  }

  private Drawable loadDrawable(String fileName) {
    return resourceLoader.getDrawable(fileName);
  }

  public void hideMenu() {
    // Hides the menu without discarding it, so a later showMenu shows the same menu again if
    // menuEnabled still holds.
    if (menu != null) {
      menu.hide();
    }
  }
}
