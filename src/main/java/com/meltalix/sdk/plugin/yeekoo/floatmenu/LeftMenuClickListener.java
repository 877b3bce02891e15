/*
 * Shows a short, fixed toast on the activity that CacheManager reports as current each time the
 * attached view is clicked; the clicked view is not inspected.
 */
package com.meltalix.sdk.plugin.yeekoo.floatmenu;

import android.view.View;
import android.widget.Toast;

import com.evvivan.sdk.lib.cache.CacheManager;

class LeftMenuClickListener implements View.OnClickListener {

  final CustomFloatMenu owner;

  LeftMenuClickListener(CustomFloatMenu owner) {
    this.owner = owner;
  }

  @Override public void onClick(View v) {
    Toast.makeText(CacheManager.requireInstance().getCurrentActivity(), "左边的菜单被点击了",
        Toast.LENGTH_SHORT).show();
  }
}
