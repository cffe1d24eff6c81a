/*
 * Notified by a panel after its confirm step has run, letting the host react to the confirmed
 * choice.
 */
package com.brirovan.yicaifuapp.module.product.select;

public interface SelectCallback {

    void onSelectConfirmed();
}
