/*
 * Declares the callback that receives a password the user has entered.
 */
package com.brirovan.yicaifuapp.module.transaction.getmoney;

public interface PasswordCallback {
   void submitPassword(String password);
}
