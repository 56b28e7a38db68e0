/*
 * Declares AssetTag, a public class with no fields or methods.
 */
package com.telmevex.woo3d.loader;

public class AssetTag {
}
