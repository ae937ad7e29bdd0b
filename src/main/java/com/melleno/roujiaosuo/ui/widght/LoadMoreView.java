package com.melleno.roujiaosuo.ui.widght;

/**
 * Same load-more row as CustomLoadMoreView, under the name some screens use.
 */
public class LoadMoreView extends CustomLoadMoreView {

}
