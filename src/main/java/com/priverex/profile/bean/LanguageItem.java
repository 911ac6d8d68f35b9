/*
 * Language entry built from strings. The three-argument constructor leaves country at its initial
 * value, the four-argument one sets it, and the no-argument one leaves lang, name and dec null.
 */
package com.priverex.profile.bean;

import java.io.Serializable;

public class LanguageItem implements Serializable {

    public String lang;
    public String country = "";
    public String name;
    public String dec;

    public LanguageItem(){}

    public LanguageItem(String lang, String name, String dec) {
        this.lang = lang;
        this.name = name;
        this.dec = dec;
    }

    public LanguageItem(String lang, String country, String name, String dec) {
        this.lang = lang;
        this.country = country;
        this.name = name;
        this.dec = dec;
    }
}
