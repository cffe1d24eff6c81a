/*
 * Fills and clears the twenty-nine widget fields of a NormalProductHolder. The constructor finds
 * each id in the row view, checks its class and writes it into the holder's public field. unbind
 * sets the same fields back to null and then drops the holder reference. unbind may succeed only
 * once, and both lists must stay in step with the holder's @BindView fields.
 */
package com.brirovan.yicaifuapp.module.product.listfactory.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.common.view.RoundProgressBarWidthNumber;

/**
 * The type bound lets this binder fill a subclass of NormalProductHolder too, but it only touches
 * fields declared on that class.
 */
public class NormalProductHolder_ViewBinding<T extends NormalProductHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null here as its already-cleared marker.
   */
  protected T target;

  /**
   * Runs when ButterKnife.bind(holder, itemView) is called from ProductBaseHolder. view is the row
   * root, and each lookup searches that root's subtree.
   */
  public NormalProductHolder_ViewBinding(T target, View view) {
    this.target = target;
    // Each lookup throws IllegalStateException if the id is absent or the view has another class,
    // naming the field through the quoted text, so a layout missing any of these views cannot be
    // bound.
    target.qijianAllNameText = Utils.findRequiredViewAsType(view, R.id.qijian_all_name_text, "field 'qijianAllNameText'", TextView.class);
    target.qijianAllCountText = Utils.findRequiredViewAsType(view, R.id.qijian_all_count_text, "field 'qijianAllCountText'", TextView.class);
    target.qijianAllMainLayout = Utils.findRequiredViewAsType(view, R.id.qijian_all_main_layout, "field 'qijianAllMainLayout'", LinearLayout.class);
    target.typeLabel = Utils.findRequiredViewAsType(view, R.id.product_type, "field 'typeLabel'", TextView.class);
    target.productNameTextView = Utils.findRequiredViewAsType(view, R.id.product_name, "field 'productNameTextView'", TextView.class);
    target.baoxiao = Utils.findRequiredViewAsType(view, R.id.product_baoxiao_id, "field 'baoxiao'", ImageView.class);
    target.productStatus = Utils.findRequiredViewAsType(view, R.id.product_status, "field 'productStatus'", TextView.class);
    target.productTab1 = Utils.findRequiredViewAsType(view, R.id.product_tab1, "field 'productTab1'", TextView.class);
    target.tabLayout1 = Utils.findRequiredViewAsType(view, R.id.product_tab1_layout, "field 'tabLayout1'", LinearLayout.class);
    target.productTab2 = Utils.findRequiredViewAsType(view, R.id.product_tab2, "field 'productTab2'", TextView.class);
    target.tabLayout2 = Utils.findRequiredViewAsType(view, R.id.product_tab2_layout, "field 'tabLayout2'", LinearLayout.class);
    target.productTab3 = Utils.findRequiredViewAsType(view, R.id.product_tab3, "field 'productTab3'", TextView.class);
    target.tabLayout3 = Utils.findRequiredViewAsType(view, R.id.product_tab3_layout, "field 'tabLayout3'", LinearLayout.class);
    target.productScaleTextView = Utils.findRequiredViewAsType(view, R.id.product_sacle_id, "field 'productScaleTextView'", TextView.class);
    target.incomeTitle = Utils.findRequiredViewAsType(view, R.id.income_title, "field 'incomeTitle'", TextView.class);
    target.productMonthTextView = Utils.findRequiredViewAsType(view, R.id.product_month_id, "field 'productMonthTextView'", TextView.class);
    target.productcomissionMoneyTextView = Utils.findRequiredViewAsType(view, R.id.product_commission_money_id, "field 'productcomissionMoneyTextView'", TextView.class);
    target.productcommissionPersent = Utils.findRequiredViewAsType(view, R.id.product_commission_money_persent, "field 'productcommissionPersent'", TextView.class);
    // Cast to the app's own RoundProgressBarWidthNumber, so the layout must use that widget or a
    // subclass of it at the progress id.
    target.productProgress = Utils.findRequiredViewAsType(view, R.id.progress, "field 'productProgress'", RoundProgressBarWidthNumber.class);
    target.productTypeTextView = Utils.findRequiredViewAsType(view, R.id.product_type_id, "field 'productTypeTextView'", TextView.class);
    target.productColloctionIcon = Utils.findRequiredViewAsType(view, R.id.product_colloction_icon, "field 'productColloctionIcon'", ImageView.class);
    target.productColloctionNum = Utils.findRequiredViewAsType(view, R.id.product_colloction_num, "field 'productColloctionNum'", TextView.class);
    target.productBrowseIcon = Utils.findRequiredViewAsType(view, R.id.product_browse_icon, "field 'productBrowseIcon'", ImageView.class);
    target.productBrowseAmount = Utils.findRequiredViewAsType(view, R.id.product_browse_amount, "field 'productBrowseAmount'", TextView.class);
    target.productCompareImageView = Utils.findRequiredViewAsType(view, R.id.product_compare_imageView, "field 'productCompareImageView'", ImageView.class);
    target.addCompareBtn = Utils.findRequiredViewAsType(view, R.id.product_compare_textView, "field 'addCompareBtn'", TextView.class);
    target.productCompareLayout = Utils.findRequiredViewAsType(view, R.id.product_compare_layout, "field 'productCompareLayout'", LinearLayout.class);
    target.colloctCheck = Utils.findRequiredViewAsType(view, R.id.colloct_check, "field 'colloctCheck'", LinearLayout.class);
    target.levelImageView = Utils.findRequiredViewAsType(view, R.id.product_level_id, "field 'levelImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copied into a local so the null check and all the clears below act on one reference.
    T target = this.target;
    // Without this check, a second call would fail with a NullPointerException on the first field
    // write instead of giving this clear message.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Once these clears run, any code reading the holder's widget fields gets null, so the row
    // must no longer be filled after unbind.
    target.qijianAllNameText = null;
    target.qijianAllCountText = null;
    target.qijianAllMainLayout = null;
    target.typeLabel = null;
    target.productNameTextView = null;
    target.baoxiao = null;
    target.productStatus = null;
    target.productTab1 = null;
    target.tabLayout1 = null;
    target.productTab2 = null;
    target.tabLayout2 = null;
    target.productTab3 = null;
    target.tabLayout3 = null;
    target.productScaleTextView = null;
    target.incomeTitle = null;
    target.productMonthTextView = null;
    target.productcomissionMoneyTextView = null;
    target.productcommissionPersent = null;
    target.productProgress = null;
    target.productTypeTextView = null;
    target.productColloctionIcon = null;
    target.productColloctionNum = null;
    target.productBrowseIcon = null;
    target.productBrowseAmount = null;
    target.productCompareImageView = null;
    target.addCompareBtn = null;
    target.productCompareLayout = null;
    target.colloctCheck = null;
    target.levelImageView = null;
    // Cleared last, which is what makes any later unbind hit the check above.
    this.target = null;
  }
}
