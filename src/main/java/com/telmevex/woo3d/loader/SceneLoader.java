/*
 * Parses a scene XML asset into textures and models, taking each one by name from the shared
 * Caches or loading it from its file attribute. loadScene builds a SceneXmlReader, then handles
 * all texture elements, then object3d, animated3d and object3dGroup elements, and then release()
 * drops the per-load state. For each element the parsed attributes go into one shared attrs map,
 * and the listener, if any, gets a type code 1 to 4, the object and that map. The map is cleared
 * before the next element, so a listener must copy anything it keeps. Model elements also get
 * their display and collision properties applied before they are reported.
 */
package com.telmevex.woo3d.loader;

import android.content.Context;

import com.threed.jpct.Object3D;
import com.threed.jpct.Texture;
import com.telmevex.woo3d.util.Debug;
import com.telmevex.woo3d.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

import raft.jpct.bones.Animated3D;

/**
 * 场景解析器。其中载入的模型不添加到SceneManager里面 而是交给SceneManager的EventHandler来管理是否需要添加到SceneManager中。
 * 
 * @see com.telmevex.woo3d.loader.LoadEventHandler
 */
public class SceneLoader extends ResourceCache {
	public SceneLoader(Context context) {
		super(context);
	}

	// entries is inherited from ResourceCache
	private SceneXmlReader xmlReader;
	/**
	 * Set around a load by LoadEventHandler; when null, elements are still loaded but not
	 * reported.
	 */
	private LoadListener listener;
	/**
	 * When varKey and varValue are both non-null at the start of loadScene they become the
	 * reader's text replacement; release() clears them, so they hold for one load only.
	 */
	private String varKey;
	private String varValue;
	/**
	 * Scratch map reused for every element: the listener receives this same instance, and it is
	 * cleared right after each callback.
	 */
	private Map attrs = new HashMap(32);

