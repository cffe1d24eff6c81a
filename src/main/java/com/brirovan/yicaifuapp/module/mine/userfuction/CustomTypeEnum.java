package com.brirovan.yicaifuapp.module.mine.userfuction;

/**
 * The customer type of an order: 0 a person, 1 an organisation (the order forms send 1 for a
 * company).
 */
public enum CustomTypeEnum {

    CUSTOM_PEOPLE(0),
    CUSTOM_GROUP(1);

    /**
     * This is the number the order forms send. Changing 0 or 1 changes what they send.
     */
    private final int value;

    CustomTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
