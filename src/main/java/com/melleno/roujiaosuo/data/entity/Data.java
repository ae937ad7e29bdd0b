/*
 * Gson container for one response payload. It groups several typed lists, such as shops, prices,
 * trades and banners, with one Result object. Each field name is matched exactly to a JSON key.
 */
package com.melleno.roujiaosuo.data.entity;

import java.util.List;

public class Data {
    /**
     * None of the lists has an initialiser, so a key missing from the JSON leaves its list null
     * rather than empty. Callers need a null check before iterating.
     */
    private List<Shop> shop;
    private List<Price> price;
    private List<Trade> trade;
    private List<Banner> banner;
    /**
     * Underscored names such as far_catid and sub_area are matched to JSON keys exactly as
     * written.
     */
    private List<Far_catid> far_catid;
    private List<Sub_area> sub_area;
    private List<Sub_cangku> sub_cangku;
    private List<Sub_chandi> sub_chandi;
    private List<Sub_order> sub_order;
    private List<Sub_retail> sub_retail;
    /**
     * Unlike the others this is a single object, so its JSON value must be an object; an array
     * here makes Gson throw a JsonSyntaxException.
     */
    private Result result;

    public List<Shop> getShop() {
        return shop;
    }

    public void setShop(List<Shop> shop) {
        this.shop = shop;
    }

    public List<Price> getPrice() {
        return price;
    }

    public void setPrice(List<Price> price) {
        this.price = price;
    }

    public List<Trade> getTrade() {
        return trade;
    }

    public void setTrade(List<Trade> trade) {
        this.trade = trade;
    }

    public List<Banner> getBanner() {
        return banner;
    }

    public void setBanner(List<Banner> banner) {
        this.banner = banner;
    }

    public List<Far_catid> getFar_catid() {
        return far_catid;
    }

    public void setFar_catid(List<Far_catid> far_catid) {
        this.far_catid = far_catid;
    }

    public List<Sub_area> getSub_area() {
        return sub_area;
    }

    public void setSub_area(List<Sub_area> sub_area) {
        this.sub_area = sub_area;
    }

    public List<Sub_cangku> getSub_cangku() {
        return sub_cangku;
    }

    public void setSub_cangku(List<Sub_cangku> sub_cangku) {
        this.sub_cangku = sub_cangku;
    }

    public List<Sub_chandi> getSub_chandi() {
        return sub_chandi;
    }

    public void setSub_chandi(List<Sub_chandi> sub_chandi) {
        this.sub_chandi = sub_chandi;
    }

    public List<Sub_order> getSub_order() {
        return sub_order;
    }

    public void setSub_order(List<Sub_order> sub_order) {
        this.sub_order = sub_order;
    }

    public List<Sub_retail> getSub_retail() {
        return sub_retail;
    }

    public void setSub_retail(List<Sub_retail> sub_retail) {
        this.sub_retail = sub_retail;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }
}