	/**
	 * Defaults when an attribute is absent: alpha false, autoReset true, visible true, static
	 * false, autoRemove false, backCulling true, sortOffset 0, transprancy -1, collision "none".
	 * name is mandatory, so the reader throws without it. Returns an Object3D for the single types
	 * and an Object3D[] for groups.
	 */
	private Object loadModel(NamedNodeMap attributes, String type) {

		String name = xmlReader.getAttribute(attributes, "name", true);
		attrs.put("name", name);
		String file = xmlReader.getAttribute(attributes, "file", false);
		attrs.put("file", file);
		String texture = xmlReader.getAttribute(attributes, "texture", false);
		attrs.put("texture", texture);
		boolean alpha = parseBool(xmlReader.getAttribute(attributes, "alpha",
				false), false);
		attrs.put("alpha", Boolean.valueOf(alpha));
		boolean autoReset = parseBool(xmlReader.getAttribute(attributes, "autoReset",
				false), true);
		attrs.put("autoReset", Boolean.valueOf(autoReset));
		boolean visible = parseBool(xmlReader.getAttribute(attributes, "visible",
				false), true);
		attrs.put("visible", Boolean.valueOf(visible));
		boolean isStatic = parseBool(xmlReader.getAttribute(attributes, "static",
				false), false);
		attrs.put("static", Boolean.valueOf(isStatic));
		boolean autoRemove = parseBool(
				xmlReader.getAttribute(attributes, "autoRemove", false), false);
		attrs.put("autoRemove", Boolean.valueOf(autoRemove));
		boolean backCulling = parseBool(xmlReader.getAttribute(attributes, "backCulling",
				false), true);
		attrs.put("backCulling", Boolean.valueOf(backCulling));
		// sortOffset and transprancy are not stored in attrs, and a non-numeric value throws
		// NumberFormatException; sortOffset="5" becomes 5 and is later passed as 5.0f.
		String _sortOffset = xmlReader.getAttribute(attributes, "sortOffset", false);
		int sortOffset = 0;
		if (_sortOffset != null) {
			sortOffset = Integer.parseInt(_sortOffset);
		}
		String _transprancy = xmlReader
				.getAttribute(attributes, "transprancy", false);
		// -1 marks "not given", and applyProperties then skips the transparency call.
		int transprancy = -1;
		if (_transprancy != null) {
			transprancy = Integer.parseInt(_transprancy);
		}
		String collision = xmlReader.getAttribute(attributes, "collision", false);
		if (collision == null) {
			collision = "none";
		}
		attrs.put("collision", collision);

		Logger.log("-------------------------");
		Logger.log(type + " name: " + name);
		Logger.log(type + " file: " + file);
		Logger.log(type + " texture: " + texture);
		Logger.log(type + " alpha: " + alpha);
		Logger.log(type + " autoReset: " + autoReset);
		Logger.log(type + " autoRemove: " + autoRemove);
		Logger.log(type + " isStatic: " + isStatic);
		Logger.log(type + " visible: " + visible);
		Logger.log(type + " collision: " + collision);
		Logger.log(type + " backCulling: " + backCulling);
		Logger.log(type + " sortOffset: " + sortOffset);
		Logger.log(type + " transprancy: " + transprancy);

		Object3D result = null;
		Animated3D animObj = null;
		Object3D[] resultGroup = null;
		boolean group = false;

		if (type.equals("object3d")) {
			result = loadObject3D(name, file);
			group = false;
		} else if (type.equals("animated3d")) {
			animObj = loadAnimated3D(name, file);
			group = false;
		} else if (type.equals("object3dGroup")) {
			resultGroup = loadObject3DGroup(name, file);
			group = true;
		} else {
			// Callers pass only the three literals above, so this is reached only by a new caller
			// with another type.
			throw new RuntimeException("wrong model type: " + type);
		}

		if (group) {
			if (resultGroup == null) {
				throw new RuntimeException("couldn't find " + type + ": " + name);
			}

			// Every group member gets the same properties; an empty array is returned as is.
			for (int i = 0; i < resultGroup.length; i++) {
				applyProperties(resultGroup[i], visible, collision, texture, alpha,
						isStatic, backCulling, sortOffset, transprancy);
			}

			return resultGroup;
		} else {
			// The load helpers throw on a cache miss without a file, so null here comes from a
			// cache entry or loader that returned null.
			if (result == null && animObj == null) {
				throw new RuntimeException("couldn't find " + type + ": " + name);
			}

			// Animated3D is assigned to an Object3D here, so both kinds go through the same
			// property code.
			Object3D obj = animObj != null ? animObj : result;

			applyProperties(obj, visible, collision, texture, alpha, isStatic, backCulling,
					sortOffset, transprancy);

			return obj;
		}
	}

	/**
	 * Maps the four keywords to codes: none 0, checkSelf 2, checkOther 1, checkBoth 3. Matching is
	 * exact and case-sensitive, so "CheckSelf" throws.
	 */
	private void applyCollision(Object3D obj, String collision) {
		if (collision.equals("none")) {
			obj.a(0);
		} else if (collision.equals("checkSelf")) {
			obj.a(2);
		} else if (collision.equals("checkOther")) {
			obj.a(1);
		} else if (collision.equals("checkBoth")) {
			obj.a(3);
		} else {
			throw new RuntimeException("bad collision param: " + collision);
		}
	}

	private void applyProperties(Object3D obj, boolean visible, String collision,
			String texture, boolean alpha, boolean isStatic, boolean backCulling, int sortOffset,
			int transprancy) {
		obj.a(visible);
		applyCollision(obj, collision);
		// With no texture attribute the name "--dummy--" is passed instead.
		if (texture != null) {
			obj.b(texture);
		} else {
			obj.b("--dummy--");
		}
		if (alpha) {
			// 透明像素 开启
			obj.b(255);
		} else {
			// 不透明 像素
			obj.b(-1);
		}
		if (isStatic) {
			obj.q();
		} else {
			obj.r();
		}
		obj.c(backCulling);
		obj.a((float) sortOffset);
		// This call comes after the alpha branch, so an explicit transprancy is the last int
		// passed to b.
		if (transprancy != -1) {
			obj.b(transprancy);
		}
	}

