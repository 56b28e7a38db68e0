/*
 * Parses a scene XML document into a DOM root and serves element lookups and rewritten attribute
 * values. getAttribute rewrites in three steps: "?" in file or texture values becomes the
 * element's name, "$var" references take values from the first var element, and an optional
 * replacement key set by the caller is substituted. Parse and I/O failures are rethrown as
 * RuntimeException.
 */
package com.telmevex.woo3d.loader;

import android.content.Context;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SceneXmlReader {

	private Element root;
	private String replaceKey;
	private String replaceValue;
	// attributes of the first <var> element, used for $name substitution.
	private NamedNodeMap varAttributes;

	public SceneXmlReader(Context context, String file) {
		// try-with-resources closes the asset stream after parsing; the InputStream constructor
		// below leaves closing to its caller.
		try (InputStream inputStream = context.getResources()
				.getAssets().open(file)) {
			DocumentBuilderFactory docFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
			Document doc = docBuilder.parse(inputStream);
			root = doc.getDocumentElement();

			loadVars();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	public SceneXmlReader(InputStream is) {
		try {
			DocumentBuilderFactory docFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
			Document doc = docBuilder.parse(is);
			root = doc.getDocumentElement();

			loadVars();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * For example, file="models/?.3ds" on an element with name="car" gives "models/car.3ds".
	 */
	private String resolveValue(String value, String attr, NamedNodeMap attributes) {
		if ((attr.equals("file") || attr.equals("texture"))
				&& attributes.getNamedItem("name") != null) {
			return value.replace("?", attributes.getNamedItem("name")
					.getNodeValue());
		}
		return value;
	}

	private void loadVars() {
		// Only the first var element among the root's descendants counts; others are ignored.
		NodeList varList = getElementsByTag("var");
		Node varNode = varList.item(0);
		if (varNode != null) {
			varAttributes = varNode.getAttributes();
		} else {
			varAttributes = null;
		}
	}

	private String applyReplacement(String value) {
		return value.replace(replaceKey, replaceValue);
	}

	/**
	 * With a var element skin="red", "$skin/body.png" becomes "red/body.png". Names are replaced
	 * in attribute order as plain text, so "$a" also matches the start of "$ab".
	 */
	private String substituteVars(String value) {
		if (varAttributes != null) {
			int length = varAttributes.getLength();
			for (int i = 0; i < length; i++) {
				value = value.replace("$"
						+ varAttributes.item(i).getNodeName(), varAttributes
						.item(i).getNodeValue());
			}
		}
		return value;
	}

	/**
	 * A missing optional attribute returns null and skips every rewrite; a missing mandatory one
	 * throws.
	 */
	public String getAttribute(NamedNodeMap attributes, String name, boolean mandatory) {
		String value = null;
		Node node = attributes.getNamedItem(name);
		if (node != null) {
			value = node.getNodeValue();

			// 替换name属性中定义的变量
			value = substituteVars(resolveValue(value, name, attributes));

			// 替换解析模式中定义的变量。例如group个性化换皮，就是换掉xml有定义的公共变量
			if (replaceKey != null && replaceValue != null) {
				value = applyReplacement(value);
			}
		} else {
			if (mandatory) {
				throw new RuntimeException("lack attribute: " + name);
			}
		}
		return value;
	}

	public NodeList getElementsByTag(String tagName) {
		return root.getElementsByTagName(tagName);
	}

	// update replacement entry.
	public void setReplacement(String fromKey, String toValue) {
		replaceKey = fromKey;
		replaceValue = toValue;
	}

	public void clearReplacement(String replaceKey) {
		this.replaceKey = null;
		this.replaceValue = null;
	}
}
