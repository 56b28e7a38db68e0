/*
 * Handler-thread task that closes the loading view, then initializes and shows the game HUD.
 */
package com.leo.car.cmbjwx.core;

import com.leo.car.cmbjwx.view2d.game.GameHud;

class ShowLoadingTask implements  Runnable {
	
	final  SceneTransition owner;
	
	ShowLoadingTask(SceneTransition _owner){
		owner=_owner;
	}
	
	  @Override
	  public void run() {
	      LoadingTask.dismissLoadingView();
	      GameHud.getInstance().init();
	      GameHud.getInstance().show();
	  }
}
