package com.melleno.roujiaosuo.ui.view;

import com.melleno.roujiaosuo.data.entity.ReMenSouSuoResult;

import java.util.List;

public interface HotSearchView extends BaseView {
    void showHotKeywords(List<ReMenSouSuoResult.Data> hotKeywords);

    /**
     * The saved keyword and the search type it is for are delivered together in one call.
     */
    void showKeywordPair(String keyword, String type);
}
