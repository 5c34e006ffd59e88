/*
 * When the edit toolbar's slide-out animation ends, hides that toolbar and detaches it from the
 * bottom drawer, so a later enterEditMode can add it again.
 */
package com.rentenix.browseralam.activity;

import android.animation.Animator;
import android.view.View;

import com.rentenix.browseralam.animation.AnimatorAdapter;

final class HideBarAnimListener extends AnimatorAdapter {

  final ToolbarActions panel;

  HideBarAnimListener(ToolbarActions panel) {
    this.panel = panel;
  }

  @Override
  public void onAnimationEnd(Animator animator) {

    panel.editToolbar.setVisibility(View.GONE);
    panel.bottomDrawer.removeView(panel.editToolbar);
  }
}
