/*
 * Holds one filter group: a title shown above its grid, a map from displayed option label to
 * stored value, and the preference key for the result. It also records whether the selected grid
 * positions are saved under that key plus _index, which defaults to true.
 */
package com.brirovan.yicaifuapp.module.product.select;

import java.util.Map;

public class SelectItem {
    private String title;

    private Map<String, String> options;

    private String key;

    private boolean saveIndex = true;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isSaveIndex() {
        return saveIndex;
    }

    public void setSaveIndex(boolean saveIndex) {
        this.saveIndex = saveIndex;
    }

    public Map<String, String> getOptions() {
        return options;
    }

    public void setOptions(Map<String, String> options) {
        this.options = options;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
