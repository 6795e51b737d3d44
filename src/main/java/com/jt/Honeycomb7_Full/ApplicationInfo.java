package com.jt.Honeycomb7_Full;

/**
 * An application as the all-apps drawer lists it.
 */
class ApplicationInfo extends ItemInfo {
}
