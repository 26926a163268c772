/*
 * Holds one homepage menu block: an optional id and the list of menu entries that
 * AggregationsBinder lays out as a four-column grid.
 */
package com.weldemex.kuozhi.clean.module.main.homepage.bean;

import java.util.List;

public class Aggregations {

    private String id;
    private List<AggregationsItem> mAggregationsItemList;

    /**
     * The list is kept by reference, and id stays null until setId is called.
     */
    public Aggregations(List<AggregationsItem> aggregationsItemList) {
        mAggregationsItemList = aggregationsItemList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<AggregationsItem> getAggregationsItemList() {
        return mAggregationsItemList;
    }

    public void setAggregationsItemList(List<AggregationsItem> aggregationsItemList) {
        mAggregationsItemList = aggregationsItemList;
    }
}
