/*
 * Scene-change lifecycle hook: start posts a task that closes the loading view and shows the HUD,
 * and stop posts one that opens the loading view, then blocks until that task has run.
 */
package com.leo.car.cmbjwx.core;

import com.telmevex.woo3d.components.Lifecycle;
import com.telmevex.woo3d.util.GlobalState;

public class SceneTransition extends Lifecycle {

  public SceneTransition() {

  }

  @Override
  public void start() {
	  
    GlobalState.handler.post(new ShowLoadingTask(this));
  }

  @Override
  public void stop() {
    // The lock is taken before posting and wait() releases it, so the posted task cannot notify
    // before this thread waits; run on the handler's own thread, stop would never return.
    synchronized (SceneTransition.class) {
      // 等待Gui主线程显示loadingView
      GlobalState.handler.post(new NotifyLoadedTask(this));
      while (true) {
        try {
          SceneTransition.class.wait();
          break;
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }
  }

}
