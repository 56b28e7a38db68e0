/*
 * Maps scene ids to scenes: id 1, the initial id from EngineSettings, builds a RaceScene, and any
 * other id throws with the id in the message.
 */
package com.leo.car.cmbjwx.core;

import com.leo.car.cmbjwx.scene.RaceScene;
import com.telmevex.woo3d.components.SceneComponent;
import com.telmevex.woo3d.scene2.Scene;

public class SceneFactory extends SceneComponent {

  @Override
  public Scene createScene(int id) {
    switch(id) {
    case 1: return new RaceScene(id, getGameContext());
    default: throw new RuntimeException("Undefined Scene! id: " + id);
    }
  }

}
