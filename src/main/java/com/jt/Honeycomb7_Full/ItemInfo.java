package com.jt.Honeycomb7_Full;

/**
 * An item of the launcher: the base type of its shortcuts, folders and applications.
 */
class ItemInfo {
}
