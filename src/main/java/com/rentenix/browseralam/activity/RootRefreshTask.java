/*
 * Lists the root storage entry with all files shown, for posting to the main thread.
 */
package com.rentenix.browseralam.activity;

final class RootRefreshTask implements Runnable {

  final ToolbarActions panel;

  RootRefreshTask(ToolbarActions panel) {
    this.panel = panel;
  }

  @Override
  public void run() {

    panel.loadDirectory(panel.rootEntry, false);
  }
}
