package com.melleno.roujiaosuo.ui.view;

/**
 * Empty View
 */
public interface EmptyView extends BaseView {
}
