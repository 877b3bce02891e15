/*
 * Handles taps on the float menu items built by FloatMenuManager: it collapses the menu first,
 * then runs the action chosen by the item's position; the expand and dismiss callbacks do nothing.
 */
package com.meltalix.sdk.plugin.yeekoo.floatmenu;

import android.app.Activity;

import com.meltalix.sdk.plugin.yeekoo.YeekooPlugin;
import com.meltalix.sdk.plugin.yeekoo.drag.view.ContactBaseController;
import com.meltalix.sdk.plugin.yeekoo.drag.view.ContackUsController;

class MenuActionListener implements FloatMenuView.Callback {

  final Activity activity;
  final FloatMenuManager manager;

  MenuActionListener(FloatMenuManager manager, Activity activity) {
    this.manager = manager;
    this.activity = activity;
  }

  @Override public void onExpandChanged(boolean expanded) {
  }

  @Override public void dismiss() {
  }

  @Override public void onItemClick(int position, String title) {

    // 首先收起
    if (manager.menu != null) {
      manager.menu.collapse();
    }

    // Positions follow the order of the icons and menuTitles in FloatMenuManager, 0 through 4; any
    // other position only collapses the menu.
    switch (position) {
      case 0:/*联系*/
        new ContactBaseController(activity, ContackUsController.class).show();
        break;
      case 1:/*账户*/
        YeekooPlugin.getInstance().logout(activity);
        break;
      case 2:/*FB*/
        manager.openFbPage();
        break;
      case 3:/*分享*/
        YeekooPlugin.getInstance().fbshare(null);
        break;
      case 4:/*隐藏*/
        // With menuEnabled cleared, later showMenu calls return early, so the menu stays hidden
        // instead of reappearing.
        manager.menuEnabled = false;
        manager.hideMenu();
        break;
    }
  }
}
