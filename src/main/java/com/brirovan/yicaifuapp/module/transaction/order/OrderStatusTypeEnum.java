package com.brirovan.yicaifuapp.module.transaction.order;

/**
 * The states of an order, in the order of the status cells on the "me" page (cell i opens state
 * i + 1); ALL (-1) lists every order.
 */
public enum OrderStatusTypeEnum {
    /**
     * Values 1 to 7 are also the picker's list positions. Renumbering breaks that mapping, and ALL
     * stays outside it at -1.
     */
    ORDER_STATUS_ALL(-1),
    ORDER_STATUS_YUYUEZHONG(1),
    ORDER_STATUS_DAIBAODAN(2),
    ORDER_STATUS_DAISHENHE(3),
    ORDER_STATUS_BAODANCHENGGONG(4),
    ORDER_STATUS_DAIJIEYONG(5),
    ORDER_STATUS_JIEYONGCHENGGONG(6),
    ORDER_STATUS_SHIBAIDINGDAN(7);

    private final int value;

    OrderStatusTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The state with this value, or null. */
    public static OrderStatusTypeEnum fromValue(int value) {
        for (OrderStatusTypeEnum type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
