/*
 * Drawer callback whose onComplete does nothing, serving as the controller's initial drawerState.
 */
package com.rentenix.browseralam.activity;

final class EmptyDrawerState implements Callback {
   final BottomDrawerController controller;

   EmptyDrawerState(BottomDrawerController controller) {
      this.controller = controller;
   }

   @Override
   public final void onComplete() {
   }
}
