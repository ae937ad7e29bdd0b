package com.melleno.roujiaosuo.ui.dialog;

/**
 * Same dialog base as BaseDialogFragment, under the name some dialogs use.
 */
public class BaseDialogFmt extends BaseDialogFragment {

}
