/*
 * Contract for an all-apps view that the launcher attaches to, feeds application lists through
 * set, add, update and remove calls, and zooms; Watcher lets another object observe each zoom
 * level.
 */
package com.jt.Honeycomb7_Full;

import java.util.ArrayList;

public interface AllAppsView {

    public void setLauncher(Launch launcher);
    public void setDragController(DragController dragger);
    public void surrender();
    
    public boolean isVisible();
    public boolean isOpaque();

    public void zoom(float zoom, boolean animate);
    public void setApps(ArrayList<ApplicationInfo> list);
    public void addApps(ArrayList<ApplicationInfo> list);
    public void updateApps(ArrayList<ApplicationInfo> list);
    public void backupAppAllApps();
    public void removeApps(ArrayList<ApplicationInfo> list);        
    public void dumpState();

    public interface Watcher {
        void zoomed(float zoom);
    }
}
