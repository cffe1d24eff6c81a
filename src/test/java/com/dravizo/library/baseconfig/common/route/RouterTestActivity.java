package com.dravizo.library.baseconfig.common.route;

import android.widget.TextView;

import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.common.helper.ValueHolder;

import java.util.ArrayList;
import java.util.List;

/** A screen opened through ActivityRouter in the tests; it records the base's calls. */
public class RouterTestActivity extends BaseActivity {

    final List<String> calls = new ArrayList<>();
    Object initInfo;

    public static class RouterTestActivityInitInfo {
        public String name;
        public int age;
    }

    @Override
    protected void initview() {
        calls.add("initview");
        setContentView(new TextView(this));
    }

    @Override
    protected void setListeners() {
        calls.add("setListeners");
    }

    @Override
    protected void initdata() {
        calls.add("initdata");
    }

    @Override
    public void eventBusInit(ValueHolder valueHolder) {
        calls.add("eventBusInit");
        initInfo = valueHolder.value;
    }
}
