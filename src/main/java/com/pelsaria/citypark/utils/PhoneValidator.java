package com.pelsaria.citypark.utils;

import java.util.regex.Pattern;

public class PhoneValidator {

    /**
     * A mainland mobile number: 11 digits, starting 13 to 19.
     */
    public static boolean isPhoneNumber(CharSequence text) {
        return Pattern.matches("1[3-9]\\d{9}", text);
    }
}