	/**
	 * Only the exact text "true" gives true; "TRUE" or "yes" give false, not the default. The
	 * default is used only when the attribute is absent.
	 */
	private boolean parseBool(String value, boolean defaultValue) {
		return value != null ? value.equals("true") : defaultValue;
	}

	/**
	 * Looks in the cache by name first and uses the file only on a miss; a miss with no file
	 * throws. loadObject3DGroup and loadObject3D follow the same rule.
	 */
	private Animated3D loadAnimated3D(String name, String file) {
		Animated3D result = null;
		if (Caches.animated3Ds.contains(name)) {
			result = (Animated3D) Caches.animated3Ds.get(name);
			Logger.log("load from cache");
		} else {
			if (file != null) {
				result = Caches.animated3Ds.loadAnimated3D(name, file);
				Logger.log("load from file");
			} else {
				throw new RuntimeException("\u672a\u627e\u5230\u9884\u52a0\u8f7d\u7684Animated3D\uff1a " + name);
			}
		}
		return result;
	}

	/**
	 * Called only at the end of a load that completes.
	 */
	private void release() {
		xmlReader.clearReplacement(varKey);
		reset(varKey);
		xmlReader = null;
		attrs.clear();
		listener = null;
	}

	/**
	 * Each animated3d element is reported with code 3.
	 */
	private void loadAnimated3dNodes() {
		NodeList animNodes = xmlReader
				.getElementsByTag("animated3d");
		Logger.log("animated3D nodes: " + animNodes.getLength());

		for (int i = 0; i < animNodes.getLength(); ++i) {
			Object3D animObj = (Object3D) loadModel(animNodes
					.item(i).getAttributes(), "animated3d");
			if (listener != null)
				listener.onLoaded(3, animObj,
						attrs);
			attrs.clear();
		}
	}

	/**
	 * Same cache-first rule as loadAnimated3D, using the group cache.
	 */
	private Object3D[] loadObject3DGroup(String name, String file) {
		Object3D[] result = null;
		if (Caches.object3DGroups.contains(name)) {
			Logger.log("load from cache");
			result = (Object3D[]) Caches.object3DGroups
					.get(name);
		} else {
			if (file != null) {
				Logger.log("load from file");
				result = Caches.object3DGroups.loadObject3DGroup(
						name, file);
			} else {
				throw new RuntimeException("\u672a\u627e\u5230\u9884\u52a0\u8f7d\u7684Object3D group\uff1a "
						+ name);
			}
		}
		return result;
	}

	/**
	 * Same cache-first rule, using the single-object cache.
	 */
	private Object3D loadObject3D(String name, String file) {
		Object3D result = null;
		if (Caches.object3Ds.contains(name)) {
			Logger.log("load from cache");
			result = (Object3D) Caches.object3Ds.get(name);
		} else {
			if (file != null) {
				Logger.log("load from file");
				result = Caches.object3Ds.loadObject3D(
						name, file);
			} else {
				throw new RuntimeException("\u672a\u627e\u5230\u9884\u52a0\u8f7d\u7684Object3D\uff1a " + name);
			}
		}
		return result;
	}

	/**
	 * Each object3d element is reported with code 2.
	 */
	private void loadObject3dNodes() {
		NodeList object3dNodes = xmlReader
				.getElementsByTag("object3d");
		Logger.log("object3d nodes: " + object3dNodes.getLength());

		for (int i = 0; i < object3dNodes.getLength(); ++i) {
			Object3D obj = (Object3D) loadModel(object3dNodes
					.item(i).getAttributes(), "object3d");
			if (listener != null)
				listener.onLoaded(2, obj,
						attrs);
			attrs.clear();
		}
	}

