/*
 * Fills and clears the thirty widget fields of a PrivateProductHolder. The constructor looks up
 * each id in the row view, checks its class and assigns the view to the matching public field.
 * unbind nulls the same fields and then the holder reference. The binder binds once when
 * constructed and allows one unbind; a further call throws. Its two field lists must match
 * PrivateProductHolder's @BindView fields, with one assignment and one clear per field.
 */
package com.brirovan.yicaifuapp.module.product.listfactory.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirovan.yicaifuapp.R;

/**
 * Bounded by PrivateProductHolder, so it can also fill a subclass, though it only touches fields
 * declared on that class.
 */
public class PrivateProductHolder_ViewBinding<T extends PrivateProductHolder> implements Unbinder {
  /**
   * Null after unbind, and that null is the only state unbind checks.
   */
  protected T target;

  /**
   * Invoked through ButterKnife.bind from ProductBaseHolder with the holder and its row root.
   * Every lookup searches that root's subtree.
   */
  public PrivateProductHolder_ViewBinding(T target, View view) {
    this.target = target;
    // A missing id, or a view of another class, stops binding with IllegalStateException, and the
    // message names the field from the quoted text. So every one of these views must exist in the
    // row layout.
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
    target.productcomissionMoneyTextView = Utils.findRequiredViewAsType(view, R.id.product_commission_money_id, "field 'productcomissionMoneyTextView'", TextView.class);
    target.productcommissionPersent = Utils.findRequiredViewAsType(view, R.id.product_commission_money_persent, "field 'productcommissionPersent'", TextView.class);
    target.first_field_name = Utils.findRequiredViewAsType(view, R.id.first_field_name, "field 'first_field_name'", TextView.class);
    // The three _after ids form a second set beside the commission value, rate and label above,
    // and each is required just like the first set.
    target.product_commission_money_id_after = Utils.findRequiredViewAsType(view, R.id.product_commission_money_id_after, "field 'product_commission_money_id_after'", TextView.class);
    target.product_commission_money_persent_after = Utils.findRequiredViewAsType(view, R.id.product_commission_money_persent_after, "field 'product_commission_money_persent_after'", TextView.class);
    target.after_field_name = Utils.findRequiredViewAsType(view, R.id.after_field_name, "field 'after_field_name'", TextView.class);
    target.product_commission_manager = Utils.findRequiredViewAsType(view, R.id.product_commission_manager, "field 'product_commission_manager'", TextView.class);
    target.productManageNameTextView = Utils.findRequiredViewAsType(view, R.id.productmanager_name, "field 'productManageNameTextView'", TextView.class);
    // Here, and at the browse and compare text lookups below, the field name differs from the id,
    // so match by id when editing the layout.
    target.colloction_status = Utils.findRequiredViewAsType(view, R.id.product_colloction_icon, "field 'colloction_status'", ImageView.class);
    target.product_colloction_num = Utils.findRequiredViewAsType(view, R.id.product_colloction_num, "field 'product_colloction_num'", TextView.class);
    target.productBrowseIcon = Utils.findRequiredViewAsType(view, R.id.product_browse_icon, "field 'productBrowseIcon'", ImageView.class);
    target.product_browse_num = Utils.findRequiredViewAsType(view, R.id.product_browse_amount, "field 'product_browse_num'", TextView.class);
    target.productCompareImageView = Utils.findRequiredViewAsType(view, R.id.product_compare_imageView, "field 'productCompareImageView'", ImageView.class);
    target.productCompareTextView = Utils.findRequiredViewAsType(view, R.id.product_compare_textView, "field 'productCompareTextView'", TextView.class);
    target.productCompareLayout = Utils.findRequiredViewAsType(view, R.id.product_compare_layout, "field 'productCompareLayout'", LinearLayout.class);
    target.colloctCheck = Utils.findRequiredViewAsType(view, R.id.colloct_check, "field 'colloctCheck'", LinearLayout.class);
    target.levelImageView = Utils.findRequiredViewAsType(view, R.id.product_level_id, "field 'levelImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Read once into a local so the check and every clear act on the same holder.
    T target = this.target;
    // Without this guard, a repeated unbind would fail on the first field write with a
    // NullPointerException instead of a clear message.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // After these clears, any code reading a widget field gets null, so unbind must come only
    // after the row is no longer being filled.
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
    target.productcomissionMoneyTextView = null;
    target.productcommissionPersent = null;
    target.first_field_name = null;
    target.product_commission_money_id_after = null;
    target.product_commission_money_persent_after = null;
    target.after_field_name = null;
    target.product_commission_manager = null;
    target.productManageNameTextView = null;
    target.colloction_status = null;
    target.product_colloction_num = null;
    target.productBrowseIcon = null;
    target.product_browse_num = null;
    target.productCompareImageView = null;
    target.productCompareTextView = null;
    target.productCompareLayout = null;
    target.colloctCheck = null;
    target.levelImageView = null;
    // Cleared last, so a later unbind sees this null and throws.
    this.target = null;
  }
}
