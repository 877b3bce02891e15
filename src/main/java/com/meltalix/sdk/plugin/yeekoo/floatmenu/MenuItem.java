/*
 * Item data that FloatMenuView reads when it builds the bar; only badge can change afterwards, and
 * the change shows only when setItems rebuilds the bar.
 */
package com.meltalix.sdk.plugin.yeekoo.floatmenu;

import android.graphics.Bitmap;

/**
 * One entry of the float menu bar. An icon width or height of -1 keeps the default size; id is the
 * 1-based position as text.
 */
public class MenuItem {
  final String title;
  final int iconWidth;
  final int iconHeight;
  final Bitmap icon;
  final String id;
  public String badge;

  public MenuItem(String title, int iconWidth, int iconHeight, Bitmap icon, String id) {
    this.title = title;
    this.iconWidth = iconWidth;
    this.iconHeight = iconHeight;
    this.icon = icon;
    this.id = id;
  }

  public String getTitle() {
    return title;
  }
}
