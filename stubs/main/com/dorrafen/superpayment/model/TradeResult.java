package com.dorrafen.superpayment.model;

/**
 * Stand-in for the payment SDK's TradeResult (com.dorrafen.superpayment, not served): one entry of
 * CreateTradeResult's list, filled by Gson. No member of it is read by the app.
 */
public class TradeResult {
}
