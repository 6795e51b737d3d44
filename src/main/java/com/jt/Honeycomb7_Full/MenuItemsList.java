/*
 * Record for one context menu entry: icon resource, label, and whether a submenu arrow shows.
 */
package com.jt.Honeycomb7_Full;

public class MenuItemsList {

      int mDrawable = 0;
      String mItemText = "";
      boolean mSubmenu = false;
      
      MenuItemsList (int id, String item, boolean submenu) {
          mDrawable = id;
          mItemText = item;
          mSubmenu  = submenu;
      }
}
