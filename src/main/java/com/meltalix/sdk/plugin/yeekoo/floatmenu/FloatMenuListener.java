/*
 * Forwards FloatMenuView events to the owning FloatMenu's menuCallback; on dismiss it also turns
 * the dark background on and then restarts the FloatMenu's animator.
 */
package com.meltalix.sdk.plugin.yeekoo.floatmenu;

class FloatMenuListener implements FloatMenuView.Callback {
  final FloatMenu floatMenu;

  FloatMenuListener(FloatMenu floatMenu) {
    this.floatMenu = floatMenu;
  }
  @Override public void onExpandChanged(boolean expanded) {
    this.floatMenu.menuCallback.onExpandChanged(expanded);
  }
  @Override public void dismiss() {
    this.floatMenu.menuView.setDrawDarkBg(true);
    this.floatMenu.menuCallback.dismiss();
    this.floatMenu.animator.start();
  }
  @Override public void onItemClick(int position, String title) {
    this.floatMenu.menuCallback.onItemClick(position, title);
  }
}
