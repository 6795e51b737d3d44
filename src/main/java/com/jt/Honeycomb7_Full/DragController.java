package com.jt.Honeycomb7_Full;

/**
 * Runs a drag between a DragSource and its drop target.
 */
public class DragController {
}