	/**
	 * Each object3dGroup element is reported with the whole array under code 4.
	 */
	private void loadObject3dGroupNodes() {
		NodeList object3dGroupNodes = xmlReader
				.getElementsByTag("object3dGroup");
		Logger.log("object3dGroup nodes: " + object3dGroupNodes.getLength());

		for (int i = 0; i < object3dGroupNodes.getLength(); ++i) {
			Object3D[] result = (Object3D[]) loadModel(
					object3dGroupNodes.item(i).getAttributes(), "object3dGroup");
			if (listener != null)
				listener
						.onLoaded(4, result,
								attrs);
			attrs.clear();
		}
	}

	/**
	 * Texture defaults differ from models: autoRemove defaults to true here, and lowQuality
	 * defaults to true.
	 */
	private void loadTextures() {
		// texture
		NodeList textureNodes = xmlReader.getElementsByTag("texture");
		Logger.log("texture nodes: " + textureNodes.getLength());
		for (int i = 0; i < textureNodes.getLength(); ++i) {
			NamedNodeMap attributes = textureNodes.item(i).getAttributes();
			String name = xmlReader.getAttribute(attributes, "name", true);
			attrs.put("name", name);
			String file = xmlReader.getAttribute(attributes, "file", false);
			attrs.put("file", file);
			boolean alpha = parseBool(xmlReader.getAttribute(attributes, "alpha",
					false), false);
			attrs.put("alpha", Boolean.valueOf(alpha));
			boolean autoRemove = parseBool(
					xmlReader.getAttribute(attributes, "autoRemove", false), true);
			attrs.put("autoRemove", Boolean.valueOf(autoRemove));
			// lowQuality is not put into attrs, so listeners cannot see it.
			boolean lowQuality = parseBool(
					xmlReader.getAttribute(attributes, "lowQuality", false), true);
			Logger.log("-------------------------");
			Logger.log("texture name: " + name);
			Logger.log("texture file: " + file);
			Logger.log("texture alpha: " + alpha);
			Logger.log("texture low quality: " + lowQuality);
			Logger.log("texture autoRemove: " + autoRemove);

			Texture texture = null;
			// When a file is given it is loaded without checking the cache. Without a file the
			// name must already be known to the texture cache, and texture stays null for the
			// callback.
			if (file != null) {
				Logger.log("loading from file");
				texture = Caches.textures.loadTexture(
						name, file, alpha);
				if (lowQuality) {
					texture.a(true);
				} else {
					texture.e(false);
					texture.a(false);
				}
			} else {
				Logger.log("load from cache");
				if (!Caches.textures
						.contains(name)) {
					throw new RuntimeException("\u672a\u627e\u5230\u9884\u52a0\u8f7d\u7684\u7eb9\u7406\uff1a " + name);
				}
			}
			if (listener != null) {
				listener.onLoaded(1, texture,
						attrs);
			}
			attrs.clear();
		}
	}

	/**
	 * group is only logged and checked for null and does not affect which elements load; the
	 * returned AssetTag is null.
	 */
	public AssetTag loadScene(String group, String file) {
		Logger.log("load group: " + group + ", file: " + file);

		Debug.assertNotNull(group);
		Debug.assertNotNull(file);
		Debug.assertNotNull(context);

		xmlReader = new SceneXmlReader(context, file);

		// Set before any attribute is read, so the replacement applies to every element of this
		// file.
		if (varKey != null && varValue != null) {
			xmlReader.setReplacement(varKey, varValue);
		}

		// Order is by kind, not by position in the document: all textures, then all object3d,
		// animated3d and object3dGroup elements.
		loadTextures();
		Logger.log("********************finish loading texture*********************");

		loadObject3dNodes();
		Logger.log("********************finish loading object3d*********************");

		loadAnimated3dNodes();
		Logger.log("********************finish loading animated3d*********************");

		loadObject3dGroupNodes();
		Logger.log("********************finish loading object3dGroup*********************");

		release();

		return null;
	}

	/**
	 * Package-private; LoadEventHandler sets it before a load and clears it afterwards.
	 */
	void setListener(LoadListener listener) {
		this.listener = listener;
	}

	public void reset(String groupName) {
		varKey = null;
		varValue = null;
	}

}
