/*
 * Lets a caller show any float without knowing its concrete class.
 */
package com.meltalix.sdk.plugin.yeekoo.floatmenu.customfloat;

/**
 * A float that FloatMenuManager can show.
 */
public interface CustomFloat {
  void show();
}
