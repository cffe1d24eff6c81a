package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The points-mall goods: the reply, and each good under data. Serializable, since a good is
 * handed to the detail screen in its arguments.
 */
public class MarketListInfo extends BaseResponse implements Serializable {
    /**
     * Filled on the outer reply; each item carries one good's fields.
     */
    private List<MarketListInfo> data;
    private int id;
    private String title;
    private String pic;
    private int point;
    /**
     * price is a string while point is an int, so price keeps whatever formatting the reply gives
     * it.
     */
    private String price;
    private int count;
    private String activityStatus;

    public List<MarketListInfo> getData() {
        return data;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public int getPoint() {
        return point;
    }

    public String getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }

    public String getActivityStatus() {
        return activityStatus;
    }
}
