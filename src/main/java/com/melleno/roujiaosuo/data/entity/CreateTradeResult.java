/*
 * Gson-mapped reply to PayApi.createTrade. It holds a list of the payment library's TradeResult
 * objects and a message string.
 */
package com.melleno.roujiaosuo.data.entity;

import com.dorrafen.superpayment.model.TradeResult;

import java.util.List;

public class CreateTradeResult {
    private List<TradeResult> creatTradeResult;
    private String resultMessage;

    public List<TradeResult> getCreatTradeResult() {
        return creatTradeResult;
    }

    public void setCreatTradeResult(List<TradeResult> creatTradeResult) {
        this.creatTradeResult = creatTradeResult;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }
}
