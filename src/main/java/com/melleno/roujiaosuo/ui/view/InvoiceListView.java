package com.melleno.roujiaosuo.ui.view;

import com.melleno.roujiaosuo.data.entity.FaPiaoListResult;

import java.util.List;

public interface InvoiceListView extends BaseView {

    void showInvoices(List<FaPiaoListResult.Data> invoiceList);

    /**
     * showLoadComplete is separate from showEmpty and showDeleted, so all three can fire.
     */
    void showLoadComplete();

    void showEmpty();

    void showDeleted(int position);
}
