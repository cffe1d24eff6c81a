/*
 * Builds a points rank table screen with four tiers, each shown by a RankTableGroupView filled
 * with five score-range rows. initview inflates the layout and binds the four group views.
 * initdata then fills each tier's label list and passes it to its group with a tier index from 1
 * to 4, which picks the badge image. initdata calls into the bound views, so it depends on
 * initview having run first.
 */
package com.brirovan.yicaifuapp.module.pointsmall.ui;

import com.dravizo.library.baseconfig.BaseActivity;
import com.brirovan.yicaifuapp.R;

import java.util.ArrayList;

public class RankTableActivity extends BaseActivity {
    /**
     * The four group views stay null until initview binds them from the layout.
     */
    public RankTableGroupView copperGroup;
    public RankTableGroupView silverGroup;
    public RankTableGroupView goldGroup;
    public RankTableGroupView diamondGroup;
    /**
     * Each tier's labels are kept in their own list, and that list is handed to the matching group
     * view.
     */
    public ArrayList<String> copperRanges;
    public ArrayList<String> silverRanges;
    public ArrayList<String> goldRanges;
    public ArrayList<String> diamondRanges;

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initdata() {
        copperRanges = new ArrayList<>();
        silverRanges = new ArrayList<>();
        goldRanges = new ArrayList<>();
        diamondRanges = new ArrayList<>();

        // The range labels are display text only; nothing parses them.
        copperRanges.add("200~1,999");
        copperRanges.add("2000~3,999");
        copperRanges.add("4000~5,999");
        copperRanges.add("6000~7,999");
        copperRanges.add("8000~9,999");

        silverRanges.add("10,000~19,999");
        silverRanges.add("20,000~39,999");
        silverRanges.add("40,000~59,999");
        silverRanges.add("60,000~79,999");
        silverRanges.add("80,000~99,999");

        goldRanges.add("100,000~199,999");
        goldRanges.add("200,000~399,999");
        goldRanges.add("400,000~599,999");
        goldRanges.add("600,000~799,999");
        goldRanges.add("800,000~999,999");

        diamondRanges.add("1,000,000~1,999,999");
        diamondRanges.add("2,000,000~3,999,999");
        diamondRanges.add("4,000,000~5,999,999");
        diamondRanges.add("6,000,000~7,999,999");
        diamondRanges.add("8,000,000~9,999,999");

        // Indices 1 to 4 select the copper, silver, gold and diamond badge drawables in
        // addRankItems. With five labels per tier, each group shows rows of 1 to 5 badges.
        copperGroup.addRankItems(1,copperRanges);
        silverGroup.addRankItems(2, silverRanges);
        goldGroup.addRankItems(3, goldRanges);
        diamondGroup.addRankItems(4, diamondRanges);
    }

    @Override
    protected void initview() {
        // The content view must be set before the findViewById calls below, because those lookups
        // search the inflated layout.
        setContentView(R.layout.rank_table_layout);
        copperGroup = (RankTableGroupView) findViewById(R.id.ding1);
        silverGroup = (RankTableGroupView) findViewById(R.id.ding2);
        goldGroup = (RankTableGroupView) findViewById(R.id.ding3);
        diamondGroup = (RankTableGroupView) findViewById(R.id.ding4);
        baseNewTitleBarView.setCenterTitle("我的积分");
    }

}
