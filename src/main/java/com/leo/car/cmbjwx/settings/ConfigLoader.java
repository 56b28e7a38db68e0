/*
 * Reads one XML config once per process and copies it into static fields: camera and control
 * tuning here, car attributes into CarTable, and item timing into ItemConfig. load opens the
 * source, then fills camera, control, cars and items in that order. Any missing element or parse
 * failure throws before loaded is set, so sections already read stay applied and the next load
 * retries everything.
 */
package com.leo.car.cmbjwx.settings;

import android.content.Context;

import com.leo.car.cmbjwx.car.CarAttributes;
import com.leo.car.cmbjwx.car.CarTable;
import com.leo.car.cmbjwx.car.ItemConfig;
import com.threed.jpct.SimpleVector;
import com.telmevex.woo3d.loader.SceneXmlReader;
import com.telmevex.woo3d.util.Logger;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 加载额外的配置表.
 */
public class ConfigLoader {

	/**
	 * Copied from the first camera element; cameraRotateX is stored in radians, the others as
	 * read.
	 */
	public static float cameraHeadingOffset;
	public static float cameraUpOffset;
	public static float cameraFov;
	public static float cameraRotateX;

	public static float startRotateDegree;
	public static float maxRotateDegree;
	public static float rotateMultiplier;
	public static float moveDamping;

	/**
	 * Guards load so later calls do nothing; set only after all four sections have parsed.
	 */
	private static boolean loaded = false;

	public static void load(Context context) {
		if (!loaded) {
			Logger.log("init ext config!");

			SceneXmlReader reader = openConfigSource(context);

			loadCameraConfig(reader);
			loadControlConfig(reader);
			loadCarModels(reader);
			loadItemConfig(reader);

			loaded = true;
		}
	}

	private static void loadItemConfig(SceneXmlReader reader) {
		NodeList itemList = reader.getElementsByTag("item");
		// Only the first item element is read; with none, item(0) returns null and getAttributes
		// throws.
		Node firstItem = itemList.item(0);
		NamedNodeMap attributes = firstItem.getAttributes();
		// time is parsed as an int, so a value like 2.5 throws NumberFormatException, while upRate
		// and upValue accept decimals.
		ItemConfig.time = Integer.parseInt(reader.getAttribute(attributes,
				"time", true));
		ItemConfig.upRate = Float.parseFloat(reader.getAttribute(attributes,
				"upRate", true));
		ItemConfig.upValue = Float.parseFloat(reader.getAttribute(
				attributes, "upValue", true));
	}

	private static SceneXmlReader openConfigSource(Context context) {

		SceneXmlReader reader = null;

		// When GameFlags.isPaused() is true the file comes from the sdcard debug path, otherwise
		// from config/config.xml through the Context; a missing sdcard file is rethrown unchecked.
		if (GameFlags.isPaused()) {
			// 方便测试
			Logger.log("loading config xml from sd");
			String configPath = "sdcard/gamestudio/car/debug/config.xml";
			try {
				FileInputStream is = new FileInputStream(
						configPath);
				reader = new SceneXmlReader(is);
			} catch (FileNotFoundException e) {
				throw new RuntimeException(e);
			}
		} else {
			reader = new SceneXmlReader(context,
					"config/config.xml");
		}

		return reader;
	}

	private static void loadCarModels(SceneXmlReader reader) {
		NodeList nodeList = reader.getElementsByTag("car");
		int length = nodeList.getLength();

		// Sized by the number of car elements, and each entry lands at its own index attribute, so
		// indices must run from 0 to count-1: with three cars, index 3 throws
		// ArrayIndexOutOfBoundsException, and a repeated index overwrites an entry and leaves a
		// null slot.
		CarAttributes[] carModels = new CarAttributes[length];

		// This one vector is passed to every CarAttributes built below.
		SimpleVector position = SimpleVector.a();

		Logger.log("init car attributes");

		for (int i = 0; i < length; i++) {
			Node node = nodeList.item(i);
			NamedNodeMap attributes = node.getAttributes();

			int index = Integer.parseInt(reader.getAttribute(attributes,
					"index", true));
			// 读取模型配置
			String model = reader.getAttribute(attributes, "model", true);
			String texture = reader.getAttribute(attributes, "texture", true);

			// 读取车辆配置
			float acc = Float
					.parseFloat(reader.getAttribute(attributes, "acc", true));
			float speed = Float.parseFloat(reader.getAttribute(attributes,
					"speed", true));
			float rotation = Float.parseFloat(reader.getAttribute(attributes,
					"rotation", true));
			float enAcc = Float.parseFloat(reader.getAttribute(attributes,
					"enAcc", true));
			float enSpeed = Float.parseFloat(reader.getAttribute(attributes,
					"enSpeed", true));
			float enRotation = Float.parseFloat(reader.getAttribute(attributes,
					"enRotation", true));
			// Not read from the XML; every car gets 100.
			float maxPower = 100;

			// The argument order differs from the read order: speed comes before acc, and the
			// extra values go enAcc, enRotation, enSpeed.
			carModels[index] = new CarAttributes(model, texture,
					speed, acc, rotation, position, false, enAcc, enRotation,
					enSpeed, maxPower);
		}
		// CarTable receives the array only after every car has parsed.
		CarTable.setAttributes(carModels);
	}

	private static void loadCameraConfig(SceneXmlReader reader) {
		NodeList nodeList = reader.getElementsByTag("camera");
		NamedNodeMap attributes = nodeList.item(0).getAttributes();
		String headingOffset = reader.getAttribute(attributes, "headingOffset",
				true);
		String upOffset = reader.getAttribute(attributes, "upOffset", true);
		String fov = reader.getAttribute(attributes, "fov", true);
		// Read with false, unlike the others, and may come back null; cameraRotateX then keeps its
		// previous value, 0 on first load. A value of 90 becomes about 1.5708 radians.
		String rotateX = reader.getAttribute(attributes, "rotateX", false);
		cameraHeadingOffset = Float.parseFloat(headingOffset);
		cameraUpOffset = Float.parseFloat(upOffset);
		cameraFov = Float.parseFloat(fov);
		if (rotateX != null) {
			cameraRotateX = (float) Math.toRadians(Float.parseFloat(rotateX));
		}
	}

	private static void loadControlConfig(SceneXmlReader reader) {
		NodeList nodeList = reader.getElementsByTag("control");
		NamedNodeMap attributes = nodeList.item(0).getAttributes();
		String moveDamp = reader.getAttribute(attributes, "moveDamping", true);
		String startRotD = reader.getAttribute(attributes, "startRotateDegree",
				true);
		// The key is spelled rotateMulit, so the XML attribute must use that spelling.
		String rotateMulti = reader.getAttribute(attributes, "rotateMulit",
				true);
		String maxRotD = reader.getAttribute(attributes, "maxRotateDegree",
				true);

		moveDamping = Float.parseFloat(moveDamp);
		startRotateDegree = Float.parseFloat(startRotD);
		rotateMultiplier = Float.parseFloat(rotateMulti);
		maxRotateDegree = Float.parseFloat(maxRotD);

		Logger.log("-----------------------------------");
		Logger.log("control move damping: " + moveDamping);
		Logger.log("control rotate mulit : " + rotateMultiplier);
		Logger.log("control rotate startRotateDegree: " + startRotateDegree);
		Logger.log("control rotate maxRotateDegree: " + maxRotateDegree);
	}
}
