package com.jt.Honeycomb7_Full;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup window that shows a list of menu entries in a grid, each with an icon, a label and a
 * submenu arrow when flagged. The constructor inflates submenudlg, attaches a GridCellAdapter over
 * the caller's list, and sizes the window from the display density so its height grows with the
 * number of items. Tapping a row shows its position in a toast.
 */
public class CustomeContextMenu extends PopupWindow  implements  View.OnClickListener {

      GridView gridView;
      Context con;
      View parentView;
      GridCellAdapter gridAdapter;
      /**
       * Used in the constructor to read display metrics.
       */
      WindowManager wm;

      public CustomeContextMenu(Context context, List<MenuItemsList> lst, View  view, WindowManager wmanager) {

          super(context);
          con = context;
          parentView = view;

          LayoutInflater inflater = LayoutInflater.from(context);
          View v                  = inflater.inflate(R.layout.submenudlg, null);  
          wm                      = wmanager;  
          
          DisplayMetrics dm       = new DisplayMetrics();
          // The density converts the dp constants below into pixels.
          wm.getDefaultDisplay().getMetrics(dm);
          
          gridAdapter = new GridCellAdapter(con, R.layout.menu_items_layout, lst);

          gridView = (GridView)v.findViewById(R.id.menuGridView);
          gridView.setAdapter(gridAdapter);
          
          // Sizes are in dp; on a density-2.0 screen the width is 750 px and each row 110 px.
          float width_in_pix  = 375 * dm.density;
          float height_in_pix = 55 * dm.density;
          float fBorders = 28 * dm.density;
          
          // Height is one 55 dp row per item plus 28 dp of borders; three items at density 1.0
          // give 165 + 28 = 193 px.
          int size = (int) ((lst.size())*height_in_pix);

          
          this.setContentView(v);
          this.setWidth((int) width_in_pix);
          this.setHeight((int) (fBorders+size));
          // Focusable lets the popup receive key input.
          this.setFocusable(true);
          this.setTouchable(true);
      }
      
      @Override
      public void onClick(View v) {
      
      }
      
      private class GridCellAdapter extends BaseAdapter {

      List<MenuItemsList> menuItems = new ArrayList<MenuItemsList>();
  
          GridCellAdapter(Context context, int id, List<MenuItemsList> lst)
          {
              // The caller's list is kept by reference, so later changes to it appear on the next
              // getView.
              menuItems = lst;
          }
                  
          @Override
          public int getCount() { return menuItems.size(); }

          @Override
          public MenuItemsList getItem(int position) {   return menuItems.get(position);       }
          
          @Override
          public long getItemId(int position) {  return position;  }

          @Override
          public View getView(final int position, View convertView, ViewGroup parent) 
          {
              View vw = convertView;
              // Recycled rows reuse the inflated view; every child is reset below so no old icon,
              // label or arrow carries over.
              if (vw == null) 
              {
                  LayoutInflater inflater = (LayoutInflater)con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                  vw = inflater.inflate(R.layout.menu_items_layout, parent, false);

              }
              ImageView item_imgv = (ImageView)vw.findViewById(R.id.itemImage);
              item_imgv.setImageResource(menuItems.get(position).mDrawable);
              
              TextView txtmenu = (TextView)vw.findViewById(R.id.item);
              txtmenu.setText(menuItems.get(position).mItemText);
              
              ImageView sub_imgv = (ImageView)vw.findViewById(R.id.subMenu_arrow);
              // The arrow is cleared explicitly for plain items because a recycled row may still
              // show one.
              if ( menuItems.get(position).mSubmenu == true)
              {
            	  sub_imgv.setImageResource(R.drawable.arrow);
              }
              else
              {
            	  sub_imgv.setImageDrawable(null);
              }
                  // A listener is set on every bind, replacing the one from the row's previous
                  // position, so position always refers to the current item.
                  vw.setOnClickListener(new View.OnClickListener() 
                  {
                      @Override
                      public void onClick(View v) {
                          Toast.makeText(con, "" +position, Toast.LENGTH_SHORT).show();
                      
                      }
                });
              return vw;
          }
      } 
}
