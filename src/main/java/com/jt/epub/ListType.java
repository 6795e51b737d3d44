/*
 * Kinds of grouping for sorting or filtering book lists.
 */
package com.jt.epub;

/*
 * LIST TYPE ENUMS USED FOR DIFFERENT SORTS OF LIST/FILAETRING.
 */
public enum ListType{
    AUTHOR,
    TAG,
    COLLECTION
}
