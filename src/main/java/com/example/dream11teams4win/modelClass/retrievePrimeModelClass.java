/*
 * Pairs a phone string with a code string; both values are set by the constructor and read back
 * only through the two getters.
 */
package com.example.dream11teams4win.modelClass;

public class retrievePrimeModelClass {
    String phone;
    String code;

    public String getPhone() {
        return phone;
    }

    public String getCode() {
        return code;
    }

    public retrievePrimeModelClass(String phone, String code) {
        this.phone = phone;
        this.code = code;
    }

}
