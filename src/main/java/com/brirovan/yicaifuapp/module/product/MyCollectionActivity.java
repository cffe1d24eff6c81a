/*
 * Declares an empty class with no members, so it holds no state and does no work.
 */
package com.brirovan.yicaifuapp.module.product;

public class MyCollectionActivity {
}
