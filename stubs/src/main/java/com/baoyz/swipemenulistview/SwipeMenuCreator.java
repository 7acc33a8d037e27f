/*
 * Stand-in for swipemenulistview (com.baoyz.swipemenulistview), which no registry here serves:
 * what fills the menu of a row of a SwipeMenuListView with its items.
 */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
