/*
 * Gson entity for one entry of the price list in Data. Every field is a String, so numeric values
 * arrive as text and must be parsed by whoever reads them.
 */
package com.melleno.roujiaosuo.data.entity;

public class Price {
    private String catname;
    private String price;
    /**
     * Uses the same key names as PriceTrendResult's beans; there the sign of pricetrend decides
     * the sign of the shown percentage.
     */
    private String pricetrend;
    private String nentprice;
    /**
     * Missing keys leave these fields null, not empty strings.
     */
    private String nential;

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPricetrend() {
        return pricetrend;
    }

    public void setPricetrend(String pricetrend) {
        this.pricetrend = pricetrend;
    }

    public String getNentprice() {
        return nentprice;
    }

    public void setNentprice(String nentprice) {
        this.nentprice = nentprice;
    }

    public String getNential() {
        return nential;
    }

    public void setNential(String nential) {
        this.nential = nential;
    }
}
